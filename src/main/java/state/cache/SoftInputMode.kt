package state.cache

import android.view.View
import android.view.Window
import android.view.WindowManager.LayoutParams

/**
 * Drops an always-visible soft input state from this window's mode (so the keyboard does not come
 * back on its own) and hides the keyboard shown for [view].
 */
fun Window.removeHideSoftInputModeAlwaysVisible(view: View?) {
    val mode = attributes.softInputMode
    if (mode and LayoutParams.SOFT_INPUT_MASK_STATE == LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE) {
        setSoftInputMode(mode and LayoutParams.SOFT_INPUT_MASK_STATE.inv())
    }
    WindowUtils.hideKeyboard(this, view)
}
