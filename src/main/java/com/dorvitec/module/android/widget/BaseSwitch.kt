/*
 * A SwitchCompat that adds no behaviour: each constructor passes straight to SwitchCompat, so
 * switches made in XML and in code get the same defaults.
 */
package com.dorvitec.module.android.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat

/**
 * The on/off switch of the settings pages.
 */
open class BaseSwitch : SwitchCompat {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
