/*
 * Carries a picked cooking mode and temperature and renders them as the JSON reply string for an
 * H5 page.
 */
package com.dorvitec.ui.common.fragment

import androidx.annotation.Keep

@Keep
data class TempPickRetInfo(
    val cookingMode: String?,
    val temperature: Int,
    val tempInF: Int
) {
    fun toH5JsonStr(): String {
        // {"code":"0","msg":"","data":{"cookingMode":"1","temperature":35}}
        if (cookingMode == null) {
            return """
{
    "code": "0",
    "msg": "",
    "data":
    {
        "temperature": $temperature
    }
}
                """.trimIndent()
        }
        return """
{
    "code": "0",
    "msg": "",
    "data":
    {
        "cookingMode": "$cookingMode",
        "temperature": $temperature
    }
}
                """.trimIndent()

    }
}
