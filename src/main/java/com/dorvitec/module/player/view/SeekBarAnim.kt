/*
 * Fades a seek bar out after a delay and restores it at once. hideDelay restarts a timer posted on
 * the view, and the timer's runnable runs a 330 ms fade. showDirectly cancels both the timer and
 * the fade and sets full opacity. With doNothing set, each call returns immediately.
 */
package com.dorvitec.module.player.view

import android.view.ViewPropertyAnimator
import androidx.appcompat.widget.AppCompatSeekBar
import views.ViewUtils

class SeekBarAnim(val view: AppCompatSeekBar, val doNothing: Boolean) {

    private var isGotoHide = false
    private var viewAnim: ViewPropertyAnimator? = null

    val hideAnimRunnable = Runnable {
        isGotoHide = true
        hideInner()
    }

    private fun hideInner() {

        if (doNothing) {
            return
        }

        // Reuse the animator once created; fade the seek bar out as the animation progresses
        (viewAnim ?: view.animate().apply {
            duration = 330
            interpolator = PlayerVideoView.EaseInOutCubicInterpolator()
        }.also {
            viewAnim = it
        }).run {
            // Cancelling first lets a repeated hide restart cleanly. The listener maps fraction
            // 0.25 to alpha 0.75, so each fade begins fully opaque.
            cancel()
            setUpdateListener {
                val fraction = it.animatedFraction
                view.alpha = 1 - fraction
            }
            start()
        }

    }

    fun hideDelay() {
        if (doNothing) {
            return
        }
        view.removeCallbacks(hideAnimRunnable)
        view.postDelayed(hideAnimRunnable, PlayerVideoView.MEDIA_CONTROLLER_SHOW_DURATION)
    }

    fun showDirectly() {
        if (doNothing) {
            return
        }
        isGotoHide = false
        view.removeCallbacks(hideAnimRunnable)
        viewAnim?.cancel()
        view.alpha = 1f
        ViewUtils.makeVisible(view)
    }

}
