package state.cache

import android.content.Context
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings

/** Window, keyboard and view-tree helpers. */
object WindowUtils {
    /** The first view under [rootView] (itself excluded) with [id]. */
    @JvmStatic
    fun <T : View> findChildViewById(rootView: View?, id: Int): T? = ViewBindings.findChildViewById(rootView, id)

    /** Hides the soft keyboard shown for [window] and takes the focus from [view]. */
    @JvmStatic
    fun hideKeyboard(window: Window?, view: View?) {
        val target = view ?: window?.currentFocus ?: window?.decorView ?: return
        val imm = target.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(target.windowToken, 0)
        window?.currentFocus?.clearFocus()
    }

    @JvmStatic
    fun hideInput(window: Window?, view: View?) = hideKeyboard(window, view)

    /** [fragment] itself or the nearest parent fragment that is a DialogFragment. */
    @JvmStatic
    fun findDialogFragment(fragment: Any?): DialogFragment? {
        var current = fragment as? Fragment
        while (current != null) {
            if (current is DialogFragment) return current
            current = current.parentFragment
        }
        return null
    }

    @JvmStatic
    fun findDialog(fragment: Any?) = findDialogFragment(fragment)

    @JvmStatic
    fun findParentDialog(fragment: Any?) = findDialogFragment(fragment)
}
