/*
 * Dispatches notification-list events by action code and casts the single argument to whatever
 * that code expects. Deleting runs as a chain: the del menu item opens a dialog wired to action 5.
 * Action 5 shows loading and asks NotificationViewModel to act with a null id, passing action 4 as
 * the callback. Action 4 hides loading and, on true, calls nextPage(true). The settings entries
 * open the settings fragment for signed-in users and the guide for everyone else.
 */
package app.notification

import android.content.Intent
import android.view.MenuItem
import com.dorvitec.api.bean.ApiNotificationPageBean
import com.dorvitec.module.base.dorvitec.dialogv2.StronglyCenterImageDialogV2
import com.dorvitec.dorvitec.R
import com.dorvitec.ui.module.setting.NotificationListFragment
import com.dorvitec.ui.module.setting.NotificationsSettingsFragment
import app.device2.UserSessionManager
import app.ui.callbacks.SwitchingLambda
import app.cooking.CookingLauncher
import androidx.appcompat.app.AppCompatActivity
import app.dialog.PositionedDialog
import app.paging.DataState
import app.ui.ColorResolver
import utils.AndroidUtils
import views.show
import views.hide

/**
 * 处理通知列表基础事件
 */
class NotificationListHandler(private val fragment: NotificationListFragment, private val action: Int) :
    (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        val fragment = fragment
        when (action) {
            0 -> { //删除单条通知
                // Row deletion passes the notification id, with the SwitchingLambda as the
                // completion callback.
                val item = p1 as ApiNotificationPageBean

                ((fragment.viewModelLazy.value) as NotificationViewModel).launch(
                    item.notificationId,
                    SwitchingLambda(8, fragment, item)
                )

            }

            1 -> { //处理数据状态切换事件
                val it = p1 as DataState
                // Loading ends on any state change. Only HasData and Empty touch the empty view;
                // other states leave it as it is before refreshState runs.
                fragment.requireBinding().loadingView.hide()
                when (it) {
                    DataState.HasData -> fragment.requireBinding().emptyView.hide()
                    DataState.Empty -> fragment.requireBinding().emptyView.show()
                    else -> Unit
                }
                fragment.refreshState()//展示页面数据
            }

            2 -> { //处理已关闭系统通知的用户
                try {
                    //系统通知设置页
                    val localIntent = Intent()
                    // Uses the standard APP_NOTIFICATION_SETTINGS action with the platform package
                    // extra, plus the app_package and app_uid extras that older Android releases
                    // read.
                    localIntent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    localIntent.putExtra(
                        "android.provider.extra.APP_PACKAGE",
                        fragment.requireContext().packageName
                    )
                    localIntent.putExtra("app_package", fragment.requireContext().packageName)
                    localIntent.putExtra(
                        "app_uid",
                        fragment.requireContext().applicationInfo.uid
                    )
                    fragment.requireContext().startActivity(localIntent)
                } catch (localException: Exception) {
                    // If no activity handles the intent, startActivity throws and the general app
                    // settings page opens instead.
                    AndroidUtils.openAppSettings(fragment.requireActivity() as AppCompatActivity)
                }
                fragment.openedNotificationSettings = true //标记已经访问系统通知设置页过了
            }

            3 -> { //统一的收缩菜单点击事件处理
                if (UserSessionManager.isLoggedIn()) {
                    CookingLauncher.launchFragment(
                        fragment.requireContext(),
                        NotificationsSettingsFragment::class.java
                    )
                    // Returning here keeps the signed-out call below from also running.
                    return
                }

                AppNavigator.startGuide(fragment.requireContext(), false)
            }

            4 -> { //清空通知后的回调
                val it = p1 as Boolean
                fragment.requireBinding().loadingView.hide()
                if (it) {
                    // Only a true result reloads the list; on false the list stays as it was.
                    fragment.pageMgr.pageLoader.nextPage(true)
                }

            }

            5 -> { //统一的删除通知事件的处理
                val it = p1 as StronglyCenterImageDialogV2
                // Loading stays visible until action 4 hides it. Unlike action 0's id, the null id
                // here goes with the clear-notifications callback.
                fragment.requireBinding().loadingView.show()

                (fragment.viewModelLazy.value as NotificationViewModel)
                    .launch(null, NotificationListHandler(fragment, 4))
                // The dialog closes right after the request starts, without waiting for the
                // result. Allowing state loss lets this also work after onSaveInstanceState.
                it.dismissAllowingStateLoss()
            }

            else -> {
                // Any other action code, including 6 from the toolbar menu, expects a MenuItem.
                // Unknown item ids are ignored.
                when ((p1 as MenuItem).itemId) {
                    R.id.NotificationsSettings -> { //处理点击右上角通知设置事件
                        if (UserSessionManager.isLoggedIn()) {
                            CookingLauncher.launchFragment(
                                fragment.requireContext(),
                                NotificationsSettingsFragment::class.java
                            )
                            return
                        }

                        AppNavigator.startGuide(fragment.requireContext(), false)
                    }

                    R.id.del -> { //处理点击右上角删除事件
                        val title = fragment.getString(R.string.information_empty1)
                        val desc =
                            fragment.getString(R.string.function_set_DeviceSensitivity) /*2131886254*/
                        val left = fragment.getString(R.string.action_cancel) //2131886249
                        val id = R.drawable.ic_information_center_empty //2131230841
                        // The dialog gets a new handler with action 5 as its confirm callback. The
                        // title, description and cancel label come from string resources.
                        PositionedDialog.show(
                            fragment.childFragmentManager,
                            id,
                            ColorResolver.getColor(fragment, R.color.text33),
                            title,
                            desc,
                            left,
                            NotificationListHandler(fragment, 5)
                        )
                    }
                }
            }
        }
    }
}
