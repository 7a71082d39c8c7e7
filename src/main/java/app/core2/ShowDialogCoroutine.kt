/*
 * Shows the dialog under tag in the fragment's child fragment manager.
 */
package app.core2

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

suspend fun Fragment.showDialog(dialog: DialogFragment, tag: String) {
    dialog.show(childFragmentManager, tag)
}
