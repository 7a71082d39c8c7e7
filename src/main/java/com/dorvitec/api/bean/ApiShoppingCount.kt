/*
 * Carries the shopping item and recipe counts, which Gson maps from fixed JSON field names.
 */
package com.dorvitec.api.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiShoppingCount(@SerializedName("itemCount") val itemCount: Int, @SerializedName("recipeCount") val recipeCount: Int)
