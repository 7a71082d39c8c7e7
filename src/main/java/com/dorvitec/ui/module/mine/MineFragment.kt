/*
 * Hosts the mine screen: a ViewPager2 of three pages linked to a TabLayout, a pull-to-refresh
 * coordinator, a header icon and the global FAB owned by MainFragment. onPageSaveState builds the
 * pager and tab mediator, then registers login, page-event and click observers; onPageReady adds
 * the user info observer afterwards. The FAB is shown only while this fragment is resumed, a user
 * is logged in and page index 1 is current, with onPause and onResume driving its fade. The
 * companion object records the current page when state is saved under a MainFragment host, and a
 * later instance checks that record at the end of setup.
 */
package com.dorvitec.ui.module.mine

import android.os.Bundle
import views.setOnClick
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.mqtt.LiveDataObserver
import callbacks.OnPageChangeCallbackImpl
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import com.dorvitec.module.android.usertracker.IScreenInterrupt
import com.dorvitec.module.base.library.BaseBindingFragment
import com.dorvitec.dorvitec.databinding.FragmentMineBinding
import com.dorvitec.ui.module.main.MainFragment
import com.dorvitec.ui.module.mine_favorites.MineFavoritesFragment
import com.dorvitec.ui.module.mine_history.MineHistoryFragment
import com.dorvitec.ui.module.mine_presets.MinePresetsFragment
import datasync.MediatorAdapterObserver
import app.viewmodel.lazyUnsafe
import effects.EffectRunnable
import effects.TabIndicatorEffect
import app.ui3.MineTabCache
import app.mine.FragmentFactory
import app.mine.MainViewModel
import app.mine.MineFragmentLazyInit
import app.mine.MineFragmentObserver
import app.mine.GlobalFabRunnable
import app.mine.MineTabStrategy
import app.mine.observeNoSticky
import observers.MineEventObserver
import pager.initPager
import app.auth.observeWithBlock
import app.device2.UserSessionManager
import tablayout.PagerTabSelectedListener
import tablayout.TabScrollSyncCallback
import app.core2.ActivityTracker
import app.image2.CommonUtils
import views.ViewUtils
import views.setup

class MineFragment : BaseBindingFragment<FragmentMineBinding>(), IScreenInterrupt {

    /**
     * Built on first access by casting the initializer's result to MainViewModel.
     */
    val mainViewModel: MainViewModel by lazyUnsafe { MineFragmentLazyInit(this, 1)() as MainViewModel }

    override fun onPause() {
        super.onPause()
        updateFabVisibility(false)
    }

    override fun onResume() {
        super.onResume()
        updateFabVisibility(true)
    }

    /** 当前可见 + 登录 + page==1 ：显示 FAB 并渐显；否则渐隐。 */
    fun updateFabVisibility(visibilityChange: Boolean) {
        // Example: resumed and logged in but on page 0 gives false, so the FAB fades to alpha 0.
        val fav = visibilityChange && UserSessionManager.isLoggedIn() &&
                (binding.viewPager.currentItem == 1)
        // Made visible before the fade-in so the alpha change can be seen; the end action receives
        // the same flag.
        if (fav) {
            ViewUtils.show(MainFragment.globalFab)
        }
        MainFragment.globalFab.animate().apply {
            // Cancelling first stops a fade still running from a quick pause and resume from
            // overriding this one.
            cancel()
            alpha(if (fav) 1f else 0f)
            duration = 300L
            withEndAction(GlobalFabRunnable(fav))
        }.start()
    }

    /**
     * Same condition as updateFabVisibility but applied at once with no animation; the hidden case
     * uses invisible, so the view keeps its layout space.
     */
    fun updateFabAlpha(visibilityChange: Boolean) {
        val fav = visibilityChange && UserSessionManager.isLoggedIn() &&
                (binding.viewPager.currentItem == 1)
        if (fav) {
            ViewUtils.show(MainFragment.globalFab)
            MainFragment.globalFab.alpha = 1f
        } else {
            ViewUtils.invisible(MainFragment.globalFab)
            MainFragment.globalFab.alpha = 0f
        }
    }


    /**
     * List order sets the page index, so index 1, the page the FAB checks for, is
     * MinePresetsFragment.
     */
    val pages = listOf(
        2131886372 to MineFavoritesFragment::class.java,
        2131886244 to MinePresetsFragment::class.java,
        2131886414 to MineHistoryFragment::class.java
    )


    override fun onPageSaveState(savedInstanceState: Bundle?) {
        val binding = binding
        ViewUtils.setup(binding.viewPager)
        binding.viewPager.initPager(this, pages, FragmentFactory.FRAGMENT_FACTORY)
        binding.viewPager.registerOnPageChangeCallback(OnPageChangeCallbackImpl(this, 5))
        // 关联 TabLayout 与 ViewPager2
        val tabLayout = binding.tabLayout
        val viewPager = binding.viewPager
        val mediator = MineTabCache(tabLayout, viewPager, MineTabStrategy(this))
        // These checks mirror TabLayoutMediator.attach: released serves as the attached flag here
        // and must be false before attaching.
        if (mediator.released) {
            throw IllegalStateException("TabLayoutMediator is already attached")
        }
        // editor holds the pager adapter; a pager without an adapter cannot be linked, so setup
        // throws instead.
        mediator.editor = viewPager.adapter
        if (mediator.editor == null) {
            throw IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter")
        }
        mediator.released = true
        // The scroll callback keeps the tab indicator in step with swipes, and the tab listener
        // turns tab taps into page changes.
        viewPager.registerOnPageChangeCallback(TabScrollSyncCallback(tabLayout))
        tabLayout.addOnTabSelectedListener(PagerTabSelectedListener(viewPager, true))
        (mediator.editor as RecyclerView.Adapter<*>).registerAdapterDataObserver(MediatorAdapterObserver(mediator, 1))
        // Builds the tabs now, then selects the tab of the current page without waiting for a
        // scroll event.
        mediator.refreshTabs()
        tabLayout.setScrollPosition(viewPager.currentItem, 0f, true, true)
        binding.tabLayout.addOnTabSelectedListener(TabIndicatorEffect(1))
        run {
            UserSessionManager.getLoginInfoStore().observeNoSticky(
                viewLifecycleOwner,
                LiveDataObserver(
                    MineFragmentObserver(
                        this,
                        4
                    )
                )
            )
        }
        run {
            val refresher = binding.coordinatorLayout.refresher
            val coordinator = binding.coordinatorLayout
            val pi = binding.progressIndicator
            refresher.initEarlyAsSmooth(coordinator, pi, false)
            binding.coordinatorLayout.refresher.setOnRefreshAction(MineFragmentLazyInit(this, 0))
        }
        run {
            val value = mainViewModel.pageEvent
            val owner: LifecycleOwner? = viewLifecycleOwner
            val observer = MineEventObserver(this, 6)
            // With an owner, the observer is bound to the view lifecycle and removed when the view
            // is destroyed.
            if (owner == null) {
                value.observeForever(observer)
            } else {
                value.observe(owner, observer)
            }
        }
        run {
            binding.icon.setOnClick(null, MineFragmentObserver(this, 2))
        }
        // The FAB belongs to MainFragment, so this replaces any click handler set on it earlier.
        MainFragment.globalFab.setOnClick(null,
            MineFragmentObserver(this, 3)
        )
        // Runs only when another instance saved a page above 0: a saved 2 from an older instance
        // posts the effect, while a saved 0 or the default -1 does nothing; posting with zero
        // delay defers it until this setup returns.
        if (lastSavedFragment != this.toString() && lastSavedPage > 0) {
            CommonUtils.postDelayedOnMainThread(
                0L,
                EffectRunnable(this, 3)
            )
        }
    }

    override fun onPageReady() {
        observeWithBlock(UserSessionManager.getUserInfoLiveData(), MineFragmentObserver(this, 1))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The most recent tracked activity decides; the page is recorded only when it hosts
        // MainFragment.
        val activity = ActivityTracker.activeActivities.lastOrNull()
        if ((activity as? FragmentContainerActivity)?.getFragmentClass() == MainFragment::class.java) {
            lastSavedPage = binding.viewPager.currentItem
            lastSavedFragment = toString()
        }
    }

    companion object {
        /**
         * Shared by all instances; comparing toString values tells a recreated fragment apart from
         * the one that saved, and -1 means nothing was saved.
         */
        var lastSavedFragment: String? = null
        var lastSavedPage: Int = -1
    }
}
