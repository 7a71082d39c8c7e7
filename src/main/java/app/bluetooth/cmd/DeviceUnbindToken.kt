/*
 * Gson type token that deserializes "device:user:unbind" command data into
 * BtWTCmdData.DeviceUnbind.
 */
package app.bluetooth.cmd

import com.google.gson.reflect.TypeToken
import com.dorvitec.ui.module.bt_direct.wt_cmd.BtWTCmdData

class DeviceUnbindToken : TypeToken<BtWTCmdData.DeviceUnbind>()
