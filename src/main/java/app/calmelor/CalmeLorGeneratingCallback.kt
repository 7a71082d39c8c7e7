/*
 * Handles the generating screen's callbacks according to kind. Kind 1 logs a cancel click and
 * shows a confirmation dialog whose handler is a kind-0 instance. Kind 0 dismisses that dialog and
 * closes the screen. Any other kind treats the argument as a progress number and applies it inside
 * the fragment's lifecycle scope, which is how CalmeLorDownloadTask's kind-2 callback reports
 * progress.
 */
package app.calmelor

import app.config.AppGlobals
import app.time.trackViewClick
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dorvitec.module.base.dorvitec.dialogv2.StronglyCenterDialogV2
import com.dorvitec.ui.module.share.CalmeLorGeneratingFragment
import dialog.CenterDialogBinder
import app.ui.ColorResolver
import kotlinx.coroutines.launch

internal class `CalmeLorGeneratingCallback`(private val kind: Int, private val fragment: CalmeLorGeneratingFragment) : Function1<Any?, Unit> {
    override fun invoke(p: Any?) {
        when (kind) {
            0 -> {
                val newObj = p as StronglyCenterDialogV2
                newObj.dismissAllowingStateLoss()
                ColorResolver.finish(fragment)
            }
            1 -> {
                (p as View).trackViewClick("generateVideo_cancel_click")
                val manager = fragment.childFragmentManager
                val string = AppGlobals.getFormattedString(2131886721)
                val string2 = AppGlobals.getFormattedString(2131886243)
                val string3 = AppGlobals.getFormattedString(2131886720)
                val handler = `CalmeLorGeneratingCallback`(0, fragment)
                val dialog = StronglyCenterDialogV2()
                dialog.binder = CenterDialogBinder(string3, null, string, string2, handler)
                dialog.show(manager, "StronglyCenterDialogV2")
            }
            else -> {
                // toInt truncates values that are not integers, so 42.9 becomes 42.
                val progress = (p as Number).toInt()
                fragment.lifecycleScope.launch {
                    GeneratingProgressUpdate(fragment, progress)()
                }
            }
        }
    }
}
