/*
 * Hosts the device-name page as an H5 sub-page. When the page reports "deviceNameDidChange", the
 * activity result becomes RESULT_OK carrying the device ID and new name. Any other action goes to
 * the parent handler.
 */
package com.dorvitec.ui.module.pair_device.connect

import android.app.Activity
import android.content.Intent
import com.dorvitec.ui.module.devices.DevicesH5SubFragment
import web.bridge.JsCall
import org.json.JSONException
import org.json.JSONObject
import app.ui.ColorResolver

class DeviceNameChangeFragment : DevicesH5SubFragment() {

    /**
     * Back is routed to ColorResolver.finish instead of the parent's behaviour.
     */
    override fun goBackOrFinish() {
        ColorResolver.finish(this)
    }

    @Throws(JSONException::class)
    override fun handleJsAction(
        action: String,
        params: JSONObject,
        call: JsCall,
    ): Boolean {
        return when (action) {
            "deviceNameDidChange" -> {
                // getString throws JSONException when a key is missing, so the result is not set
                // and no reply is sent.
                val deviceId = params.getString("deviceID")
                val deviceName = params.getString("deviceName")
                requireActivity().setResult(
                    Activity.RESULT_OK, Intent().apply {
                        putExtra("deviceID", deviceId)
                        putExtra("deviceName", deviceName)
                    }
                )
                // Replies with an empty string and returns true to mark the action handled.
                call.respond("")
                true
            }

            else -> super.handleJsAction(action, params, call)
        }
    }
}
