/*
 * Holds a label name and code that Gson fills from the matching JSON keys; either may be null.
 */
package com.dorvitec.api.bean

import com.google.gson.annotations.SerializedName

data class ApiIngredientCategory(
    @SerializedName("labelName")
    val labelName: String? = null,
    @SerializedName("labelCode")
    val labelCode: String? = null
)
