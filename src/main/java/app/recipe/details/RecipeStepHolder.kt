/*
 * Binds one recipe step to a row: bindData fills the step title, name, content, an ingredient line
 * for the chosen serving size and a utensil line, while initPlayer shows the step's media.
 * initPlayer sends image or video URLs to bindMedia, which either loads a cover image or inflates
 * a video player from a stub once and starts it. releasePlayer stores the playback position on the
 * bean and clears playerStarted, so the next initPlayer resumes from that point and starts the
 * player again. bind(Any) always throws, so callers must use bindData.
 */
package app.recipe.details

import android.content.res.Resources
import app.config.AppGlobals
import app.config.DebugFlags
import app.core2.LogDispatcher
import app.core2.LogLevel
import app.core2.SpanBean
import app.debug.FileLog
import app.debug.LogConfig
import app.device2.UserSettings
import app.image2.CommonUtils
import app.log.DebugLogger
import app.viewmodel.lazyUnsafe
import com.google.android.material.imageview.ShapeableImageView
import com.dorvitec.api.bean.ApiRecipeDetailsBean
import com.dorvitec.api.bean.ViewTypeBean
import com.dorvitec.module.android.view.ViewStubPro
import com.dorvitec.module.player.view.PlayerVideoView
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.HolderRecipeDetails6stepBinding
import com.dorvitec.ui.module.recipe_details.RecipeDetailsFragment
import app.deeplink.DeeplinkHandler
import app.ui.ColorResolver
import logging.Logger as LogPrinter
import ui.player.PlayerViewHolder
import views.ViewUtils
import viewutils.setSpans

class RecipeStepHolder(
    binding: HolderRecipeDetails6stepBinding,
    val recipeId: String
) : PlayerViewHolder(binding) {
    /**
     * Set from stepIdIndex4Ui in bindData and used only in log lines.
     */
    var stepIndex: Int? = null

    var videoView: PlayerVideoView? = null
    /**
     * True from the player start in bindMedia until releasePlayer, so repeated bindMedia calls do
     * not restart a running player.
     */
    var playerStarted = false

    override fun releasePlayer() {
        playerStarted = false
        logDebug { "$this step${stepIndex} onDestroyPlayer...." }
        (bean as ViewTypeBean?)?.ex = videoView?.greatNextResumeMs()
        videoView?.destroyPlayer()
    }

    /**
     * Lazy, so the value is fixed on first read: the video view's height at that moment, or 0 if
     * no view exists yet.
     */
    private val bottomInset by lazyUnsafe { videoView?.height ?: 0 }
    private val topThreshold by lazyUnsafe { 0 }
    /**
     * Full display height from system resources, used as the lower edge in pauseIfOffscreen.
     */
    private val screenHeight by lazyUnsafe { Resources.getSystem().displayMetrics.heightPixels }

    // Prints to the console when debug output is on, hands the line to the log dispatcher,
    // and builds the file log line when file logging is on.
    private inline fun logDebug(message: () -> String) {
        // When console output is off, the dispatcher still gets a call with an empty text, and the
        // message lambda runs again for file logging, so it can run twice.
        val text = if (DebugFlags.debugEnabled || DebugFlags.consoleLogEnabled) {
            message().also { DebugLogger.print("$it (${Thread.currentThread()})") }
        } else {
            ""
        }
        LogDispatcher.handler.invoke(LogLevel.DEBUG, text)
        if (LogConfig.isFileLogEnabled()) {
            FileLog.write("${message()} (${Thread.currentThread()})")
        }
    }

    fun bindMedia(
        videoUrl: String?,
        imageUrl: String?,
        imgView: ShapeableImageView,
        videoPlayerStub: ViewStubPro,
        resumeMs: Long
    ): Boolean {
        // Returns false without touching any view, so initPlayer then hides the spacer.
        if (!bindPending) return false
        val coverImage = DeeplinkHandler.withImageSize(imageUrl, "566x0")
        val showCoverImage = !coverImage.isNullOrEmpty()
        // Media is shown if there is either a cover image or a video URL.
        val showView = showCoverImage || !videoUrl.isNullOrEmpty()
        // Three cases: nothing to show hides both views; no video shows the cover image; a video
        // URL hides the image and uses the player.
        when {
            !showView -> {
                videoView?.let { ViewUtils.gone(it) }
                ViewUtils.gone(imgView)
            }

            videoUrl.isNullOrEmpty() -> {
                CommonUtils.loadImageWithPlaceholder(imgView, coverImage, null)
                ViewUtils.visible(imgView)
                videoView?.let { ViewUtils.gone(it) }
            }

            else -> {
                ViewUtils.gone(imgView)
                val exists = videoView != null
                if (debugLogging) {
                    logDebug { "$tag step${stepIndex} bindCover init videoView exist:$exists" }
                }
                if (videoView == null) {
                    // The stub is inflated only once and reused; the seekbar stays hidden,
                    // full-view clicks are off, and the center button resumes playback.
                    videoView = (videoPlayerStub() as PlayerVideoView).also {
                        it.enableSeekbar = false
                        it.alwaysHideSeekbar = true
                        it.supportFullClick = false
                        it.onCenterToPlayClicked = {
                            videoView?.resumeMedia()
                        }
                    }
                }

                val v = videoView
                // The player starts only once per release cycle.
                if (v != null && !playerStarted) {
                    playerStarted = true
                    if (debugLogging) {
                        logDebug { "$tag step${stepIndex} init videoUrl $videoUrl " }
                    }
                    v.binding.textureView.coverImageView.setImageResource(2131099720)
                    v.initCoverOnline(coverImage, videoUrl)
                    v.createPlayer()
                    // resumeMs is -1 when no position was saved.
                    v.startPlayUrl(videoUrl, false, resumeMs)
                    ViewUtils.visible(v)
                }
            }
        }
        return showView
    }

    override fun bind(bean: Any) {
        // Rows must be bound through bindData.
        throw UnsupportedOperationException("not support")
    }

    fun bindData(bean: ViewTypeBean, totalSize: Int, servingSize: Int?) {
        super.bind(bean)
        // Any bean that is not a StepVo throws ClassCastException here.
        bean as ApiRecipeDetailsBean.StepVo
        val stepId = bean.stepIdIndex4Ui
        stepIndex = stepId
        if (debugLogging) {
            LogPrinter.log(6, "$tag bindData step$stepId/$totalSize", null, null)
        }
        // With totalSize 5, steps 1 to 4 draw " / 5" in e8e8e8 and step 5 draws it in bdbdbd, the
        // same color as the title.
        val color =
            if (stepId < totalSize) ColorResolver.getColor(itemView, R.color.c_gray_e8e8e8)
            else ColorResolver.getColor(itemView, R.color.c_gray_bdbdbd)
        // A shared static on the fragment; it is filled with a formatted string only while null
        // and then prefixes every step title, for example "<label> 3 / 5".
        if (RecipeDetailsFragment.selectedRecipeId == null) {
            RecipeDetailsFragment.selectedRecipeId = AppGlobals.getFormattedString(R.string.query_hint_recipe_detail_0)
        }
        val stepTitle = RecipeDetailsFragment.selectedRecipeId!! + " " + stepId
        val stepBinding = binding as HolderRecipeDetails6stepBinding
        val textBeans = arrayOf(
            SpanBean(text = stepTitle, textColor = ColorResolver.getColor(itemView, R.color.c_gray_bdbdbd), textSize = 16, isBold = true),
            SpanBean(text = " / $totalSize", textColor = color, textSize = 16, isBold = true)
        )
        stepBinding.subtitleText.setSpans("RecipeDetailStepItem", textBeans.asList())
        stepBinding.headerText.text = bean.stepName
        val stepContent = bean.stepContent
        if (!stepContent.isNullOrEmpty()) {
            stepBinding.bodyText.text = stepContent
            ViewUtils.visible(stepBinding.bodyText)
        } else {
            ViewUtils.gone(stepBinding.bodyText)
        }
        val ingredientItem =
            bean.ingredientQualities?.firstOrNull { item -> servingSize != null && item.peopleServings == servingSize }
        val sb = StringBuilder()
        // Each entry adds "usage name, "; two entries give "200 g flour, 2 eggs, ", and the
        // trailing ", " is cut off below.
        ingredientItem?.ingredientQualities?.forEach { any ->
            sb.append(
                any.qualityValuesToUsage(
                    UserSettings.instance.isFahrenheit,
                    false
                )
            ).append(" ").append(any.ingredientNameAndNote()).append(", ")
        }
        // A length of 2 or less means no entries were appended.
        if (sb.length > 2) {
            val toppingValue = sb.substring(0, sb.length - 2).trim()
            stepBinding.titleText.text = toppingValue
            ViewUtils.visible(stepBinding.titleText)
            ViewUtils.visible(stepBinding.leadingIcon)
        } else {
            ViewUtils.gone(stepBinding.titleText)
            ViewUtils.gone(stepBinding.leadingIcon)
        }

        val ustensileSb = StringBuilder()
        // Joined the same way as ingredients, but the result is not trimmed.
        bean.cookerUses?.forEach { any ->
            ustensileSb.append(any.cookerName).append(", ")
        }
        if (ustensileSb.length > 2) {
            val ustensileValue = ustensileSb.substring(0, ustensileSb.length - 2)
            stepBinding.detailText.text = ustensileValue
            ViewUtils.visible(stepBinding.detailText)
            ViewUtils.visible(stepBinding.trailingIcon)
        } else {
            ViewUtils.gone(stepBinding.detailText)
            ViewUtils.gone(stepBinding.trailingIcon)
        }
    }

    override fun pauseIfOffscreen() {
        videoView?.let {
            // 如果 step view 没完全显示出来，就暂停 video
            val location = IntArray(2)
            it.getLocationOnScreen(location)
            // Pauses when the view's top is above the screen or lower than bottomInset above the
            // bottom edge; with a height of 2000 and an inset of 600, a top at 1500 pauses.
            if (location[1] > screenHeight - bottomInset || location[1] < topThreshold) it.pauseMedia()
        }
    }

    override fun initPlayer(bean: Any): Boolean {
        // Resume position saved by releasePlayer.
        val resumeValue = (bean as ApiRecipeDetailsBean.StepVo).ex as? Long ?: -1L
        val mediaUrl = bean.mediaUrl
        val stepBinding = binding as HolderRecipeDetails6stepBinding
        val img = stepBinding.shapeImage
        val stub = stepBinding.extraStub
        // An image step passes only the image URL, a video step only the video URL, and anything
        // else passes neither, which hides the media.
        val showView = if (!mediaUrl.isNullOrEmpty() && bean.isMediaImage) {
            bindMedia(null, mediaUrl, img, stub, resumeValue)
        } else if (!mediaUrl.isNullOrEmpty() && bean.isMediaVideo) {
            bindMedia(mediaUrl, null, img, stub, resumeValue)
        } else {
            bindMedia(null, null, img, stub, resumeValue)
        }
        // The spacer follows the media's visibility.
        if (showView) {
            ViewUtils.visible(stepBinding.spacer)
        } else {
            ViewUtils.gone(stepBinding.spacer)
        }
        // Always reports success, whatever bindMedia returned.
        return true
    }
}
