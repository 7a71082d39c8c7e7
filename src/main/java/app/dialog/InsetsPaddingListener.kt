/*
 * Window-insets listener that sets paddingRoot's padding from the status bar and navigation bar
 * insets, keeps left and right padding, and passes the insets on unconsumed.
 */
package app.dialog

import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.OnApplyWindowInsetsListener

class InsetsPaddingListener(
    val applyTopInset: Boolean,
    val applyBottomInset: Boolean,
    val paddingRoot: View
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        if (applyTopInset) {
            if (applyBottomInset) {
                // Padding is replaced rather than added to, so repeated inset dispatches do not
                // stack. With a 63 px status bar and a 126 px navigation bar, the padding becomes
                // top 63 and bottom 126.
                paddingRoot.setPadding(
                    paddingRoot.paddingLeft, top,
                    paddingRoot.paddingRight, bottom
                )
            } else {
                paddingRoot.setPadding(
                    paddingRoot.paddingLeft, top,
                    paddingRoot.paddingRight, paddingRoot.paddingBottom
                )
            }
        } else {
            paddingRoot.setPadding(
                paddingRoot.paddingLeft, paddingRoot.paddingTop,
                paddingRoot.paddingRight, bottom
            )
        }
        return insets
    }

}
