/*
 * Gives Gson the PairResult type when buildCmd parses BT:Pair:Result data.
 */
package app.bluetooth.cmd

import com.google.gson.reflect.TypeToken
import com.dorvitec.ui.module.bt_direct.wt_cmd.BtWTCmdData

class PairResultTypeToken : TypeToken<BtWTCmdData.PairResult>()
