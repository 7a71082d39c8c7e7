/*
 * Shows a paged, swipeable notification list. On page setup a Callback paging manager is built
 * from the recycler view, the pull refresher, the PagingCall wrapper and the adapter, and its
 * load, click and empty hooks are wired. Row swipe-reveal is added and a refresh is started at
 * once. The lazies are built through NotificationListInitializer, with an index for each role, on
 * first use. Because of this, onPageSaveState must run before pageMgr is read. onStart shows the
 * container while system notifications are off and runs one deferred reload when hasPendingRefresh
 * is set.
 */
package com.dorvitec.ui.module.setting

import android.os.Bundle
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import com.dorvitec.module.nested.fragment.AbsNestedIndicatorFragment
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.FragmentNotificationsBinding
import app.config.AppGlobals
import kotlinx.coroutines.launch
import app.menu.LazyBinding
import app.auth.MultiTypeWrapper
import app.notification.EmptyStateUpdater
import app.notification.NotificationAdapter
import app.notification.NotificationListHandler
import app.notification.NotificationListInitializer
import app.notification.PagingCall
import androidx.lifecycle.ViewModelProvider
import notification.NotificationListLoadTask
import paging.Callback
import app.swipe.SwipeRevealCallback
import app.viewmodel.lazyUnsafe
import views.dp
import views.gone
import views.setOnClick
import views.visible

class NotificationListFragment : AbsNestedIndicatorFragment<Void?, FragmentNotificationsBinding>() {

    /**
     * Each NotificationListInitializer is told apart by its index, and each value is built on its
     * first access, not when the fragment is constructed.
     */
    val viewModelLazy = lazyUnsafe(NotificationListInitializer(this, 5))
    val adapterLazy = lazyUnsafe(NotificationListInitializer(this, 0))
    val loaderLazy = lazyUnsafe(NotificationListInitializer(this, 3))
    val emptyStateLazy = lazyUnsafe(NotificationListInitializer(this, 4))
    /** The list's page source: the fragment's notification pages (PagingCall), held by a wrapper. */
    val itemsLazy = lazyUnsafe {
        MultiTypeWrapper(ViewModelProvider(this).get(PagingCall::class.java), 0)
    }
    var needsRefresh = false
    /**
     * Read and cleared by onStart, which then reloads the list once.
     */
    var hasPendingRefresh = false
    /**
     * Assigned in onPageSaveState; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pageMgr: Callback
    /** Whether the list had rows at the last refreshState, which decides the menu attached. */
    var hasItems = false
    /** Set once the user was sent to the system notification settings. */
    var openedNotificationSettings = false

    fun requireBinding(): FragmentNotificationsBinding = getContentBinding()

    /** Swaps the toolbar menu and the empty view to whether the list has rows. */
    fun refreshState() {
        lifecycleScope.launch { EmptyStateUpdater(this@NotificationListFragment).run() }
    }

    fun refreshList() {
        // The load runs in the fragment's lifecycle scope, so it is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch(block = NotificationListLoadTask(this, null))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (loaderLazy.value as LazyBinding).bind()
    }

    override fun onStart() {
        super.onStart()

        val application = AppGlobals.getApplication()
        // The container becomes visible only while the app's notifications are disabled, and its
        // click is wired to NotificationListHandler index 2 in onPageSaveState.
        val isEnabled = NotificationManagerCompat.from(application).areNotificationsEnabled()
        getContentBinding().let {
            if (isEnabled) {
                it.container.gone()
            } else {
                it.container.visible()
            }
        }

        if (hasPendingRefresh) {
            // The flag is cleared before reloading, so a later onStart does not load again.
            hasPendingRefresh = false
            refreshList()
        }
    }

    override fun onPageSaveState(outState: Bundle?) {
        super.onPageSaveState(outState)

        val recyclerView = getContentBinding().recyclerView
        val refresher = binding.rootView.refresher
        pageMgr = Callback(
            recyclerView,
            refresher,
            itemsLazy.value as MultiTypeWrapper,
            adapterLazy.value as NotificationAdapter,
            true,
            true
        )
        // The hooks are assigned after attach, with separate initializer indexes 1 and 2 for
        // loaded and empty and handler index 1 for item clicks.
        pageMgr.attach(this)
        pageMgr.onLoaded = NotificationListInitializer(this, 1)
        pageMgr.onItemClick = NotificationListHandler(this, 1)
        pageMgr.onEmpty = NotificationListInitializer(this, 2)

        setTitleText(getString(R.string.app_Description))

        val callback = SwipeRevealCallback()
        callback.openPosition = -1
        callback.maxScrollX = dp(70f).toFloat()
        // The threshold is 0.8 of the swipe width, so a maxScrollX of 140 gives 112.
        callback.scrollThreshold = callback.maxScrollX * 0.8f

        val helper = ItemTouchHelper(callback)
        helper.attachToRecyclerView(getContentBinding().recyclerView)

        // The auto refresh is triggered here, so loading starts as soon as the page is set up.
        pageMgr.refresher.autoRefresh(true)

        val consumer = NotificationListHandler(this, 2)
        getContentBinding().container.apply {
            setOnClick(null, consumer)
        }
    }
}
