/*
 * A floating overlay page: for as long as its view lives, it refreshes a count from the device
 * list cache through a FloatingCountUpdater, and its root view passes taps to an ActionDispatcher
 * bound to this page.
 */
package com.dorvitec.ui.module.mqtt

import app.mqtt.ActionDispatcher
import views.setOnClick
import app.mqtt.FloatingCountUpdater
import app.mqtt.LiveDataObserver
import com.dorvitec.module.base.library.BaseBindingFragment
import com.dorvitec.dorvitec.databinding.GlobalFloatingOverheatLayoutBinding
import app.device2.DeviceListManager
import views.ViewUtils

class WirelessProbeFloatingFragment : BaseBindingFragment<GlobalFloatingOverheatLayoutBinding>() {
    override fun onPageReady() {
        // Passing the view's lifecycle owner stops count updates once the view is destroyed.
        DeviceListManager.cacheStore.observe(viewLifecycleOwner, LiveDataObserver(FloatingCountUpdater(this)))
        (bindingImpl.getBinding() as GlobalFloatingOverheatLayoutBinding).root.setOnClick(null, ActionDispatcher(this, 2))
    }
}
