/*
 * Bottom-sheet dialog fragment that hands view building, the loading views and the toolbar to a
 * BaseUiDelegate, and sets up the dialog's window and sheet behaviour itself. Its final overrides
 * report no full page, no loading view and no fake toolbar, so the delegate returns the content
 * view without a frame.
 */
package ui.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dorvitec.module.android.R
import com.dorvitec.module.android.mvvm.BeforeDismissBottomSheetDialog
import com.dorvitec.module.base.databinding.ModuleBaseViewBaseUiLoadingBinding
import app.dialog.LegacyBottomSheetDialogFragment
import androidx.core.view.ViewCompat
import app.ui.ColorResolver

@Deprecated("继承关系过于复杂，监听显示和关闭不够明朗 使用V2版本替代")
abstract class BaseBottomSheetDialog : LegacyBottomSheetDialogFragment(), PageHost, DialogHost {

    private val delegate = BaseUiDelegate()

    final override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return delegate.createView(this, inflater, container, savedInstanceState)
    }



    final override fun setupWindow() {
        dialog?.window?.apply {
            // Passing the insets back untouched replaces the decor view's own inset handling.
            ViewCompat.setOnApplyWindowInsetsListener(decorView) { v, insets ->
                insets
            }
            // Together with the transparent status bar, this lets the sheet content draw behind
            // the system bars.
            ColorResolver.setDecorFitsSystemWindows(this, false)
            statusBarColor = Color.TRANSPARENT
        }
    }


    final override fun clearStatusViews() {
        delegate.clearStatusViews()
    }

    final override fun showLoading(block: (ModuleBaseViewBaseUiLoadingBinding.() -> Unit)?) {
        delegate.showLoading(block)
    }


    final override fun getToolbar() = delegate.toolbar


    final override fun useFakeToolbar(): Boolean = false


    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BeforeDismissBottomSheetDialog(requireContext(), R.style.DorvitecBottomSheetDialogTheme).apply {
            // Skipping the collapsed state and starting expanded makes the sheet open at full
            // height and hide when dragged down, instead of stopping half-way.
            this.behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }


    final override fun isFullPage(): Boolean = false

    final override fun hasLoadingView() = false
}
