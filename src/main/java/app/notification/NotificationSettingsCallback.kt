/*
 * Handles results for the notification settings fragment, with the branch picked by the type fixed
 * at construction. Type 0 opens the system notification settings for this app, falls back to the
 * app settings screen, and marks a pending change. Type 2 locks the master switch, reads the
 * cached setting and launches ModifyNotificationSettingTask, passing it a type 1 instance of this
 * class. Type 1 unlocks the switch and flips it back. Any other type applies a loaded device list
 * and setting to the switch and the adapter.
 */
package app.notification

import app.config.AppGlobals
import android.content.Intent
import android.view.View
import androidx.lifecycle.viewModelScope
import com.dorvitec.api.bean.ApiNotificationSettingBean
import com.dorvitec.api.bean.ApiNotificationSettingDeviceBean
import com.dorvitec.module.nested.databinding.NestedIndicatorLayoutBinding
import com.dorvitec.dorvitec.databinding.FragmentNotifySettingBinding
import com.dorvitec.ui.module.setting.NotificationsSettingsFragment
import androidx.appcompat.app.AppCompatActivity
import utils.AndroidUtils
import views.gone
import views.visible
import kotlinx.coroutines.launch

class NotificationSettingsCallback(
    private val fragment: NotificationsSettingsFragment,
    private val type: Int
) :
    (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (type) {
            1 -> {
                // p1 must be a Boolean here; any other value fails the cast with a
                // ClassCastException.
                val isChecked = p1 as Boolean
                val bindingValue1 = fragment.getContentBinding()
                //修改通知开关 操作完成之后的回调
                with(bindingValue1) {
                    switchButton.abort = false
                    //操作失败 恢复之前的开关状态
                    switchButton.setValue(!isChecked)
                }
            }

            0 -> {
                p1 as View
                //打开系统通知设置页面
                try {
                    val intent = Intent()
                    intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    intent.putExtra("android.provider.extra.APP_PACKAGE", fragment.requireContext().packageName)
                    intent.putExtra("app_package", fragment.requireContext().packageName)
                    intent.putExtra("app_uid", fragment.requireContext().applicationInfo.uid)
                    // If no activity handles this action, startActivity throws
                    // ActivityNotFoundException, and the catch opens the general app settings
                    // instead.
                    fragment.requireContext().startActivity(intent, null)
                } catch (throwable: Exception) {
                    AndroidUtils.openAppSettings(fragment.requireActivity() as AppCompatActivity)
                }
                // This is set whichever screen opened, once the try has finished.
                fragment.settingChangedPending = true
            }
            2 -> {
                //修改通知开关
                val ex = p1 as Boolean
                val bindingValue2 = fragment.getContentBinding()
                // Locks the switch; abort stays true until a type 1 call or a default-branch call
                // clears it.
                bindingValue2.switchButton.abort = true
                val locallyModified: Boolean = ex
                //从缓存读取通知设置
                val cachedSetting = ui.util.ViewUtils.getStoredString("notificationSettingCache", null)
                // A missing or empty cache gives null, and then no request is launched.
                val settingBean: ApiNotificationSettingBean? = if (!cachedSetting.isNullOrEmpty()) {
                    AppGlobals.gson.fromJson(cachedSetting, NotificationSettingBeanType().type)
                } else {
                    null
                }
                val notificationSettingId: Long? = settingBean?.notificationSettingId
                if (notificationSettingId != null) {
                    val viewModel = fragment.viewModel
                    val errorCallback = NotificationSettingsCallback(fragment, 1)
                    viewModel.viewModelScope.launch {
                        // The task gets the inverse of p1: true sends false, false sends true.
                        ModifyNotificationSettingTask(errorCallback, !locallyModified, viewModel, notificationSettingId).run()
                    }
                }
            }
            else -> {
                val pair = p1 as kotlin.Pair<List<ApiNotificationSettingDeviceBean>, ApiNotificationSettingBean?>
                val builder = fragment.getContentBinding()
                (fragment.bindingImpl.binding as NestedIndicatorLayoutBinding).rootView.refresher.refreshCompleted()
                builder.switchButton.abort = false
                if (pair.second != null) {
                    // The switch shows the inverse of deviceNotification, so deviceNotification =
                    // true gives an off switch; with no setting the switch is on.
                    builder.switchButton.setValue(!pair.second!!.deviceNotification)
                } else {
                    builder.switchButton.setValue(true)
                }
                // Devices are listed only when the list is non-empty and the switch is off. For
                // example, three devices with deviceNotification = false turn the switch on, so
                // the list is cleared and the title hidden.
                if (!pair.first.isEmpty() && !builder.switchButton.value) {
                    fragment.settingsAdapter.setItems(pair.first, true)
                    builder.titleText.visible()
                } else {
                    fragment.settingsAdapter.setItems(listOf(), true)
                    builder.titleText.gone()
                }
            }
        }
    }
}
