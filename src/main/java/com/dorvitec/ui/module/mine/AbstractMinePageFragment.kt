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
import mine.CodeClickListener
import app.mine.LiveDataFactory
import app.mine.MainViewModel
import app.mine.MinePageInitializer
import app.mine.MinePageObserver
import app.torvador.TorvaDorHolder
import paging.PagingViewModel
import recycler.PageRecyclerOnlyManager
import app.device2.UserSessionManager
import views.ViewUtils

/**
 * Base for the list pages of the mine tab. Subclasses supply the view model, adapter, hint texts
 * and extra page-manager setup; this class shows a not-logged-in hint or an empty hint.
 */
abstract class AbstractMinePageFragment<Bean : Any> : BaseBindingFragment<FragmentMinePageBinding>() {

    lateinit var adapter: BindDiffAdapter

    lateinit var viewModel: PagingViewModel

    lateinit var rcv: RecyclerView

    val torvaDorHolder by lazyUnsafe { MinePageInitializer(this, 2)() as TorvaDorHolder }

    lateinit var pageRecyclerOnlyMgr: PageRecyclerOnlyManager

    abstract fun createViewModel(): PagingViewModel

    abstract fun createAdapter(): BindDiffAdapter

    abstract fun getEmptyTextRes(): Int

    abstract fun getEmptyHintRes(): Int

    abstract fun configurePageManager(pageRecyclerOnlyMgr: PageRecyclerOnlyManager)

    fun showEmptyHint(from: String) {
        val binding = binding
        logDebug("$this showEmpty Hint $from")
        ViewUtils.show(binding.textView)
        binding.textView.setText(getEmptyHintRes())
        // Only the favorites page shows the action button with its empty hint.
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
        // The not-logged-in state uses getEmptyTextRes() and hides both the button and the image.
        binding.textView.setText(getEmptyTextRes())
        ViewUtils.show(binding.textView)
        ViewUtils.hide(binding.button)
        ViewUtils.hide(binding.imageView)
    }

    private var loadingShown = false

    /**
     * With no login info, clears the list and shows the not-logged-in hint. Otherwise it requests
     * the first page, showing the loading state only on the first call and only while the list is
     * empty.
     */
    fun loadData() {
        val binding = binding
        val loginInfo = UserSessionManager.loginInfoStore.value
        if (loginInfo == null) {
            // Clears the adapter so items loaded for a previous session do not stay visible after
            // logout.
            adapter.submitList(null, false, false)
            showNoLoginHint()
        } else {
            if (!loadingShown) {
                loadingShown = true
                if (adapter.items.isEmpty()) {
                    logDebug("$this showLoading Hint")
                    ViewUtils.hide(binding.textView)
                    ViewUtils.hide(binding.button)
                    ViewUtils.hide(binding.imageView)
                    ViewUtils.show(binding.textView)
                }
            }
            viewModel.requestPage(true)
        }
    }

    /**
     * Final so that subclasses cannot skip the page logging.
     */
    final override fun onResume() {
        super.onResume()
        trackScreen(javaClass, false)
    }

    override fun onPageSaveState(savedInstanceState: Bundle?) {
        val binding = binding
        UserSessionManager.loginInfoStore.observeNoSticky(this, LiveDataObserver(24, MinePageObserver(this, 0)))
        viewModel = createViewModel().apply {
            debugTag = this@AbstractMinePageFragment.javaClass.simpleName + ": "
        }
        mainViewModel.pageEvent.observe(viewLifecycleOwner, LiveDataObserver(24, MinePageObserver(this, 1)))

        rcv = binding.rcv
        adapter = createAdapter()
        // rcv, viewModel and adapter must all be assigned before this line, because the manager
        // takes all three.
        pageRecyclerOnlyMgr = PageRecyclerOnlyManager(rcv, viewModel, adapter, true)
        pageRecyclerOnlyMgr.onEmptyClick = MinePageObserver(this, 2)
        pageRecyclerOnlyMgr.emptyProvider = LiveDataFactory.UNIT_PROVIDER
        pageRecyclerOnlyMgr.onStateChange = CodeClickListener(this, 0)
        // Runs after the defaults above, so a subclass can replace onEmptyClick, emptyProvider or
        // onStateChange.
        configurePageManager(pageRecyclerOnlyMgr)
        binding.imageView.setImageResource(2131231028)
    }

    val mainViewModel: MainViewModel by lazyUnsafe(CodeClickListener(this, 1))

    val extraValue by lazyUnsafe(CodeClickListener(this, 2))
}
