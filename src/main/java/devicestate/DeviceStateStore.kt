package devicestate

import app.bluetooth.cmd.BtCommandUtils

/**
 * The device messages that arrive over Bluetooth (BtCommandUtils.cmdLiveData), each a result
 * wrapper whose data is a ReduceBean.CmdTypeDataBean; MainFragment hands them to
 * DeviceMessageCenter.stateObserver.
 */
object DeviceStateStore {
    val state get() = BtCommandUtils.cmdLiveData
}
