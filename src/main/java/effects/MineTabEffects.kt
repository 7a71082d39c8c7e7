package effects

import com.dorvitec.module.base.dorvitec.view.DorvitecFontText
import com.dorvitec.ui.module.mine.MineFragment
import com.google.android.material.tabs.TabLayout

/** The mine page's tabs (kind 1): the selected tab's text takes the selected colour, the others the plain one. */
class TabIndicatorEffect(val kind: Int) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) = paint(tab, 2131099757)

    override fun onTabUnselected(tab: TabLayout.Tab) = paint(tab, 2131099756)

    override fun onTabReselected(tab: TabLayout.Tab) = Unit

    private fun paint(tab: TabLayout.Tab, colorRes: Int) {
        val text = tab.customView as? DorvitecFontText ?: return
        text.setTextColor(text.context.getColor(colorRes))
    }
}

/** Kind 3: turns the mine page's pager back to the page saved by the previous instance. */
class EffectRunnable(val fragment: MineFragment, val kind: Int) : Runnable {
    override fun run() {
        if (fragment.view != null) {
            fragment.binding.viewPager.setCurrentItem(MineFragment.lastSavedPage, false)
        }
    }
}
