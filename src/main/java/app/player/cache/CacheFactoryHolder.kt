package app.player.cache

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource
import okhttp3.OkHttpClient

object CacheFactoryHolder {

    /**
     * A non-null result overrides the default. A null provider or a null result falls back to one
     * lazily built shared factory.
     * The provider gives the OkHttpClient to use (App sets it).
     */
    var factoryProvider: ((Context) -> Any?)? = null

    private val defaultFactory by lazy { OkHttpClient.Builder().build() }

    @JvmStatic
    fun createDataSourceFactory(context: Context): OkHttpDataSource.Factory {
        val factory = factoryProvider?.invoke(context) ?: defaultFactory
        val dataSourceFactory = OkHttpDataSource.Factory(factory as OkHttpClient)
        val packageName = context.packageName
        // If getPackageInfo succeeds but versionName is null, the agent carries "null".
        var versionName: String? = "?"
        try {
            versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            // version stays "?"
        }
        // E.g. "com.example.app/1.4 (Linux;Android 13) ExoPlayerLib/2.19.1".
        dataSourceFactory.setUserAgent("$packageName/$versionName (Linux;Android ${Build.VERSION.RELEASE}) ExoPlayerLib/2.19.1")
        return dataSourceFactory
    }
}
