/*
 * A single ViewPager2 page-change callback in which kind picks both the target type and the
 * reaction. Kind 0 marks the selected probe title, scrolls the title list to it and updates
 * visibility. Kind 3 moves the bottom menu highlight. Kind 4 tracks screen views and, on the Mine
 * page, resumes the page named by the last page event. Any other kind toggles the fab and switches
 * page through the view model. The target must match the kind, because each branch casts it
 * without a check.
 */
package app.mqtt

import app.time.trackScreen
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback as DispatchCallback
import app.ui.main.BottomMenuAdapter
import com.dorvitec.module.android.view.BottomNavigateView
import com.dorvitec.ui.module.main.MainFragment
import com.dorvitec.ui.module.mine.MineFragment
import app.mine.SwitchPageAction
import app.mine.MainViewModel
import app.mine.PageEvent
import app.mine.ResumePositionAction
import androidx.lifecycle.ViewModelProvider
import com.dorvitec.ui.module.mine_presets.MinePresetsFragment
import com.dorvitec.ui.module.mqtt.WirelessOverheatBean
import com.dorvitec.ui.module.mqtt.WirelessProbeActivityFragment
import kotlinx.coroutines.launch

// kind selects the page-change behaviour
class OverheatCallbackDispatcher(val target: Any, val kind:Int) : DispatchCallback() {

    override fun onPageSelected(p: Int) {
        when (kind) {
            0 -> { val a=target as  WirelessProbeActivityFragment
                a.currentPosition = p
                val datas = a.titleAdapter.items
                // Only the item at position p is flagged selected and every other item is cleared,
                // so exactly one title is highlighted.
                datas.forEachIndexed { index, it -> (it as WirelessOverheatBean).isSelected = index == p }
                a.titleAdapter.setItems(datas, false)
                val bind = a.binding
                bind.goodRecyclerView.scrollToPosition(p)
                a.updateVisibility(p) }

            3 -> (target as BottomNavigateView).adapter.let {
                (it as? BottomMenuAdapter)?.selectIndex(p)
            }

            4 -> {
                val a=target as  MainFragment
                val pageList = a.pageList
                val page = pageList[p]
                // The first selection after loading is not tracked and only clears the flag, so
                // only later selections report a screen view.
                if (a.firstLoad) a.firstLoad = false
                else trackScreen(page.fgClass, true)
                if (pageList[p].fgClass == MineFragment::class.java) {
                    // The first time the Mine page is selected, this only arms pendingReload.
                    // Every later selection of that page resumes the class of the last page event,
                    // and the flag stays set.
                    if (a.pendingReload) {
                        // The activity's MainViewModel: its last page event names the page to
                        // resume.
                        val navigate = ViewModelProvider(a.requireActivity()).get(MainViewModel::class.java)
                        val pageEvent =
                            (navigate.pageEvent.value as PageEvent?)?.currentClass
                        pageEvent?.run {
                            // The action runs in the view model's scope, so it is cancelled when
                            // that view model is cleared.
                            navigate.viewModelScope.launch { ResumePositionAction(navigate, this@run).execute() }
                        }

                    }else a.pendingReload=true
                }
            }
            else-> {
                val a=target as  MineFragment
                // The fab shows only while the selected page is the presets fragment.
                a.updateFabVisibility(a.pages[p].second == MinePresetsFragment::class.java)

                val curFgClass = a.pages[p].second as Class<*>
                SwitchPageAction(a.mainViewModel, curFgClass).execute()

            }
        }
    }
}
