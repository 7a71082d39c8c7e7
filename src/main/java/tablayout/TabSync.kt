/*
 * Keeps a TabLayout and a ViewPager2 in step in both directions: TabScrollSyncCallback, as the
 * pager's page callback, slides the indicator during scrolls and selects the settled page's tab,
 * while PagerTabSelectedListener turns the pager to a picked tab.
 */
package tablayout

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

/** Moves the tab indicator with the pager's scrolling and selects the tab of the settled page. */
class TabScrollSyncCallback(private val tabLayout: TabLayout) : ViewPager2.OnPageChangeCallback() {
    private var scrollState = ViewPager2.SCROLL_STATE_IDLE

    override fun onPageScrollStateChanged(state: Int) {
        scrollState = state
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // While idle the indicator is left where tab selection placed it; only drags and settles
        // move it.
        if (scrollState != ViewPager2.SCROLL_STATE_IDLE) {
            tabLayout.setScrollPosition(position, positionOffset, scrollState == ViewPager2.SCROLL_STATE_DRAGGING, true)
        }
    }

    override fun onPageSelected(position: Int) {
        // Skips an already selected tab, and any page index past the last tab.
        if (tabLayout.selectedTabPosition != position && position < tabLayout.tabCount) {
            // Moves the indicator here only when idle, since during a scroll onPageScrolled
            // already placed it.
            tabLayout.selectTab(tabLayout.getTabAt(position), scrollState == ViewPager2.SCROLL_STATE_IDLE)
        }
    }
}

/** Turns the pager to the page of the selected tab. */
class PagerTabSelectedListener(private val viewPager: ViewPager2, private val smoothScroll: Boolean) :
    TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        viewPager.setCurrentItem(tab.position, smoothScroll)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) = Unit

    override fun onTabReselected(tab: TabLayout.Tab) = Unit
}
