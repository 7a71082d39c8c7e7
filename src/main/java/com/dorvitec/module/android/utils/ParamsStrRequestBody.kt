/*
 * Abstract OkHttp request body that also exposes its parameters as a plain string property.
 */
package com.dorvitec.module.android.utils

import androidx.annotation.Keep

import okhttp3.RequestBody

@Keep
abstract class ParamsStrRequestBody(val paramsStr: String) : RequestBody()
