/*
 * Wraps an ExoPlayer behind AbstractPlayer and passes its events on to the player's listeners.
 * prepareAndPlay first asks the model for a cached MediaItem, which is played through a read-only
 * cache data source. Otherwise it asks for the playable item, and finishPrepare picks a DASH,
 * SmoothStreaming, HLS, RTSP, RTMP or progressive source from the override extension or the URI.
 * pendingAutoPlay and pendingSeekPosition hold a deferred start: when autoPlay is false the source
 * is set but not prepared until setPlayWhenReady(true). Listener callbacks turn ExoPlayer's
 * integer states and reasons into the app's own enums, and most other callbacks do nothing.
 */
package app.player2

import app.receiver.PlayerConfig
import app.media2.MediaCache
import app.player.AbstractPlayer
import app.player.DataSourceFactories
import app.player.PlayerException
import app.player.cache.PlayWhenReadyReason
import app.player.cache.PlaybackState as PlaybackStatus
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.ext.rtmp.RtmpDataSource
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import android.content.Context
import android.net.Uri
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import com.google.android.exoplayer2.source.dash.DashMediaSource.Factory as DashMediaSourceFactory
import com.google.android.exoplayer2.source.hls.HlsMediaSource.Factory as HlsMediaSourceFactory
import com.google.android.exoplayer2.source.rtsp.RtspMediaSource.Factory as RtspMediaSourceFactory
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource.Factory as SsMediaSourceFactory

class ExoPlayerModel(
    context: Context,
    val exoPlayerConfig: PlayerConfig,
    val tagId: Int?
) : AbstractPlayer(context,exoPlayerConfig),Player.Listener  {

    /**
     * Built the first time exoPlayer is read, so no ExoPlayer exists until some method touches it.
     * Registering this model as listener here means every callback below is active from creation.
     */
    private val exoPlayerLazy by lazy {
        ExoPlayer.Builder(context).build().also { player ->
            player.addListener(this)
            // tagId is the repeat mode the player was created with.
            tagId?.let { player.repeatMode = it }
        }
    }
    /**
     * null while a prepareAndPlay is in progress or before the first one; true once prepare has
     * been called; false when a source is set but prepare waits for setPlayWhenReady(true).
     */
    var pendingAutoPlay: Boolean? = null
    /**
     * Seek target kept for a deferred start. -1 means none, and seekTo ignores negative values, so
     * -1 never moves the player.
     */
    var pendingSeekPosition = -1L

    val exoPlayer: ExoPlayer get() = exoPlayerLazy

    /**
     * رسانه را از کش یا از مدل دریافت و برای پخش آماده می‌کند.
     */
    suspend fun prepareAndPlay(scope: CoroutineScope,
                               model: CacheableMediaSource,
                               autoPlay: Boolean,
                               seekPos:Long) {
        // Cleared before the lookups so that a setPlayWhenReady(true) arriving meanwhile cannot
        // prepare the previous source, because that path only acts when the value is false.
        pendingAutoPlay = null
        var mediaItem: MediaItem? = model.getCacheMedia(scope,this)
        val dataSourceFactory: CacheDataSource.Factory?
        if(mediaItem!=null){
            val cacheDir = MediaCache.getDefaultCachePath(context)
            val downloadCache = MediaCache.getSimpleCache(context,cacheDir, Long.MAX_VALUE)
            val cookieManager = CookieManager()
            // Installs a process-wide default CookieHandler on every cached play, accepting
            // cookies only from the server that set them.
            cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER)
            CookieHandler.setDefault(cookieManager)
            // Reads from downloadCache and goes to the upstream factory for data not in it. With a
            // null write sink factory, data fetched upstream is not written back to the cache.
            dataSourceFactory = CacheDataSource.Factory()
                .setCache(downloadCache)
                .setUpstreamDataSourceFactory(DataSourceFactories.createDataSourceFactory(context))
                .setCacheWriteDataSinkFactory(null)
        }else{
            dataSourceFactory = null
        }
        // The model's play media is requested only when no cached item was found, so a cached item
        // always wins.
        if(mediaItem==null){
            mediaItem = model.getPlayMedia(scope, this)
        }
        finishPrepare(model,mediaItem,dataSourceFactory,autoPlay,seekPos)
    }


    /**
     * آماده کردن منبع بعد از دریافت mediaItem
     */
    private fun finishPrepare(
        model: CacheableMediaSource,
        mediaItem :MediaItem?,
        dataFactory: CacheDataSource.Factory?,
        autoPlay: Boolean,
        seekPos:Long
    ) {
        // Drops the result if another model became current while the lookups ran, so a late answer
        // cannot replace the newer source.
        if (currentModel != model) return

        // Iterates over a copy so listeners that add or remove listeners inside a callback do not
        // disturb the loop.
        val listeners = listeners.toList()

        if (mediaItem == null) {
            // No source is set on this path, so the player keeps whatever it had before.
            listeners.forEach { it.onError(this, PlayerException("onCallPlayMedia is null result")) }
            return
        }
        listeners.forEach { it.onSuccessPrepareMedia(this) }
        val mediaSource: MediaSource
        if(dataFactory!=null) {
            // A cached item is always played as a progressive stream, whatever its format.
            mediaSource = ProgressiveMediaSource.Factory(dataFactory).createMediaSource(mediaItem)
        } else {
            val overrideExtension = model.getOverrideExtension(this)
            val upstreamFactory: DataSource.Factory = dataFactory ?: DataSourceFactories.createDataSourceFactory(context)
            val localConfiguration = mediaItem.localConfiguration
            // An override extension takes precedence over the URI, e.g. "mpd" gives
            // CONTENT_TYPE_DASH even for a URI without that suffix, and a URI ending in .m3u8 with
            // no override gives CONTENT_TYPE_HLS.
            val type = if (!overrideExtension.isNullOrBlank()) {
                Util.inferContentTypeForExtension(overrideExtension)
            } else {
                Util.inferContentType(localConfiguration?.uri ?: Uri.EMPTY)
            }
            val mediaSourceFactory: MediaSource.Factory = when (type) {
                C.CONTENT_TYPE_DASH -> DashMediaSourceFactory(upstreamFactory)
                C.CONTENT_TYPE_SS -> SsMediaSourceFactory(upstreamFactory)
                C.CONTENT_TYPE_HLS -> HlsMediaSourceFactory(upstreamFactory)
                // RTSP is built without upstreamFactory because it opens its own connection to the
                // server.
                C.CONTENT_TYPE_RTSP -> RtspMediaSourceFactory()
                C.CONTENT_TYPE_OTHER -> {
                    if (overrideExtension?.contains("rtmp") == true
                        || localConfiguration?.uri?.toString()?.startsWith("rtmp") == true) {
                        DefaultMediaSourceFactory(RtmpDataSource.Factory(), DefaultExtractorsFactory())
                    } else {
                        // برای http و https از همان factory پیش‌فرض استفاده می‌شود
                        val scheme = localConfiguration?.uri?.scheme
                        val progressiveFactory: DataSource.Factory =
                            if (scheme == "http" || scheme == "https") {
                                upstreamFactory
                            } else {
                                // For other schemes such as file or content, DefaultDataSource
                                // reads local and content URIs and hands any remote request to
                                // DefaultHttpDataSource.
                                dataFactory ?: DefaultDataSource.Factory(context, DefaultHttpDataSource.Factory())
                            }
                        ProgressiveMediaSource.Factory(progressiveFactory)
                    }
                }
                else -> throw IllegalArgumentException("Unsupported type: $type")
            }
            mediaSource = mediaSourceFactory.createMediaSource(mediaItem)
        }
        // Replaces any media already loaded in the player.
        exoPlayer.setMediaSource(mediaSource)
        if(autoPlay) {
            pendingAutoPlay = true
            resume()
            exoPlayer.prepare()
            seekTo(seekPos)
            // The seek has already been issued, so the stored target is cleared so that a later
            // setPlayWhenReady cannot repeat it.
            pendingSeekPosition = -1L
        } else {
            pendingAutoPlay = false
            // Kept for setPlayWhenReady, which prepares and seeks only when playback is first
            // requested.
            pendingSeekPosition = seekPos
            pause()
        }
    }

    override fun onSurfaceSizeChanged(width: Int, height: Int) {

    }

    override fun releasePlayer() {
        // Stops playback before detaching the model and clearing listeners. The ExoPlayer is
        // released last, after its surface is dropped.
        reset()
        currentModel?.onModelDetachedFromPlayer(this)
        released = true
        scope.cancel("player released")
        config.getListeners(this).clear()
        config.getCallbacks(this).clear()
        exoPlayer.setVideoSurface(null)
        exoPlayer.release()
    }
    override fun reset() {
        pause()
        exoPlayer.stop()
    }
    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata){

    }
    override fun onVideoSizeChanged(videoSize: VideoSize) {
        listeners.toList().forEach {
            // Forwards the rotation not yet applied and the pixel aspect ratio, so listeners can
            // correct the displayed frame themselves.
            it.onVideoSizeChange(this, videoSize.width, videoSize.height,
                videoSize.unappliedRotationDegrees, videoSize.pixelWidthHeightRatio)
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        // The same error also reaches onPlayerErrorChanged, which reports it to the listeners.
    }

    /**
     * دریافت مقدار موقعیت فعلی پخش بر حسب میلی ثانیه
     */
    fun getCurrentPositionMs(): Long {
        // ExoPlayer can report negative values, so they are clamped to 0.
        return if(!isPreparing())maxOf(0L,exoPlayer.currentPosition) else 0L
    }

    override fun onMetadata(metadata: Metadata) {

    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {

    }

    /** The media's length in ms, 0 while preparing or while it is not known. */
    fun getDurationMs(): Long {
        // While the length is unknown ExoPlayer returns C.TIME_UNSET, which is negative and
        // therefore becomes 0 here.
        return if(!isPreparing())maxOf(0L,exoPlayer.duration) else 0L
    }

    /**
     * While this returns true, the position, duration and buffered getters report 0 without asking
     * ExoPlayer.
     */
    fun isPreparing(): Boolean = isPendingActive()

    /** Set once releasePlayer has run; the player cannot be used after that. */
    var released = false
        private set

    fun isReleased(): Boolean = released

    /**
     * دریافت مقدار موقعیت بافر فعلی بر حسب میلی ثانیه
     */
    fun getBufferedPositionMs(): Long {
        return if(!isPreparing())maxOf(0L,exoPlayer.bufferedPosition) else 0L
    }

    fun seekTo(positionMs: Long) {
        // Negative targets such as the -1 marker are ignored, e.g. seekTo(-1) does nothing, while
        // seekTo(0) rewinds.
        if (positionMs >= 0L) {
            exoPlayer.seekTo(positionMs)
        }
    }

    override fun onRepeatModeChanged(repeatMode: Int) {

    }

    override fun onCues(cueGroup: CueGroup) {
    }

    override fun onPlayerErrorChanged(error: PlaybackException?) {
        // null means the error was cleared, and listeners are not told.
        if (error == null) return
        listeners.toList().forEach { it.onError(this, error) }
    }

    override fun setPlayWhenReady(playWhenReady: Boolean) {

        if(playWhenReady) {
            // The tick restarts only when resumeOnStart is set and a tick job already exists.
            // Pausing cancels an active tick job.
            val tickEnabled = resumeOnStart
            if(tickEnabled&&tickJob!=null) {
                startTicking(tickDurationMs, tickEnabled)
            }
        }else{
            tickJob?.takeIf { it.isActive }?.cancel()
        }

        val exoPlayer = exoPlayer
        exoPlayer.playWhenReady = playWhenReady
        // Example: prepareAndPlay(autoPlay = false, seekPos = 30000) leaves false and 30000. The
        // first call here prepares, seeks to 30000 and stores -1. Later calls see true and skip
        // this block.
        if(playWhenReady&&pendingAutoPlay==false) {
            if (exoPlayer.mediaItemCount > 0) {
                pendingAutoPlay = true
                exoPlayer.prepare()
                seekTo(pendingSeekPosition)
                pendingSeekPosition = -1L
            }
        }
    }

    override fun onTimelineChanged(
        timeline: Timeline,
        reason: Int
    ) {

    }

    override fun onPlaybackSuppressionReasonChanged(reason: Int) {

    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {

    }

    override fun onIsLoadingChanged(isLoading: Boolean) {

    }

    override fun onRenderedFirstFrame() {
        listeners.toList().forEach { it.onRenderedFirstFrame(this) }
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {

    }

    override fun onCues(cues: List<Cue>) {

    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {

    }

    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {

    }

    override fun onPlayWhenReadyChanged(
        playWhenReady: Boolean,
        reason: Int
    ) {
        listeners.toList().forEach {
            // Reports the player's current playWhenReady value and maps ExoPlayer's change reasons
            // 1 to 5 onto PlayWhenReadyReason. Any other code becomes UNKNOWN.
            it.onPlayWhenReadyChanged(this, exoPlayer.playWhenReady, when (reason) {
                1 -> PlayWhenReadyReason.USER_REQUEST
                2 -> PlayWhenReadyReason.AUDIO_FOCUS_LOSS
                3 -> PlayWhenReadyReason.AUDIO_BECOMING_NOISY
                4 -> PlayWhenReadyReason.REMOTE
                5 -> PlayWhenReadyReason.END_OF_MEDIA_ITEM
                else -> PlayWhenReadyReason.UNKNOWN
            })
        }
    }

    override fun onEvents(player: Player, events: Player.Events) {

    }

    override fun onVolumeChanged(volume: Float) {

    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // ExoPlayer's states STATE_IDLE (1) to STATE_ENDED (4) map onto PlaybackStatus, and any
        // other value becomes UNKNOWN.
        val state = when (playbackState) {
            1 -> PlaybackStatus.IDLE
            2 -> PlaybackStatus.BUFFERING
            3 -> PlaybackStatus.READY
            4 -> PlaybackStatus.ENDED
            else -> PlaybackStatus.UNKNOWN
        }
        listeners.toList().forEach {
            it.onPlaybackStateChanged(this, state)
        }
    }

    override fun onMediaItemTransition(
        mediaItem: MediaItem?,
        reason: Int
    ) {

    }

    override fun onTracksChanged(tracks: Tracks) {

    }

    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {

    }
}
