/*
 * Builds the shared objects that AppGlobals keeps in lazies. Each AppProvider is a no-argument
 * function whose variant picks what invoke() creates, and the companion holds one instance per
 * kind. Most branches reach the application through AppGlobals.getApplication(), so
 * AppGlobals.application must be set first. Package info reads the package-name lazy, and both
 * version branches read the package-info lazy, so package info is built once and shared.
 */
package app.config

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import app.core.createHttpClient
import com.google.gson.GsonBuilder
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.MainScope

class AppProvider(variant: Int) : () -> Any? {

    /**
     * Variant numbers follow the field names, with packageInfo as 8 and packageName as 9.
     */
    companion object {
        val cacheDir = AppProvider(0)
        val filesDir = AppProvider(1)
        val gson = AppProvider(2)
        val gsonNullable = AppProvider(3)
        val mainHandler = AppProvider(4)
        val mainScope = AppProvider(5)
        val mmkv = AppProvider(6)
        val httpClient = AppProvider(7)
        val packageName = AppProvider(9)
        val packageInfo = AppProvider(8)
        val versionCode = AppProvider(10)
        val versionName = AppProvider(11)

    }
    private val variant = variant
    override fun invoke(): Any? {
        // Nothing is cached here, since AppGlobals wraps each instance in a lazy. Any variant
        // outside 0 to 10 falls to the version-name branch.
        return when(variant){
            // External directories are preferred, and the internal ones are used when the external
            // call returns null.
            0 -> return run { AppGlobals.getApplication().externalCacheDir ?: AppGlobals.getApplication().cacheDir }
            1 -> return run { AppGlobals.getApplication().getExternalFilesDir(null) ?: AppGlobals.getApplication().filesDir }
            2 -> return run { GsonBuilder().create() }
            3 -> return run { GsonBuilder().serializeNulls().create() }
            4 -> return run { Handler(Looper.getMainLooper()) }
            5 -> return MainScope()
            6 -> return run {
                try {
                    // If this throws, init is retried with a library loader. A failure of both is
                    // only printed, and defaultMMKV() is still called either way.
                    MMKV.initialize(AppGlobals.getApplication(),AppGlobals.getApplication().filesDir.absolutePath + "/mmkv",null,MMKVLogLevel.LevelInfo)
                }catch (e:Exception){
                    e.printStackTrace()
                    try {
                        MMKV.initialize(AppGlobals.getApplication(),AppGlobals.getApplication().filesDir.absolutePath + "/mmkv",MMKV.LibLoader { System.loadLibrary(it) },MMKVLogLevel.LevelInfo)
                    }catch (e2:Exception){
                        e2.printStackTrace()
                    }
                }
                MMKV.defaultMMKV()
            }
            7 -> return run { createHttpClient().apply {
                connectTimeout(12L, TimeUnit.SECONDS)
                readTimeout(15L, TimeUnit.SECONDS)
                writeTimeout(15L, TimeUnit.SECONDS)
                // Base timeouts are 12 s for connect and 15 s for read and write. The optional
                // DebugFlags.configureClient hook runs last, so it can change them before build().
                DebugFlags.configureClient?.invoke(this)
            }.build() }
            8 -> return run { AppGlobals.getApplication().packageManager.let { packageManager ->
                val name = AppGlobals.packageNameLazy.value as String
                // API 33 and later need the PackageInfoFlags overload, while older releases take
                // int flags.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    return@let packageManager.getPackageInfo(
                        name, PackageManager.PackageInfoFlags.of(
                            PackageManager.GET_ACTIVITIES.toLong()
                        )
                    )
                } else {
                    return@let packageManager.getPackageInfo(name, PackageManager.GET_ACTIVITIES)
                }
            } }
            9 -> return run { AppGlobals.getApplication().packageName }
            // longVersionCode exists from API 28; earlier releases widen the int versionCode, so
            // the result is always a Long.
            10 -> return run { (AppGlobals.packageInfoLazy.value as PackageInfo).run { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) longVersionCode else versionCode.toLong() } }
            else -> return run { (AppGlobals.packageInfoLazy.value as PackageInfo).versionName }
        }
    }
}
