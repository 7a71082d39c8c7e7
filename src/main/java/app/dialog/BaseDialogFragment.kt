/*
 * Hosts a dialog's content inside a full-screen DialogTouchLayout that dismisses the dialog when a
 * tap starts and ends outside the content. onCreateView gets the content from the subclass through
 * createContentView, wraps it in FrameLayout params, and picks position, entry animation and
 * margin from getGravity. onViewCreated then makes the window transparent, edge-to-edge and
 * match-parent, so the touch layout covers the whole screen, and afterwards runs
 * dispatchLifecycle.
 */
package app.dialog

import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import app.cooking.CookingLauncher
import app.config.AppGlobals
import app.dialog.base.FragmentLifecycleObserver
import app.dialog.base.dispatchLifecycle
import com.dorvitec.module.android.R
import app.ui.ColorResolver
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import views.ViewUtils

@Deprecated("过于复杂", replaceWith = ReplaceWith("MvvmCenterDialogV2或者MvvmBottomSheetDialogV2"))
abstract class BaseDialogFragment : DialogFragment(),
    FragmentLifecycleObserver {
    var rootLayout: DialogTouchLayout? = null
    /**
     * A val fixed at true, so outside-tap dismissal in DialogTouchLayout depends only on
     * isCancelable.
     */
    val canceledOnOutsideTouch: Boolean = true
    var contentView: View? = null
    open fun getGravity(): Int? {
        return Gravity.CENTER
    }

    /**
     * Stretching the window to MATCH_PARENT with a transparent background is what lets the root
     * layout receive taps outside the content; the method returns early when the dialog has no
     * window.
     */
    open fun configureWindow() {
        val wnd = dialog?.window ?: return
        wnd.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val paths = AppGlobals.cacheDirLazy
        ViewCompat.setOnApplyWindowInsetsListener(wnd.decorView, CookingLauncher())
        ColorResolver.setDecorFitsSystemWindows(wnd, false)
        wnd.setStatusBarColor(Color.TRANSPARENT)
        wnd.setAttributes(wnd.attributes?.apply {
            height = ViewGroup.LayoutParams.MATCH_PARENT
            width = ViewGroup.LayoutParams.MATCH_PARENT
        })
        wnd.setBackgroundDrawableResource(android.R.color.transparent)
    }

    abstract fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View

    override fun onPageDetach() {}

    final override fun onResourcesLoaded(resources: Resources) {}

    override fun onPageSaveState(savedInstanceState: Bundle?) {}

    final override fun onPageReady() {}

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context = inflater.context
        val def = DialogTouchLayout(this, context)
        rootLayout = def

        val contentView = createContentView(inflater, container, savedInstanceState).also { this.contentView = it }

        // FrameLayout params are reused as they are; other params keep only width and height,
        // dropping any margins; with no params the content spans the width and wraps its height.
        val params = contentView.layoutParams?.let {
            if (it is FrameLayout.LayoutParams) {
                it
            } else {
                FrameLayout.LayoutParams(it.width, it.height)
            }
        } ?: FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // A null gravity, as LegacyBottomSheetDialogFragment returns, leaves gravity, animation
        // and margin untouched. TOP and BOTTOM slide in; every other value, CENTER included,
        // scales in.
        getGravity()?.let { gravity ->
            params.gravity = gravity
            val animId = when (gravity) {
                Gravity.TOP -> R.style.PopupWindowTopIn
                Gravity.BOTTOM -> R.style.PopupWindowBottomIn
                else -> R.style.AnimScaleCenter
            }
            dialog?.window?.setWindowAnimations(animId)

            // Only bottom-anchored content is lifted, by 28 dp converted to pixels.
            if (gravity == Gravity.BOTTOM) {
                params.bottomMargin = ViewUtils.dpToPx(28)
            }
        }

        def.addView(contentView, params)

        return def
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after onCreateView, so rootLayout and contentView are already set when
        // configureWindow and dispatchLifecycle run.
        configureWindow()
        dispatchLifecycle(this, this, savedInstanceState, resources)
    }
}
