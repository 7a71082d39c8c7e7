/*
 * A predicate that is true for null views, passed to removeAll to drop cleared slots from
 * Toast.activeToasts.
 */
package app.toast2

import android.view.View

// 移除视图引用
object ViewNullCheckLambda : Function1<View?, Boolean> {
    override operator fun invoke(view: View?): Boolean {
        return view === null
    }
}
