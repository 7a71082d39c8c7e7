/*
 * Second Gson type token for BtWTCmdData.BTUnbind, same type as BtUnbindToken.
 */
package app.bluetooth.cmd

import com.google.gson.reflect.TypeToken
import com.dorvitec.ui.module.bt_direct.wt_cmd.BtWTCmdData

class BtUnbindTokenAlt : TypeToken<BtWTCmdData.BTUnbind>()
