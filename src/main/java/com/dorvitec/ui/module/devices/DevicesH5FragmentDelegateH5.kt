/*
 * Defines the JSON reply sent back to the web page for a device command: a code, the command id
 * under the key data, and msg.
 */
package com.dorvitec.ui.module.devices

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

class DevicesH5FragmentDelegateH5 {

    @Keep
    data class Data(
        val cmdId: String? = null,
    )

    @Keep
    data class Result(
        val code: String? = null,
        @SerializedName("data")
        val cmdData: Data? = null,
        val msg: String? = null,
    ) {
        @Keep
        companion object {
            const val ERROR_CODE_SEND_FAIL = "1"
            const val ERROR_CODE_INVALID_PARAMS = "2"

            /**
             * Builds a reply with only code and cmdId set, leaving msg null.
             */
            fun buildErrorResult(code: String, cmdId: String): Result {
                return Result(code, Data(cmdId))
            }
        }
    }
}
