/*
 * Reports the same three-flag outcome as CommandCallbackLambda, but only answers the H5 page and
 * never sends a follow-up request or removes a device. The AP path answers with code "0" or "1".
 * Off the AP path, success forwards the third argument to the fragment as an MQTT event, and
 * failure answers "1".
 */
package app.mirera

import web.bridge.BridgeCallback
import web.bridge.PickerListener

/** Reports the outcome of a device command back to the H5 side. */
class CommandResultLambda(
    callback: BridgeCallback,
    private val cmdId: String,
    private val handler: H5CommandSender
) : (Boolean, Boolean, String?) -> Boolean {

    private val callback: PickerListener = callback

    override fun invoke(
        isApRequesting: Boolean,
        isSuccess: Boolean,
        errorMsg: String?
    ): Boolean {
        if (isApRequesting) {
            if (isSuccess) {
                callback.onResult(H5ResultBuilder.buildResultJson("0", cmdId, ""))
            } else {
                callback.onResult(H5ResultBuilder.buildErrorResult("1", cmdId))
            }
        } else if (isSuccess) {
            val fragment = handler.fragment
            fragment.sendEventToH5(MessageJsonBuilder.mqttMessage(errorMsg ?: ""), false)
        } else {
            callback.onResult(H5ResultBuilder.buildErrorResult("1", cmdId))
        }
        return false
    }
}
