/*
 * Shows the screen while a share is generated. A guide video plays at a fixed 45:80 size when a
 * URL exists, the screen is kept on, and the player pauses and resumes with the fragment. The
 * "crossInfoJson" argument is parsed into a CalmeLorCrossInfo, whose file entries become UriWraps
 * and whose uuid and existing URL are read. These feed a chain of steps built last to first, each
 * taking its successor. The chain is attached to a SeekableSource with a VideoSaver as source and
 * run by CalmeLorDownloadTask in the lifecycle scope.
 */
package com.dorvitec.ui.module.share

import android.os.Bundle
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import app.config.AppGlobals
import bluetooth.BtBackPressCallback as SimpleBackCallback
import androidx.activity.OnBackPressedCallback
import com.google.gson.reflect.TypeToken
import com.dorvitec.module.base.library.BaseBindingFragment
import com.dorvitec.module.imageprocessor.module.UriStrWrap
import com.dorvitec.module.imageprocessor.module.UriWrap
import com.dorvitec.dorvitec.databinding.FragmentCookShareGeneratingBinding
import functions.FragmentFunction
import app.coroutine.CoroutineLauncher
import app.core2.RoundedOutlineProvider
import app.player.AbstractPlayer
import app.viewmodel.lazyUnsafe
import app.viewmodel.keyedDefault
import app.deeplink.DeeplinkHandler
import app.calmelor.CalmeLorDownloadTask
import app.share.generating.ImageStep
import app.share.generating.P3CreateApiProgress
import app.share.generating.P4PollingApiProgress
import app.share.generating.UploadFilesTask
import app.share.generating.VideoProcessor
import app.share.generating.VideoSaver
import app.calmelor.CalmeLorGeneratingCallback
import views.dpToPx
import views.gone
import views.setOnClick
import views.visible
import seekable.SeekableSource

class CalmeLorGeneratingFragment :
    BaseBindingFragment<FragmentCookShareGeneratingBinding>() {
    /**
     * Pause and resume touch the player only while this is true.
     */
    var videoStarted = false
    /** Whether the dictionary has a guide video for this device model (set by the videoUrl loader). */
    var hasGuideVideo = false
    val deviceModel: String by keyedDefault("", "deviceModel")
    /**
     * Read once in onPageSaveState; a null or empty value hides the player.
     */
    val videoUrl: Lazy<String?> = lazyUnsafe(FragmentFunction(this, 25))

    companion object {}

    override fun getBackPressedCallback(): OnBackPressedCallback? = SimpleBackCallback(true, 4)

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the player together with the view. The player is recreated in onPageSaveState if the
        // view is built again.
        bindingImpl.binding().videoView.destroyPlayer()
    }

    override fun onPause() {
        super.onPause()
        if (videoStarted) {
            bindingImpl.binding().videoView.pauseMedia()
        }
    }

    override fun onResume() {
        super.onResume()
        if (videoStarted) {
            val player = bindingImpl.binding().videoView.player
            // No player is created when the URL is empty, hence the null check.
            if (player != null) {
                (player as AbstractPlayer).resume()
            }
        }
    }

    override fun onPageSaveState(savedInstanceState: Bundle?) {
        // Sets FLAG_KEEP_SCREEN_ON on the hosting activity's window.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // The preview keeps a 45:80 ratio.
        val playerWidth = DeeplinkHandler.screenSize(requireActivity()).first * 45 / 75
        val playerHeight = playerWidth * 80 / 45

        val playerView = bindingImpl.binding().videoView
        val layoutParams = playerView.layoutParams
        layoutParams.width = playerWidth
        layoutParams.height = playerHeight
        playerView.layoutParams = layoutParams
        // The preview shows no seek bar and ignores full-screen clicks.
        playerView.enableSeekbar = false
        playerView.alwaysHideSeekbar = true
        playerView.supportFullClick = false
        val url = videoUrl.value
        if (!url.isNullOrEmpty()) {
            // The player is created only here, and only when there is a URL to play.
            bindingImpl.binding().videoView.createPlayer(true, 1)
            bindingImpl.binding().videoView.startPlayUrl(url, true)
            playerView.visible()
            // 8 dp corner radius converted to pixels for the rounded outline.
            val radius = dpToPx(8.0f)
            playerView.outlineProvider = RoundedOutlineProvider(radius)
            playerView.clipToOutline = true
        } else {
            playerView.gone()
        }

        bindingImpl.binding().actionButton.setOnClick(null, CalmeLorGeneratingCallback(1, this))

        val uploadFiles = ArrayList<UriWrap>()
        var cookUuid = ""
        val alreadyExistUrl: String?
        val crossInfoJson = arguments?.getString("crossInfoJson")
        // A missing argument leaves info null, which means no files, an empty uuid and no existing
        // URL.
        val info: CalmeLorCrossInfo? = if (crossInfoJson == null) {
            null
        } else if (CalmeLorCrossInfo::class.java == String::class.java) {
            crossInfoJson as CalmeLorCrossInfo
        } else {
            // Gson fills fields by name; missing keys leave the field null.
            AppGlobals.gson.fromJson(crossInfoJson, object : TypeToken<CalmeLorCrossInfo>() {}.type)
        }
        if (info != null) {
            val needUploadUriWraps = info.needUploadUriWraps
            if (needUploadUriWraps != null) {
                for (wrap in needUploadUriWraps) {
                    // Null entries are skipped, and each string is parsed as JSON for a
                    // UriStrWrap.
                    if (wrap != null) {
                        val uriStrWrap: UriStrWrap = if (UriStrWrap::class.java == String::class.java) {
                            wrap as UriStrWrap
                        } else {
                            AppGlobals.gson.fromJson(wrap, object : TypeToken<UriStrWrap>() {}.type)
                        }
                        uploadFiles.add(uriStrWrap.toUriWrap())
                    }
                }
            }
            val cookingUuid = info.cookingUuid
            if (cookingUuid != null) {
                // Without a uuid the create step receives an empty string.
                cookUuid = cookingUuid
            }
            alreadyExistUrl = info.alreadyExistUrl
        } else {
            alreadyExistUrl = null
        }

        // An empty URL counts as none, so alreadyUrls holds zero or one entry.
        val alreadyUrls: List<String> = if (!alreadyExistUrl.isNullOrEmpty()) {
            listOf(alreadyExistUrl)
        } else {
            emptyList()
        }

        // Upload the files, then create the share and poll for its result.
        val scope = lifecycleScope
        // Built from the last step back because each step takes its successor; chain and result
        // are shared with the poll and upload-files steps.
        val chain = SeekableSource()
        val result = VideoSaver()
        chain.source = result
        val pollStep = P4PollingApiProgress(chain, result)
        val createStep = P3CreateApiProgress(cookUuid, pollStep)
        val urlsStep = UploadFilesTask(chain, scope, alreadyUrls, createStep)
        val uploadStep = VideoProcessor(scope, uploadFiles, urlsStep)
        chain.data = ImageStep(uploadStep)
        chain.endPosition = 5000L
        // Started with the fragment's lifecycleScope, the same scope given to the processing and
        // upload steps.
        CoroutineLauncher.launch(lifecycleScope) { CalmeLorDownloadTask(chain, this@CalmeLorGeneratingFragment).download() }
    }
}
