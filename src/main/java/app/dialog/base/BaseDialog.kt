package app.dialog.base

import android.view.ViewGroup
import android.view.Window

/** A dialog page: its window, the view its content sits in, and who hears of its dismissal. */
interface BaseDialog {
    val window: Window?

    val container: ViewGroup?

    fun setDismissListener(listener: (BaseDialog) -> Unit)
}
