/*
 * Base for the Bluetooth pairing pages, which share one Bluetooth connection and tear it down only
 * when the last of them closes. Each page adds its class name to
 * BluetoothConnectionHolder.fragmentNames in onPageSaveState and removes it in onDestroyView. The
 * first page to enter marks the process started and registers the callback holder as a listener.
 * When the last name is removed, the handler instance is dropped from the listeners, the state is
 * set to NotConnect and the connection is closed. onResume points the handler's fragment reference
 * at the page now showing.
 */
package com.dorvitec.ui.module.pair_device_wt

import app.time.logDebug
import app.time.sendAnalyticsEvent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.viewbinding.ViewBinding
import app.selsaria.SelsariaCallbackHandler
import app.selnorix.BluetoothConnectionHolder
import app.selsaria.ConnectionState
import com.dorvitec.module.base.library.BaseBindingFragment
import app.net.connection.SwitchLambda
import devicefilter.SubFragment
import app.event.MapEvent
import app.ui.ColorResolver
import bluetooth.BtBackPressCallback
import app.menu.LazyBinding
import app.viewmodel.lazyUnsafe
import java.lang.ref.WeakReference

/**
 * 蓝牙配网页基类（公用配置）
 */
abstract class AbstractBtV2Fragment<Binding : ViewBinding> : BaseBindingFragment<Binding>(),
    SubFragment {
    /** The page's toolbar menu (in pair mode 1 the skip menu), made when first used. */
    val flowModel: Lazy<LazyBinding> = lazyUnsafe { SwitchLambda(this, 4).invoke() as LazyBinding }
    val tracker: LazyBinding by flowModel

    /**
     * Subclasses return their pairing mode; only mode 1 attaches tracker in onViewCreated.
     */
    abstract fun getPairMode(): Int

    override fun getBackPressedCallback(): OnBackPressedCallback {
        return BtBackPressCallback(true, 2)
    }

    /**
     * 退出配网，并上报未配对结果
     */
    open fun exitPairing(menuItem: MenuItem) {
        ColorResolver.popBack(this)
        sendAnalyticsEvent(
            MapEvent(
                "pairing_selectWiFi_result",
                hashMapOf("wifi_status" to "unpaired")
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        logDebug("level fragment $this", "dorvitec_app_bt_mgr")
        // The class name is the key, so the entry that onPageSaveState added for this class is the
        // one removed here.
        val name = this::class.java.name
        val fragmentNames = BluetoothConnectionHolder.fragmentNames
        fragmentNames.remove(name)
        // fragmentNames works as a count of open Bluetooth pages: a page that closes while another
        // is still open leaves the connection up.
        if (fragmentNames.size == 0) {
            // 最后一个蓝牙页面退出时，结束蓝牙流程并断开连接
            logDebug("levelFragment $name should level bt process...", "dorvitec_app_bt_mgr")
            BluetoothConnectionHolder.isStarted = false
            val current = SelsariaCallbackHandler.instance
            if (current != null) {
                BluetoothConnectionHolder.listeners.remove(current)
            }
            logDebug("disconnect", "dorvitec_app_bt_mgr")
            // Teardown order: mark the holder not connected, close the link, then clear the
            // handler instance.
            SelsariaCallbackHandler.connectionHolder().state = ConnectionState.NotConnect
            BluetoothConnectionHolder.disconnect()
            SelsariaCallbackHandler.instance = null
        } else {
            logDebug("levelFragment $name have others.", "dorvitec_app_bt_mgr")
        }
    }

    override fun onResume() {
        super.onResume()
        // The WeakReference keeps the handler from holding a destroyed page. The !! requires a
        // handler instance to be set before any Bluetooth page resumes; after the last page's
        // teardown it is null.
        SelsariaCallbackHandler.instance!!.fragmentRef = WeakReference(this)
    }

    override fun isFullPage(): Boolean {
        return true
    }

    override fun onPageSaveState(savedInstanceState: Bundle?) {
        val name = this::class.java.name
        logDebug("enterFragment $name", "dorvitec_app_bt_mgr")
        BluetoothConnectionHolder.fragmentNames.add(name)
        val holder = SelsariaCallbackHandler.connectionHolder()
        // Only the first page of a run registers the holder; the contains check keeps a second
        // copy out of the listener list.
        if (!BluetoothConnectionHolder.isStarted) {
            BluetoothConnectionHolder.isStarted = true
            val callbacks = BluetoothConnectionHolder.listeners
            if (!callbacks.contains(holder)) {
                callbacks.add(holder)
            }
        }
        setTitleText("")
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // The tracker is attached before super.onViewCreated runs the base view setup.
        if (getPairMode() == 1) {
            tracker.attach()
        }
        super.onViewCreated(view, savedInstanceState)
    }
}
