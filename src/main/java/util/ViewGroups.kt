package util

import android.view.View
import android.view.ViewGroup

/**
 * Runs action on each direct child of group, in order; a null group has none.
 */
fun forEachChild(group: ViewGroup?, action: (View) -> Unit) {
    group ?: return
    for (i in 0 until group.childCount) action(group.getChildAt(i))
}
