/*
 * Gives Gson the WifiRequest type when buildCmd parses BT:WIFI:request data.
 */
package app.bluetooth.cmd

import com.google.gson.reflect.TypeToken
import com.dorvitec.ui.module.bt_direct.wt_cmd.BtWTCmdData

class WifiRequestTypeToken : TypeToken<BtWTCmdData.WifiRequest>()
