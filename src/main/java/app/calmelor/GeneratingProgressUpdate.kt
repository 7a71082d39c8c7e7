/*
 * Shows one progress value on the generating page: the indicator takes the raw number, and the
 * status text gets it with a percent sign appended, so 40 becomes "40%".
 */
package app.calmelor

import app.config.AppGlobals
import com.dorvitec.dorvitec.R
import com.dorvitec.ui.module.share.CalmeLorGeneratingFragment

class GeneratingProgressUpdate(
    private val fragment: CalmeLorGeneratingFragment,
    private val progress: Int
) {
    operator fun invoke() {
        fragment.bindingImpl.binding.progressIndicator.progress = progress
        fragment.bindingImpl.binding.statusText.text = AppGlobals.getApplication().getString(R.string.video_is_generating_with).format(progress.toString() + "%")
    }
}
