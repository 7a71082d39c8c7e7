package app.ui.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * Listeners of a SwipeNestedLayout's swipe animator (DispatchLambda case 3), [kind] 1 added before 0.
 * The layout here stacks its views and runs no swipe of its own, so neither kind has state to
 * update: both only hear the animator's events.
 */
class SwipeAnimatorListener(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) = Unit
}
