/*
 * Gives Gson the DeviceStatusRequest type when buildCmd parses device:status:request data.
 */
package app.bluetooth.cmd

import com.google.gson.reflect.TypeToken
import com.dorvitec.ui.module.bt_direct.wt_cmd.BtWTCmdData

class DeviceStatusRequestTypeToken : TypeToken<BtWTCmdData.DeviceStatusRequest>()
