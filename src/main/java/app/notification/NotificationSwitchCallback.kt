/*
 * Updates one device row in the settings adapter after a per-device switch request ends. It finds
 * the item whose deviceUserId matches the one given at construction. On failure it writes
 * previousChecked back to notificationSetting and refreshes the row with the "switchBtn" payload.
 * On success it refreshes the row with "switchBtnConfirm". Either way, it then stores the view
 * model's current device list as JSON under "notifySettingListCache".
 */
package app.notification

import app.config.AppGlobals
import com.dorvitec.api.bean.ApiNotificationSettingBean
import com.dorvitec.api.bean.ApiNotificationSettingDeviceBean
import com.dorvitec.ui.module.setting.NotificationsSettingsFragment

class NotificationSwitchCallback(
    private val fragment: NotificationsSettingsFragment,
    private val deviceUserId: Long
) : (Boolean, Boolean?) -> Unit {
    override fun invoke(succeeded: Boolean, previousChecked: Boolean?) {
        fragment.run {
            with(settingsAdapter) {
                if (!succeeded) {
                    // previousChecked must be non-null when succeeded is false, or this throws a
                    // NullPointerException.
                    val isChecked = previousChecked!!
                    //修改通知开关 操作完成之后的回调
                    val item: ApiNotificationSettingDeviceBean? = items.find {
                        (it as? ApiNotificationSettingDeviceBean)?.deviceUserId == deviceUserId
                    } as ApiNotificationSettingDeviceBean?
                    item?.run {
                        //操作失败 恢复之前的开关状态
                        this.notificationSetting = isChecked
                        notifyItemChanged(items.indexOf(this), "switchBtn")
                    }
                } else {
                    //操作成功 刷新操作过设备的开关状态
                    val item: ApiNotificationSettingDeviceBean? = items.find {
                        (it as? ApiNotificationSettingDeviceBean)?.deviceUserId == deviceUserId
                    } as ApiNotificationSettingDeviceBean?
                    item?.run {
                        notifyItemChanged(items.indexOf(this), "switchBtnConfirm")
                    }
                }
                //刷新缓存
                (viewModel.repository.value as Pair<List<ApiNotificationSettingDeviceBean>?, ApiNotificationSettingBean?>?)?.first?.let {
                    // This runs only when the repository value and its list are both non-null; an
                    // empty list is still stored.
                    ui.util.ViewUtils.putStoredValue(AppGlobals.gson.toJson(it), "notifySettingListCache")
                }
            }
        }
    }
}
