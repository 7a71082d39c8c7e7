package app.player2

import android.app.PendingIntent
import android.graphics.Bitmap
import app.player.cache.Player
import com.google.android.exoplayer2.MediaItem
import kotlinx.coroutines.CoroutineScope
import notification.CodeClickListener

/**
 * One item a player plays: where its media comes from (a cached copy first, else the play media),
 * and what a playback notification shows for it.
 */
interface CacheableMediaSource {

    suspend fun getPlayMedia(scope: CoroutineScope, player: Player): MediaItem?

    suspend fun getCacheMedia(scope: CoroutineScope, player: Player): MediaItem?

    suspend fun getDownloadMedia(scope: CoroutineScope, player: Player): MediaItem? = null

    /** An extension such as "m3u8" that picks the stream type in place of the URI's. */
    fun getOverrideExtension(player: Player): String?

    fun getMediaId(player: Player): String? = null

    fun getCurrentContentTitle(player: Player): CharSequence? = null

    fun getCurrentContentText(player: Player): CharSequence? = null

    fun getCurrentLargeIcon(player: Player, callback: CodeClickListener?): Bitmap? = null

    fun getCurrentSubText(player: Player): CharSequence? = null

    fun createCurrentContentIntent(player: Player): PendingIntent? = null

    suspend fun onModelAttachedToPlayer(player: Player)

    fun onModelDetachedFromPlayer(player: Player)
}
