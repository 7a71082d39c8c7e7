package app.mirera

import androidx.lifecycle.lifecycleScope
import com.dorvitec.ui.module.devices.DevicesH5RealFragment
import kotlinx.coroutines.launch
import org.json.JSONObject
import web.bridge.PickerListener

/** Sends the device page's web requests and device commands over HTTP and answers the page. */
class H5CommandSender(val fragment: DevicesH5RealFragment) {

    /** Runs the page's web request and answers it with the Base64 response. */
    suspend fun requestWebHttp(path: String, body: String, h5Ctrl: String?, callback: PickerListener) {
        webHttpResponse(path, this, body, h5Ctrl, callback)
    }

    /**
     * Sends a device command over HTTP in the page's scope. The result goes to callback; with none
     * the server is told that no answer is awaited.
     */
    fun sendHttpCommand(params: JSONObject, cmdId: String, action: String, deviceId: String, callback: PickerListener?) {
        fragment.lifecycleScope.launch {
            sendCommandLambda(action, callback != null, params, this@H5CommandSender, COMMAND_PATH, cmdId, deviceId, callback)
        }
    }

    companion object {
        /** The endpoint device commands go to, under "app/". */
        const val COMMAND_PATH = "device/command/send"

        fun sendOverHttp(
            sender: H5CommandSender, params: JSONObject, cmdId: String, cmdType: String, deviceId: String, callback: PickerListener
        ) = sender.sendHttpCommand(params, cmdId, cmdType, deviceId, callback)
    }
}
