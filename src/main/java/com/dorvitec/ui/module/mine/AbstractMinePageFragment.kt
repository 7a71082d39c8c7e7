/*
 * Provides the shared base for the paged lists on the mine screen: subclasses supply the paging
 * view model, the adapter, two text resources and extra page-manager setup, and this class wires
 * them to the layout's recycler view. Setup happens in onPageSaveState, which builds the view
 * model, then the adapter, then a MineViewModel joining recycler view, view model and adapter,
 * before handing that manager to configurePageManager. loadData reads the stored login info and
 * either clears the list and shows the not-logged-in hint or requests a page from the view model.
 */
package com.dorvitec.ui.module.mine

import app.time.logDebug
import app.adapter.BindDiffAdapter
import android.os.Bundle
import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import app.mqtt.LiveDataObserver
import com.dorvitec.module.base.library.BaseBindingFragment
import com.dorvitec.dorvitec.databinding.FragmentMinePageBinding
import com.dorvitec.ui.module.mine_favorites.MineFavoritesFragment
import app.viewmodel.lazyUnsafe
import app.time.trackScreen
import app.mine.LiveDataFactory
import app.mine.MainViewModel
import app.mine.MinePageInitializer
import app.mine.MinePageObserver
import app.mine.observeNoSticky
import app.torvador.TorvaDorHolder
import paging.PagingViewModel
import minepage.MineViewModel
import app.device2.UserSessionManager
import views.ViewUtils

abstract class AbstractMinePageFragment<Bean : Any> : BaseBindingFragment<FragmentMinePageBinding>() {

    /**
     * Assigned in onPageSaveState from createAdapter, so getPageAdapter or loadData before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: BindDiffAdapter

    lateinit var viewModel: PagingViewModel

    lateinit var rcv: RecyclerView

    /**
     * Built on first access by casting the initializer's result, so a result of another type fails
     * there with ClassCastException.
     */
    val torvaDorHolder by lazyUnsafe { MinePageInitializer(this, 2)() as TorvaDorHolder }

    lateinit var pageRecyclerOnlyMgr: MineViewModel

    abstract fun createViewModel(): PagingViewModel

    abstract fun createAdapter(): BindDiffAdapter

    fun getPageAdapter(): BindDiffAdapter = adapter

    abstract fun getEmptyTextRes(): Int

    abstract fun getTitleRes(): Int

    /**
     * Called last in onPageSaveState, after the default empty click, empty provider and
     * state-change hooks are set, so a subclass can replace any of them.
     */
    abstract fun configurePageManager(pageRecyclerOnlyMgr: MineViewModel)

    /**
     * from only labels the debug log line; the button is shown only when the concrete fragment is
     * a MineFavoritesFragment.
     */
    fun showEmptyHint(from: String) {
        val binding = binding
        logDebug("$this showEmpty Hint $from")
        ViewUtils.show(binding.textView)
        binding.textView.setText(getTitleRes())
        if (this is MineFavoritesFragment) {
            ViewUtils.show(binding.button)
        } else {
            ViewUtils.hide(binding.button)
        }
        ViewUtils.show(binding.imageView)
    }

    fun showNoLoginHint() {
        val binding = binding
        logDebug("$this showNoLogin Hint")
        binding.textView.setText(getEmptyTextRes())
        ViewUtils.show(binding.textView)
        ViewUtils.hide(binding.button)
        ViewUtils.hide(binding.imageView)
    }

    /**
     * Set on the first logged-in load and not cleared anywhere in this class, so the loading state
     * is applied at most once per fragment instance.
     */
    private var loadingShown = false

    fun loadData() {
        val binding = binding
        // A null store value and null data both take the logged-out branch.
        val loginInfo = UserSessionManager.getLoginInfoStore().value?.data
        if (loginInfo == null) {
            // Clearing the list keeps items from an earlier login from staying visible under the
            // hint.
            adapter.submitList(null, false, false)
            showNoLoginHint()
        } else {
            if (!loadingShown) {
                loadingShown = true
                // Only an empty list gets the loading state; when items are already shown they
                // stay visible during the request.
                if (adapter.items.isEmpty()) {
                    logDebug("$this showLoading Hint")
                    ViewUtils.hide(binding.textView)
                    ViewUtils.hide(binding.button)
                    ViewUtils.hide(binding.imageView)
                    ViewUtils.show(binding.textView)
                }
            }
            // Runs on every logged-in call, whether or not the loading state was applied above.
            viewModel.requestPage(true)
        }
    }

    /**
     * Final, so subclasses cannot skip the screen tracking call.
     */
    final override fun onResume() {
        super.onResume()
        trackScreen(javaClass, false)
    }

    override fun onPageSaveState(savedInstanceState: Bundle?) {
        val binding = binding
        // Bound to the fragment itself as owner, while the page-event observer below is bound to
        // viewLifecycleOwner.
        UserSessionManager.getLoginInfoStore().observeNoSticky(this, LiveDataObserver(24, MinePageObserver(this, 0)))
        // The tag takes the concrete subclass name, so log lines from different pages can be told
        // apart.
        viewModel = createViewModel().apply {
            debugTag = this@AbstractMinePageFragment.javaClass.simpleName + ": "
        }
        mainViewModel.pageEvent.observe(viewLifecycleOwner, LiveDataObserver(24, MinePageObserver(this, 1)))

        rcv = binding.recyclerView
        adapter = createAdapter()
        // Must come after rcv, viewModel and adapter are assigned, since all three are passed in
        // here.
        pageRecyclerOnlyMgr = MineViewModel(rcv, viewModel, adapter, true)
        pageRecyclerOnlyMgr.onEmptyClick = MinePageObserver(this, 2)
        pageRecyclerOnlyMgr.emptyProvider = LiveDataFactory.UNIT_PROVIDER
        pageRecyclerOnlyMgr.onStateChange = MinePageObserver(this, 3)
        configurePageManager(pageRecyclerOnlyMgr)
        binding.imageView.setImageResource(2131231028)
    }

    val mainViewModel: MainViewModel by lazyUnsafe { MinePageInitializer(this, 1)() as MainViewModel }

    val extraValue by lazyUnsafe(MinePageInitializer(this, 0))
}
