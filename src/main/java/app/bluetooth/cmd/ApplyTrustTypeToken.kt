package app.bluetooth.cmd

import com.google.gson.reflect.TypeToken
import com.dorvitec.ui.module.bt_direct.wt_cmd.BtWTCmdData

// Type tokens for Gson deserialization of BT command payloads.

class ApplyTrustTypeToken : TypeToken<BtWTCmdData.ApplyTrust>()
