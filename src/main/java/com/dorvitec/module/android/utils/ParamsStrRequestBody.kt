package com.dorvitec.module.android.utils

import androidx.annotation.Keep

import x9.K_2

/**
 * Holds the parameters as one preformatted string, fixed at construction.
 */
@Keep
abstract class ParamsStrRequestBody(val paramsStr: String) : K_2()
