package app.player.cache

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.datasource.MediaDataSourceFactory
import app.http.HttpClient
import app.http.UpstreamFactory

object CacheFactoryHolder {

    /**
     * A non-null result overrides the default. A null provider or a null result falls back to one
     * lazily built shared factory.
     */
    var factoryProvider: ((Context) -> UpstreamFactory?)? = null

    private val defaultFactory by lazy {
        val dataSource = HttpClient()
        val upsteamFactory = UpstreamFactory(dataSource)
        upsteamFactory
    }

    @JvmStatic
    fun createDataSourceFactory(context: Context): MediaDataSourceFactory {
        val factory = factoryProvider?.invoke(context) ?: defaultFactory
        val dataSourceFactory = MediaDataSourceFactory(factory)
        val packageName = context.packageName
        // If getPackageInfo succeeds but versionName is null, the agent carries "null".
        var versionName: String? = "?"
        try {
            versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            // version stays "?"
        }
        // E.g. "com.example.app/1.4 (Linux;Android 13) ExoPlayerLib/2.19.1".
        dataSourceFactory.userAgent = "$packageName/$versionName (Linux;Android ${Build.VERSION.RELEASE}) ExoPlayerLib/2.19.1"
        return dataSourceFactory
    }
}
