/*
 * A BaseTextView whose font face comes from IconFontHelper. The attribute constructors take the
 * mode from XML, the code constructor applies an empty mode, and setFontMode changes it
 * afterwards.
 */
package com.dorvitec.module.base.dorvitec.view

import android.content.Context
import android.util.AttributeSet
import app.iconfont.TextViewCheckMode
import com.dorvitec.module.android.widget.BaseTextView
import iconfont.IconFontHelper

/**
 * The app's text view: a BaseTextView in one of the app's font faces (fontSizeMode attribute, or
 * setFontMode from code).
 */
open class DorvitecFontText : BaseTextView {
    /**
     * Starts as an empty, false mode; the attribute constructors replace it with whatever
     * applyFont returns.
     */
    var checkMode = TextViewCheckMode("", false)

    constructor(context: Context) : super(context) {
        IconFontHelper.applyMode(this, checkMode)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        checkMode = IconFontHelper.applyFont(this, context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        checkMode = IconFontHelper.applyFont(this, context, attrs)
    }

    /**
     * Changes checkMode in place and reapplies it, so the new fontSizeMode stays for later calls.
     */
    fun setFontMode(fontSizeMode: String) {
        checkMode.fontSizeMode = fontSizeMode
        IconFontHelper.applyMode(this, checkMode)
    }
}
