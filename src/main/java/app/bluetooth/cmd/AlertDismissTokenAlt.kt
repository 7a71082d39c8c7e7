/*
 * Second Gson type token for BtWTCmdData.AlertDismiss, same type as AlertDismissToken.
 */
package app.bluetooth.cmd

import com.google.gson.reflect.TypeToken
import com.dorvitec.ui.module.bt_direct.wt_cmd.BtWTCmdData

class AlertDismissTokenAlt : TypeToken<BtWTCmdData.AlertDismiss>()
