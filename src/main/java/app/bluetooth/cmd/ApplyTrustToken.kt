/*
 * Gson type token that deserializes "BT:apply:trust" command data into BtWTCmdData.ApplyTrust.
 */
package app.bluetooth.cmd

import com.google.gson.reflect.TypeToken
import com.dorvitec.ui.module.bt_direct.wt_cmd.BtWTCmdData

class ApplyTrustToken : TypeToken<BtWTCmdData.ApplyTrust>()
