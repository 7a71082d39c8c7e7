package app.dispatch

import android.animation.ValueAnimator
import com.dorvitec.dorvitec.databinding.FragmentBtConnectingBinding
import com.dorvitec.ui.module.pair_device.connect.BtConnectingFragment
import com.dorvitec.ui.module.pair_device_wt.connect.BtConnectingV2Fragment

/**
 * The app's animator update listeners, one per kind, each reading [target] as its own type.
 * Kind 1: the V1 connecting page's progress animator (fractions 0..1 become the stored progress
 * percentage and the progress bar). Kind 2: the V2 connecting page's progress animator.
 * Kinds 4 (recipe details placeholder), 7 (ProgressTextView) and 8 (SwipeNestedLayout) belong to
 * their own areas' targets and are not written here yet: they do nothing.
 */
class AnimationUpdateListener(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            1 -> {
                val fragment = target as BtConnectingFragment
                val percent = ((animation.animatedValue as Float) * 100).toInt()
                fragment.progress = percent
                val binding = fragment.bindingImpl.binding as FragmentBtConnectingBinding? ?: return
                binding.connectProgress.setProgress(percent)
            }
            2 -> {
                val fragment = target as BtConnectingV2Fragment
                fragment.animateProgressValue((animation.animatedValue as Float * 100).toInt())
            }
            else -> Unit
        }
    }
}
