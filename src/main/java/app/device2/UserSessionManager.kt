/*
 * Keeps the signed-in session and the app dictionary in shared stores and live data, and drives
 * login, logout and the return to the guide screen. Login info and the dictionary live in lazily
 * created CacheState stores whose data is cast back on read, while user info sits in a separate
 * live data. saveLoginInfo stores new login data and starts a background sync. exitToLogin calls
 * logout, which clears the stores before the server logout and third-party sign-outs, then closes
 * screens and shows the guide. The dictionary comes from the server first and falls back to
 * stored, then cached, data.
 */
package app.device2

import app.time.logDebug
import android.util.Log
import android.webkit.WebStorage
import androidx.lifecycle.MutableLiveData
import app.api.data.ServerApi
import app.config.AppGlobals
import app.config.DebugFlags
import app.core2.ActivityTracker
import app.image2.CommonUtils
import app.notification.AppNavigator
import utils.AndroidUtils
import app.toast2.ToastBuilder
import app.viewmodel.lazyUnsafe
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.identity.Identity
import com.dorvitec.App
import com.dorvitec.api.bean.ApiDictBean
import com.dorvitec.api.bean.ApiLoginInfoBean
import com.dorvitec.api.bean.ApiUserInfoBean
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import com.dorvitec.ui.module.main.MainFragment
import com.dorvitec.ui.module.sign.GuideFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import livedata.CacheState
import state.cache.LiveDataUtils

object UserSessionManager {
    val loginInfoStore: Lazy<CacheState> = lazyUnsafe(StateProvider.settingsStoreFactory)
    val userInfoLiveData: Lazy<MutableLiveData<ApiUserInfoBean?>> = lazyUnsafe(
        StateProvider.resetLiveData)
    private val appDictStore: Lazy<CacheState> = lazy(StateProvider.statusStoreFactory)
    val appDictLiveData: MutableLiveData<Int> = MutableLiveData()

    fun getLoginInfoStore(): CacheState = loginInfoStore.value

    /**
     * Returns null when the store holds no value; the data is cast without a type check.
     */
    fun getLoginInfo(): ApiLoginInfoBean? =
        getLoginInfoStore().value?.data as ApiLoginInfoBean?

    fun isLoggedIn(): Boolean = !getToken().isNullOrBlank()

    fun getToken(): String? = getLoginInfo()?.token

    fun getUserInfo(): ApiUserInfoBean? =
        LiveDataUtils.getValue(getUserInfoLiveData()) as ApiUserInfoBean?

    fun getUserInfoLiveData(): MutableLiveData<ApiUserInfoBean?> = userInfoLiveData.value

    fun getAppDictStore(): CacheState = appDictStore.value

    fun getAppDictList(): List<ApiDictBean>? =
        getAppDictStore().value?.data as List<ApiDictBean>?

    fun saveLoginInfo(info: ApiLoginInfoBean, isJustLogin: Boolean) {
        logDebug("update login info ${info.loginType} isJustLogin $isJustLogin")
        // A token equal to the stored one skips both the store update and the sync, so saving the
        // same login twice changes nothing.
        if (info.token == getToken()) return
        LiveDataUtils.setSuccess(getLoginInfoStore(), info)
        val handler = App.appScope
        // The sync runs in the app-wide scope and receives that coroutine's scope.
        AndroidUtils.getAppScope().launch {
            LoginSyncTask(info, isJustLogin).execute(this)
        }
    }

    fun setUserInfo(bean: ApiUserInfoBean?) {
        // Equal info is not posted again, so observers see no repeat.
        if (bean == getUserInfo()) return
        LiveDataUtils.postSuccess(getUserInfoLiveData(), bean)
    }

    /**
     * Tries the server first; an empty or failed result falls back to the stored list, then to a
     * fresh cache fetch. Only an online result is stored here and flagged ONLINE, while the cache
     * path sets its own flag. Example: online returns 0 items and the store holds 5, so those 5
     * are returned without touching the store.
     */
    suspend fun updateAppDictAsync(): List<*>? {
        var res = getAppDistOnlineSuspend()
        Log.d("dorvitec_app", "initEarly AppDict: updateAppDictOnlineSuspend ${res?.size}")
        if (res.isNullOrEmpty()) {
            res = getAppDictStore().value?.data as List<*>?
            if (res.isNullOrEmpty()) {
                res = updateAppDictCache(false, null)
            }
        } else {
            LiveDataUtils.setSuccess(getAppDictStore(), res)
            LiveDataUtils.setValue(appDictLiveData, CacheEntry.ONLINE.code)
        }
        return res
    }

    fun clearUserInfo() {
        logDebug("updateUserInfo To Null")
        // Web storage is wiped only if a login was stored.
        if (getLoginInfo() != null) {
            WebStorage.getInstance().deleteAllData()
        }
        LiveDataUtils.setSuccess(getLoginInfoStore(), null)
        setUserInfo(null)
    }

    suspend fun logout() {
        logDebug("update User Info clearLoginAndUserInfo")
        clearUserInfo()
        // From the main thread the server logout is moved to the IO dispatcher; other callers run
        // it in place.
        if (CommonUtils.isOnMainThread()) {
            withContext(Dispatchers.IO) {
                ServerApi.logout()
            }
        } else {
            ServerApi.logout()
        }
        AppGlobals.cacheDirLazy
        // Third-party sign-out needs an activity, so it is skipped when none is tracked; local and
        // server logout have already run by then.
        val activity = ActivityTracker.activeActivities.lastOrNull()
        if (activity != null) {
            // Sign out of Facebook (its tokens, profile and express-login flag), then of Google
            // Identity
            LoginManager.getInstance().logOut()
            Identity.getSignInClient(activity).signOut()
        }
    }

    suspend fun exitToLogin(content: String) {
        // Returns at once for a signed-out user, so a second call after logout does nothing.
        if (!isLoggedIn()) {
            return
        }
        logout()
        AppGlobals.cacheDirLazy
        // Works on a copy of the tracked activities and finishes every one except a
        // FragmentContainerActivity hosting MainFragment.
        val activities = ActivityTracker.activeActivities.toList()
        activities.forEach { activity ->
            if (activity is FragmentContainerActivity && activity.getFragmentClass() == MainFragment::class.java) {
                return@forEach
            }
            activity.finish()
        }
        AppGlobals.cacheDirLazy
        // The guide opens from whichever tracked activity is last after the finishes, and the
        // message shows as an info toast; with none left, neither happens.
        ActivityTracker.activeActivities.lastOrNull()?.let { activity ->
            AppNavigator.startGuide(activity, false)
            ToastBuilder().apply {
                displayMode = 1
                type = "info"
                text = content
            }.show()
        }
    }

    /**
     * With isCache true the given list is stored as is; with false the list argument is ignored
     * and the data is fetched from the server cache endpoint. Either way the result, even null, is
     * stored and flagged CACHE.
     */
    suspend fun updateAppDictCache(
        isCache: Boolean,
        list: List<*>?
    ): List<*>? {
        var res = list
        if (!isCache) {
            res = ServerApi.getAppDictCache()
        }
        Log.d("dorvitec_app", "initEarly updateAppDistOnlyCache $isCache size:${res?.size}")
        LiveDataUtils.setSuccess(getAppDictStore(), res)
        LiveDataUtils.setValue(appDictLiveData, CacheEntry.CACHE.code)
        return res
    }
    /**
     * Any error is swallowed and turned into null, which sends updateAppDictAsync down its
     * fallback path; the stack trace prints only when the debug or logging flag is on.
     */
    private suspend fun getAppDistOnlineSuspend(): List<*>? {
        var res: List<*>? = null
        try {
            res = ServerApi.getAppDict()
        } catch (ex: Throwable) {
            if (DebugFlags.debugEnabled || DebugFlags.logEnabled) {
                ex.printStackTrace()
            }
        }
        return res
    }

}
