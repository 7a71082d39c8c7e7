package app.dialog.base

import android.view.ViewGroup
import android.view.Window

/** A dialog page: its window, the view its content sits in, and who hears of its dismissal. */
interface BaseDialog {
    val window: Window?

    val container: ViewGroup?

    /** The view the dialog's content sits in (the same as [container]). */
    val contentGroup: ViewGroup? get() = container

    fun setDismissListener(listener: (BaseDialog) -> Unit)
}
