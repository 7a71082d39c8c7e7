/*
 * Observes values whose meaning depends on the type given at construction. For type 0, a
 * BindResponse with status 2 whose data belongs to a bound device is posted as a TaskRunnable to
 * the device work handler. For any other type, the value is an Int connection state handed to
 * CacheClearTask on the same handler.
 */
package app.mirera

import app.time.logDebug
import androidx.lifecycle.Observer
import app.bluetooth.cmd.BtCommandUtils
import app.core2.BindResponse
import app.device2.DeviceListManager
import app.ui2.TaskRunnable
import com.dorvitec.api.bean.mqtt.ReduceBean

/**
 * type 为 0 时处理设备报文，否则处理 mqtt 连接状态
 */
class ProbeStateObserver(val type: Int) : Observer<Any> {

    override fun onChanged(value: Any) {
        when (type) {
            0 -> {
                val response = value as BindResponse
                // Other statuses and null payloads are ignored.
                if (response.status == 2) {
                    val data = response.data as ReduceBean.CmdTypeDataBean?
                    if (data != null) {
                        val deviceId = data.deviceId
                        if (!BtCommandUtils.isDeviceBound(deviceId)) {
                            logDebug("FromDeviceMsgParse handle:: 当前设备不再列表中或已经被抢绑，不通知不处理", logTag = "DorvitecWebViewFragment")
                        } else {
                            DeviceListManager.getWorkHandler().post(TaskRunnable(data, 21))
                        }
                    }
                }
            }

            else -> {
                // Cache clearing runs on the same work handler that receives the device tasks
                // above, so the two run one after another in post order.
                val state = value as Int
                DeviceListManager.getWorkHandler().post(CacheClearTask(state))
            }
        }
    }

}
