/*
 * Holds one region's settings, such as its base URL, unit-system flag, warranty fields and minimum
 * version code, with every field optional.
 */
package com.dorvitec.api.bean

import androidx.annotation.Keep

@Keep
data class ApiRegion(
    val region: String? = null,
    val regionName: String? = null,
    val baseURL: String? = null,
    val isUSSystem: Boolean? = null,
    val referral: String? = null,
    val warrantyDeviceList: String? = null,
    val warrantyPaired: String? = null,
    val warrantySetting: String? = null,
    val minimumVersionCode: Int? = null
)
