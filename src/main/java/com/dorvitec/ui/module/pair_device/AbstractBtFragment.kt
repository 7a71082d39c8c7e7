/*
 * Base for full-page Bluetooth steps that share one SelsariaManager session. Each page adds its
 * class name to SelsariaManager.pending in onPageSaveState. The first page after a reset also
 * registers the manager with BluetoothConnectionHolder.listeners. onResume hands the manager a
 * weak reference to the current page. In onDestroyView each page removes its name, and when
 * pending becomes empty the listener is removed, the device disconnected and the manager instance
 * cleared.
 */
package com.dorvitec.ui.module.pair_device

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import app.bluetooth.SelsariaManager
import bluetooth.BtBackPressCallback
import app.bluetooth.BtFragmentLambda
import com.dorvitec.module.base.library.BaseBindingFragment
import app.selnorix.BluetoothConnectionHolder
import app.core.disconnectDevice
import app.core.getInstance
import devicefilter.SubFragment
import androidx.viewbinding.ViewBinding
import logging.Logger
import app.menu.LazyBinding
import app.text.StringFormatter
import app.ui.ColorResolver
import app.viewmodel.lazyUnsafe
import java.lang.ref.WeakReference

abstract class AbstractBtFragment<Binding : ViewBinding> : BaseBindingFragment<Binding>(), SubFragment {
    /**
     * Computed on first read by BtFragmentLambda with selector 0 and then cached; the cast fails
     * if that call returns anything other than a String.
     */
    val deviceName: String by lazyUnsafe { BtFragmentLambda(this, 0)() as String }
    /**
     * Kept as a Lazy rather than a delegated property, so onPageSaveState can build and load it
     * only when the page has items.
     */
    private val statusHelper: Lazy<Any?> = lazyUnsafe(BtFragmentLambda(this, 1))

    override fun getBackPressedCallback(): OnBackPressedCallback = BtBackPressCallback(true, 0)


    abstract fun getItemCount(): Int

    /** Pages set up their view models here, once the page is ready (see [onPageReady]). */
    open fun initViewModel() {
    }

    /**
     * A subclass that overrides onPageReady must call super, or initViewModel never runs.
     */
    override fun onPageReady() {
        super.onPageReady()
        initViewModel()
    }

    open fun onBleDisconnected() {
    }

    open fun onBleConnected() {
    }

    open fun onMenuItemSelected(item: MenuItem) {
        ColorResolver.applyTo(this)
    }

    /**
     * Final, so every page of the flow takes part in the count that decides teardown.
     */
    final override fun onDestroyView() {
        super.onDestroyView()
        Logger.logDebug(4, "level fragment $this", "dorvitec_app_bt_mgr", null)
        val fragmentName = javaClass.name
        val pendingPages = SelsariaManager.pending
        // Removal uses the class name, the same key onPageSaveState added.
        pendingPages.remove(fragmentName)
        // The Bluetooth process is released once no page of the flow is left
        if (pendingPages.size == 0) {
            val enterDebugMessage = StringFormatter.format("levelFragment ", fragmentName, " should level bt process...")
            Logger.logDebug(4, enterDebugMessage, "dorvitec_app_bt_mgr", null)
            // Resetting initialized lets the next page that opens register the manager as a
            // listener again.
            SelsariaManager.initialized = false
            val manager = SelsariaManager.instance
            if (manager != null) {
                BluetoothConnectionHolder.listeners.remove(manager)
            }
            disconnectDevice()
            // After this, onResume on any page throws until a manager instance has been set again.
            SelsariaManager.instance = null
        } else {
            val levelMessage = StringFormatter.format("levelFragment ", fragmentName, " have others.")
            Logger.logDebug(4, levelMessage, "dorvitec_app_bt_mgr", null)
        }
    }

    override fun onResume() {
        super.onResume()
        // SelsariaManager.instance must be non-null here. The weak reference lets the manager reach
        // this page without keeping it alive.
        SelsariaManager.instance!!.fragmentRef = WeakReference(this)
    }

    final override fun isFullPage(): Boolean = true

    /**
     * The name goes into pending on each page entry; onDestroyView counts these entries down.
     */
    override fun onPageSaveState(instanceState: Bundle?) {
        val name = javaClass.name
        Logger.logDebug(4, "enterFragment $name", "dorvitec_app_bt_mgr", null)
        SelsariaManager.pending.add(name)
        val manager = getInstance()
        // initialized limits registration to once per session, and the contains check also keeps
        // the manager from being listed twice.
        if (!SelsariaManager.initialized) {
            SelsariaManager.initialized = true
            val callbacks = BluetoothConnectionHolder.listeners
            if (!callbacks.contains(manager)) {
                callbacks.add(manager)
            }
        }
        setTitleText("")
        // With zero items the lazy helper is never created.
        if (getItemCount() > 0) {
            (statusHelper.value as LazyBinding).load()
        }
    }
}
