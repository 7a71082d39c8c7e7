package home

import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.user.BaseViewModel
import app.viewmodel.lazyUnsafe
import com.dorvitec.api.bean.ApiArticleBean
import com.dorvitec.api.bean.ApiCollectionBean
import com.dorvitec.api.bean.ApiRecipesBean
import com.dorvitec.ui.module.home.beans.OneGroupArticleBean
import com.dorvitec.ui.module.home.beans.OneGroupRecipeBean
import kotlinx.coroutines.launch
import logging.Logger

class HomeViewModel : BaseViewModel() {
    internal val tag = "HomeViewModel"
    private val dataLiveData = lazyUnsafe(LiveDataFactory.firstInstance)
    private val stateLiveData = lazyUnsafe(LiveDataFactory.secondInstance)

    /** Whether there are new notifications (NotificationCheckCoroutine sets it). */
    val homeNotice: MutableLiveData<Any?> get() = stateLiveData.value
    private var lastRefreshTime = 0L

    /** True asks the home page to open the zone (region) choice; nothing has set it so far. */
    val showSelectZone = MutableLiveData<Boolean>()

    /**
     * Companion state is shared by every HomeViewModel and outlives any single instance.
     */
    companion object {
        val repository = HomeCacheLoader()
        var firstLoad = true
        var cachedList: List<Any?>? = null

        /** The home page's name for [firstLoad]: its first view shows the list kept in memory. */
        var useMemoryCache: Boolean
            get() = firstLoad
            set(value) { firstLoad = value }

        /** The home page's name for [cachedList], the list kept in memory. */
        var proxyListData: List<Any?>?
            get() = cachedList
            set(value) { cachedList = value }

        /**
         * Builds two recipe rows and one article row, each holding three Empty items.
         */
        fun createPlaceholderList() = ArrayList<Any>(4).apply {
            add(
                OneGroupRecipeBean(null, ApiCollectionBean().apply {
                    recipes = listOf(ApiRecipesBean.Empty, ApiRecipesBean.Empty, ApiRecipesBean.Empty)
                })
            )

            add(
                OneGroupRecipeBean(null, ApiCollectionBean().apply {
                    recipes = listOf(ApiRecipesBean.Empty, ApiRecipesBean.Empty, ApiRecipesBean.Empty)
                })
            )

            add(
                OneGroupArticleBean(
                    null,
                    listOf(ApiArticleBean.Empty, ApiArticleBean.Empty, ApiArticleBean.Empty)
                )
            )
        }
    }

    fun refreshIfStale() {
        val now = SystemClock.elapsedRealtime()
        // Elapsed realtime is unaffected by wall-clock changes. Checks run at most once per 8000
        // ms. With lastRefreshTime at 0, the first call runs once uptime exceeds 8 s.
        if (now - lastRefreshTime > 8000L) {
            lastRefreshTime = now
            viewModelScope.launch { NotificationCheckCoroutine(this@HomeViewModel)() }
        }
    }

    fun getDataLiveData(): MutableLiveData<Any?> = dataLiveData.value

    /** Pull-to-refresh: loads the home groups again, as HomePullRefreshCoroutine does for the page. */
    fun refresh() {
        Logger.log(4, "getHomeInfo when pull", tag, null)
        viewModelScope.launch { HomeInfoLoadCoroutine(this@HomeViewModel)() }
    }

    /**
     * Clearing the published list also empties cachedList whenever both hold the same instance, as
     * loadHomeList sets them.
     */
    override fun onCleared() {
        super.onCleared()
        ((getDataLiveData().value as Pair<*, *>?)?.second as MutableList<*>?)?.clear()
    }

}
