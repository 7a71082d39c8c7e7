/*
 * Runs the toast's entrance as a Runnable in two steps: the first is posted by showToast, and the
 * second is chained as the slide animation's end action.
 */
package app.toast

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

// kind 0 slides the toast in from above, kind 1 stores its measured height afterwards
class ToastEnterAction private constructor(
    private val kind: Int,
    private val owner: GlobalToast,
    private val toast: View
) : Runnable {

    /**
     * The constructor is picked by argument order: view first gives kind 0, owner first gives kind
     * 1.
     */
    constructor(toast: ConstraintLayout, owner: GlobalToast) : this(0, owner, toast)

    constructor(owner: GlobalToast, toast: View) : this(1, owner, toast)

    override fun run() {
        when (kind) {
            0 -> {
                // Starts the view one full height above its place (for example -120 for a 120 px
                // toast), makes it visible, then slides it to hiddenOffset over 400 ms.
                toast.translationY = -toast.height.toFloat()
                toast.visibility = 0
                toast.animate()
                    .translationY(GlobalToast.hiddenOffset)
                    .setDuration(400L)
                    .withEndAction(ToastEnterAction(owner, toast))
                    .start()
            }

            else -> {
                owner.toastHeight = toast.height
            }
        }
    }
}
