package app.player.cache

import app.config.AppGlobals
import app.media2.MediaCache
import okhttp3.OkHttpClient
import kotlin.jvm.internal.Lambda

/**
 * Type 0 builds the media download manager. Any other type builds a new OkHttpClient, and each
 * invoke creates a fresh instance.
 */
internal class ServiceFactory private constructor(private val type: Int) : Lambda<Any?>(0), () -> Any? {

    companion object {

        val cacheFactory = ServiceFactory(0)

        val upstreamFactory = ServiceFactory(1)
    }

    override fun invoke(): Any? {
        when (type) {
            0 -> {
                val download = MediaCache.createDownloadManager(AppGlobals.getApplication())
                download.resumeDownloads()
                return download
            }
            else -> {
                return OkHttpClient.Builder().build()
            }
        }
    }
}
