package app.notification

import android.content.Intent
import android.view.View
import androidx.lifecycle.viewModelScope
import com.dorvitec.api.bean.ApiNotificationSettingBean
import com.dorvitec.api.bean.ApiNotificationSettingDeviceBean
import com.dorvitec.module.nested.databinding.NestedIndicatorLayoutBinding
import com.dorvitec.dorvitec.databinding.FragmentNotifySettingBinding
import com.dorvitec.ui.module.setting.NotificationsSettingsFragment
import app.cache.CacheStore
import app.config.GsonProvider
import utils.AndroidUtils
import views.gone
import app.util.requireHostActivity
import views.visible
import kotlinx.coroutines.launch

/**
 * type 0 opens the system notification settings, 1 reverts the switch after a failed change, 2
 * starts a change, and any other value applies a loaded settings pair.
 */
class NotificationSettingsCallback(
    private val fragment: NotificationsSettingsFragment,
    private val type: Int
) :
    (Any?) -> Unit {
    /**
     * p1 must match type: View for 0, Boolean for 1 and 2, Pair otherwise. A mismatch throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?) {
        when (type) {
            1 -> {
                val isChecked = p1 as Boolean
                val bindingValue1 = fragment.bindingInflater() as FragmentNotifySettingBinding
                //修改通知开关 操作完成之后的回调
                with(bindingValue1) {
                    // Clears the abort state set when the change started.
                    switchButton.setAbort(false)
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
                    intent.putExtra("android.provider.extra.CHANNEL_ID", fragment.requireContext().applicationInfo.uid)
                    fragment.requireContext().startActivity(intent, null)
                } catch (throwable: Exception) {
                    // Falls back to the general app settings screen when that intent cannot be
                    // started.
                    AndroidUtils.openAppSettings(fragment.requireHostActivity())
                }
                // Set even when only the fallback screen opened.
                fragment.settingChangedPending = true
            }
            2 -> {
                //修改通知开关
                val ex = p1 as Boolean
                val bindingValue2 = fragment.bindingInflater() as FragmentNotifySettingBinding
                bindingValue2.switchButton.setAbort(true)
                val locallyModified: Boolean = ex
                //从缓存读取通知设置
                val cachedSetting = CacheStore.getString("notificationSettingCache", null)
                val settingBean: ApiNotificationSettingBean? = if (!cachedSetting.isNullOrEmpty()) {
                    GsonProvider.gson().fromJson(cachedSetting, NotificationSettingBeanType().type)
                } else {
                    null
                }
                val notificationSettingId: Long? = settingBean?.notificationSettingId
                // With no cached setting id, no request is sent and the switch keeps its abort
                // state.
                if (notificationSettingId != null) {
                    val viewModel = fragment.viewModel
                    val errorCallback = NotificationSettingsCallback(fragment, 1)
                    viewModel.viewModelScope.launch {
                        // The value is negated because the switch shows the inverse of
                        // deviceNotification.
                        ModifyNotificationSettingTask(errorCallback, !locallyModified, viewModel, notificationSettingId).execute()
                    }
                }
            }
            else -> {
                val pair = p1 as kotlin.Pair<List<ApiNotificationSettingDeviceBean>, ApiNotificationSettingBean?>
                val builder = fragment.bindingInflater() as FragmentNotifySettingBinding
                ((fragment.invokeViewProvider.get()) as NestedIndicatorLayoutBinding).rootView.refresher.refreshCompleted()
                builder.switchButton.setAbort(false)
                if (pair.second != null) {
                    // Inverted mapping; with no setting bean the switch defaults to true.
                    builder.switchButton.setValue(!pair.second!!.deviceNotification)
                } else {
                    builder.switchButton.setValue(true)
                }
                // Devices are listed only when the list is non-empty and the switch is off;
                // otherwise the list is cleared and the title hidden.
                if (!pair.first.isEmpty() && !builder.switchButton.currentValue) {
                    fragment.settingsAdapter.setItems(pair.first)
                    builder.titleText.visible()
                } else {
                    fragment.settingsAdapter.setItems(listOf())
                    builder.titleText.gone()
                }
            }
        }
    }
}
