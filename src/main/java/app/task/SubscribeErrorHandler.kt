package app.task

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment

/**
 * Callbacks that hold a fragment, by kind: 17 is a bottom sheet dialog's before-dismiss callback
 * (the dialog reads the fragment from it); 18 pads the fragment's view by the status bar at the
 * top and the navigation bar at the bottom.
 */
class SubscribeErrorHandler(@JvmField val fragment: Any, private val kind: Int) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val view = (fragment as Fragment).view ?: return insets
        val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        view.setPadding(view.paddingLeft, top, view.paddingRight, bottom)
        return insets
    }
}
