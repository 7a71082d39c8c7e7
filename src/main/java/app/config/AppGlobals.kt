package app.config

import android.app.Application
import android.os.Handler
import androidx.annotation.StringRes
import app.core2.ActivityTracker
import app.gate.OpenGate
import app.viewmodel.lazyUnsafe
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import com.dorvitec.ui.module.main.MainFragment
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient

/**
 * These are process-wide singletons created on first access. application must be assigned before
 * any getter that reaches getApplication().
 */
object AppGlobals {

    // Must be set before first use.
    @JvmField var application: Application? = null
    var userSession:OpenGate?=null
        get(){
            return field;
        }
    /**
     * The directory lazies use lazyUnsafe. The rest use the standard lazy, which initializes once
     * under a lock.
     */
    val cacheDirLazy =  lazyUnsafe(AppProvider.cacheDir)
    val filesDirLazy =  lazyUnsafe(AppProvider.filesDir)
    val scopeLazy =  lazy(AppProvider.mainScope)
    val mainHandlerLazy =  lazy(AppProvider.mainHandler)
    val gsonLazy =  lazy(AppProvider.gson)
    val gsonNullableLazy =  lazy(AppProvider.gsonNullable)
    val packageInfoLazy =  lazy(AppProvider.packageInfo)
    val packageNameLazy =  lazy(AppProvider.packageName)
    val versionNameLazy =  lazy(AppProvider.versionName)
    val versionCodeLazy =  lazy(AppProvider.versionCode)
    val httpClientLazy =  lazy(AppProvider.httpClient)
    /**
     * First access runs MMKV initialization, including its retry path.
     */
    val mmkvLazy =  lazy(AppProvider.mmkv)
    fun getApplication(): Application = application!!

    /**
     * These casts rely on each lazy's variant matching the declared type. A mismatch throws
     * ClassCastException.
     */
    val cacheDir:File get() = cacheDirLazy.value as File
    val gson:Gson get() = gsonLazy.value as Gson
    val gsonNullable:Gson get() = gsonNullableLazy.value as Gson
    val mainHandler:Handler get() = mainHandlerLazy.value as Handler
    val mainScope:CoroutineScope get() = scopeLazy.value as CoroutineScope
    val mmkv:MMKV get() = mmkvLazy.value as MMKV




    fun getFormattedString(@StringRes id: Int, vararg any: Any?):String{
       return getApplication().getString(id,*any)
    }

    @JvmStatic
    fun hasMainFragment(): Boolean {

        // Returns true if any tracked activity is a container hosting MainFragment.
        return ActivityTracker.activeActivities.any {
            (it as? FragmentContainerActivity)?.getFragmentClass() == MainFragment::class.java
        }

    }






    /** This object, for callers that reach it as a singleton instance. */
    @JvmStatic
    fun getInstance(): AppGlobals = this

    /**
     * The server address changed (a region switch): pooled connections to the old server are
     * dropped, so the next requests connect to the new one.
     */
    fun onBaseUrlChanged() {
        if (httpClientLazy.isInitialized()) (httpClientLazy.value as OkHttpClient).connectionPool.evictAll()
    }

    //--------------HTTP CLIENT---------------------------

    @JvmOverloads
    @JvmStatic
    fun createUploadClient(): OkHttpClient = (httpClientLazy.value as OkHttpClient).newBuilder().apply {
        // Each call builds a new client from the shared one, with 15 s connect, 120 s read and 80
        // s write timeouts.
        connectTimeout(15L, TimeUnit.SECONDS)
        readTimeout(120L, TimeUnit.SECONDS)
        writeTimeout(80L, TimeUnit.SECONDS)
    }.build()

    @JvmOverloads
    @JvmStatic
    fun createApiClient(): OkHttpClient  = (httpClientLazy.value as OkHttpClient).newBuilder().apply {
        // Each call builds a new client with 15 s connect, 45 s read and 30 s write timeouts.
        connectTimeout(15L, TimeUnit.SECONDS)
        readTimeout(45L, TimeUnit.SECONDS)
        writeTimeout(30L, TimeUnit.SECONDS)
    }.build()
}
