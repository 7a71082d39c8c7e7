/*
 * Hosts any fragment inside a bottom sheet. The fragment class, its arguments, a desired height
 * and a cancel flag come from the dialog's arguments and are read lazily through
 * FragmentArgumentReader. createContentView inflates a layout chosen by dialogMode, creates the
 * content fragment, sizes the sheet against the display and system insets, then adds the fragment
 * to the child fragment manager and pushes its class on the screen stack. onDismiss pops the same
 * runtime class, so the two calls stay paired, and onResume applies the cancel flag.
 */
package dialog

import app.time.popScreenStack
import app.time.pushScreenStack
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.auth.MultiTypeWrapper
import app.config.AppGlobals
import app.dialog.BeforeDismissBottomSheetFragment
import app.viewmodel.keyedState
import app.viewmodel.lazyUnsafe
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dorvitec.module.base.databinding.DialogDorvitecBottomSheetBinding
import com.dorvitec.module.base.databinding.DialogDorvitecBottomSheetDarkBinding
import com.dorvitec.module.base.databinding.DialogDorvitecBottomSheetDarkPaddingBinding
import sheet.SheetContainer
import app.deeplink.DeeplinkHandler
import views.ViewUtils

class BottomSheetHostDialog(
    edgeToEdge: Boolean = false,
) : BeforeDismissBottomSheetFragment(edgeToEdge) {
    init {
        // Forces initialisation of AppGlobals.
        AppGlobals.cacheDirLazy
    }

    /**
     * Picks the layout: 1 is dark, 2 is dark with padding, 3 is the plain layout with its headline
     * prepared, and any other value, including the default 0, is the plain layout.
     */
    val dialogMode by keyedState(0, "DORVITEC_PARAMS_2")
    var binding: SheetContainer? = null
    /**
     * Each lazy field reads one argument slot, chosen by the index; contentFragment can only be
     * built when fragmentClass resolves to a class.
     */
    val fragmentClass = lazyUnsafe(FragmentArgumentReader(this, 2))
    val paramsBundle = lazyUnsafe(FragmentArgumentReader(this, 1))
    val extraHeight = lazyUnsafe(FragmentArgumentReader(this, 4))
    val cancelable = lazyUnsafe(FragmentArgumentReader(this, 0))
    val contentFragment = lazyUnsafe(FragmentArgumentReader(this, 3))

    override fun createContentView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val host: SheetContainer = when (dialogMode) {
            1 -> MultiTypeWrapper(DialogDorvitecBottomSheetDarkBinding.inflate(inflater, group, false))
            2 -> MultiTypeWrapper(DialogDorvitecBottomSheetDarkPaddingBinding.inflate(inflater, group, false))
            else -> {
                val binding = DialogDorvitecBottomSheetBinding.inflate(inflater, group, false)
                if (dialogMode == 3) {
                    ViewUtils.prepareView(binding.headline)
                }
                MultiTypeWrapper(binding)
            }
        }
        binding = host
        val fragment = contentFragment.value as Fragment?
        if (fragment == null) {
            // The dialog dismisses itself, but it must still return a non-null root view.
            dismiss()
            return host.root
        }

        val (_, displayHeight) = DeeplinkHandler.getDisplaySize(requireActivity())
        val (insetTop, insetBottom) = DeeplinkHandler.getSystemInsets(requireActivity()) ?: Pair(0, 0)
        val maxHeight = displayHeight - insetTop
        val desiredHeight = (extraHeight.value as Int?) ?: 0
        // A height of 0, which is also what getInt yields for a missing key, lets the sheet size
        // itself, capped at display height minus the top inset.
        if (desiredHeight == 0) {
            ((dialog as? BottomSheetDialog)?.behavior)?.maxHeight = maxHeight
        } else {
            val headerHeight = if (host.createSpacer() == null) 0 else ViewUtils.dp(8)
            // Example: a 2000 px display with a 100 px top inset gives a cap of 1900; 1000 desired
            // + 50 bottom inset + an 8 dp header at 24 px gives 1074, below the cap.
            val finalHeight = minOf(
                desiredHeight + (if (edgeToEdge) 0 else insetBottom) + headerHeight,
                maxHeight
            )
            host.root.layoutParams = LinearLayout.LayoutParams(-1, finalHeight)
        }
        // Sizing only needed to know whether a spacer exists; it is hidden in every mode.
        binding?.createSpacer()?.let { ViewUtils.hideView(it) }
        (paramsBundle.value as Bundle?)?.let(fragment::setArguments)
        childFragmentManager.beginTransaction().add(host.fragmentContainer.id, fragment).commit()
        pushScreenStack(fragment::class.java)
        return host.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (contentFragment.value as Fragment?)?.let { fragment ->
            popScreenStack(fragment::class.java)
        }
    }

    override fun onResume() {
        super.onResume()
        if (!(cancelable.value as Boolean)) {
            setCancelable(false)
        }
    }
}
