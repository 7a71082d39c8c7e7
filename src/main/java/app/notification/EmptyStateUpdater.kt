/*
 * Keeps the notification screen's empty view and options menu in step with whether the adapter
 * holds any rows. The fragment's hasItems flag remembers the last state. The menu swap, which
 * removes one LazyBinding's menu provider and attaches the other, runs only when that state
 * changes. The empty view is shown or hidden on every call.
 */
package app.notification

import app.menu.LazyBinding
import views.show
import views.hide
import com.dorvitec.ui.module.setting.NotificationListFragment

/**
 * 更新空数据状态
 */
class EmptyStateUpdater(private val fragment: NotificationListFragment) {
    suspend fun run() {
        val fragment = fragment
        if ((fragment.adapterLazy.value as NotificationAdapter).items.isEmpty()) {
            if (fragment.hasItems) {
                fragment.hasItems = false
                val menu = fragment.emptyStateLazy.value as LazyBinding
                // A binding with no menu resource or no registered provider has nothing to remove.
                if (menu.menuRes != null) {
                    val provider = menu.menuProvider
                    if (provider != null) {
                        menu.fragment.requireActivity().removeMenuProvider(provider)
                    }
                }
                (fragment.loaderLazy.value as LazyBinding).attach()
            }
            fragment.requireBinding().emptyView.show()
        } else {
            if (!fragment.hasItems) {
                fragment.hasItems = true
                val menu = fragment.loaderLazy.value as LazyBinding
                if (menu.menuRes != null) {
                    val provider = menu.menuProvider
                    if (provider != null) {
                        menu.fragment.requireActivity().removeMenuProvider(provider)
                    }
                }
                (fragment.emptyStateLazy.value as LazyBinding).attach()
            }
            fragment.requireBinding().emptyView.hide()
        }
    }
}
