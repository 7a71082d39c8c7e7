/*
 * Shows the finished video passed in the "finalDownFile" argument, plays it in a rounded player,
 * and offers share, save and done actions. The resumeStage field drives a layout swap: once other
 * code sets it to 1, the next pause moves it to 2, and every later resume replaces the save and
 * done buttons with the share button and the toolbar menu. exitShareResult destroys the player,
 * closes the activities hosting this flow's fragments and clears the share cache.
 */
package com.dorvitec.ui.module.share

import utils.AndroidUtils
import app.fragment.actions.ActionLambda
import android.content.res.ColorStateList
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.config.AppGlobals
import rentavan.BackPressHandler
import com.dorvitec.module.base.library.BaseBindingFragment
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.FragmentCookShareResultBinding
import app.calmelor.ClearVideoShareCacheTask
import app.calmelor.FinishCalmeLorBroadcast
import app.calmelor.ResultDialogLambda
import app.calmelor.ZeroArgLambda
import app.coroutine.CoroutineLauncher
import kotlinx.coroutines.launch
import app.ui.callbacks.ClickActionListener
import androidx.activity.OnBackPressedCallback
import app.ui.ColorResolver
import app.core2.RoundedOutlineProvider
import views.setOnClick
import views.dp
import views.hide
import views.show
import java.io.File

class CalmeLorResultFragment : BaseBindingFragment<FragmentCookShareResultBinding>() {
    /**
     * 0 leaves the layout alone, 1 arms the swap for the next pause, and 2 or more makes onResume
     * show the share-only layout.
     */
    var resumeStage = 0

    override fun getBackPressedCallback(): OnBackPressedCallback {
        return BackPressHandler(this, 10)
    }

    override fun onPause() {
        super.onPause()
        if (resumeStage == 1) {
            resumeStage = 2
        }
        binding.videoView.pauseMedia()
    }

    override fun onResume() {
        super.onResume()
        if (resumeStage >= 2) {
            binding.shareButton.show()
            binding.doneButton.hide()
            binding.saveButton.hide()
            binding.toolBar.rightButton.show()
        }
    }

    override fun onPageSaveState(savedInstanceState: Bundle?) {
        binding.toolBar.rightButton.setImageResource(R.drawable.icon_more_shading)
        binding.toolBar.rightButton.imageTintList = ColorStateList.valueOf(ColorResolver.getColor(this, R.color.color_fff1b234))
        // The menu button starts hidden and only becomes visible through onResume once resumeStage
        // reaches 2.
        binding.toolBar.rightButton.hide()
        binding.toolBar.rightButton.setOnClick(null, ResultDialogLambda(this, 1))
        binding.toolBar.back.setOnClick(null, ResultDialogLambda(this, 3))
        // as? gives null when the argument is missing or is not a File, and that null then reaches
        // ActionLambda and startPlayUrl.
        val file = arguments?.getSerializable("finalDownFile") as? File
        // Share and save use the same ActionLambda holding the file; the second
        // ClickActionListener argument, 3 or 4, selects the action.
        val actionLambda = ActionLambda(4, this, file)
        binding.shareButton.setOnClick(null, ClickActionListener(actionLambda, 3))
        binding.saveButton.setOnClick(null, ClickActionListener(actionLambda, 4))
        binding.doneButton.setOnClick(null, ResultDialogLambda(this, 4))
        binding.videoView.apply {
            outlineProvider = RoundedOutlineProvider(dp(8f))
            clipToOutline = true
            onCenterToPlayClicked = { ZeroArgLambda.noOp() }
            binding.ivPlayCenter!!.show()
            createPlayer()
            startPlayUrl(file?.absolutePath, true)
        }
        lifecycleScope.launch { FinishCalmeLorBroadcast(this@CalmeLorResultFragment)() }
    }

    fun exitShareResult() {
        binding.videoView.destroyPlayer()
        AndroidUtils.finishActivitiesOfClasses(CalmeLorFragment::class.java, CalmeLorGeneratingFragment::class.java, CalmeLorResultFragment::class.java)
        // Runs on the app-wide main scope instead of lifecycleScope, so the cleanup is not
        // cancelled when this fragment is destroyed.
        CoroutineLauncher.launch(AppGlobals.mainScope) { ClearVideoShareCacheTask()() }
    }
}
