package ble

/** The outcome of one connection attempt, as ConnectDeviceInfo.setBleResult reads it. */
sealed class BleResult {
    object Suc : BleResult()
    object Fail : BleResult()
    object Timeout : BleResult()
    object Connecting : BleResult()
    class Error(val errorCode: Int) : BleResult()
}
