/*
 * Ties the placeholder holder's animator to the window attach state of the placeholder's root
 * view.
 */
package app.recipe.details

import android.animation.ValueAnimator
import android.view.View
import app.dispatch.AnimationUpdateListener
import com.dorvitec.dorvitec.databinding.HolderRecipeDetails1placeholderBinding

class ShimmerAttachListener(
    private val holder: BoundItemHolder,
    private val binding: HolderRecipeDetails1placeholderBinding
) : View.OnAttachStateChangeListener {

    /**
     * A new update listener is added on every attach.
     */
    override fun onViewAttachedToWindow(v: View) {
        (holder.payload as ValueAnimator).addUpdateListener(
            AnimationUpdateListener(
                binding,
                4
            )
        )
        (holder.payload as ValueAnimator).start()
    }

    override fun onViewDetachedFromWindow(v: View) {
        // Removing all listeners here keeps them from piling up across repeated attach and detach
        // cycles.
        if ((holder.payload as ValueAnimator).isStarted) {
            (holder.payload as ValueAnimator).cancel()
            (holder.payload as ValueAnimator).removeAllUpdateListeners()
        }
    }
}
