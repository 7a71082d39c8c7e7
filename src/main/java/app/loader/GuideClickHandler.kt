/*
 * Click callback for GuideFragment in which mode picks the action. Mode 0 writes the current
 * region name into the title, mode 1 opens a region picker, and any other mode casts the argument
 * to View, logs a "later_click" event and goes on to the main screen.
 */
package app.loader

import android.view.View
import com.dorvitec.dorvitec.databinding.FragmentGuideBinding
import com.dorvitec.ui.module.sign.GuideFragment
import app.time.trackViewClick
import app.region.RegionManager
import app.image2.CommonUtils

internal class GuideClickHandler(val fragment: GuideFragment, val mode: Int) : (Any?) -> Unit {

    override fun invoke(it: Any?) {
        val fragment = fragment
        when (mode) {
            0 -> {
                fragment.binding.titleText.text =
                    RegionManager.getCurrentRegionName()
            }
            1 -> {
                val title = fragment.getString(2131886657)
                val regions = RegionManager.getSortedRegionNames()
                // A null region list becomes an empty one, so the picker still opens. The chosen
                // name goes to GuideTextHandler.trimAction, whose index 0 changes the region and
                // then runs GuideLazyFactory.clearCacheAction.
                CommonUtils.showSelectionDialog(
                    fragment,
                    title,
                    regions ?: emptyList(),
                    RegionManager.getCurrentRegionName(),
                    true,
                    { GuideTextHandler.trimAction(it) }
                )
            }
            else -> {
                (it as View).trackViewClick(
                    "later_click"
                )
                fragment.navigateToMainIfNeeded()
            }
        }
    }
}
