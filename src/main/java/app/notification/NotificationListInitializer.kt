/*
 * Supplies the lazily created pieces of the notification list screen by kind. Kind 0 builds the
 * adapter, 3 and 4 build the two menu bindings, 1 and 2 update the empty and loading views, and
 * any other kind returns the ViewModel.
 */
package app.notification

import androidx.lifecycle.ViewModelProvider
import app.menu.LazyBinding
import views.show
import views.hide
import com.dorvitec.dorvitec.R
import com.dorvitec.ui.module.setting.NotificationListFragment

class NotificationListInitializer(private val fragment: NotificationListFragment, private val kind: Int) :
    () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0 -> { //初始化列表适配器
                return NotificationAdapter(
                    fragment.requireContext(),
                    NotificationListHandler(fragment, 0)
                )
            }

            1 -> {
                fragment.requireBinding().emptyView.hide()
                return Unit
            }

            2 -> {
                fragment.requireBinding().loadingView.hide()
                fragment.requireBinding().emptyView.show()
                fragment.refreshState()
                return Unit
            }

            3 -> {
                return LazyBinding(fragment, R.menu.notifications_empty, NotificationListHandler(fragment, 3))
            }

            4 -> {
                // Action 6 has no case of its own in NotificationListHandler, so these menu clicks
                // land in its MenuItem branch.
                return LazyBinding(fragment, R.menu.notifications, NotificationListHandler(fragment, 6))
            }

            else -> {
                // Scoped to the activity, so fragments in the same activity share one
                // NotificationViewModel.
                return ViewModelProvider(fragment.requireActivity()).get(NotificationViewModel::class.java)
            }
        }
    }
}
