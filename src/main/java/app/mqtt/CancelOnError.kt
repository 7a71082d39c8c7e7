package app.mqtt

/**
 * Runs target.cancel() on any invocation and ignores the cause.
 */
class CancelOnError(private val target: okhttp3.Call) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        target.cancel()
    }
}
