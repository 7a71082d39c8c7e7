/*
 * Runs a 330 ms eased animation through one reused ViewPropertyAnimator and reports each frame to
 * onAnimUpdate as a hide flag plus a fraction. hideAnimDelay schedules hideAnimRunnable; the
 * immediate show and hide calls first remove that pending runnable, and destroy cancels both.
 */
package com.dorvitec.module.player.view

import android.view.View
import android.view.ViewPropertyAnimator

class IvPlayerCenterAnim(
    private val view: View,
    private val onAnimUpdate: (hide: Boolean, frac: Float) -> Unit
) {
    private var viewAnim: ViewPropertyAnimator? = null
    private val hideAnimRunnable = Runnable {
        isGotoHide = true
        changeInner(true)
    }
    var isGotoHide = false
    /**
     * Builds the animator on first use and caches it in viewAnim. Each call cancels the running
     * pass and replaces the listener, so only the newest direction is reported.
     */
    private fun changeInner(hide: Boolean) {
        (viewAnim ?: view.animate().apply {
            duration = 330
            interpolator = PlayerVideoView.EaseInOutCubicInterpolator()
        }.also {
            viewAnim = it
        }).also {
            it.cancel()//clearAnims
            it.setUpdateListener { valueAnim ->
                onAnimUpdate(
                    hide,
                    valueAnim.animatedFraction
                )
            }
            it.start()
        }
    }

    fun destroy() {
        viewAnim?.cancel()
        view.removeCallbacks(hideAnimRunnable)
    }

    fun hideAnimDelay() {
        view.removeCallbacks(hideAnimRunnable)
        view.postDelayed(hideAnimRunnable, PlayerVideoView.MEDIA_CONTROLLER_SHOW_DURATION)
    }

    fun hideAnimNoDelay() {
        isGotoHide = true
        view.removeCallbacks(hideAnimRunnable)
        changeInner(true)
    }

    fun showAnimNoDelay() {
        isGotoHide = false
        view.removeCallbacks(hideAnimRunnable)
        changeInner(false)
    }
}
