/*
 * Supplies BottomSheetHostDialog's lazily read argument values, one argument key per index.
 */
package dialog

import androidx.fragment.app.Fragment

/** Reads one value from the host dialog's arguments, chosen by [index]. */
class FragmentArgumentReader(
    private val dialog: BottomSheetHostDialog,
    private val index: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (index) {
        // Bundle.getBoolean returns false for a missing key, so the result is true only when there
        // are no arguments at all.
        0 -> dialog.arguments?.getBoolean("canCancel") ?: true
        1 -> dialog.arguments?.getBundle("DORVITEC_PARAMS_3")
        2 -> dialog.arguments?.getSerializable("DORVITEC_PARAMS_1") as? Class<*>
        // Builds a new instance through the no-argument constructor; a class without one throws.
        3 -> (dialog.fragmentClass.value as Class<*>?)?.let { it.newInstance() as Fragment }
        else -> dialog.arguments?.getInt("DORVITEC_PARAMS_4")
    }
}
