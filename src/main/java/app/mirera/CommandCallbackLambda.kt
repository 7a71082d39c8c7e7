/*
 * Turns the three-flag outcome of a device command into replies to the H5 page, and on the
 * AP-request path also sends the same command over HTTP through H5CommandSender.sendHttpCommand. A
 * successful AP request answers at once with code "0" and sends the HTTP command with a null
 * callback, so the page is not answered twice; a failed one passes the callback on, so the HTTP
 * command gives the answer.
 */
package app.mirera

import web.bridge.BridgeCallback
import web.bridge.PickerListener
import org.json.JSONObject
import app.zalrato.SelsariaDeviceManager

/** Handles the outcome of a device command; on success it may follow up with the HTTP command. */
class CommandCallbackLambda(
    callback: BridgeCallback,
    private val cmdId: String,
    private val handler: H5CommandSender,
    private val params: JSONObject,
    private val action: String,
    private val deviceId: String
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
                handler.sendHttpCommand(params, cmdId, action, deviceId, null)
            } else {
                handler.sendHttpCommand(params, cmdId, action, deviceId, callback)
            }
        } else {
            if (isSuccess) {
                val fragment = handler.fragment
                // On success the third argument is forwarded to the fragment as the MQTT message
                // body, with null sent as an empty string.
                fragment.sendEventToH5(MessageJsonBuilder.mqttMessage(errorMsg ?: ""), false)
            } else {
                callback.onResult(H5ResultBuilder.buildErrorResult("1", cmdId))
            }
            // After an unbind command on the non-AP path, the device is removed from
            // SelsariaDeviceManager whether the command succeeded or not.
            if (action == "BT:user:unbind") {
                SelsariaDeviceManager.removeDeviceById(deviceId)
            }
        }
        return false
    }
}
