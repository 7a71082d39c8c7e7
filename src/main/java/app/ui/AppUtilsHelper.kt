package app.ui

import android.content.ContextWrapper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** Finds the activity that hosts a page. */
object AppUtilsHelper {
    fun get(fragment: Fragment): FragmentActivity = fragment.requireActivity()

    /** The activity a view was inflated for, unwrapping themed contexts; null for any other context. */
    fun getHostActivity(view: View): FragmentActivity? {
        var context = view.context
        while (context is ContextWrapper) {
            if (context is FragmentActivity) return context
            context = context.baseContext
        }
        return null
    }
}
