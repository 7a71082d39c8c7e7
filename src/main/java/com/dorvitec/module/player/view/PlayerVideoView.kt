/*
 * Binds an ExoPlayerModel to a texture view and drives the overlay controls: centre play button,
 * seek bar, time label, loading indicator and cover image. createPlayer must run before
 * startPlayUrl or startPlayAsset, because both do nothing while player is null; destroyPlayer
 * unregisters and releases it. Player callbacks (state, playWhenReady, video size, first frame,
 * ticks) flow into the listener overrides, which update icons, seek bar, time and cover.
 * isSeekingBar, isShouldShowLoading and alwaysHideLoading are shared between the seek bar
 * listener, the state callback and the fade callback of ivPlayerCenterAnim to decide what is
 * visible.
 */
package com.dorvitec.module.player.view

import views.setOnClick
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.animation.Interpolator
import android.webkit.URLUtil
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import app.config.AppGlobals
import app.prefs.AudioFocusManager
import com.bumptech.glide.Glide
import com.dorvitec.module.player.R
import com.dorvitec.module.android.R as AndroidR
import app.viewmodel.lazyUnsafe
import app.player2.ExoPlayerModel
import app.image2.CommonUtils
import app.image.DrawableTarget
import kotlinx.coroutines.CoroutineScope
import app.player.cache.CachingMediaModel
import app.player.cache.PlayWhenReadyReason
import app.player.cache.PlaybackState
import app.player.cache.PlaybackState as PlaybackStates
import app.player.cache.Player
import app.player.cache.PlayerListener
import app.player.AbstractPlayer
import app.receiver.PlayerConfig
import app.player.AudioFocusCallback
import android.media.MediaMetadataRetriever
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.VideoDecoder
import com.bumptech.glide.request.RequestOptions
import views.ViewUtils
import kotlin.math.max
import kotlin.math.pow

open class PlayerVideoView : ConstraintLayout, PlayerListener<CachingMediaModel> {

    private val isDark = false

    /**
     * Sets the centre icon from isPlaying; isDark is fixed to false, so the light icons are the
     * ones used. Playing shows the seek bar at once, while paused hides the loading indicator and
     * schedules a delayed seek bar hide.
     */
    private fun changePlayIcon(isPlaying: Boolean) {
        binding.ivPlayCenterReal?.setImageResource(
            if (isPlaying) {
                if (isDark) {
                    R.drawable.icon_video_pause_dark
                } else {
                    R.drawable.icon_video_pause
                }
            } else {
                if (isDark) {
                    R.drawable.icon_video_play_dark
                } else {
                    R.drawable.icon_video_play
                }
            }
        )
        if (!isPlaying) {
            binding.loadingIndicator?.let { ViewUtils.gone(it) }
        }

        if (isPlaying) {
            seekBarAnim?.showDirectly()
        } else {
            seekBarAnim?.hideDelay()
        }
    }

    /**
     * The setter only changes visibility; seekBarAnim reads this value once, when it is first
     * accessed, so a later change does not reach it.
     */
    var alwaysHideSeekbar = false
        set(value) {
            field = value
            binding.seekBar?.visibility = if (value) View.GONE else View.VISIBLE
        }

    /**
     * Stays null when the layout mode has no seek bar, so every use goes through ?.
     */
    private val seekBarAnim by lazyUnsafe {
        binding.seekBar?.let {
            SeekBarAnim(it, alwaysHideSeekbar)
        }
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * 开关，是否允许使用拖动条
     */
    var enableSeekbar = true

    /**
     * 是否支持有空白区域都可以点击以显示播放、控制栏
     */
    var supportFullClick = true

    /**
     * 循环播放开关
     */
    var loopPlay: Boolean = false
    var player: Player? = null
        private set
    /**
     * Inflated with the runtime class, so subclasses pick their own layout through
     * classToLayoutIdMode; many views in it are nullable because some layouts leave them out.
     */
    val binding: ViewDorvitecVideoDelegateBinding =
        ViewDorvitecVideoDelegateBinding.inflate(
            LayoutInflater.from(context),
            this@PlayerVideoView, true,
            classToLayoutIdMode(this::class.java)
        )

    /**
     * 缓冲中，需要显示加载控件
     */
    private var isShouldShowLoading = false
    /**
     * True for asset and non-network sources, which never show the loading indicator.
     */
    private var alwaysHideLoading = false

    /**
     * Hides the indicator first and then re-shows it only for BUFFERING, so every other state
     * leaves it hidden.
     */
    override fun onPlaybackStateChanged(player: Player, state: PlaybackState) {
        super.onPlaybackStateChanged(player, state)
        binding.loadingIndicator?.let { ViewUtils.gone(it) }
        isShouldShowLoading = false
        if (state == PlaybackStates.BUFFERING) {
            isShouldShowLoading = true
            if (!alwaysHideLoading) {
                val ivPlayCenter = binding.ivPlayCenter
                // The indicator appears only while the centre button is not visible, so the two
                // never overlap.
                if (ivPlayCenter == null || ivPlayCenter.visibility != View.VISIBLE) {
                    binding.loadingIndicator?.let { ViewUtils.visible(it) }
                }
            }
        } else if (state == PlaybackStates.ENDED) {
            // Looping just rewinds to 0; otherwise the controls are shown again, the player
            // rewinds, audio focus is released and the play icon is restored.
            if (loopPlay) {
                (player as ExoPlayerModel).seekTo(0L)
            } else {
                ivPlayerCenterAnim?.showAnimNoDelay()
                (player as ExoPlayerModel).seekTo(0L)
                (player as AbstractPlayer).abandonAudioFocus()
                changePlayIcon(false)
            }

        } else if (state == PlaybackStates.IDLE) {
        } else if (state == PlaybackStates.READY) {
        } else if (state == PlaybackStates.UNKNOWN) {
        }
    }

    override fun onSuccessPrepareMedia(player: Player) {
    }

    override fun onStartPrepareMedia(player: Player) {
        super.onStartPrepareMedia(player)
    }

    override fun onStopMedia(player: Player) {
    }

    fun initCoverAssetsVideo(path: String?) {
    }

    /**
     * Chooses the cover in order: the given picture, then a frame image derived from videoUrl,
     * then a plain gray color.
     */
    fun initCoverOnline(resizedCoverPic: String?, videoUrl: String? = null) {
        val coverIv = binding.textureView.coverImageView
        ViewUtils.visible(coverIv)
        if (!resizedCoverPic.isNullOrEmpty()) {
            CommonUtils.loadImage(coverIv, resizedCoverPic, null)
        } else if (!videoUrl.isNullOrEmpty()) {
            // A fixed suffix is appended to the video URL to form the cover image address.
            val videoUrlCover = videoUrl + "_0x640.jpg"
            // Called with the loaded drawable and its size; zero sizes are skipped, which also
            // avoids a division by zero in the aspect ratio.
            val doSetPic = { resource: Drawable, picW: Int, picH: Int ->
                if (picW != 0 && picH != 0) {
                    binding.textureView.coverImageView.post {
                        // Work is posted to the view, and stops early if the view has no context
                        // by the time it runs.
                        if (binding.textureView.coverImageView.context == null) {
                            return@post
                        }

                        Glide.with(binding.textureView.coverImageView).load(resource)
                            .into(binding.textureView.coverImageView)
                        // Sizes the texture view to the cover's ratio, e.g. 640 x 360 gives 1.777.
                        binding.textureView.updateLayout(picW.toFloat() / picH)
                    }
                }
            }
            // A video source gives the frame closest to the default time as the cover.
            val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                .set(VideoDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST)
            Glide.with(coverIv.context).load(videoUrlCover).apply(options).into(DrawableTarget(doSetPic))
        } else {
            coverIv.setImageResource(AndroidR.color.color_glide_gray_default)
        }
    }

    fun initCoverRawVideo(resId: Int?) {
    }

    /**
     * mute only zeroes the volume; repeatMode is passed straight to ExoPlayerModel.
     */
    fun createPlayer(mute: Boolean = false, repeatMode: Int? = null) {
        val context = this.context
        val config = PlayerConfig()
        val applicationContext = context.applicationContext
        val player = ExoPlayerModel(applicationContext, config, repeatMode)

        // 静音
        if (mute) {
            player.exoPlayer.volume = 0.0f
        }
        // The contains check keeps this view from being registered twice and so receiving each
        // callback twice.
        if (!config.getListeners(player).contains(this)) {
            config.getListeners(player).add(this)
        }
        binding.textureView.scaleType = PlayerTextureView.CENTER_CROP
        val textureView: TextureView = binding.textureView.textureView
        player.exoPlayer.setVideoTextureView(textureView)

        player.startTicking(500L, true)

        // Each player gets a single focus handle, which forwards every focus change to all
        // listeners registered on that player.
        if (player.focusHandle == null) {
            val onFocusChange = { focusChange: Int ->
                player.config.getListeners(player).forEach { it.onAudioFocusChange(player, focusChange) }
            }
            player.focusHandle = AudioFocusManager(AudioFocusCallback(onFocusChange), applicationContext)
        }

        // Assigned last, so callers see player only once it is fully set up.
        this.player = player
    }

    /**
     * Order matters: listeners are removed before release so that no callback reaches this view
     * during teardown; afterwards player is null and all player calls here become no-ops.
     */
    fun destroyPlayer() {
        binding.seekBar?.setOnTouchListener(null)
        ivPlayerCenterAnim?.destroy()

        player?.let {
            val basePlayer = it as AbstractPlayer
            basePlayer.config.getListeners(basePlayer).remove(this)
            (it as ExoPlayerModel).releasePlayer()
        }
        player = null
    }

    private fun isNetworkUrl(url: String?): Boolean {
        return if (url == null) false else URLUtil.isNetworkUrl(url)
    }

    /**
     * Linear interpolation, e.g. start 10, end 20, progress 0.5 gives 15.
     */
    private fun getCurrent(start: Int, end: Int, progress: Float): Int {
        return start + (progress * (end - start)).toInt()
    }

    /**
     * Picks a resume position 500 ms before the current one. For example, position 30,000 of
     * 60,000 gives 29,500. It returns 0 when the video is shorter than 3 s or when the position is
     * within 500 ms of the end, such as 59,700 of 60,000.
     */
    fun greatNextResumeMs(): Long {
        val position = player?.let { (it as ExoPlayerModel).getCurrentPositionMs() } ?: 0L
        val duration = player?.let { (it as ExoPlayerModel).getDurationMs() } ?: 0L
        if (duration < 3000L) {// 太短了，就播放吧
            return 0
        }
        if (position > duration - 500) {// 太接近尾部了，就重新播放吧
            return 0
        }
        return max(0L, position - 500)
    }

    private var isSeekingBar = false
    /**
     * On each tick the seek bar and the time label are refreshed.
     */
    override suspend fun onTick(scope: CoroutineScope, player: Player) {
        super.onTick(scope, player)
        updateSeekbar()
        updateTime()
    }

    /**
     * Skipped while the user drags, so the thumb is not pulled away from the finger. With max
     * 1000, position 30,000 of 60,000 and buffered 45,000, progress becomes 500 and
     * secondaryProgress becomes 750.
     */
    private fun updateSeekbar() = binding.seekBar?.let { seekBar ->
        if (isSeekingBar || alwaysHideSeekbar) {
            return@let
        }
        val player = (player ?: return@let) as ExoPlayerModel
        val maxProgress = seekBar.max.toFloat()
        val playedPosition = player.getCurrentPositionMs() * 1.0f / player.getDurationMs()// 已播百分比
        seekBar.progress = (playedPosition * maxProgress).toInt()

        // 缓冲位置（毫秒）
        var bufferedMs = 0L
        // The buffered position is read only from a player that has not been released; otherwise
        // it stays 0.
        if (!player.isReleased()) {
            val position: Long = player.exoPlayer.bufferedPosition
            bufferedMs = max(0L, position)
        }
        val bufferedPosition = bufferedMs * 1.0f / player.getDurationMs()// 缓冲百分比
        seekBar.secondaryProgress = (bufferedPosition * maxProgress).toInt()
    }

    /**
     * curMsInto overrides the player position, which lets a drag preview the time. Nothing is
     * written when the view, the player or a non-zero duration is missing.
     */
    private fun updateTime(curMsInto: Long? = null) {
        val it = binding.timeTv ?: return

        val totalTime = player?.let { player -> (player as ExoPlayerModel).getDurationMs() }
        if (totalTime != null && totalTime != 0L) {
            val total = convertMillisToMMSS(totalTime)
            val cur = curMsInto ?: player?.let { player -> (player as ExoPlayerModel).getCurrentPositionMs() } ?: return
            it.setTimeString("${convertMillisToMMSS(cur)} / $total")
        }
    }

    /**
     * The callback receives a direction and a progress from 0 to 1. While playWhenReady is true,
     * the centre button, bottom cover and time label fade together. When the player is paused or
     * absent, the centre button stays fully visible, and the cover and time label follow progress
     * only during a seek drag.
     */
    private val ivPlayerCenterAnim by
        lazyUnsafe {
            binding.ivPlayCenter?.let {
                IvPlayerCenterAnim(it) { hide: Boolean, progress: Float ->
                    val player = player

                    if (player != null && (player as ExoPlayerModel).exoPlayer.playWhenReady) {
                        if (hide) {
                            binding.ivPlayCenter?.alpha = 1 - progress
                            binding.bottomCover?.alpha = 1 - progress
                            binding.timeTv?.alpha = 1 - progress
                            // At the end of a hide they are set to GONE, and any pending loading
                            // indicator is shown now that the centre button is out of the way.
                            if (progress == 1.0f) {
                                binding.ivPlayCenter?.let { ViewUtils.gone(it) }
                                binding.bottomCover?.let {
                                    ViewUtils.gone(it)
                                }
                                binding.timeTv?.let {
                                    ViewUtils.gone(it)
                                }
                                if (isShouldShowLoading && !alwaysHideLoading) {
                                    binding.loadingIndicator?.let { ViewUtils.visible(it) }
                                }
                            }
                        } else {
                            binding.ivPlayCenter?.alpha = progress
                            binding.bottomCover?.alpha = progress
                            binding.timeTv?.alpha = progress
                            // Views become visible at the very start of a show, so the fade from
                            // alpha 0 can be seen.
                            if (progress == 0.0f) {
                                binding.ivPlayCenter?.let { ViewUtils.visible(it) }
                                binding.bottomCover?.let {
                                    ViewUtils.visible(it)
                                }
                                binding.timeTv?.let {
                                    ViewUtils.visible(it)
                                }
                            }
                        }
                    } else {
                        binding.ivPlayCenter?.let { ViewUtils.visible(it) }
                        binding.ivPlayCenter?.alpha = 1.0f

                        if (isSeekingBar) {
                            binding.bottomCover?.alpha = progress
                            binding.timeTv?.alpha = progress
                            binding.bottomCover?.let {
                                ViewUtils.visible(it)
                            }
                            binding.timeTv?.let {
                                ViewUtils.visible(it)
                            }
                            seekBarAnim?.showDirectly()
                        } else {
                            binding.bottomCover?.let {
                                ViewUtils.gone(it)
                            }
                            binding.timeTv?.let {
                                ViewUtils.gone(it)
                            }
                        }
                    }
                }
            }
        }

    /**
     * Kotlin runs initializers in declaration order; this block has to stay below binding and the
     * lazy delegates that init() uses.
     */
    init {
        init()
    }

    /**
     * Truncates to whole seconds and caps minutes at 99. For example, 125,400 ms gives "02:05",
     * and 6,000,000 ms (100 min) gives "99:00".
     */
    fun convertMillisToMMSS(ts: Long): String {
        val totalSeconds = ts / 1000
        val minutes = (totalSeconds / 60).toInt()
        val seconds = (totalSeconds % 60).toInt()
        val cutMin = if (minutes >= 99) {
            99
        } else minutes

        return String.format("%02d:%02d", cutMin, seconds)
    }


    fun init() {
        // Taps on the whole view are ignored when supportFullClick is off or while the loading
        // indicator is not GONE. Otherwise they toggle the controls by the current isGotoHide and
        // always schedule a delayed hide.
        this.setOnClick(null) {
            if (!supportFullClick) {
                return@setOnClick Unit
            }
            val loadingIndicator = binding.loadingIndicator
            if (loadingIndicator != null && loadingIndicator.visibility != View.GONE) {
                return@setOnClick Unit
            }

            ivPlayerCenterAnim?.run ani@{
                if (isGotoHide) {
                    showAnimNoDelay()
                } else {
                    hideAnimNoDelay()
                }
                hideAnimDelay()
            }
        }

        // The centre button switches audio focus according to playWhenReady. Only the play
        // direction calls onCenterToPlayClicked.
        binding.ivPlayCenter?.let { ivPlayCenter ->
            ivPlayCenter.setOnClick(null) {
                player?.let { player ->
                    val playing = (player as ExoPlayerModel).exoPlayer.playWhenReady
                    if (playing) {
                        (player as AbstractPlayer).abandonAudioFocus()
                    } else {
                        (player as AbstractPlayer).requestAudioFocus()
                        onCenterToPlayClicked?.invoke()
                    }
                }
                ivPlayerCenterAnim?.hideAnimDelay()
            }
        }

        binding.seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Only user drags update the label. With max 1000, progress 500 and a 60,000 ms
            // duration, it previews 30,000 ms, shown as "00:30".
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (!isSeekingBar) {
                    return
                }
                val player = player ?: return
                val max = binding.seekBar.max
                updateTime(
                    (progress.toFloat() * (player as ExoPlayerModel).getDurationMs() / max).toLong()
                )
            }

            // Marks the drag, which stops updateSeekbar from overwriting progress, and shows the
            // controls at once.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isSeekingBar = true
                ivPlayerCenterAnim?.showAnimNoDelay()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isSeekingBar = false
                val player = player
                if (player != null) {
                    // Progress is mapped to a fraction of the duration, e.g. 250 / 1000 of 60,000
                    // seeks to 15,000. The seek is skipped for an unknown or zero duration.
                    val seekPercent = binding.seekBar.progress * 1.0f / binding.seekBar.max
                    val exoModel = player as ExoPlayerModel
                    if (exoModel.getDurationMs() > 0L && seekPercent in 0f..1f) {
                        exoModel.seekTo(
                            (exoModel.getDurationMs() * seekPercent).toLong()
                        )
                    }
                }
                // Refreshes straight away instead of waiting for the next tick, now that
                // isSeekingBar is false again.
                updateSeekbar()
                ivPlayerCenterAnim?.hideAnimDelay()
                if (!isPlayerPlaying()) {
                    seekBarAnim?.hideDelay()
                }
            }
        })
        // Returning true consumes touches, so the bar cannot be dragged when enableSeekbar is
        // false.
        binding.seekBar?.setOnTouchListener(View.OnTouchListener { _, _ ->
            !enableSeekbar
        })
    }

    /**
     * Reports playWhenReady rather than actual playback, so it can be true while buffering;
     * without a player it is false.
     */
    fun isPlayerPlaying(): Boolean {
        return player?.let { (it as ExoPlayerModel).exoPlayer.playWhenReady }
            ?: false
    }


    /**
     * Leaves the centre button fully visible, and destroys its animation so that no pending fade
     * hides it.
     */
    fun pauseMedia() {
        val player = player

        (player as AbstractPlayer?)?.abandonAudioFocus()
        binding.ivPlayCenter?.alpha = 1.0f
        binding.ivPlayCenter?.let { ViewUtils.visible(it) }

        ivPlayerCenterAnim?.destroy()
        changePlayIcon(false)
    }

    /** Plays on after pauseMedia: takes audio focus again and lets the controls fade. */
    fun resumeMedia() {
        (player as AbstractPlayer?)?.requestAudioFocus()
        changePlayIcon(true)
        ivPlayerCenterAnim?.hideAnimDelay()
    }

    fun startPlayAsset(assetPath: String, autoPlay: Boolean = false) {
        val player = player
        player?.start(
            listOf(
                CachingMediaModel(
                    url = "asset:///" + assetPath.trimStart('/'),
                    enableCache = false
                )
            ),
            autoPlay
        )
        alwaysHideLoading = true

        // 立即更新界面
        if (autoPlay) {
            changePlayIcon(true)
            ivPlayerCenterAnim?.isGotoHide = true
        }
    }

    /**
     * A null url returns with nothing changed. autoPlayPositionMs is passed through unchanged,
     * with -1 as its default.
     */
    fun startPlayUrl(
        url: String?,
        autoPlay: Boolean = false,
        autoPlayPositionMs: Long = -1L,
    ) {
        // 开始播
        if (url == null) {
            return
        }
        // Only network URLs are cached and may show the loading indicator. Any other string is
        // played uncached with loading hidden.
        if (isNetworkUrl(url)) {
            player?.let {
                it.start(
                    listOf(
                        CachingMediaModel(
                            url = url,
                            enableCache = true
                        )
                    ),
                    autoPlay,
                    startMediaPositionMs = autoPlayPositionMs
                )
            }
            alwaysHideLoading = false
        } else {
            player?.let {
                it.start(
                    listOf(
                        CachingMediaModel(
                            url = url,
                            enableCache = false
                        )
                    ),
                    autoPlay,
                    startMediaPositionMs = autoPlayPositionMs
                )
            }
            alwaysHideLoading = true
        }

        // 立即更新界面
        if (autoPlay) {
            changePlayIcon(true)
            ivPlayerCenterAnim?.isGotoHide = true
        }
    }

    /**
     * Called only when the centre button starts playback, not on pause.
     */
    var onCenterToPlayClicked: (() -> Unit)? = null

    override fun onVideoSizeChange(
        player: Player,
        width: Int,
        height: Int,
        unAppliedRotationDegrees: Int,
        pixelWidthHeightRatio: Float
    ) {
        super.onVideoSizeChange(player, width, height, unAppliedRotationDegrees, pixelWidthHeightRatio)
        // Zero sizes are ignored so that the ratio never divides by zero. For example, 1920 x 1080
        // gives about 1.78.
        if (width == 0 || height == 0) {
            return
        }

        binding.textureView.updateLayout(width.toFloat() / height)
    }


    override fun onModelsChange(player: Player, lastModels: List<CachingMediaModel>) {
    }

    override fun onModelChange(player: Player, model: CachingMediaModel?) {
    }

    open fun onSpeedChange(player: Player, speed: Float) {
    }

    override fun onPlayWhenReadyChanged(
        player: Player,
        playWhenReady: Boolean,
        reason: PlayWhenReadyReason
    ) {
        super.onPlayWhenReadyChanged(player, playWhenReady, reason)
        // Keeps the icon and seek bar in step with every playWhenReady change, whatever its
        // source.
        changePlayIcon(playWhenReady)
    }

    override fun onAudioFocusChange(player: Player, focusChange: Int) {
    }

    override fun onError(player: Player, exception: Throwable) {
        super.onError(player, exception)
    }

    override fun onRenderedFirstFrame(player: Player) {
        super.onRenderedFirstFrame(player)
        // The cover stays visible until real video pixels are on screen.
        ViewUtils.gone(binding.textureView.coverImageView)
    }

    companion object {
        const val controllerAnimDuration = 330L

        /**
         * A mutable companion value, so any change to it applies to every instance.
         */
        var MEDIA_CONTROLLER_SHOW_DURATION = 3300L

        /**
         * Matches exact classes only, so a subclass of either listed class falls back to Light.
         */
        fun classToLayoutIdMode(clazz: Class<*>): LayoutIdMode {
            return when (clazz) {
                NoAnyControlsPlayerVideoView::class.java -> {
                    LayoutIdMode.OnlyView
                }

                HasTimePlayerVideoView::class.java -> {
                    LayoutIdMode.LightTime
                }

                else -> LayoutIdMode.Light
            }
        }

        const val DEBUG = false
        const val TAG = "sample_app_video"
    }

    /**
     * A cubic ease that is symmetric around 0.5. For example, 0.25 maps to 0.0625, 0.5 maps to 0.5
     * and 0.75 maps to 0.9375.
     */
    class EaseInOutCubicInterpolator : Interpolator {
        override fun getInterpolation(input: Float): Float {
            return if (input < 0.5f) {
                4 * input * input * input
            } else {
                1 - (-2.0 * input + 2).pow(3.0).toFloat() / 2
            }
        }
    }

}
