package app.mqtt

import app.time.trackScreen
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback as DispatchCallback
import app.pageradapter.ToggleController
import app.ui.main.BottomMenuAdapter
import com.dorvitec.module.android.view.BottomNavigateView
import com.dorvitec.ui.module.main.MainFragment
import com.dorvitec.ui.module.mine.MineFragment
import com.dorvitec.ui.module.mine_presets.MinePresetsFragment
import com.dorvitec.ui.module.mqtt.WirelessOverheatBean
import com.dorvitec.ui.module.mqtt.WirelessProbeActivityFragment
import java.util.ConcurrentModificationException
import kotlinx.coroutines.launch

// kind selects the page-change behaviour; kind 2 forwards to a list of callbacks
class OverheatCallbackDispatcher(val target: Any, val kind:Int) : DispatchCallback() {

    /**
     * No-argument form is a kind 2 fan-out over an initially empty list.
     */
    constructor():this( ArrayList<DispatchCallback>(3),2)

    /**
     * Kinds other than 1 and 2 ignore scroll-state changes.
     */
    override fun onPageScrollStateChanged(p: Int) {
         when (kind) {
            1 -> (target as ToggleController).update(false)
            2-> try {
                (target as ArrayList<DispatchCallback>).forEach { it.onPageScrollStateChanged(p) }
            }
            catch (e: ConcurrentModificationException) {
                // A callback that adds or removes callbacks while the list is being iterated makes
                // it throw; this is rethrown as IllegalStateException.
                throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e)
            }
        }
    }

    override fun onPageSelected(p: Int) {
        when (kind) {
            // Kind 0 marks only the bean at p selected, then resubmits and scrolls the title strip
            // to match the pager.
            0 -> { val a=target as  WirelessProbeActivityFragment
                a.currentPosition = p
                val datas = a.titleAdapter.items
                datas.forEachIndexed { index, it -> (it as WirelessOverheatBean).isSelected = index == p }
                a.titleAdapter.setItems(datas, false)
                val bind = a.binding
                bind.goodRecyclerView.scrollToPosition(p)
                a.updateVisibility(p) }

            1 -> (target as ToggleController).update(false)

            2-> try {
                (target as ArrayList<DispatchCallback>).forEach { it.onPageSelected(p) }
            }
            catch (e: ConcurrentModificationException) {
                throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e)
            }

            // Only a BottomMenuAdapter gets the selection; other adapters are ignored.
            3 -> (target as BottomNavigateView).adapter.let {
                (it as? BottomMenuAdapter)?.selectIndex(p)
            }

            4 -> {
                val a=target as  MainFragment
                val pageList = a.pageList
                val page = pageList[p]
                // The first selection after load clears firstLoad without tracking the screen;
                // later selections are tracked.
                if (a.firstLoad) a.firstLoad = false
                else trackScreen(page.fgClass, true)
                if (pageList[p].fgClass == MineFragment::class.java) {
                    // The first visit to the Mine page only sets pendingReload. Later visits
                    // resume the current class's position, if there is one.
                    if (a.pendingReload) {
                        val navigate = a.navigateLazy.value
                        val pageEvent =
                            navigate.stackData.value?.currentClass
                        pageEvent?.run {
                            navigate.viewModelScope.launch { navigate.resumePosition(this@run) }
                        }

                    }else a.pendingReload=true
                }
            }
            else-> {
                // Every kind not listed above lands here, so target must be a MineFragment.
                val a=target as  MineFragment
                a.updatePresetsMode(a.pages[p].second == MinePresetsFragment::class.java)

                val viewModel = a.viewModel
                val curFgClass = a.pages[p].second as Class<*>
                viewModel.viewModelScope.launch { viewModel.switchPage(curFgClass) }

            }
        }
    }

    /**
     * Scroll offsets are forwarded only for kind 2.
     */
    override fun onPageScrolled(p: Int, f: Float, p2: Int) {
        when (kind) {
            2-> try {
                (target as ArrayList<DispatchCallback>).forEach { it.onPageScrolled(p,f,p2) }
            }
            catch (e: ConcurrentModificationException) {
                throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e)
            }
        }

    }

}
