/*
 * Rebuilds a tab layout so its tabs match a pager adapter's item count. Each tab is labelled from
 * the owning MineFragment's pages and coloured by whether it is the current page. The constructor
 * stores the tab layout, pager and strategy as untyped fields, and refreshTabs casts them back.
 * editor must already hold a RecyclerView.Adapter, or refreshTabs only clears the tabs.
 */
package app.ui3

import android.view.Gravity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.mine.MineTabStrategy
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText
import com.dorvitec.module.base.dorvitec.view.DorvitecTabLayout
import com.dorvitec.dorvitec.databinding.FragmentMineBinding
import com.dorvitec.ui.module.mine.MineFragment

/**
 * Builds the mine page's tabs from its pager's pages: executor holds the tab layout, entries the
 * pager, referenceQueue the page's strategy, editor the pager's adapter, and released is set once
 * attached. (Its library-copy parts stand in MineTabCacheCopies.kt.)
 */
class MineTabCache {
    val entries: Any
    val executor: Any
    val referenceQueue: Any
    var released: Boolean = false
    var editor: Any? = null

    constructor(tabLayout: DorvitecTabLayout, viewPager: ViewPager2, strategy: MineTabStrategy) {
        this.executor = tabLayout
        this.entries = viewPager
        this.referenceQueue = strategy
    }

    /**
     * Tabs are added unselected, so the selection is settled only once after the loop.
     */
    fun refreshTabs() {
        val tabLayout = executor as DorvitecTabLayout
        tabLayout.removeAllTabs()
        val adapter = editor as RecyclerView.Adapter<*>?
        if (adapter != null) {
                val itemCount = adapter.itemCount
                for (i in 0 until itemCount) {
                    val tab = tabLayout.newTab()
                    val strategy = referenceQueue as MineTabStrategy
                    // target must be a MineFragment attached to a context, or requireContext
                    // throws IllegalStateException.
                    val mineFragment = strategy.target as MineFragment
                    val context = mineFragment.requireContext()
                    val textView = DorvitecFontText(context)
                    // pages needs at least itemCount entries, or indexing throws.
                    textView.setText(mineFragment.pages[i].first)
                    textView.gravity = Gravity.CENTER
                    textView.setFontMode("mid")
                    textView.setTextSize(2, 15f)
                    // The highlight comes from the fragment's own binding pager, while the final
                    // selection below reads the stored pager.
                    textView.setTextColor(context.getColor(if ((mineFragment.bindingImpl.binding as FragmentMineBinding).viewPager.currentItem == i) 2131099757 else 2131099756))
                    // Setting the custom view refreshes the tab's view.
                    tab.customView = textView
                    tabLayout.addTab(tab, false)
                }
                // Skipping an empty adapter avoids computing lastIndex as -1.
                if (itemCount > 0) {
                    val lastIndex = tabLayout.getTabCount() - 1
                    // If the pager is at item 5 with three tabs, lastIndex is 2 and tab 2 gets
                    // selected. selectTab runs only when that differs from the current selection.
                    val adapterPosition = Math.min((entries as ViewPager2).currentItem, lastIndex)
                    if (adapterPosition != tabLayout.getSelectedTabPosition()) {
                        tabLayout.selectTab(tabLayout.getTabAt(adapterPosition), true)
                    }
                }
        }
    }
}
