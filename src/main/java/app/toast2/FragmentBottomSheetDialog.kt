/*
 * A bottom sheet dialog that hosts a fragment whose class arrives in the arguments: the class is
 * instantiated once, one of three sheet layouts is inflated according to isDarkMode, and the
 * fragment is added into that layout's container. showFragment relies on viewHolder, which
 * createContentView stores; if the holder or the fragment is missing, the dialog dismisses itself
 * instead. The child's class is pushed onto the screen stack when it is added and popped again in
 * onDismiss.
 */
package app.toast2

import app.time.popScreenStack
import app.time.pushScreenStack
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.padding.PaddingSheetBindingHolder
import app.sheet.BottomSheetBindingHolder
import app.viewmodel.keyedState
import app.viewmodel.lazyUnsafe
import com.dorvitec.module.base.databinding.DialogDorvitecBottomSheetBinding
import com.dorvitec.module.base.databinding.DialogDorvitecBottomSheetDarkBinding
import com.dorvitec.module.base.databinding.DialogDorvitecBottomSheetDarkPaddingBinding
import ui.dialog.BaseBottomSheetDialog

@Deprecated("使用[FragmentBottomSheetDialogV2]代替")
class FragmentBottomSheetDialog : BaseBottomSheetDialog() {
    /**
     * Background resource for the sheet root; the default 0 keeps the layout's own background.
     */
    private val bgDrawable by keyedState<Int>("DORVITEC_PARAMS_5", initialValue = 0)

    /**
     * Optional bundle that becomes the child fragment's arguments; when it is null, the child's
     * arguments are left untouched.
     */
    private val fragmentArgs by lazyUnsafe {
        arguments?.getBundle("DORVITEC_PARAMS_2")
    }

    private val isDarkMode by keyedState(key = "isDarkMode", initialValue = 0)

    private val hideBottomBtn by keyedState(key = "DORVITEC_PARAMS_3", initialValue = false)

    private val buttonStyle by keyedState(key = "DORVITEC_PARAMS_4", initialValue = -1)

    private val fragmentClass by lazyUnsafe {
        arguments?.getSerializable("DORVITEC_PARAMS_1") as? Class<*>
    }

    /**
     * Created lazily and only once, so onDismiss and showFragment see the same instance; the class
     * must be a Fragment subclass with a public no-argument constructor, otherwise newInstance or
     * the cast throws.
     */
    private val fragment by lazyUnsafe {
        fragmentClass?.newInstance() as Fragment?
    }

    /**
     * Set only in createContentView and read in showFragment to find the root and the fragment
     * container.
     */
    private var viewHolder: StateListener? = null

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): View {
        // 1 = 暗色，2 = 暗色带内边距，其余为亮色
        val holder: StateListener = when (isDarkMode) {
            1 -> BottomSheetBindingHolder(DialogDorvitecBottomSheetDarkBinding.inflate(inflater, container, false))
            2 -> PaddingSheetBindingHolder(DialogDorvitecBottomSheetDarkPaddingBinding.inflate(inflater, container, false))
            else -> BottomSheetBindingHolder(DialogDorvitecBottomSheetBinding.inflate(inflater, container, false))
        }
        viewHolder = holder
        return holder.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Pops the same class that showFragment pushed, which keeps the screen stack balanced.
        fragment?.let { f -> popScreenStack(f::class.java) }
    }

    override fun showFragment(savedInstanceState: Bundle?) {
        val childFragment = this.fragment
        val holder = viewHolder
        if (childFragment == null || holder == null) {
            dismiss()
            return
        }
        if (bgDrawable != 0) {
            holder.root.setBackgroundResource(bgDrawable)
        }
        // getInt yields 0 when "height" is absent, so only a positive pixel value replaces the
        // container's layout params with full width and that fixed height.
        arguments?.getInt("height")?.let { height ->
            if (height > 0) {
                holder.getFragmentContainer()?.apply {
                    val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
                    layoutParams = lp
                }
            }
        }
        fragmentArgs?.let { args -> childFragment.arguments = args }
        val fm = childFragmentManager
        fm.beginTransaction().apply {
            // The child is added under the container's view id through childFragmentManager, so
            // its lifecycle follows this dialog.
            add(holder.getFragmentContainer().id, childFragment, null)
            commit()
            // commit only schedules the transaction, so the class is pushed before the child is
            // actually attached.
            pushScreenStack(childFragment::class.java)
        }
    }

    companion object
}
