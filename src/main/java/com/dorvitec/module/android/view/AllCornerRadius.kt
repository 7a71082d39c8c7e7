package com.dorvitec.module.android.view

import app.time.AppUtils

/**
 * Single radius value, unlike EachCornerRadius, which holds four separate values.
 */
class AllCornerRadius(val radius: Float) : AppUtils()
