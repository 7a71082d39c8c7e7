/*
 * Plays a short bundled clip on a full page with a single button. onPageSaveState configures the
 * player with no seek bar and no full-screen click, then picks the light or dark asset from the
 * night-mode setting. Playback follows the page lifecycle: it pauses on pause, audio focus is
 * requested again on every resume after the first, and the player is destroyed with the view.
 * revealButton fades the button in after a fixed delay.
 */
package com.dorvitec.ui.module.newfeature

import app.mqtt.ActionDispatcher
import views.setOnClick
import android.os.Bundle
import app.callbacks.ReconnectTask
import com.dorvitec.module.base.library.BaseBindingFragment
import com.dorvitec.dorvitec.databinding.FragmentNewFeatureBinding
import app.player.AbstractPlayer
import views.ViewUtils
import com.dorvitec.module.player.view.PlayerVideoView

class NewFeatureFragment : BaseBindingFragment<FragmentNewFeatureBinding>() {
    /**
     * Counts onResume calls; only whether it is still zero matters.
     */
    private var resumeCount = 0
    private val startDelayMs: Int = 1574
    private val durationMs: Int = 2010
    /**
     * Pausing only halts playback, and the player is released here together with the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (bindingImpl.getBinding() as FragmentNewFeatureBinding).videoView.destroyPlayer()
    }

    override fun onPause() {
        super.onPause()
        (bindingImpl.getBinding() as FragmentNewFeatureBinding).videoView.pauseMedia()
    }

    override fun onResume() {
        super.onResume()
        // The first resume follows the initial playback start, so only later resumes restart the player
        val count = resumeCount.let { value -> resumeCount = value + 1; value }
        if (count > 0) {
            val player = (bindingImpl.getBinding() as FragmentNewFeatureBinding).videoView.player
            if (player != null) {
                (player as AbstractPlayer).requestAudioFocus()
            }
        }
    }

    override fun onPageSaveState(instanceState: Bundle?) {
        val binding: FragmentNewFeatureBinding = bindingImpl.getBinding() as FragmentNewFeatureBinding
        binding.button.setOnClick(null, ActionDispatcher(this, 3))
        // post queues ReconnectTask on the view's UI-thread queue, so it runs after this setup
        // method has returned.
        binding.videoView.post(ReconnectTask(this, 3))
        binding.videoView.setEnableSeekbar(false)
        binding.videoView.setAlwaysHideSeekbar(true)
        binding.videoView.setSupportFullClick(false)
        // The player must exist before startPlayAsset below; the seek-bar and click switches are
        // set just before it.
        binding.videoView.createPlayer(true, 1)
        // Night mode selects the dark variant of the clip
        var videoName = "Alert_light.mp4"
        // 48 is the Configuration night-mode mask and 32 its night-yes value, so any other mode
        // keeps the light clip.
        if ((requireContext().resources.configuration.uiMode and 48) == 32) {
            videoName = "Alert_dark.mp4"
        }
        binding.videoView.startPlayAsset(videoName, true)
    }

    /** The button fades in startDelayMs after the clip starts, over durationMs. */
    fun revealButton() {
        val button = (bindingImpl.getBinding() as FragmentNewFeatureBinding).button
        button.alpha = 0f
        // With these fields the button stays invisible for 1574 ms after the call and is fully
        // opaque 2010 ms later, 3584 ms in all.
        button.animate().alpha(1f).setStartDelay(startDelayMs.toLong()).setDuration(durationMs.toLong()).start()
    }
}

// The player view's seek-bar and click switches, in the setter form this page calls them.
private fun PlayerVideoView.setEnableSeekbar(enable: Boolean) { enableSeekbar = enable }
private fun PlayerVideoView.setAlwaysHideSeekbar(hide: Boolean) { alwaysHideSeekbar = hide }
private fun PlayerVideoView.setSupportFullClick(support: Boolean) { supportFullClick = support }
