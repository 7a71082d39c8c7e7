package app.share.generating

/**
 * One step of making a cook share video: it knows the step after it (result) and the progress
 * (0-100) it starts at (weight). Running it gives whether it succeeded and the step to run next,
 * null when the video is done. The chain's runner (SeekableSource) sets callback, which gets the
 * progress the step reports while it runs (onProgress).
 */
abstract class ProcessStep(val result: ProcessStep?) {
    open val weight: Int = 0
    var callback: ((Any?) -> Unit)? = null
    val onProgress: ((Any?) -> Unit)? get() = callback

    fun progress(): Int = weight

    abstract suspend fun execute(): Pair<Boolean, ProcessStep?>

    suspend operator fun invoke(): Pair<Boolean, ProcessStep?> = execute()
}
