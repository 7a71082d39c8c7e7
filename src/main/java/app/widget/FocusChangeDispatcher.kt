package app.widget

import android.util.Log
import android.view.View
import android.widget.EditText
import com.dorvitec.module.android.widget.BaseTextInputLayout
import app.input.DropdownHelper
import app.input.ItemHelper
import ui.inputsheet.InputBoxStateHelper

// Shared focus listener; mode selects which helper reacts to the focus change.
class FocusChangeDispatcher(
    @JvmField val target: Any,
    @JvmField val mode: Int,
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        // Any mode other than 0 or 1 casts target to DropdownHelper, so a mismatched target throws
        // ClassCastException.
        when (mode) {
            0 -> {
                val helper = target as InputBoxStateHelper
                val listener = helper.postRunnable as BaseTextInputLayout
                val textView = helper.postTarget as EditText
                val text = textView.text.toString()
                // Blank text counts as valid; only non-blank text is passed to checkInputFun.
                val isValid = if (text.isBlank()) {
                    true
                } else {
                    listener.checkInputFun.invoke(text)
                }
                // The validity result is stored before updateBoxState reads the helper state.
                helper.schedueUpdate = isValid
                Log.d("BaseTextInputLayout", "lost focus isGood: $isValid")
                helper.updateBoxState(false)
            }

            1 -> {
                val seekBar = target as ItemHelper
                seekBar.updateState(seekBar.computeState())
            }

            else -> {
                val spinner = target as DropdownHelper
                spinner.focused = hasFocus
                spinner.refreshView()
                // On focus loss the dropdown collapses, and expanded is then cleared as well.
                if (!hasFocus) {
                    spinner.setExpanded(false)
                    spinner.expanded = false
                }
            }
        }
    }
}
