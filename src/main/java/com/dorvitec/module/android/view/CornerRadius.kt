package com.dorvitec.module.android.view

/** A shape's corner radii: one for all corners (AllCornerRadius) or one per corner (EachCornerRadius). */
sealed class CornerRadius
