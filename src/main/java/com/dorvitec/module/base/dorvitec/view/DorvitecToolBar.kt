package com.dorvitec.module.base.dorvitec.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import app.device4.UiActionHandler
import com.google.android.material.appbar.MaterialToolbar

/**
 * The pages' toolbar: each text view it adds (title, subtitle) gets the app's value, label or
 * plain font face, as valueFont and labelFont choose.
 */
open class DorvitecToolBar : MaterialToolbar {
    var valueFont = false
    var labelFont = false

    /** The title's text appearance (a style id), applied as it is set. */
    var titleTextAppearance = 0
        set(value) {
            field = value
            setTitleTextAppearance(context, value)
        }

    /** The text view showing the title, once there is one. */
    val titleView: TextView?
        get() = children.filterIsInstance<TextView>().firstOrNull { it.text == title }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        UiActionHandler(this, 25).invoke(child)
    }
}
