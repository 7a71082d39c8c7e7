/*
 * Hosts a web page either as a full page or inside a bottom-sheet host dialog, chosen by
 * presentationStyle being "alert" or "floatAlert". Back, close and dismiss requests go to the
 * parent BottomSheetHostDialog in sheet mode and to back navigation otherwise. The dialog calls do
 * nothing when the parent fragment is not a BottomSheetHostDialog.
 */
package com.dorvitec.ui.module.devices

import app.time.trackScreen
import app.ui.ColorResolver
import com.dorvitec.module.android.usertracker.IScreenInterrupt
import com.dorvitec.dorvitec.databinding.FragmentDorvitecWebViewBinding
import dialog.BottomSheetHostDialog

open class DevicesH5SubFragment : DevicesH5RealFragment(false), IScreenInterrupt {

    /**
     * True only for the two sheet styles. It decides whether the exit paths below dismiss the host
     * dialog or navigate back.
     */
    private val isBottomSheet: Boolean
        get() = this.presentationStyle == "alert" || this.presentationStyle == "floatAlert"

    final override fun isPageStyle(): Boolean = !this.isBottomSheet

    /**
     * Web history is used up first; the page is left only when the web view cannot go back.
     */
    override fun goBackOrFinish() {
        if ((this.bindingImpl.binding as FragmentDorvitecWebViewBinding).webView.canGoBack()) {
            (this.bindingImpl.binding as FragmentDorvitecWebViewBinding).webView.goBack()

        } else if (this.isBottomSheet) {
            val dialog = this.parentFragment as? BottomSheetHostDialog
            dialog?.dismiss()

        } else {
            ColorResolver.navigateBack(this)
        }

    }

    final override fun close() {
        if (this.isBottomSheet) {
            val dialog = this.parentFragment as? BottomSheetHostDialog
            dialog?.dismiss()
        }
        // The host dialog is dismissed before the base close runs.
        super.close()
    }

    final override fun trackUrl(): String? {
        return this.trackUrlLazy.value as String?
    }

    final override fun onDismiss(dismissType: String) {
        // The dialog is dismissed only when the requested style equals this fragment's own style.
        // For example, "alert" sent to a "floatAlert" page navigates back instead, and an empty
        // type does nothing.
        if ((dismissType == "alert" || dismissType == "floatAlert") && this.presentationStyle == dismissType) {
            val dialog = this.parentFragment as? BottomSheetHostDialog
            dialog?.dismiss()

        } else if (dismissType.isNotEmpty()) {
            ColorResolver.navigateBack(this)
        }
    }

    final override fun loadPage() {
        // A failed load is ignored, so the current page stays as it is.
        try {
            (this.bindingImpl.binding as FragmentDorvitecWebViewBinding).webView.loadUrl(this.cachedValueLazy.value as String?)
        } catch (e: Exception) {
            // ignore
        }
    }

    override fun onResume() {
        super.onResume()
        // Sheet pages mark their web view to interrupt the parent.
        if (this.presentationStyle == "alert" || this.presentationStyle == "floatAlert") {
            (this.bindingImpl.binding as FragmentDorvitecWebViewBinding).webView.setShouldInterruptParent(true)
        }
        // Screen tracking happens only when a tracking URL exists.
        trackUrl()?.let {
            trackScreen(this::class.java, true, "offline_url" to it)
        }
    }

}
