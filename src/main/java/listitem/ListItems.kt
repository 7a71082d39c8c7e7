package listitem

import android.view.View
import com.dorvitec.dorvitec.R

/**
 * A row of a plain list page (about, settings): its title, an optional value, and what a tap does;
 * the arrow icon shows when [visible] says so, or else when the row has a tap action.
 */
data class ListItemBean(
    val title: CharSequence?,
    val value: CharSequence? = null,
    val subtitle: CharSequence? = null,
    val icon: Int? = null,
    val extra: Any? = null,
    val visible: Boolean? = null,
    val onClick: ((View) -> Unit)? = null,
)

/**
 * A divider line of a list page, [size] px thick: horizontal (orientation 1) with start and end
 * margins, or vertical with top and bottom margins.
 */
data class ListItemLineBean(
    val size: Int,
    val orientation: Int = 1,
    val startOrTopMargin: Int = 0,
    val endOrBottomMargin: Int = 0,
    val backgroundRes: Int = R.color.color_line,
)
