package app.ext

import android.content.Context
import android.text.InputFilter
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import views.setOnClick

/** The pairing pages' input fields: the keyboard's done action closes the keyboard. */
fun EditText.initInput() {
    setOnEditorActionListener { view, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
        false
    }
}

/** Caps the field's text at [max] characters. */
fun EditText.setMaxLength(max: Int) {
    filters = arrayOf(InputFilter.LengthFilter(max))
}

/** A throttled click (null [interval]: the default) whose [action] runs after the click is handled. */
fun View.onClickDefIntervalAsync(interval: Long?, action: (View) -> Any?) =
    setOnClick(interval) { view -> view.post { action(view) } }
