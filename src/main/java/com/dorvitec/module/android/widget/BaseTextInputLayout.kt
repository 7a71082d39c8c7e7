package com.dorvitec.module.android.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.webview.DispatchLambda
import com.dorvitec.module.android.R
import com.google.android.material.R as MaterialR
import com.google.android.material.textfield.TextInputLayout
import ui.inputsheet.InputBoxStateHelper

/**
 * A text input box that checks its text with checkInputFun when it loses focus and shows the
 * default, focused or error colours (its InputBoxStateHelper, made when the EditText is added).
 */
open class BaseTextInputLayout : TextInputLayout {
    var checkInputFun: (String) -> Boolean = { true }
    var afterStateCallback: ((Boolean) -> Unit)? = null
    var inputHelper: InputBoxStateHelper? = null
    var defaultBoxBgColor = context.getColor(R.color.color_edit_background)
    var focusedBoxBgColor = context.getColor(R.color.color_edit_background)
    var errorBoxBgColor = context.getColor(R.color.color_edit_background_error)
    val errorBoardStrokeColor: ColorStateList by lazy { DispatchLambda(this, 5).invoke() as ColorStateList }

    /** The stroke colours given in XML, restored when the box leaves the error state. */
    var xmlBoxStrokeColorList: ColorStateList? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readXmlStroke(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readXmlStroke(attrs)
    }

    private fun readXmlStroke(attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, MaterialR.styleable.TextInputLayout)
        xmlBoxStrokeColorList = array.getColorStateList(MaterialR.styleable.TextInputLayout_boxStrokeColor)
        array.recycle()
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        if (child is EditText && inputHelper == null) {
            inputHelper = InputBoxStateHelper(this, child)
        }
    }
}
