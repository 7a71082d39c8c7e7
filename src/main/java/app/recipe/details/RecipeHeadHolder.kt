/*
 * Fills the recipe detail header (device tags, name, intro, difficulty, servings, times and
 * temperature range) and runs its preview video. bindRecipe rebuilds the header only on the first
 * call or when the servings number changes. initPlayer either shows the cover image or inflates
 * the video view once and starts playback from the saved position. releasePlayer writes the resume
 * position into the bean's ex field and destroys the player, so the next initPlayer resumes from
 * there. pauseIfOffscreen pauses playback once the video has scrolled far enough above the screen.
 */
package app.recipe.details

import app.time.logDebug
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import app.config.AppGlobals
import app.config.DebugFlags
import app.core2.LogDispatcher
import app.core2.LogLevel
import app.debug.FileLog
import app.device3.DeviceModelCache
import app.image2.CommonUtils
import app.log.DebugLogger
import app.debug.LogConfig
import app.style.loadTypeface
import app.time.formatDurationOrDefault
import app.cooking.CookingLauncher
import app.ui.main.CustomTypefaceSpan
import app.ui.myinfo.ClickActionHandler
import app.deeplink.DeeplinkHandler
import views.gone
import views.invisible
import views.visible
import app.viewmodel.lazyUnsafe
import com.dorvitec.api.bean.ApiRecipeDetailsBean
import com.dorvitec.api.bean.ViewTypeBean
import com.dorvitec.module.player.view.PlayerVideoView
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.HolderRecipeDetails1headsBinding
import com.dorvitec.dorvitec.databinding.HolderRecipeDetails1headsDevicenameBinding
import ui.player.PlayerViewHolder

/**
 * The servings click handler goes on leftIconText, which is the text shown when the recipe offers
 * more than one servings option.
 */
class RecipeHeadHolder(binding: HolderRecipeDetails1headsBinding, servingsNumClick: ClickActionHandler, val recipeId: String) : PlayerViewHolder(binding) {
    /**
     * Stays null until initPlayer inflates the stub for a recipe that has a video URL.
     */
    var videoView: PlayerVideoView? = null
    /**
     * Set once the header is filled for the current servings value, and cleared when that value
     * changes.
     */
    private var bound2 = false
    /**
     * Keeps repeated initPlayer calls from restarting playback; releasePlayer clears it.
     */
    private var videoStarted = false
    /**
     * Starts at Int.MIN_VALUE so that the first call, even with a null servings value, counts as a
     * change.
     */
    private var servingsNum: Int? = Int.MIN_VALUE
    /**
     * Computed on first access and then cached; pauseIfOffscreen reads it as a Number threshold in
     * pixels.
     */
    private val halfHeight by lazyUnsafe(PreviewLambda(this, 1))

    init {
        binding.leftIconText.setOnClickListener(servingsNumClick)
    }

    /**
     * Saving the resume position before destroying the player lets initPlayer restart from the
     * same point.
     */
    override fun releasePlayer() {
        videoStarted = false
        (bean as ViewTypeBean?)?.apply {
            ex = videoView?.greatNextResumeMs()
        }
        videoView?.destroyPlayer()
    }

    /**
     * integer is the selected servings count. It chooses which recipe time is shown and is the
     * number displayed, with 1 used when it is null.
     */
    fun bindRecipe(bean: ApiRecipeDetailsBean?, integer: Int?) {
        // For example, calls with 2, then 2, then 4 fill the header, skip, and then fill it again.
        if (servingsNum != integer) {
            servingsNum = integer
            bound2 = false
        }
        if (bound2) return
        bound2 = true

        bean ?: return
        super.bind(bean)

        (binding as HolderRecipeDetails1headsBinding).let { binding ->

            binding.tagLayout.removeAllViews()
            // device type names of the recipe's device models
            val deviceNameList = bean.deviceModels?.map { model ->
                DeviceModelCache.findFirstModel(listOf(model))?.deviceTypeName
            }?.distinct()
            // Device models without a match give null names; distinct collapses duplicates, and
            // the loop skips null or empty names.
            if (!deviceNameList.isNullOrEmpty()) {
                // The message is empty when both debug flags are off; otherwise it is also written
                // to the file log. It is dispatched at debug level either way.
                val message = if (!DebugFlags.debugEnabled && !DebugFlags.logEnabled) {
                    ""
                } else {
                    FileLog.write("init device names... (${Thread.currentThread()})")
                    "init device names..."
                }
                LogDispatcher.handler.invoke(LogLevel.DEBUG, message)
                // A separate logger that only LogConfig gates.
                if (LogConfig.isEnabled()) {
                    DebugLogger.logger.debug("init device names... (${Thread.currentThread()})")
                }

                val inflater = LayoutInflater.from(binding.root.context)
                val probeLinked = bean.probeLinked
                deviceNameList.forEach { deviceName ->
                    if (deviceName.isNullOrEmpty()) return@forEach
                    HolderRecipeDetails1headsDevicenameBinding.inflate(inflater).also {
                        // Recipes linked to a probe get two icon glyphs appended after the device
                        // name.
                        if (probeLinked) {
                            val tv = it.rootView
                            val string = deviceName + " \ue602 \ue605"
                            // For "Oven", the string has length 8, and the span covers indices 5
                            // to 7: glyph, space, glyph.
                            val length = string.length
                            val span = SpannableStringBuilder(string)
                            // A typeface that fails to load throws here because of the non-null
                            // assertion.
                            val typeface = loadTypeface(AppGlobals.getApplication(), "fonts/iconfont.ttf")!!
                            // the last three characters are drawn with the icon font
                            span.setSpan(CustomTypefaceSpan(typeface), length - 3, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                            tv.text = span
                        } else {
                            it.rootView.text = deviceName
                        }
                    }.rootView.let(binding.tagLayout::addView)
                }
            }
            binding.infoText3.text = bean.recipeName
            binding.titleText.text = bean.recipeIntroduce
            // A null or unrecognised difficulty falls back to the easy label.
            binding.sourceText.text = when (bean.recipeDifficulty) {
                "easy" -> AppGlobals.getFormattedString(R.string.easy)
                "medium" -> AppGlobals.getFormattedString(R.string.medium)
                "hard" -> AppGlobals.getFormattedString(R.string.hard)
                else -> AppGlobals.getFormattedString(R.string.easy)
            }

            // With more than one servings option, the clickable left text is shown; otherwise the
            // static right text is shown.
            bean.peopleServings?.takeIf { it.size > 1 }?.let { _ ->
                binding.rightIconText.gone()
                binding.leftIconText.visible()
                binding.leftIconText.text = "" + (integer ?: 1)
            } ?: also {
                binding.rightIconText.visible()
                binding.leftIconText.gone()
                binding.rightIconText.text = "" + (integer ?: 1)
            }

            // The time entry for the selected servings is used, or else the first entry.
            bean.recipeTimes?.let { times ->
                times.firstOrNull { it.peopleServings == integer } ?: times.firstOrNull()
            }?.recipeTime?.also { time ->
                val minTimeText = ((time.cookSecMin ?: 0) + time.prepareSec).formatDurationOrDefault(false, 2)
                // A null cook bound counts as 0. For example, prepare 600 s with cook 1200–1800 s
                // formats 1800 s and 2400 s, joined by " - " unless both format the same.
                val maxTimeText = (time.prepareSec + (time.cookSecMax ?: 0)).formatDurationOrDefault(false, 2)
                binding.infoText4.text = if (minTimeText != maxTimeText) "$minTimeText - $maxTimeText" else minTimeText
                // nameText shows the preparation time on its own.
                binding.nameText.text = time.prepareSec.formatDurationOrDefault(false, 2)
            }

            val maxTemp = bean.cookTemperatureMax
            val minTemp = bean.cookTemperatureMin
            // Only a max gives that value, and only a min gives that value. Both non-empty give
            // one value when equal and "min - max" otherwise. Every other combination, such as an
            // empty max with a null min, gives null.
            val displayTemp = try {
                if (maxTemp != null && maxTemp.length > 0 && minTemp == null) {
                    CookingLauncher.formatTemperatureOrDefault(maxTemp.toDouble()).valueAndUnit
                } else if (maxTemp == null && minTemp != null && minTemp.length > 0) {
                    CookingLauncher.formatTemperatureOrDefault(minTemp.toDouble()).valueAndUnit
                } else if (maxTemp != null && maxTemp.length > 0 && minTemp != null && minTemp.length > 0) {
                    if (maxTemp == minTemp) {
                        CookingLauncher.formatTemperatureOrDefault(maxTemp.toDouble()).valueAndUnit
                    } else {
                        CookingLauncher.formatTemperatureOrDefault(minTemp.toDouble()).valueAndUnit + " - " + CookingLauncher.formatTemperatureOrDefault(maxTemp.toDouble()).valueAndUnit
                    }
                } else {
                    null
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

            // These views are only made visible here and never hidden, so they keep any visibility
            // from an earlier bind.
            if (displayTemp != null) {
                binding.infoText2.text = displayTemp
                binding.infoText1.visible()
                binding.avatarImage.visible()
                binding.infoText2.visible()
            }
        }
    }

    override fun pauseIfOffscreen() {
        videoView?.apply {
            val loc = IntArray(2)
            getLocationOnScreen(loc)
            // loc[1] is negative once the view is above the screen top. With a threshold of 300, a
            // top at -350 gives 350 > 300, so playback pauses.
            if (-loc[1] > (halfHeight as Number).toInt() && isPlayerPlaying()) {
                pauseMedia()
            }
        }
    }

    override fun bind(bean: Any) {
        super.bind(bean)
        // This holder must be bound through bindRecipe; the generic path always throws after the
        // base bind.
        throw UnsupportedOperationException("not support")
    }

    /**
     * Returns true for any ApiRecipeDetailsBean, even when bindPending is false, and returns false
     * for other beans.
     */
    override fun initPlayer(bean: Any): Boolean {
        (bean as? ApiRecipeDetailsBean)?.let {
            val videoUrl = it.previewVideoUrl
            val coverUrl = it.coverImgUrl
            val coverView = (binding as HolderRecipeDetails1headsBinding).coverImage
            val videoStub = (binding as HolderRecipeDetails1headsBinding).stubView
            // This is the position stored by releasePlayer, or -1 when ex is absent or not a Long.
            val position = it.ex as? Long ?: -1L
            if (bindPending) {
                logDebug("bind cover and video")

                // The cover is requested with the size parameter "566x0".
                val processedCoverUrl = DeeplinkHandler.withImageSize(coverUrl, "566x0")

                // Without a video, any existing player view is hidden and the cover image is
                // shown.
                if (videoUrl.isNullOrEmpty()) {
                    CommonUtils.loadImageWithPlaceholder(coverView, processedCoverUrl, null)
                    videoView?.invisible()
                    coverView.visible()
                } else {
                    // init and start player
                    if (videoView == null) {
                        (videoStub.inflate() as PlayerVideoView).apply {
                            enableSeekbar = false
                            // The center play click runs PreviewLambda with power 0 for this
                            // holder.
                            onCenterToPlayClicked = { PreviewLambda(this@RecipeHeadHolder, 0)() }
                        }.also {
                            // The stub is inflated only once; later calls reuse this view.
                            videoView = it
                        }
                    }

                    videoView?.let { videoView ->
                        if (!videoStarted) {
                            // Setting the flag first means only a releasePlayer call lets this
                            // block start playback again.
                            videoStarted = true
                            videoView.initCoverOnline(processedCoverUrl, videoUrl)
                            videoView.createPlayer()
                            videoView.startPlayUrl(videoUrl, false, position)
                            videoView.visible()
                        }
                    }
                    // The cover is hidden whenever a video URL exists, including when the player
                    // was already running.
                    coverView.invisible()
                }
            }
            return true
        }
        return false
    }
}
