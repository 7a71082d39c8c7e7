package app.share.generating

class ImageStep(owner:VideoProcessor):ProcessStep(owner) {
    override val stepId: Int
        get() = 0
    //无异步操作
    override suspend fun runStep(): Pair<Boolean, Any?> {
        // There is nothing asynchronous here, so it succeeds at once and passes the task through
        // unchanged.
        return Pair(true, task)
    }

}
