/*
 * Implements the home fragment's callbacks as one function object whose caseId picks the branch,
 * so the same class serves as list observer, click listener and permission callback. The argument
 * p1 is cast to what the chosen case expects (a pair, a RealDataWrap, a notification bean or a
 * Boolean), so each instance must be wired to a source of that type. Cases create further
 * instances of this class: case 2 installs case 1 as the referral click listener, and case 3
 * reaches the permission branch through case 8. The UI cases dereference
 * fragment.bindingImpl.binding with !!, so they need the view binding to exist.
 */
package home

import android.os.Build
import views.setOnClick
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import ble.BlePermissions
import ble.BleScanner
import app.zalrato.SelsariaDeviceManager
import app.ui.callbacks.ClickActionListener
import com.dorvitec.api.bean.ApiLoginInfoBean
import com.dorvitec.api.bean.ApiNotificationHasNewBean
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import com.dorvitec.ui.module.home.HomeFragment
import com.dorvitec.ui.module.search.SearchHistoryFragment
import com.dorvitec.ui.module.setting.NotificationListFragment
import app.config.AppGlobals
import app.holder.CallbackLambda
import app.image2.CommonUtils
import kotlinx.coroutines.launch
import livedata.RealDataWrap
import logging.Logger
import app.core2.SetupLambda
import app.region.RegionManager
import state.cache.LiveDataUtils
import views.ViewUtils
import utils.AndroidUtils

/**
 * Callbacks of [HomeFragment], selected by [caseId]:
 *
 *   case 0  home list data update
 *   case 1  referral image click
 *   case 2  referral entry visibility
 *   case 3  login state change
 *   case 4  click that only resolves the host context
 *   case 5  open [SearchHistoryFragment]
 *   case 6  new-notification indicator
 *   case 7  open [NotificationListFragment]
 *   else    BLE permission result
 */
class HomeClickHandler(
    val fragment: HomeFragment,
    val caseId: Int
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {

        when (caseId) {
            0 -> {
                // Unchecked cast: first is whether to reload the whole list, second holds the
                // rows.
                val pair = p1 as Pair<Boolean, MutableList<List<Any>>>
                val owner = fragment
                Logger.log(4, "homeListData got and update it: ", owner.homeViewModel.tag, null)
                // True replaces all items through setItems; false hands the rows to patchListItems
                // instead.
                if (pair.first) {
                    val adapter = owner.homeRcvAdapter
                    val list = pair.second
                    // Set before setItems so that the full reload sees the flag.
                    adapter.diffBlocked = true
                    adapter.setItems(list, true)
                } else {
                    owner.homeRcvAdapter.patchListItems(pair.second)
                }
                // Ends the pull-to-refresh indicator on both paths.
                owner.bindingImpl.binding!!.refreshLayout.refresher.refreshCompleted()
            }
            1 -> {
                val context = fragment
                // Recorded before opening the URL so case 2 keeps the footer hidden on later
                // updates.
                ui.util.ViewUtils.putStoredValue(true, "home_referral_has_jump")
                RegionManager.findCurrentRegion()?.referral?.let { referral ->
                    AndroidUtils.openUrl(context.requireActivity(), referral)
                }
                ViewUtils.hide(context.bindingImpl.binding!!.footerView)
            }
            2 -> {
                val region = RegionManager.findCurrentRegion()
                val referral = region?.referral
                val context = fragment
                // A missing or empty referral hides the footer, image and spacer together.
                if (!referral.isNullOrEmpty()) {
                    val hasJumped = ui.util.ViewUtils.getStoredValue(false, "home_referral_has_jump") as Boolean
                    val layout = context.bindingImpl.binding!!
                    if (hasJumped) {
                        ViewUtils.hide(layout.footerView)
                    } else {
                        ViewUtils.show(layout.footerView)
                    }
                    val bindingImpl = context.bindingImpl
                    // The listener is attached only once, so repeated visibility updates don't
                    // replace it.
                    if (!bindingImpl.binding!!.referralImg.hasOnClickListeners()) {
                        bindingImpl.binding!!.referralImg.setOnClick(null,
                            HomeClickHandler(context, 1)
                        )
                    }
                    ViewUtils.show(bindingImpl.binding!!.referralImg)
                    ViewUtils.show(bindingImpl.binding!!.bottomSpace)
                } else {
                    ViewUtils.hide(context.bindingImpl.binding!!.footerView)
                    ViewUtils.hide(context.bindingImpl.binding!!.referralImg)
                    ViewUtils.hide(context.bindingImpl.binding!!.bottomSpace)
                }
            }
            3 -> {
                val res = p1 as RealDataWrap<*>?
                val isLoggedIn = (res?.data as ApiLoginInfoBean?)?.token != null
                val context = fragment
                Logger.log(4, "getHomeInfo when login", context.homeViewModel.tag, null)
                val viewModel = context.homeViewModel
                // Home info is reloaded on every login state change, before the logged-in check.
                viewModel.viewModelScope.launch { HomeInfoLoadCoroutine(viewModel)() }
                if (isLoggedIn) {
                    ViewUtils.show(context.bindingImpl.binding!!.searchIcon)
                    context.homeViewModel.refreshIfStale()
                    val granted = BlePermissions.hasPermissions()
                    // Case 8 falls through to the else branch, which handles the BLE permission
                    // result.
                    val onPermissionsReady = HomeClickHandler(context, 8)
                    if (granted) {
                        // Already granted: the result handler runs at once with true and no prompt
                        // is shown.
                        onPermissionsReady.invoke(true)
                    } else {
                        val permissionHelper = context.lifecycleObserver
                        val perms = BlePermissions.permissions
                        // Otherwise the result reaches onPermissionsReady through two nested
                        // CallbackLambda wrappers.
                        permissionHelper.requestPermissions(
                            perms,
                            CallbackLambda(5, CallbackLambda(4, onPermissionsReady))
                        )
                    }
                } else {
                    // Logging out hides the header and search icon and clears the devices held by
                    // SelsariaDeviceManager.
                    ViewUtils.hide(context.bindingImpl.binding!!.headerView)
                    ViewUtils.hide(context.bindingImpl.binding!!.searchIcon)
                    SelsariaDeviceManager.clearDevices()
                }
            }
            // The host activity is looked up and the result discarded.
            4 -> CommonUtils.getHostActivity(fragment)
            5 -> FragmentContainerActivity.startHolder(
                CommonUtils.getHostActivity(fragment),
                SearchHistoryFragment::class.java
            )
            6 -> {
                val hasNew = p1 as ApiNotificationHasNewBean
                // GONE hides the header without keeping its layout space.
                fragment.bindingImpl.binding!!.headerView.visibility =
                    if (hasNew.hasNew) View.VISIBLE else View.GONE
            }
            7 -> FragmentContainerActivity.startHolder(
                CommonUtils.getHostActivity(fragment),
                NotificationListFragment::class.java
            )
            else -> {
                // BLE permission result; on Android 13+ also asks once for the notification permission.
                val granted = p1 as Boolean
                // Scanning starts only on a grant, and the scan state LiveData gets the current
                // state right after; the notification check below runs either way.
                if (granted) {
                    BleScanner.startPeriodScan()
                    LiveDataUtils.updateScanState(BleScanner.scanState, BleScanner.currentState())
                }
                val permissionHelper = fragment.lifecycleHolder
                // POST_NOTIFICATIONS became a runtime permission in Android 13, API level 33.
                if (Build.VERSION.SDK_INT >= 33) {
                    val flagSet = ui.util.ViewUtils.getStoredValue(false, "firstAlertPostMsgPermission") as Boolean
                    val app = AppGlobals.getApplication()
                    val notifMgr = NotificationManagerCompat.from(app)
                    // Prompts only if never prompted before and notifications are disabled or the
                    // permission is not granted (checkSelfPermission returns 0 for granted).
                    if (!flagSet && (!notifMgr.areNotificationsEnabled() || (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(
                            app,
                            "android.permission.POST_NOTIFICATIONS"
                        ) != 0)
                        )
                    ) {
                        // Stored before requesting, so the prompt is shown at most once even if
                        // the user dismisses it.
                        ui.util.ViewUtils.putStoredValue(true, "firstAlertPostMsgPermission")
                        permissionHelper.requestPermission(
                            "android.permission.POST_NOTIFICATIONS",
                            ClickActionListener(SetupLambda.notifyRun, 6)
                        )
                    }
                }
            }
        }
    }
}
