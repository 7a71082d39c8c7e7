/*
 * Reacts to a bottom sheet being hidden by closing whatever holder the type names; slides, and
 * states other than hidden, are ignored.
 */
package ui.inputsheet

import android.view.View
import app.dialog.LegacyBottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class SheetCallback(val holder: Any?, val type: Int) : BottomSheetBehavior.BottomSheetCallback() {
    private fun onSheetCollapsed(bottomSheet: View) {
    }

    private fun onSheetExpanded(bottomSheet: View) {
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }

    /**
     * State 5 is hidden: type 0 cancels a BottomSheetDialog, 1 calls onSheetHidden, and any other
     * type dismisses the fragment now; the holder must match the type or the cast throws.
     */
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        val i: Int = this.type
        if (i != 0) {
            if (i != 1) {
                if (newState == 5) {
                    val t: LegacyBottomSheetDialogFragment = holder as LegacyBottomSheetDialogFragment
                    t.dismissNow()
                }
            } else if (newState == 5) {
                val child: DismissibleSheetHost = holder as DismissibleSheetHost
                child.onSheetHidden()
            }
        } else if (newState == 5) {
            val child = holder as BottomSheetDialog
            child.cancel()
        }
    }
}
