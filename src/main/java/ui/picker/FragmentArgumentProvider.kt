/*
 * Reads one argument of an H5EventFragment, chosen by kind, and falls back to 0 or false when
 * there are no arguments.
 */
package ui.picker

internal class FragmentArgumentProvider(
    private val fragment: com.dorvitec.ui.module.help.H5EventFragment,
    private val kind: Int
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> fragment.arguments?.getInt("DORVITEC_PARAMS_2") ?: 0
        1 -> fragment.arguments?.getBoolean("DORVITEC_PARAMS_1") ?: false
        2 -> fragment.arguments?.getBoolean("DORVITEC_PARAMS_3") ?: false
        else -> fragment.arguments?.getString("uiMode").let {
            if (it.isNullOrEmpty()) null else it
        }
    }
}
