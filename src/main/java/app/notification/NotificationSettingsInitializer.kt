package app.notification

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.dorvitec.ui.module.setting.NotificationsSettingsFragment
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

/**
 * type 0 starts the settings load and returns Unit. Any other type returns the activity-scoped
 * ViewModelHolder view model.
 */
class NotificationSettingsInitializer(private val fragment: NotificationsSettingsFragment, private val type: Int) :
    () -> Any {
    override fun invoke(): Any {
        when (type) {
            0 -> {
                //加载通知设置
                fragment.lifecycleScope.launch {
                    val viewModel = fragment.viewModel
                    // Runs in viewModelScope, so cancelling lifecycleScope does not stop the load.
                    viewModel.viewModelScope.launch {
                        NotificationSettingsLoadTask(viewModel).run()
                    }
                }
                return Unit
            }
            else -> {
                //获取 Activity 作用域的 ViewModel
                val activity = fragment.requireActivity()
                return ViewModelProvider(activity).get(ViewModelHolder::class.java)
            }
        }
    }
}
