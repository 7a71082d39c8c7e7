package com.dorvitec.module.base.dorvitec.view

import android.content.Context
import android.util.AttributeSet

/**
 * The image text of the newer (v3) device layouts; it shows and sizes its drawables the same way.
 */
open class DorvitecFontImageV3Text : DorvitecFontImageText {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
