/*
 * Click handler for a grid cell: it reads the holder's bound CalmeLorItem and reports it with the
 * holder's position to onSelected. It passes false for mode 0 and true for any other mode, and
 * reports nothing when the bean is null.
 */
package app.calmelor

import android.view.View
import app.holder.MultiTypeViewHolder

class SelectionClickListener(
    private val holder: MultiTypeViewHolder,
    private val onSelected: (CalmeLorItem, Int?, Boolean) -> Unit,
    private val mode: Int
) : Function1<View?, Unit> {
    override operator fun invoke(view: View?) {
        when (mode) {
            0 -> {
                (holder.bean as CalmeLorItem?)?.let {
                    onSelected(it, holder.positionOrNull(), false)
                }
            }
            else -> {
                (holder.bean as CalmeLorItem?)?.let {
                    onSelected(it, holder.positionOrNull(), true)
                }
            }
        }
    }
}
