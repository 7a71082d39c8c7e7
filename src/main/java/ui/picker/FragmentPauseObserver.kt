/*
 * Lifecycle observer that closes a sheet when the observed lifecycle pauses; kind chooses which
 * owner fragment type it serves.
 */
package ui.picker

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.selterex.SelteRexActionsFragment
import ui.dialog.BaseFragment

class FragmentPauseObserver(
    private val owner: BaseFragment,
    private val kind: Int
) : DefaultLifecycleObserver {
    override fun onPause(owner: LifecycleOwner) {
        when (kind) {
            0 -> {
                super.onPause(owner)
                // Kind 0 needs an owner that is an ImagePickerOptionsFragment, or the cast throws.
                // That owner's parent is dismissed only if it is a DialogFragment.
                val fragment = (this.owner as ImagePickerOptionsFragment).parentFragment
                (fragment as? DialogFragment)?.dismissAllowingStateLoss()
            }

            else -> {
                super.onPause(owner)
                // Any other kind needs the owner to be a SelteRexActionsFragment.
                SelteRexActionsFragment.dismissParentSheet(this.owner as SelteRexActionsFragment)
            }
        }
    }
}
