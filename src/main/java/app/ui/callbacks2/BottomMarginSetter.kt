/*
 * Ignores the content view and sets the given FrameLayout params' bottom margin to 50 dp,
 * converted to pixels by dp.
 */
package app.ui.callbacks2

import android.view.View
import android.widget.FrameLayout
import views.dp

object BottomMarginSetter : (View, FrameLayout.LayoutParams) -> Unit {
    override fun invoke(contentViewGroup: View, newLp: FrameLayout.LayoutParams) {
        newLp.bottomMargin = 50.dp
    }
}
