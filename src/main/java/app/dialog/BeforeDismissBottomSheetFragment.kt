/*
 * Shows fragment content in a BeforeDismissBottomSheetDialog that opens fully expanded.
 * onCreateDialog builds the dialog, keeps it in sheetDialog and attaches the before-dismiss and
 * show hooks, and onDestroyView detaches them again. onCreateView stores the content so that
 * container can walk up from it. onStart either hands the fragment to DeeplinkHandler or, for
 * edge-to-edge sheets, switches the system bar icons to their light variant.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.view.WindowCompat
import app.config.AppGlobals
import app.task.SubscribeErrorHandler
import app.ui.myinfo.UiCallback
import app.dialog.base.BaseDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dorvitec.module.android.R
import com.dorvitec.module.android.mvvm.BeforeDismissBottomSheetDialog
import app.deeplink.DeeplinkHandler
import ui.inputsheet.DismissibleSheetHost

abstract class BeforeDismissBottomSheetFragment(val edgeToEdge: Boolean) : DismissibleSheetHost(), BaseDialog {
    var contentView: View? = null

    var sheetDialog: Dialog? = null

    final override val window: Window?
        get() = (dialog)?.window

    // The sheet's container, three levels above the content view
    final override val container: ViewGroup?
        get() {
            // Returns null as soon as there is no content view or any of the three ancestors is
            // missing or is not a ViewGroup.
            val content = contentView ?: return null
            return content.parent?.let {
                val vg = it as? ViewGroup ?: return@let null
                vg.parent?.let inner@{ parent1 ->
                    val vg1 = parent1 as? ViewGroup ?: return@inner null
                    vg1.parent?.let {
                        val tt = it as? ViewGroup ?: return@let null
                        return@let tt
                    }
                }
            }
        }
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val dir = AppGlobals.cacheDirLazy
        val bottomSheetDialog = BeforeDismissBottomSheetDialog(context, R.style.DorvitecBottomSheetDialogTheme)
        sheetDialog = bottomSheetDialog
        // With skipCollapsed the sheet never rests half open, and starting in STATE_EXPANDED shows
        // it at full height.
        bottomSheetDialog.behavior.skipCollapsed = true
        bottomSheetDialog.behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        bottomSheetDialog.beforeDismissCallback = SubscribeErrorHandler(this, 17)
        // Kind 0 makes DialogShowListener run onShowCallback.
        bottomSheetDialog.setOnShowListener(DialogShowListener(this, 0))
        return bottomSheetDialog
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = createContentView(inflater, container, savedInstanceState)
        contentView = view
        return view
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        // Clears both hooks so the dialog no longer calls back into this fragment once its view is
        // gone.
        sheetDialog?.let {

            (it as? BeforeDismissBottomSheetDialog)?.beforeDismissCallback = null
            it.setOnShowListener(null)
        }

    }

    /**
     * Invoked by DialogShowListener when the dialog shows and then set to null, so it fires for at
     * most one show; it has to be assigned before showing.
     */
    var onShowCallback: ((BeforeDismissBottomSheetFragment) -> Unit)? = null

    /**
     * Set through setDismissListener; the sheet dialog runs it once just before it dismisses.
     */
    var onDismissCallback: ((BaseDialog) -> Unit)? = null

    final override fun onStart() {
        super.onStart()
        // Without edge-to-edge, the launch happens only when the dialog already has a window.
        if (!edgeToEdge) {
            if (dialog?.window != null) {
                DeeplinkHandler.launch(this, UiCallback(this, 2))
            }
        } else {

            val w = window
            if (w != null) {
                // False here means light icons on both the status and the navigation bar.
                val controller = WindowCompat.getInsetsController(w, w.decorView)
                controller.isAppearanceLightStatusBars = false
                controller.isAppearanceLightNavigationBars = false
            }
        }
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    final override fun setDismissListener(listener: (BaseDialog) -> Unit) {
        onDismissCallback = listener
    }


}
