package com.dorvitec.module.android.view


/**
 * Separate radius per corner, in top-left, top-right, bottom-left, bottom-right order.
 */
class EachCornerRadius(
    val topLeft: Float,
    val topRight: Float,
    val bottomLeft: Float,
    val bottomRight: Float
) : CornerRadius()
