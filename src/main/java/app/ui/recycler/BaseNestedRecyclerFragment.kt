/*
 * Base for full-page fragments whose content is the NestedRecyclerViewLayout held in
 * recyclerLayout. createContentView returns that layout, and onPageSaveState passes its inner
 * RecyclerView to setupRecyclerView before attaching the adapter from createAdapter, so an
 * override of setupRecyclerView runs before any adapter is set.
 */
package app.ui.recycler

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BindRcvAdapter
import app.config.AppGlobals
import app.core2.ResourceHelper
import app.net.connection.SwitchLambda
import views.ViewUtils
import app.viewmodel.lazyUnsafe
import com.dorvitec.module.nested.layout.NestedRecyclerViewLayout
import ui.dialog.BaseFragment

abstract class BaseNestedRecyclerFragment : BaseFragment() {
    
    /**
     * 获取或创建 RecyclerView 布局
     */
    val recyclerLayout by lazyUnsafe(SwitchLambda(this, 6))

    /**
     * 子类需要实现：创建 RecyclerView 的适配器
     */
    abstract fun createAdapter(): BindRcvAdapter

    /**
     * 设置 RecyclerView
     */
    open fun setupRecyclerView(recyclerView: RecyclerView) {
        val cacheDir = AppGlobals.cacheDirLazy
        // Half of the density value, truncated by toInt: 3.0 gives 1 pixel, 2.0 gives 1, and 1.0
        // gives 0, which leaves no visible divider.
        val dividerHeight = (0.5 * ResourceHelper.densityHelper.value.densityFunction.invoke().toFloat()).toInt()
        // This also installs a new LinearLayoutManager, so an override that wants its own layout
        // manager must set it after calling this method.
        RecyclerDividers.addDivider(recyclerView, dividerHeight, 0)
        
        recyclerView.itemAnimator = null
        val extraPadding = ViewUtils.dp(16) 
        // Only the top padding changes. With clipping turned off, items can draw into that 16 dp
        // gap while scrolling.
        recyclerView.setPadding(recyclerView.paddingLeft, extraPadding, recyclerView.paddingRight, recyclerView.paddingBottom)
        recyclerView.setClipChildren(false)
        recyclerView.setClipToPadding(false)
    }
    
    final override fun isFullPage(): Boolean = true
    
    final override fun createContentView(inflater: LayoutInflater, parent: ViewGroup?): View {
        return recyclerLayout as NestedRecyclerViewLayout
    }

    override fun onPageSaveState(outState: Bundle?) {
        // 设置 RecyclerView
        setupRecyclerView((recyclerLayout as NestedRecyclerViewLayout).recyclerView)
        
        // 创建并设置适配器
        val adapter = createAdapter()
        (recyclerLayout as NestedRecyclerViewLayout).recyclerView.adapter = adapter
    }
}
