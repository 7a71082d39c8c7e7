package app.mqtt

/**
 * Runs target.d() on any invocation and ignores the cause.
 */
class CancelOnError(private val target: B9.i_2) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        target.d()
    }
}
