/*
 * Wraps one media URL for the player, playing straight from the URL and serving a cached copy from
 * an ExoPlayer download index keyed by that URL. Unless autoCache is false, building the model
 * looks the URL up in the index and queues a download when it is not complete. The companion
 * shares one lazily built download manager across instances and can also build managers bound to a
 * fragment's lifecycle. The other player hooks return null or do nothing.
 */
package com.dorvitec.api.bean

import android.app.PendingIntent
import android.graphics.Bitmap
import android.net.Uri

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadRequest

import app.config.AppGlobals
import app.viewmodel.lazyUnsafe
import app.lifecycle.FragmentLifecycleObserver
import app.media2.MediaCache
import app.player2.CacheableMediaSource
import notification.CodeClickListener
import app.player.cache.Player

import kotlinx.coroutines.CoroutineScope

class DorvitecVideoModel(
    private val mediaUrl: String,
    private val autoCache: Boolean = true,
    private val manager: DownloadManager? = null,
) : CacheableMediaSource {

    /**
     * Caching starts at construction, before any player attaches, so the index may already hold
     * the URL by the time getCacheMedia runs.
     */
    init {
        if (autoCache) {
            startCacheVideo(mediaUrl, manager)
        }
    }

    override suspend fun getPlayMedia(scope: CoroutineScope, player: Player): MediaItem? {
        return MediaItem.fromUri(mediaUrl)
    }

    override suspend fun getCacheMedia(scope: CoroutineScope, player: Player): MediaItem? {
        // The download id is the URL itself, as set in startCacheVideo. A record in any state, not
        // only a completed one, yields an item, and no record yields null.
        val request = Companion.getCacheMedia(mediaUrl, manager)?.request ?: return null
        return MediaItem.Builder()
            .setMediaId(request.id)
            .setUri(request.uri)
            .setCustomCacheKey(request.customCacheKey)
            .setMimeType(request.mimeType)
            .setStreamKeys(request.streamKeys)
            .build()
    }

    override suspend fun getDownloadMedia(scope: CoroutineScope, player: Player): MediaItem? {
        return null
    }

    override fun getOverrideExtension(player: Player): String? {
        return null
    }

    override fun getMediaId(player: Player): String? {
        return null
    }

    override fun getCurrentContentTitle(player: Player): CharSequence? {
        return null
    }

    override fun getCurrentContentText(player: Player): CharSequence? {
        return null
    }

    override fun getCurrentLargeIcon(player: Player, callback: CodeClickListener?): Bitmap? {
        return null
    }

    override fun getCurrentSubText(player: Player): CharSequence? {
        return null
    }

    override fun createCurrentContentIntent(player: Player): PendingIntent? {
        return null
    }

    override suspend fun onModelAttachedToPlayer(player: Player) {

    }

    override fun onModelDetachedFromPlayer(player: Player) {

    }

    companion object {
        /**
         * Built from the application context on first use and shared by every model that was given
         * no manager.
         */
        private val downloadManagerLazy = lazyUnsafe { MediaCache.createDownloadManager(AppGlobals.getApplication()) }

        private fun getCacheMedia(url: String, manager: DownloadManager?): Download? {
           return (manager ?: getDownloadManager()).downloadIndex.getDownload(url)
        }

        /**
         * Fails in requireContext if the fragment is not attached. The returned manager is
         * released when the fragment is destroyed and must not be used after that.
         */
        fun createDownloadManager(fragment: Fragment): DownloadManager {
            val downloadManager =
                MediaCache.createDownloadManager(fragment.requireContext())
            fragment.lifecycle.addObserver(object : FragmentLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    super.onDestroy(owner)
                    downloadManager.release()
                }
            })
            return downloadManager
        }

        fun getDownloadManager(): DownloadManager {
            return downloadManagerLazy.value
        }

        /**
         * A missing record also counts as not completed, so a new URL is queued. The lookup uses
         * the given manager, while the download is added to the shared one.
         */
        fun startCacheVideo(mediaUrl: String, manager: DownloadManager?) {
            val cacheMedia = getCacheMedia(mediaUrl, manager)
            // 3 表示已下载完成
            if (cacheMedia?.state != 3) {
                getDownloadManager().addDownload(DownloadRequest.Builder(mediaUrl, Uri.parse(mediaUrl)).build())
                getDownloadManager().resumeDownloads()
            }
        }
    }
}
