package app.bluetooth.cmd

import app.device2.DeviceTypes

/** The instance BtDirectCommands.Companion holds. */
class LocalCmdTypes

/**
 * Returns true if [cmdType] is one of the fixed BT command types, or one of the
 * device-specific probe search, cooking action, setting modify or alert dismiss keys.
 */
fun isLocalCmdType(cmdType: String?): Boolean {
    if (cmdType == "BT:apply:trust")      return true
    if (cmdType == "BT:user:unbind")      return true
    if (cmdType == "BT:WIFI:request")     return true
    if (cmdType == "BT:Config:WIFI")      return true
    if (cmdType == "BT:Probe:Request")    return true
    if (cmdType == "BT:Probe:Pair")       return true
    if (cmdType == "BT:Pair:Result")      return true
    if (cmdType == "BT:Probe:Unpair")     return true
    // The fixed strings are checked first, and device keys are looked up only when none match.
    // statusReportKey is not checked here, though buildCmd has a branch for it.
    val keys = DeviceTypes.getKeysByPrefix(cmdType)
    if (keys != null) {
        if (cmdType == keys.probeSearchKey)  return true
        if (cmdType == keys.cookingActionKey) return true
        if (cmdType == keys.settingModifyKey) return true
        if (cmdType == keys.alertDismissKey) return true
    }
    return false
}
