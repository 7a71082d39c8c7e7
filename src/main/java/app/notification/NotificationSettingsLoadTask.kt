/*
 * Loads notification settings and pushes a (device list, global setting) pair to the view model's
 * repository; on failure it shows the error and pushes the cached pair instead.
 */
package app.notification

import app.toast2.Toast

class NotificationSettingsLoadTask(
    val viewModel: ViewModelHolder
) {


    suspend fun run() {
        val (list, setting, error) = ViewModelHolder.FACTORY.loadNotificationSettings()
        if (list != null && error == null) {

            viewModel.repository.dispatchValue(list to setting)
        } else {
            error?.let {
                Toast.showTextToast(it)
            }
            viewModel.repository.dispatchValue(AppNavigator.getCachedNotifySettingList() to AppNavigator.getCachedNotificationSetting())
        }
    }

}
