/*
 * Turns a command response into one Boolean for an optional callback and always returns false.
 */
package app.zalrato

internal class ResultCallback(private val callback: ((Boolean) -> Any?)?, private val mMode: Int) :
    (Boolean, Boolean, String?) -> Boolean {
    override fun invoke(isAck: Boolean, isSuc: Boolean, data: String?): Boolean {
        if (mMode == MODE_TEST) {
            callback?.invoke(isSuc)
            return false
        }
        // Outside MODE_TEST, a successful ack is not reported. Only an ack failure, or the non-ack
        // response, reaches the callback.
        if (isAck) {
            if (!isSuc && callback != null) {
                callback.invoke(false)
            }
        } else {
            callback?.invoke(isSuc)
        }
        return false
    }

    companion object {
        const val MODE_TEST = 0
    }
}
