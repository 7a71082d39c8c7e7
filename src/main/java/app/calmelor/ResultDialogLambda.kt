/*
 * Serves as the callback for the share result page's dialogs, and the action code decides what
 * happens. Codes 0 and 2 dismiss the dialog passed in and leave the page. Code 1 opens a share
 * error dialog, and code 3 opens a give-up-editing prompt. Each of those dialogs is handed a new
 * instance of this class as its button callback, so closing it comes back through here. Any other
 * code simply leaves the page.
 */
package app.calmelor

import app.config.AppGlobals
import com.dorvitec.module.base.dorvitec.dialogv2.StronglyCenterDialogV2
import com.dorvitec.dorvitec.R
import com.dorvitec.ui.module.share.CalmeLorResultFragment
import dialog.CenterDialogBinder

class ResultDialogLambda(
    private val fragment: CalmeLorResultFragment,
    private val action: Int
) : Function1<Any?, Unit> {
    override operator fun invoke(dialog: Any?) {
        when (action) {
            0 -> {
                // The argument must be a StronglyCenterDialogV2 here, or the cast throws
                // ClassCastException.
                val casted = dialog as StronglyCenterDialogV2
                casted.dismissAllowingStateLoss()
                fragment.exitShareResult()
            }
            1 -> {
                val manager = fragment.childFragmentManager
                val centerDialog = StronglyCenterDialogV2()
                centerDialog.binder = CenterDialogBinder(
                    AppGlobals.getFormattedString(R.string.ok),
                    null,
                    AppGlobals.getFormattedString(R.string.shareError),
                    AppGlobals.getFormattedString(R.string.save_or_video),
                    ResultDialogLambda(fragment, 0)
                )
                // Shown on the child fragment manager, so the dialog is tied to the result
                // fragment.
                centerDialog.show(manager, "StronglyCenterDialogV2")
            }
            2 -> {
                val casted = dialog as StronglyCenterDialogV2
                casted.dismissAllowingStateLoss()
                fragment.exitShareResult()
            }
            3 -> {
                // Once resumeStage is above zero, the page leaves without asking first.
                if (fragment.resumeStage > 0) {
                    fragment.exitShareResult()
                } else {
                    val manager = fragment.childFragmentManager
                    val centerDialog = StronglyCenterDialogV2()
                    centerDialog.binder = CenterDialogBinder(
                        AppGlobals.getFormattedString(R.string.ok),
                        null,
                        AppGlobals.getFormattedString(R.string.give_up_editing),
                        AppGlobals.getFormattedString(R.string.selected),
                        ResultDialogLambda(fragment, 2)
                    )
                    centerDialog.show(manager, "StronglyCenterDialogV2")
                }
            }
            else -> {
                fragment.exitShareResult()
            }
        }
    }
}
