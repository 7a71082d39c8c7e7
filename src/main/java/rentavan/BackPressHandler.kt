/*
 * Routes each back press to the behavior of one screen, chosen by kind. The callback is created
 * enabled and is not disabled here, so it takes every back press while it is registered. Each
 * branch casts fragment to the class named in its comment, so a kind paired with a different
 * fragment class throws ClassCastException. Several branches first close other screen classes
 * through AndroidUtils.finishActivitiesOfClasses and then pop the fragment with
 * ColorResolver.popBack. Others may do nothing at all, force portrait orientation, or hand the
 * press to the fragment's own back logic.
 */
package rentavan

import app.time.trackClick
import android.content.pm.ActivityInfo
import androidx.activity.OnBackPressedCallback
import app.ui.ColorResolver
import com.dorvitec.module.base.library.BaseBindingFragment
import com.dorvitec.ui.module.devices.DevicesH5SubFragment
import com.dorvitec.ui.module.mine_history.HistoryNoteFragment
import com.dorvitec.ui.module.pair_device.connect.BtConnectingFragment
import com.dorvitec.ui.module.pair_device.find.BtFindDevicesFragment
import com.dorvitec.ui.module.pair_device.wifi.BtInputWifiFragment
import com.dorvitec.ui.module.pair_device.wifi.SearchWifiFragment
import com.dorvitec.ui.module.pair_device_wt.connect.BtConnectingV2Fragment
import com.dorvitec.ui.module.pair_device_wt.find.BtFindDevicesV2Fragment
import com.dorvitec.ui.module.pair_device_wt.wifi.BtInputWifiV2Fragment
import com.dorvitec.ui.module.pair_device_wt.wifi.SearchWifiV2Fragment
import com.dorvitec.ui.module.recipe_details.RecipeDetailsFragment
import com.dorvitec.ui.module.share.CalmeLorFragment
import com.dorvitec.ui.module.share.CalmeLorResultFragment
import com.dorvitec.ui.view.DorvitecWebViewFragment
import app.image2.CommonUtils
import utils.AndroidUtils

/**
 * 统一的 OnBackPressedCallback，各页面的返回键逻辑由 [kind] 选择。
 *
 * [fragment] 为对应页面自身的 Fragment 引用（类型不同但都继承自 BaseBindingFragment）。
 */
class BackPressHandler(
    val fragment: BaseBindingFragment<*>,
    val kind: Int,
) : OnBackPressedCallback(true) {

    /**
     * Kinds 0 to 11 each have their own branch. Any other value, for example 12 or -1, reaches the
     * else branch and is treated as a HistoryNoteFragment.
     */
    override fun handleOnBackPressed() {
        when (kind) {
            0 -> { // BtConnectingFragment
                // Four other screen classes are closed before this fragment is popped, so back
                // does not return to any of them.
                AndroidUtils.finishActivitiesOfClasses(
                    BtFindDevicesFragment::class.java,
                    SearchWifiFragment::class.java,
                    BtInputWifiFragment::class.java,
                    DevicesH5SubFragment::class.java
                )
                ColorResolver.popBack(fragment as BtConnectingFragment)
            }
            1 -> { // BtFindDevicesFragment
                ColorResolver.popBack(fragment as BtFindDevicesFragment)
            }
            2 -> { // BtInputWifiFragment
                ColorResolver.popBack(fragment as BtInputWifiFragment)
            }
            3 -> { // SearchWifiFragment
                // Only the find-devices and device sub-screens are closed here, not
                // BtInputWifiFragment.
                AndroidUtils.finishActivitiesOfClasses(
                    BtFindDevicesFragment::class.java,
                    DevicesH5SubFragment::class.java
                )
                ColorResolver.popBack(fragment as SearchWifiFragment)
            }
            4 -> { // BtConnectingV2Fragment
                val connectingFragment = fragment as BtConnectingV2Fragment
                // While isTimedOut is true the press is consumed and nothing happens, so the user
                // cannot leave the timed-out state with back.
                if (!connectingFragment.isTimedOut) {
                    AndroidUtils.finishActivitiesOfClasses(
                        BtFindDevicesV2Fragment::class.java,
                        DevicesH5SubFragment::class.java
                    )
                    ColorResolver.popBack(connectingFragment)
                }
            }
            5 -> { // BtFindDevicesV2Fragment
                ColorResolver.popBack(fragment as BtFindDevicesV2Fragment)
            }
            6 -> { // BtInputWifiV2Fragment
                ColorResolver.popBack(fragment as BtInputWifiV2Fragment)
            }
            7 -> { // SearchWifiV2Fragment
                val searchFragment = fragment as SearchWifiV2Fragment
                // A pair mode of 1 also closes DevicesH5SubFragment; any other mode closes only
                // BtFindDevicesV2Fragment.
                if (searchFragment.getPairMode() == 1) {
                    AndroidUtils.finishActivitiesOfClasses(
                        BtFindDevicesV2Fragment::class.java,
                        DevicesH5SubFragment::class.java
                    )
                } else {
                    AndroidUtils.finishActivitiesOfClasses(BtFindDevicesV2Fragment::class.java)
                }
                // The pop comes after the finishing step. The click is tracked only when the
                // fragment still has a context, so a detached fragment records nothing.
                ColorResolver.popBack(searchFragment)
                searchFragment.context?.let {
                    it.trackClick("pairing_selectWiFi_back_click")
                }
            }
            8 -> { // RecipeDetailsFragment
                val recipeFragment = fragment as RecipeDetailsFragment
                val resources = recipeFragment.resources
                // Width below height counts as portrait, and only then does back pop the fragment.
                // In landscape, for example at 2400x1080, back only forces portrait. A later
                // press, made once the screen is portrait, pops. Equal width and height take the
                // landscape path.
                if (resources.displayMetrics.widthPixels < resources.displayMetrics.heightPixels) {
                    ColorResolver.popBack(recipeFragment)
                } else {
                    CommonUtils.getHostActivity(recipeFragment).requestedOrientation =
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            }
            9 -> { // CalmeLorFragment
                ColorResolver.popBack(fragment as CalmeLorFragment)
            }
            10 -> { // CalmeLorResultFragment
                val resultFragment = fragment as CalmeLorResultFragment
                // With resumeStage below 1 the press is consumed and nothing happens.
                if (resultFragment.resumeStage >= 1) {
                    resultFragment.exitShareResult()
                }
            }
            // The web fragment decides whether to go back in its own history or to finish.
            11 -> { // DorvitecWebViewFragment
                (fragment as DorvitecWebViewFragment).goBackOrFinish()
            }
            else -> { // HistoryNoteFragment
                (fragment as HistoryNoteFragment).toolbarController.handleBack()
            }
        }
    }
}
