package com.dorvitec.ui.module.home

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.dorvitec.module.base.library.BaseBindingFragment
import com.dorvitec.dorvitec.databinding.FragmentHomeBinding
import com.dorvitec.ui.module.home.beans.OneGroupRecipeBean
import core.d
import app.zenvelio.CrossActivityNotifiable
import home.HomeClickHandler
import home.HomeInfoLoadCoroutine
import home.HomeViewModel
import kotlinx.coroutines.launch
import state.cache.LiveDataUtils
import logging.Logger
import app.fragment.actions.DefaultMapper
import appdata.H5ConfigProviders
import app.device2.UserSessionManager
import app.region.RegionManager
import app.viewmodel.ViewModelDelegate
import app.viewmodel.lazyUnsafe
import home.RecyclerSetupLambda
import viewutils.bindLifecycle
import viewutils.click
import viewutils.observeLifecycle
import viewutils.setupFragment

/**
 * Registers with H5ConfigProviders.notifier in onCreate so this fragment can receive cross-activity
 * notices such as favourite changes.
 */
class HomeFragment : BaseBindingFragment<FragmentHomeBinding>(),
    CrossActivityNotifiable {

    val homeViewModel by ViewModelDelegate(HomeViewModel::class.java, null)

    var resumeCount = 0

    val lifecycleHolder = bindLifecycle(this)

    val lifecycleObserver = observeLifecycle(lifecycle, DefaultMapper(3))

    init {
        setupFragment(this)
    }

    val homeRcvAdapter by lazyUnsafe(RecyclerSetupLambda(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        H5ConfigProviders.notifier.registerOwner(this)
    }

    override fun onResume() {
        super.onResume()

        // Skip the first resume, the initial load happens in onPageReady
        if (resumeCount++ > 0) {
            // Later resumes reload only when a user is logged in.
            if (UserSessionManager.isLoggedIn()) homeViewModel.refreshIfStale()
        }
    }

    /**
     * Each pair is a recipe id and its new favourite state. Every matching recipe in every
     * OneGroupRecipeBean is updated, so a recipe shown in several groups changes everywhere.
     * Nothing happens when the home data or its list is null.
     */
    override fun onCrossActivityNotify(notifyType: Int, items: ArrayList<*>?) {
        @Suppress("UNCHECKED_CAST")
        val list = items as ArrayList<Pair<String, Boolean>>?
        val value = homeViewModel.getDataLiveData().value as Pair<*, *>?
        if (value != null) {
            val allOneGroups = value.second as List<*>?
            if (allOneGroups != null) {
                // Recipes are changed in place. The copied list only gives the home data a new value
                // instance, so observers get a fresh value.
                val updatedList = allOneGroups.toMutableList()

                list?.forEach { pair ->
                    val id = pair.first
                    val isFavorite = pair.second

                    // 查找并更新所有匹配的项
                    allOneGroups.forEach { oneGroup ->
                        when (oneGroup) {
                            is OneGroupRecipeBean -> {
                                oneGroup.collectionBean?.recipes?.forEach { recipe ->
                                    if (recipe.recipeId == id) {
                                        recipe.favorite = isFavorite
                                        Logger.log(
                                            4,
                                            "updateMyFavorites..." + recipe.recipeId + " " + recipe.recipeName + " " + isFavorite,
                                            homeViewModel.tag,
                                            null
                                        )
                                    }
                                }
                            }
                        }
                    }
                }

                // The first element stays false, as for cached data; true is only paired with the
                // placeholder list.
                LiveDataUtils.update(homeViewModel.getDataLiveData(), false to updatedList)
            }
        }
    }

    override fun onPageSaveState(savedInstanceState: Bundle?) {
        bindingImpl.binding.run {
            val refresher = root.refresher
            refresher.initEarlyAsSmooth(root, layoutContent, true)
            refresher.onRefreshAction = {
                homeViewModel.refresh()
            }

            logoImg.click(null) {
                safeCTextCopy(TCONST.TXT_COPY)
            }
            searchTxt.click(null) {
                start {
                    createIntent<IotDeviceSearchActivity>()
                }
            }

            // Opens the zone screen only on true; null or false do nothing. This observer is tied
            // to the view, not the fragment.
            homeViewModel.showSelectZone.observe(viewLifecycleOwner) { selectZone ->
                if (selectZone == true) {
                    start {
                        createIntent<SelectBaseZoneActivity>()
                    }
                }
            }
            notifyImg.click(null) {
                toLoginFlow(requireActivity()) {
                    start {
                        createIntent<IotDeviceNotifyActivity>()
                    }
                }
            }
        }
    }

    override fun onPageReady() {
        // Null is ignored; a true flag (placeholders) reloads the list whole, false patches it, and
        // either ends the pull.
        homeViewModel.getDataLiveData().observe(viewLifecycleOwner) { homeData ->
            if (homeData == null) return@observe
            HomeClickHandler(this, 0)(homeData)
        }
        // The new-notice dot follows the latest check; a failed check posts nothing.
        homeViewModel.homeNotice.observe(viewLifecycleOwner) { hasNew ->
            if (hasNew != null) HomeClickHandler(this, 6)(hasNew)
        }
        // The referral entry follows the region.
        HomeClickHandler(this, 2)(null)
        RegionManager.regionChanged.observe(viewLifecycleOwner) { HomeClickHandler(this, 2)(it) }

        UserSessionManager.appDictListJson.observe(viewLifecycleOwner) { appDictListJson ->
            d { "HomeFragmentH5 appDictListJson ${appDictListJson != null}" }
        }

        // Show the list kept in memory once, otherwise a placeholder, instead of loading again
        if (HomeViewModel.useMemoryCache) {
            d { "home getMemoryCacheInfo OrPlaceHolder" }
            // The cached list is cleared before use, so it is consumed at most once.
            val proxyListData = HomeViewModel.proxyListData
            HomeViewModel.proxyListData = null
            if (!proxyListData.isNullOrEmpty()) {
                d { "home getMemoryCacheInfo OrPlaceHolder with cache List" }
                LiveDataUtils.update(homeViewModel.getDataLiveData(), false to proxyListData)
            } else {
                d { "home getMemoryCacheInfo OrPlaceHolder with place holder" }
                LiveDataUtils.update(homeViewModel.getDataLiveData(), true to HomeViewModel.createPlaceholderList())
            }
            // Later view creations go through refresh.
            HomeViewModel.useMemoryCache = false
        } else {
            homeViewModel.viewModelScope.launch {
                HomeInfoLoadCoroutine(homeViewModel)()
            }
        }

        UserSessionManager.getLoginInfoStore().observe(viewLifecycleOwner) { loginInfo ->
            // Each login state reloads the home groups; a signed-in user also gets the BLE scan.
            HomeClickHandler(this, 3)(loginInfo)
        }
    }
}
