/*
 * Runs a dialog fragment's one-shot show callback and then clears it. Kind 0 expects a
 * BeforeDismissBottomSheetFragment and any other kind a PositionedDialog; a mismatched owner fails
 * the cast with ClassCastException.
 */
package app.dialog

import android.content.DialogInterface
import androidx.fragment.app.DialogFragment

class DialogShowListener(val owner: DialogFragment, val kind: Int) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        when (kind) {
            0 -> {
                val host = owner as BeforeDismissBottomSheetFragment
                val cb = host.onShowCallback
                cb?.invoke(host)
                host.onShowCallback = null
            }
            else -> {
                val host = owner as PositionedDialog
                val cb = host.readyCallback
                cb?.invoke(Unit)
                host.readyCallback = null
            }
        }
    }
}
