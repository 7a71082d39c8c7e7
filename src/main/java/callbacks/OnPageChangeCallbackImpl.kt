package callbacks

import androidx.viewpager2.widget.ViewPager2
import app.mine.SwitchPageAction
import com.dorvitec.ui.module.mine.MineFragment

/**
 * The mine page's pager (kind 5): a newly selected page is announced to the pages as a page
 * switch.
 */
class OnPageChangeCallbackImpl(val target: Any, val kind: Int) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val fragment = target as MineFragment
        val pageClass = fragment.pages[position].second
        SwitchPageAction(fragment.mainViewModel, pageClass).execute()
    }
}
