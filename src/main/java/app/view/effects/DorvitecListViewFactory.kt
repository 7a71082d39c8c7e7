/*
 * Supplies, on invoke, either a progress indicator or a list view for a DorvitecListView, each
 * built with that view's context.
 */
package app.view.effects

import com.google.android.material.progressindicator.CircularProgressIndicator
import com.dorvitec.module.android.widget.BaseRecyclerView
import com.dorvitec.module.base.dorvitec.view.DorvitecListView

/**
 * kind is fixed at construction, so an instance always builds the same type.
 */
class DorvitecListViewFactory(val view: DorvitecListView, val kind: Int) : () -> Any {

    override fun invoke(): Any {
        // kind 0 创建加载进度条，其余创建列表
        if (kind == 0) {
            return CircularProgressIndicator(view.context, null)
        }
        val recyclerView = BaseRecyclerView(view.context)
        return recyclerView
    }
}
