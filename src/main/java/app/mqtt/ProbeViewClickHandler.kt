/*
 * Reacts to an event with an action fixed by emitArity. Arity 0 posts a DelayedTextTask for the
 * fragment's device to DeviceListManager's work handler, 1 switches to the cause view stub, 2
 * shows status info in the cause view, and any other value switches to the view stub named for the
 * device model.
 */
package app.mqtt

import app.core2.BindResponse
import app.device2.DeviceListManager
import com.dorvitec.ui.module.mqtt.WirelessProbeActivityViewPageFragment

class ProbeViewClickHandler(
    private val fragment: WirelessProbeActivityViewPageFragment,
    private val emitArity: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when(emitArity) {
            0 -> {
                // 将设备任务投递到工作线程执行
                val deviceId = fragment.deviceId ?: return
                val task = DelayedTextTask(deviceId, 1)
                DeviceListManager.getWorkHandler().post(task)
            }

            1 -> {
                fragment.switchViewStub("viewStubCause")
            }

            2 -> {
                // An argument that is not a BindResponse throws ClassCastException here, before
                // any view is touched.
                p1 as BindResponse
                val causeView = fragment.causeView
                if (causeView != null) {
                    fragment.showStatusInfo(causeView)
                }
            }

            else -> {
                // Models are matched by exact string. WT05 and WT04 share one stub, as do WT01 and
                // WT08, and any other model value does nothing.
                when(fragment.deviceModel) {
                    "WT10" -> {
                        fragment.switchViewStub("viewStubAvoidWt10")
                    }

                    "WT05",  "WT04" -> {
                        fragment.switchViewStub("viewStubAvoidWt0405")
                    }

                    "WT01", "WT08" -> {
                        fragment.switchViewStub("viewStubAvoidWt0108")
                    }

                    "WT03" -> {
                        fragment.switchViewStub("viewStubAvoidWt03b")
                    }

                    "oldWT03" -> {
                        fragment.switchViewStub("viewStubAvoidWt03")
                    }

                    else -> {
                    }
                }
            }
        }
    }
}
