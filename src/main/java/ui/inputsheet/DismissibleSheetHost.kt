package ui.inputsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom-sheet fragment whose subclasses create the sheet content, dismissed once the sheet has
 * slid out of view.
 */
abstract class DismissibleSheetHost : BottomSheetDialogFragment() {
    abstract fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View

    /** Called by SheetCallback when the sheet reaches the hidden state. */
    open fun onSheetHidden() {
        dismissAllowingStateLoss()
    }
}
