/*
 * Shows the notification preferences page. On page setup it wires the container and switch to
 * NotificationSettingsCallback and points the recycler view at the shared MultiTypeAdapter. It
 * fills the switch from a cached settings JSON, then observes the view model's repository and
 * launches a load. onStart mirrors the system notification permission onto the container's
 * visibility. If settingChangedPending is set, onStart also logs one click event with the current
 * enabled state and clears the flag. The view model comes from a lazy built by
 * NotificationSettingsInitializer index 1.
 */
package com.dorvitec.ui.module.setting

import app.time.trackClick
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.UiCallback
import com.dorvitec.api.bean.ApiNotificationSettingBean
import com.dorvitec.module.nested.fragment.AbsNestedIndicatorFragment
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.FragmentNotifySettingBinding
import app.config.AppGlobals
import app.holder.MultiTypeAdapter
import kotlinx.coroutines.launch
import app.notification.NotificationSettingBeanType
import app.notification.NotificationSettingsCallback
import app.notification.NotificationSettingsInitializer
import app.notification.NotificationSettingsLoadTask
import app.notification.ViewModelHolder
import app.mqtt.LiveDataObserver
import ui.util.ViewUtils
import app.viewmodel.lazyUnsafe
import views.gone
import views.setOnClick
import views.visible

class NotificationsSettingsFragment : AbsNestedIndicatorFragment<Void?, FragmentNotifySettingBinding>() {

    val viewModelLazy = lazyUnsafe(NotificationSettingsInitializer(this, 1))
    val settingsAdapter: MultiTypeAdapter = MultiTypeAdapter(UiCallback(this, 2))
    /**
     * When true, the next onStart reports the notification state once and resets it.
     */
    var settingChangedPending = false

    override val isNotificationList: Boolean
        get() = true

    /**
     * Each read casts the lazy's value, which the lazy builds only once.
     */
    val viewModel: ViewModelHolder
        get() = viewModelLazy.value as ViewModelHolder

    override fun onStart() {
        super.onStart()

        val application = AppGlobals.getApplication()
        val isEnabled = NotificationManagerCompat.from(application).areNotificationsEnabled()

        getContentBinding().let {
            if (isEnabled) {
                it.container.gone()
            } else {
                it.container.visible()
            }
        }

        if (settingChangedPending) {
            settingChangedPending = false

            val currentApplication = AppGlobals.getApplication()
            val enabledNow = NotificationManagerCompat.from(currentApplication).areNotificationsEnabled()
            // For example, enabled notifications log the pair notification_set to "Enabled".
            val switchData = if (enabledNow) "Enabled" else "Disabled"
            // Nothing is logged when the fragment has no context.
            context?.let {
                it.trackClick("notification_click", "notification_set" to switchData)
            }
        }
    }

    override fun onPageSaveState(outState: Bundle?) {
        setTitleText(getString(R.string.app_Notification_preferences))

        super.onPageSaveState(outState)

        val consumer = NotificationSettingsCallback(this, 0)
        getContentBinding().container.apply {
            setOnClick(null, consumer)
        }

        getContentBinding().recyclerView.run {
            adapter = settingsAdapter
            layoutManager = LinearLayoutManager(requireContext())
            // With no item animator, row updates redraw without animation; clipToPadding false
            // lets rows draw into the padding.
            itemAnimator = null
            clipToPadding = false
        }

        val cache = ViewUtils.getStoredString("notificationSettingCache", null)
        // A null or empty cache leaves bean null.
        val bean: ApiNotificationSettingBean? = if (cache != null && cache.length != 0) {
            // The cached text is used as-is only when the bean class is String; otherwise Gson
            // parses it with the type from NotificationSettingBeanType.
            if (ApiNotificationSettingBean::class.java == String::class.java) {
                cache as ApiNotificationSettingBean
            } else {
                val type = NotificationSettingBeanType().type
                AppGlobals.gson.fromJson<ApiNotificationSettingBean>(cache, type)
            }
        } else {
            null
        }

        // The switch shows the inverse of deviceNotification, so deviceNotification false turns it
        // on, and a missing bean defaults to true, which leaves it off.
        getContentBinding().switchButton.setInitialValue(!(bean?.deviceNotification ?: true))
        getContentBinding().switchButton.valueCallback = NotificationSettingsCallback(this, 2)

        val data = viewModel.repository
        // Observing with the view as owner ties delivery to the view's lifecycle.
        data.observe(viewLifecycleOwner, LiveDataObserver(NotificationSettingsCallback(this, 3)))

        bindingImpl.getBinding().rootView.refresher.run {
            // Pull-to-refresh runs NotificationSettingsInitializer index 0.
            setOnRefreshAction(NotificationSettingsInitializer(this@NotificationsSettingsFragment, 0))
        }

        val holder = viewModel
        // The load runs in the view model's scope, so it follows the view model's lifetime rather
        // than the view's.
        holder.viewModelScope.launch { NotificationSettingsLoadTask(holder).run() }
    }
}
