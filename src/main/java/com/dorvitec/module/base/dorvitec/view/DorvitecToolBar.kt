package com.dorvitec.module.base.dorvitec.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.device4.UiActionHandler
import com.google.android.material.appbar.MaterialToolbar

/**
 * The pages' toolbar: each text view it adds (title, subtitle) gets the app's value, label or
 * plain font face, as valueFont and labelFont choose.
 */
open class DorvitecToolBar : MaterialToolbar {
    var valueFont = false
    var labelFont = false

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        UiActionHandler(this, 25).invoke(child)
    }
}
