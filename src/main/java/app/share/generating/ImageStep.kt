/*
 * Zero-weight pipeline step that succeeds at once, passing the inherited result along unchanged.
 */
package app.share.generating

class ImageStep(owner:VideoProcessor):ProcessStep(owner) {
    override val weight: Int
        get() = 0
    //无异步操作
    override suspend fun execute(): Pair<Boolean, ProcessStep?> {
        return Pair(true, result)
    }

}
