package app.webview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves the same gap (FactoryLambda.SCALE_FACTORY, 3.5 dp) on every side of each item, so two
 * neighbouring items are 7 dp apart.
 */
class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
    private val spacing = (FactoryLambda.SCALE_FACTORY.invoke() as Number).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(spacing, spacing, spacing, spacing)
    }
}
