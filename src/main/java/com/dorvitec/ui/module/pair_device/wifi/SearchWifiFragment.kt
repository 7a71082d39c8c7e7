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
import coroutines.launchIn
import app.viewmodel.lazyUnsafe
import delegates.stateSaved
import loaders.ArgsValueLoader
import logging.Logger
import navigators.RecipeNavigator
import androidx.activity.OnBackPressedCallback
import utils.AndroidUtils
import app.bluetooth.SelsariaFragment
import scan.ScanResultEntry
import app.holder.RefreshWifiStateSuspend
import pairwifi.SearchWifiAction
import app.holder.UpdateWifiListSuspend
import pairwifi.WifiListAdapter
import views.activityResult
import views.setOnClickListenerMe
import views.visible

/**
 * 扫描wifi
 */

class SearchWifiFragment : AbstractBtFragment<FragmentBtSearchWifiBinding>(),
    SelsariaFragment {

    lateinit var rcvAdapter: WifiListAdapter

    override fun onDeviceStatus(isWifiConnected: Boolean) {}

    override fun onBleConnected() {
        Logger.log(4, "when in Search wifi Fragment onBtConnectSuc direct scan()", deviceName, null)
        launchIn(lifecycleScope, RefreshWifiStateSuspend(this))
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
        if (!BluetoothConnectionHolder.released) {
            BluetoothConnectionHolder.client?.requestDeviceWifiScan()
        }
    }

    override fun onPageDetach() {
        BluetoothConnectionHolder.postCustomData("peek:wifi_list".toByteArray())
    }

    override fun onSelsariaFailed(code: Int, msg: String?) {
        onWifiListResult(emptyList())
    }

    override fun onCustomDataResult(status: Int, data: ByteArray?) { /*can not used*/
    }

    override fun onWifiListResult(results: List<ScanResultEntry?>) {
        Logger.log(4, "onWifiList ", deviceName, null)
        if (isDetached) {
            return
        }
        launchIn(lifecycleScope, UpdateWifiListSuspend(this, results.filterNotNull()))
    }

    override fun getItemCount(): Int {
        return 0
    }

    override fun onPageSaveState(savedInstanceState: Bundle?) {
        super.onPageSaveState(savedInstanceState)
        val binding = bindingImpl.requireBinding() as FragmentBtSearchWifiBinding
        binding.searchBtn.setOnClickListenerMe(null, onClick = SearchWifiAction(this, 0))
        binding.unableFindWifi.setOnClickListenerMe(null, onClick = SearchWifiAction(this, 1))
        binding.wifiRcv.layoutManager = LinearLayoutManager(context)
        rcvAdapter = WifiListAdapter(SearchWifiAction(this, 3))
        binding.wifiRcv.adapter = rcvAdapter
    }

    private val activityResultHandler = activityResult()

    private val sn: String by stateSaved("", key = "DORVITEC_PARAMS_1")
    private val configDid by lazyUnsafe(ArgsValueLoader(this, 3))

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
