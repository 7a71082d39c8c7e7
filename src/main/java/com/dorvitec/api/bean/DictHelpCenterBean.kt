/*
 * Holds a help center dictionary: a list of regions plus optional setting, feedback and devices
 * strings, which @Keep protects from code shrinking.
 */
package com.dorvitec.api.bean

import androidx.annotation.Keep

@Keep
data class DictHelpCenterBean(
    val regions: List<String>,
    val setting:String? = null,
    val feedback:String? = null,
    val devices:String? = null
) {
    override fun toString(): String {
        return "DictHelpCenterBean(regions=$regions, setting=$setting, feedback=$feedback, devices=$devices)"
    }
}
