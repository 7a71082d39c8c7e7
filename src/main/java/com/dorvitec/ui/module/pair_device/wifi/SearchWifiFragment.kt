/*
 * Lists the Wi-Fi networks the device reports over the link held in BluetoothConnectionHolder. The
 * list is requested by posting "peek:wifi_list" when the page detaches, and a device scan is
 * requested on disconnect while the holder is not released. onWifiListResult drops null entries,
 * copies ssid and rssi into payload entries and hands them to UpdateWifiListSuspend on
 * lifecycleScope. A failure goes through the same path with an empty list, and wifiItems always
 * starts with the Manual entry.
 */
package com.dorvitec.ui.module.pair_device.wifi

import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import rentavan.BackPressHandler
import app.selnorix.BluetoothConnectionHolder
import com.dorvitec.dorvitec.databinding.FragmentBtSearchWifiBinding
import com.dorvitec.ui.module.pair_device.AbstractBtFragment
import com.dorvitec.ui.module.pair_device.beans.WifiItemBean
import com.dorvitec.ui.module.pair_device.find.BtFindDevicesFragment
import app.coroutine.CoroutineLauncher.launchOnLifecycle
import app.net.connection.SwitchLambda
import app.viewmodel.lazyUnsafe
import app.viewmodel.keyedDefault
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.core2.ActivityResultHandler
import logging.Logger
import app.navigation.RecipeNavigator
import androidx.activity.OnBackPressedCallback
import utils.AndroidUtils
import app.bluetooth.SelsariaFragment
import scan.ScanResultEntry
import app.holder.RefreshWifiStateSuspend
import app.holder.WifiFragmentAction
import app.holder.UpdateWifiListSuspend
import app.holder.MultiTypeAdapter
import views.setOnClick
import views.visible

/**
 * 扫描wifi
 */

class SearchWifiFragment : AbstractBtFragment<FragmentBtSearchWifiBinding>(),
    SelsariaFragment {

    lateinit var rcvAdapter: MultiTypeAdapter

    override fun onDeviceStatus(isWifiConnected: Boolean) {}

    /**
     * Once Bluetooth connects, the Wi-Fi state refresh is launched on lifecycleScope.
     */
    override fun onBleConnected() {
        Logger.log(4, "when in Search wifi Fragment onBtConnectSuc direct scan()", deviceName, null)
        launchOnLifecycle(lifecycleScope, RefreshWifiStateSuspend(this))
    }

    var hasConnected = false

    override fun onConfigWifiSuccess() {}

    override fun getBackPressedCallback(): OnBackPressedCallback {
        return BackPressHandler(this, 3)
    }

    override fun onMenuItemSelected(item: MenuItem) {
        AndroidUtils.finishActivitiesOfClasses(BtFindDevicesFragment::class.java)
        super.onMenuItemSelected(item)
    }

    override fun onDeviceDisconnect() {
        // The request is sent only while the holder is not released; a null client sends nothing.
        if (!BluetoothConnectionHolder.released) {
            BluetoothConnectionHolder.client?.requestDeviceWifiScan()
        }
    }

    override fun onPageDetach() {
        BluetoothConnectionHolder.postCustomData("peek:wifi_list".toByteArray())
    }

    override fun onSelsariaFailed(code: Int, msg: String?) {
        // A failure becomes an empty result, so the screen takes the same update path as a scan
        // that found nothing.
        onWifiListResult(emptyList())
    }

    override fun onCustomDataResult(status: Int, data: ByteArray?) { /*can not used*/
    }

    override fun onWifiListResult(results: List<ScanResultEntry?>) {
        Logger.log(4, "onWifiList ", deviceName, null)
        // Results that arrive after the fragment is detached are ignored.
        if (isDetached) {
            return
        }
        // For example, [A/-40, null, B/-70] becomes two entries, A and B, keeping their rssi.
        launchOnLifecycle(lifecycleScope, UpdateWifiListSuspend(this, results.filterNotNull().map { payload.ScanResultEntry(it.ssid, it.rssi) }))
    }

    override fun getItemCount(): Int {
        return 0
    }

    /**
     * Wires the action button, the unable-to-find link and the list. rcvAdapter is lateinit and is
     * set only here.
     */
    override fun onPageSaveState(savedInstanceState: Bundle?) {
        super.onPageSaveState(savedInstanceState)
        val binding = bindingImpl.requireBinding() as FragmentBtSearchWifiBinding
        binding.actionButton.setOnClick(null, WifiFragmentAction(this, 0))
        binding.unableFindWifi.setOnClick(null, WifiFragmentAction(this, 1))
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        rcvAdapter = MultiTypeAdapter(WifiFragmentAction(this, 3))
        binding.recyclerView.adapter = rcvAdapter
    }

    /**
     * Registered as a lifecycle observer when the field initializer runs, during construction.
     */
    val activityResultHandler = ActivityResultHandler<Intent, ActivityResult>(ActivityResultContracts.StartActivityForResult())
        .also { lifecycle.addObserver(it) }

    val sn: String by keyedDefault("", key = "DORVITEC_PARAMS_1")
    val bluetoothDeviceLazy = lazyUnsafe(SwitchLambda(this, 3))

    /**
     * The Manual entry is the first item before any scan result.
     */
    val wifiItems = arrayListOf<WifiItemBean>(WifiItemBean.Manual)

    companion object {
        @JvmField
        val FACTORY = RecipeNavigator(13)

        @JvmStatic
        fun disconnectWifi(fragment: SearchWifiFragment) {
            Logger.log(4, "direct Scan() selsaria Scan WifiList", fragment.deviceName, null)
            (fragment.bindingImpl.requireBinding() as FragmentBtSearchWifiBinding).progressBar.visible()
            BluetoothConnectionHolder.postCustomData("disconnect:wifi".toByteArray())
        }
    }

}
