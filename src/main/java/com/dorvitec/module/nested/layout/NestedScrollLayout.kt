/*
 * A NestedScrollView that carries a pull-to-refresh helper, built only when first asked for.
 */
package com.dorvitec.module.nested.layout

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/**
 * A nested scroll view with the nested layouts' pull-to-refresh (refresher).
 */
open class NestedScrollLayout : NestedScrollView {
    /**
     * Lazy, so the refresher is created on first read, after construction, and every later read
     * returns that same instance.
     */
    val refresher: NestedLayoutRefresher by lazy { NestedLayoutRefresher(this) }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
