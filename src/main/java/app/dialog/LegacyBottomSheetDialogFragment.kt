/*
 * Bottom-sheet variant of BaseDialogFragment built on a plain BottomSheetDialog. A null gravity
 * and the replaced window setup keep the base class's positioning and full-screen window out of
 * the way. dismiss and dismissAllowingStateLoss first try to slide the sheet out, and fall back to
 * an immediate dismissal only when that is not possible.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import app.config.AppGlobals
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dorvitec.module.android.R
import ui.inputsheet.SheetCallback

@Deprecated(
    message = "继承过于复杂，修改简单",
    replaceWith = ReplaceWith("使用MvvmBottomSheetDialogV2")
)
abstract class LegacyBottomSheetDialogFragment : BaseDialogFragment() {
    /**
     * Records which kind of dismissal the deferred hide should end with; dismissNow reads it
     * later.
     */
    var allowStateLoss = false

    final override fun getGravity(): Int? = null
    /**
     * Replaces the base window setup, so none of the full-screen window changes apply to this
     * sheet; subclasses set the window up in setupWindow.
     */
    final override fun configureWindow() {
        val paths = AppGlobals.cacheDirLazy
        setupWindow()
    }

    open fun setupWindow() {}

    /**
     * Calls the DialogFragment versions through super, which skips this class's final overrides,
     * so it never loops back into dismissWithAnimation.
     */
    override fun dismissNow() {
        if (allowStateLoss) {
            super.dismissAllowingStateLoss()
        } else {
            super.dismiss()
        }
    }

    @Suppress("BooleanMethodIsAlwaysInverted")
    fun dismissWithAnimation(allowStateLoss: Boolean): Boolean {
        val dialog = dialog
        if (dialog is BottomSheetDialog) {
            val behavior = dialog.behavior

            if (behavior.isHideable && dialog.dismissWithAnimation) {
                this.allowStateLoss = allowStateLoss
                if (behavior.state == BottomSheetBehavior.STATE_HIDDEN) {
                    dismissNow()
                } else {
                    val current = this.dialog
                    if (current is BottomSheetDialog) {
                        current.setOnCancelListener(null)
                    }
                    // Dismisses for real once the sheet has slid out of view
                    val callback = SheetCallback(this, 2)
                    behavior.addBottomSheetCallback(callback)
                    behavior.setState(BottomSheetBehavior.STATE_HIDDEN)
                }
                return true
            }
        }
        return false
    }

    final override fun dismiss() {
        if (!dismissWithAnimation(false)) {
            super.dismiss()
        }
    }

    final override fun dismissAllowingStateLoss() {
        if (!dismissWithAnimation(true)) {
            super.dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val paths = AppGlobals.cacheDirLazy
        return BottomSheetDialog(context, R.style.DorvitecBottomSheetDialogTheme)
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base call runs setupWindow through configureWindow; afterwards outside taps cancel
        // the dialog, because canceledOnOutsideTouch is always true.
        super.onViewCreated(view, savedInstanceState)
        (dialog)?.setCanceledOnTouchOutside(canceledOnOutsideTouch)
    }
}
