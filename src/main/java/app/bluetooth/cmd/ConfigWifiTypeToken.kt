/*
 * Gives Gson the ConfigWifi type when buildCmd parses BT:Config:WIFI data.
 */
package app.bluetooth.cmd

import com.google.gson.reflect.TypeToken
import com.dorvitec.ui.module.bt_direct.wt_cmd.BtWTCmdData

class ConfigWifiTypeToken : TypeToken<BtWTCmdData.ConfigWifi>()
