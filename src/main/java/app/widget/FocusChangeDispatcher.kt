/*
 * Reacts to focus changes on a text input. In mode 0 it reads the box's text, validates it with
 * the layout's check function, records the result on the InputBoxStateHelper and then refreshes
 * the box state. The target and the helper's fields are cast to fixed types, so mismatched objects
 * fail with a ClassCastException.
 */
package app.widget

import android.util.Log
import android.view.View
import android.widget.EditText
import com.dorvitec.module.android.widget.BaseTextInputLayout
import ui.inputsheet.InputBoxStateHelper

// Focus listener of a text box; mode 0 has its InputBoxStateHelper react to the focus change.
class FocusChangeDispatcher(
    @JvmField val target: Any,
    @JvmField val mode: Int,
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        // Any other mode does nothing.
        when (mode) {
            0 -> {
                val helper = target as InputBoxStateHelper
                val listener = helper.postRunnable as BaseTextInputLayout
                val textView = helper.postTarget as EditText
                val text = textView.text.toString()
                // Blank text counts as valid without calling the check, so "  " gives true.
                val isValid = if (text.isBlank()) {
                    true
                } else {
                    listener.checkInputFun.invoke(text)
                }
                helper.schedueUpdate = isValid
                Log.d("BaseTextInputLayout", "lost focus isGood: $isValid")
                helper.updateBoxState(false)
            }
        }
    }
}
