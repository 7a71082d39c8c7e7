/*
 * Subclasses Material's AppBarLayout without changing anything, so layouts and code can name this
 * type while all behaviour comes from AppBarLayout.
 */
package com.dorvitec.module.android.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.AppBarLayout

/**
 * The app bar of the collapsing pages.
 */
open class BaseAppBarLayout : AppBarLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
