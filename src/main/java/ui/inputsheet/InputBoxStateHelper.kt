/*
 * Recolours a text input layout's box by state: default, focused or error. The constructor keeps
 * the edit text and the layout in untyped fields and attaches two listeners to the edit text.
 * updateBoxState reads focus from both views and repaints only when the state changes, then always
 * reports to the layout's afterStateCallback.
 */
package ui.inputsheet

import android.widget.EditText
import app.device4.UiActionHandler
import views.ViewUtils
import app.widget.FocusChangeDispatcher
import com.dorvitec.module.android.widget.BaseTextInputLayout

/**
 * Helper keeping a text box's colours in step with its focus/error state.
 */
class InputBoxStateHelper {

    var boxState = 0 // 盒子状态 0:默认 1:焦点 2:错误
    /**
     * When false, non-forced updates give error state 2.
     */
    var schedueUpdate = false
    var postTarget: Any? = null
    lateinit var postRunnable: Any

    /**
     * postTarget holds the EditText and postRunnable the layout; updateBoxState casts to exactly
     * these.
     */
    constructor(inputLayout: BaseTextInputLayout, edit: EditText) {
        val listener: UiActionHandler = UiActionHandler(this, 4)
        val onFocusChangeListener = FocusChangeDispatcher(this, 0)
        postTarget = edit
        postRunnable = inputLayout
        schedueUpdate = true
        ViewUtils.watch(edit, listener)
        edit.setOnFocusChangeListener(onFocusChangeListener)
    }

    fun updateBoxState(force: Boolean){
        val n: BaseTextInputLayout = postRunnable as BaseTextInputLayout
        val hasFocus: Boolean = n.isFocused || (postTarget as EditText).isFocused
        // force or schedueUpdate gives 1 with focus and 0 without; when neither is set, the result
        // is 2 whatever the focus.
        val state: Int = if (force) {
            if (hasFocus) 1 else 0
        } else if (schedueUpdate) {
            if (hasFocus) 1 else 0
        } else {
            2
        }
        // boxState starts at 0, so a first update that lands on 0 leaves the colours as they are.
        if (boxState != state) {
            boxState = state
            if (state != 0) {
                if (state != 1) {
                    if (state == 2) {
                        n.setBoxBackgroundColor(n.errorBoxBgColor)
                        n.setBoxStrokeColorStateList(n.errorBoardStrokeColor)
                    }
                } else {
                    n.setBoxBackgroundColor(n.focusedBoxBgColor)
                    // States 0 and 1 set the stroke colours only when the layout has an XML list.
                    val xmlBoxStrokeColorList = n.xmlBoxStrokeColorList
                    if (xmlBoxStrokeColorList != null) {
                        n.setBoxStrokeColorStateList(xmlBoxStrokeColorList)
                    }
                }
            } else {
                n.setBoxBackgroundColor(n.defaultBoxBgColor)
                val xmlBoxStrokeColorList2 = n.xmlBoxStrokeColorList
                if (xmlBoxStrokeColorList2 != null) {
                    n.setBoxStrokeColorStateList(xmlBoxStrokeColorList2)
                }
            }
        }
        val afterStateCallback = n.afterStateCallback
        if (afterStateCallback != null) {
            // Runs even when no repaint happened, and gets false only in the error case.
            afterStateCallback.invoke(if (force) true else schedueUpdate)
        }
    }
}
