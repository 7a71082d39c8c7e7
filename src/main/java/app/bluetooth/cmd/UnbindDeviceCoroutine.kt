/*
 * Removes the device locally first, then asks the server to unbind it.
 */
package app.bluetooth.cmd

import api.ApiClient
import app.api.data.ServerApi
import app.zalrato.SelsariaDeviceManager
import app.config.DebugFlags
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiBean

suspend fun unbindDevice(deviceId: String) {
    // 从 SelsariaDeviceManager 中移除该设备
    SelsariaDeviceManager.removeMqttDevice(deviceId)

    // 调用服务器 API 解绑设备
    try {
        val parm = HashMap<String, Any>()
        // A non-numeric ID makes toLong throw, which is caught below after the local removal has
        // already happened.
        parm["deviceId"] = deviceId.toLong()
        ApiClient.request<DorvitecApiBean>(ServerApi, "app/device/unbind", parm)
    } catch (e: Throwable) {
        if (DebugFlags.isDebug || DebugFlags.isVerbose) {
            e.printStackTrace()
        }
    }
}
