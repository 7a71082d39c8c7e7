/*
 * Web page for renaming a device during pairing. When the page's script reports a changed name,
 * the device ID and new name are set as this activity's OK result and the call is answered. Going
 * back only pops the page.
 */
package com.dorvitec.ui.module.pair_device_wt.connect

import android.app.Activity
import android.content.Intent
import web.bridge.JsCall
import com.dorvitec.ui.module.devices.DevicesH5SubFragment
import app.ui.ColorResolver
import org.json.JSONObject

class DeviceNameChangeV2Fragment : DevicesH5SubFragment() {

    override fun hasNavBar(): Boolean {
        return false
    }

    override fun handleJsAction(action: String, params: JSONObject, call: JsCall): Boolean {
        if (action == "deviceNameDidChange") {
            // These JSONObject.getString calls throw when a key is missing.
            val deviceID = params.getString("deviceID")
            val deviceName = params.getString("deviceName")
            val hostActivity: Activity = requireActivity()
            val intent = Intent()
            intent.putExtra("deviceID", deviceID)
            intent.putExtra("deviceName", deviceName)
            hostActivity.setResult(Activity.RESULT_OK, intent)
            call.respond("")
            // Returning true marks the action handled, so only other actions reach the superclass.
            return true
        }
        return super.handleJsAction(action, params, call)
    }

    override fun goBackOrFinish() {
        ColorResolver.popBack(this)
    }
}
