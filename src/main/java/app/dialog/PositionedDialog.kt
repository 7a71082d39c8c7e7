/*
 * Dialog fragment that wraps subclass content in a full-window, transparent container and places
 * that content at the top, centre or bottom according to mode. onCreateDialog keeps the dialog and
 * ties readyCallback to its show event. onCreateView gets the content from onCreateView2, wraps it
 * in FragmentTouchLayout, lets layoutCallback adjust the layout params once, and sets the window
 * animation. onStart then stretches the window to fill the screen, and both dismiss paths notify
 * dismissListener once before dismissing.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import com.dorvitec.module.android.R
import com.dorvitec.module.base.library.BaseDialogV2
import androidx.appcompat.app.AppCompatDialogFragment
import app.dialog.base.BaseDialog
import app.core2.NoOpInsetsBlock
import app.deeplink.DeeplinkHandler

abstract class PositionedDialog(val mode: DialogPosition) :
    AppCompatDialogFragment(), BaseDialog {

    /**
     * Kept so that onDestroyView can clear the show listener that onCreateDialog set.
     */
    var createdDialog: Dialog? = null
    /**
     * Holds the FragmentTouchLayout wrapper, not the subclass content, and the container property
     * reads it.
     */
    var contentView: View? = null

    @JvmField
    var dismissListener: ((BaseDialog) -> Unit)? = null
    /**
     * Called from the dialog's show listener, so it must be set before the dialog is shown or that
     * show is missed.
     */
    var readyCallback: ((Unit) -> Unit)? = null
    /**
     * Used once in onCreateView before the content is added, then cleared, so a view created later
     * does not see it.
     */
    var layoutCallback: ((View, FrameLayout.LayoutParams) -> Unit)? = null

    override fun onStart() {
        super.onStart()
        // With no dialog or no window there is nothing to size, so the insets and layout steps are
        // skipped.
        val window = dialog?.window ?: return
        DeeplinkHandler.applyInsets(this, NoOpInsetsBlock.IDENTITY)
        // Matching the parent in both directions, with a transparent background, lets the wrapper
        // cover the whole window so the gravity chosen in onCreateView places the content.
        val attributes = window.attributes?.apply {
            height = WindowManager.LayoutParams.MATCH_PARENT
            width = WindowManager.LayoutParams.MATCH_PARENT
        }
        window.attributes = attributes
        window.setBackgroundDrawableResource(android.R.color.transparent)
    }

    open fun applyWindowAnimation() {
        val window = window ?: return
        val animRes = when (mode) {
            DialogPosition.Center -> R.style.AnimScaleCenter
            DialogPosition.Bottom -> R.style.PopupWindowBottomIn
            DialogPosition.Top -> R.style.PopupWindowTopIn
        }
        window.setWindowAnimations(animRes)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the show listener, and with it the lambda that holds this fragment, when the view
        // goes away.
        createdDialog?.setOnShowListener(null)
    }

    override fun setDismissListener(listener: (BaseDialog) -> Unit) {
        dismissListener = listener
    }

    /**
     * The listener is cleared before super runs, so a second dismiss call does not notify it
     * again.
     */
    override fun dismissAllowingStateLoss() {
        dismissListener?.invoke(this)
        this.dismissListener = null
        super.dismissAllowingStateLoss()
    }

    /**
     * Same order as dismissAllowingStateLoss: notify once, clear, then dismiss.
     */
    override fun dismiss() {
        dismissListener?.invoke(this)
        this.dismissListener = null
        super.dismiss()
    }

    override val window: Window?
        get() = dialog?.window

    override val container: ViewGroup?
        get() {
            // Returns the wrapper when it is a ViewGroup, otherwise its parent, and null before
            // the view is created.
            val view = contentView ?: return null
            if (view is ViewGroup) return view
            return view.parent as? ViewGroup
        }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setOnShowListener { readyCallback?.invoke(Unit) }
            createdDialog = this
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The cast throws ClassCastException if the subclass is not also a BaseDialogV2.
        val contentView = (this as BaseDialogV2<*>).onCreateView2(inflater, container, savedInstanceState)
        val positionedContainer = FragmentTouchLayout(inflater.context, this, contentView).also { this.contentView = it }
        
        // Existing FrameLayout params are reused with only their gravity changed. Null params
        // become full width and wrapped height. Any other type keeps only width and height, so
        // LinearLayout.LayoutParams(300, 200) becomes FrameLayout params of 300 by 200 without
        // their margins.
        val params = when (val p = contentView.layoutParams) {
            is FrameLayout.LayoutParams -> p
            null -> FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            else -> FrameLayout.LayoutParams(p.width, p.height)
        }.apply {
            gravity = when (mode) {
                DialogPosition.Center -> Gravity.CENTER
                DialogPosition.Bottom -> Gravity.BOTTOM
                DialogPosition.Top -> Gravity.TOP
            }
        }
        
        layoutCallback?.invoke(contentView, params)
        layoutCallback = null
        
        applyWindowAnimation()
        // The callback and the animation run before the content is attached to the wrapper.
        positionedContainer.addView(contentView, params)
        return positionedContainer
    }

    companion object {
        /** The centred confirmation dialog with an icon; see [FragmentLauncher.showDialog]. */
        @JvmStatic
        fun show(
            manager: androidx.fragment.app.FragmentManager,
            iconRes: Int,
            tint: Int?,
            title: String,
            content: String,
            confirmText: String,
            onConfirm: (BaseDialog) -> Unit,
        ) = FragmentLauncher.showDialog(manager, iconRes, tint, title, content, confirmText, onConfirm)
    }
}
