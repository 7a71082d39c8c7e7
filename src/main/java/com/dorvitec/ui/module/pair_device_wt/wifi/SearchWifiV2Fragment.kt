/*
 * Asks the paired device over Bluetooth for the Wi-Fi networks it can see and keeps them in a list
 * that starts with a manual-entry item. onPageDetach reads the Bluetooth device, binds
 * selsariaDevice with a DelegateHolder listener and sends the first request. onPageSaveState wires
 * the refresh button, the help links and the list adapter, and onPageReady resets and observes
 * BtCommandUtils' event LiveData. isRequesting blocks overlapping requests, and setRequesting
 * keeps that flag and the scanning UI in step. exitPairing closes the device search and opens the
 * connecting screen, and hasSkipTag 1 skips this step.
 */
package com.dorvitec.ui.module.pair_device_wt.wifi

import app.bytes.toBytes
import app.time.logDebug
import android.bluetooth.BluetoothDevice
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import utils.AndroidUtils
import android.content.Intent
import android.bluetooth.BluetoothAdapter
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.core2.ActivityResultHandler
import app.config.AppGlobals
import state.cache.LiveDataUtils
import androidx.activity.OnBackPressedCallback
import app.zalrato.SelsariaDevice
import app.zalrato.SelsariaDeviceManager
import app.zalrato.ResultCallback
import app.bluetooth.cmd.BtCmdFactory
import app.bluetooth.cmd.BtCommandUtils
import app.callbacks.ReconnectTask
import app.config.DebugFlags
import app.core2.LogDispatcher
import app.core2.LogLevel
import app.coroutine.CoroutineLauncher
import app.debug.FileLog
import app.debug.LogConfig
import app.ext.obtainPageModel
import app.ext.onClickDefIntervalAsync
import app.holder.MultiTypeAdapter
import app.log.DebugLogger
import app.mqtt.LiveDataObserver
import app.pairflow.PairFlowViewModel
import app.pairflow.skipStep
import app.ui.DelegateHolder
import app.ui.wifipair.SearchWifiClickHandler
import app.ui.wifipair.setScanningState
import app.ui.wifipair.showResultToast
import app.viewmodel.keyedState
import com.dorvitec.dorvitec.databinding.FragmentBtSearchWifiBinding
import com.dorvitec.ui.module.bt_direct.SelsariaDevice.BtCmdWrap
import com.dorvitec.ui.module.bt_direct.wt_cmd.BtWTCmdData.WifiRequest
import app.bluetooth.cmd.isLocalCmdType
import com.dorvitec.ui.module.pair_device.beans.WifiItemBean
import com.dorvitec.ui.module.pair_device_wt.AbstractBtV2Fragment
import com.dorvitec.ui.module.pair_device_wt.connect.BtConnectingV2Fragment
import com.dorvitec.ui.module.pair_device_wt.find.BtFindDevicesV2Fragment
import rentavan.BackPressHandler

/**
 * Asks the device over SelsaRia for nearby Wi-Fi networks and lists them.
 */
class SearchWifiV2Fragment : AbstractBtV2Fragment<FragmentBtSearchWifiBinding>() {

    var bluetoothDevice: BluetoothDevice? = null
    var selsariaDevice: SelsariaDevice? = null
    lateinit var rcvAdapter: MultiTypeAdapter

    /**
     * Created on the first initSelsariaDevice call and reused afterwards, so repeated binds attach
     * the same DelegateHolder.
     */
    var selsariaCallback: DelegateHolder? = null

    /**
     * Keys here differ from the password page: DORVITEC_PARAMS_1 is hasSkipTag on this page, while
     * on the password page it holds the Wi-Fi name.
     */
    var hasSkipTag by keyedState(0, "DORVITEC_PARAMS_1")
    var deviceId by keyedState("", "DORVITEC_PARAMS_2")
    /**
     * Passed directly to addOrGetDevice as the type code, with no lookup from deviceModel.
     */
    var deviceModelInt by keyedState(0, "deviceModelInt")

    var sn by keyedState("", "sn")
    var deviceModel by keyedState("", "deviceModel")
    var haveWarrantyReg by keyedState(false, "haveWarrantyReg")


    /**
     * 进度中， 请求列表
     */
    // Its setter gets another JVM name: setRequesting(Boolean) below also updates the screen.
    @set:JvmName("setIsRequesting")
    var isRequesting = false

    /** True while a Bluetooth reconnect started by a refresh is pending. */
    var isTryingConnect = false

    /** Ends a reconnect attempt that got no answer: the page leaves the scanning state (wifiListener). */
    val timeoutRunnable: Runnable get() = wifiListener

    /**
     * Added as a lifecycle observer as soon as the field is initialised, which happens while the
     * fragment is constructed.
     */
    val eventHelper = ActivityResultHandler<Intent, ActivityResult>(ActivityResultContracts.StartActivityForResult())
        .also { lifecycle.addObserver(it) }

    /** Asks the user to turn Bluetooth on. */
    fun startEventHelper() {
        SearchWifiClickHandler(this, 3).invoke(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
    }

    var isLoaded = false
    val vm = obtainPageModel(this)
    /**
     * The Manual entry is added at construction, so the list starts with one item before any scan
     * result.
     */
    val wifiList = ArrayList<WifiItemBean>().apply {
        add(WifiItemBean.Manual)
    }

    val wifiListener = ReconnectTask(this, 21)


    override fun getBackPressedCallback(): OnBackPressedCallback = BackPressHandler(this, 7)

    override fun getPairMode(): Int = hasSkipTag

    override fun exitPairing(menuItem: MenuItem) {
        // Unlike the password page, this opens the connecting screen whatever hasSkipTag is, and
        // does so before the base exit runs.
        AndroidUtils.finishActivitiesOfClasses(BtFindDevicesV2Fragment::class.java)
        BtConnectingV2Fragment.startConnecting(requireContext(), sn, deviceModel, haveWarrantyReg)
        super.exitPairing(menuItem)
    }


    fun setRequesting(requesting: Boolean) {
        // The flag is set at once so a following requestWifiList sees it, while the scanning UI is
        // updated later in a coroutine.
        isRequesting = requesting
        CoroutineLauncher.launch(lifecycleScope) { setScanningState(this@SearchWifiV2Fragment, requesting) }
    }


    fun initSelsariaDevice() {
        selsariaDevice = SelsariaDeviceManager.addOrGetDevice(
            deviceId,
            deviceModelInt,
            bluetoothDevice
        )?.apply {
            if (selsariaCallback == null) {
                val lambda = DelegateHolder(this@SearchWifiV2Fragment, 16)
                selsariaCallback = lambda
            }
            listener = selsariaCallback
        }
        logDebug("inittBlufiuDevice $selsariaDevice, ${selsariaDevice?.listener}", "SelsariaDevice_SearchWifiV2")
    }

    /**
     * 有 限制 请求可否请求的逻辑
     */
    fun requestWifiList() {
        if (isRequesting) {
            //当前正在请求中，不重复请求
            logDebug("当前正在请求中，不重复请求", "SelsariaDevice_SearchWifiV2")
            return
        }
        // Set before anything is sent, so a second tap during the send is dropped. Each path below
        // that ends without sending resets it.
        setRequesting(true)
        logDebug("getWifiiList", "SelsariaDevice_SearchWifiV2")
        selsariaDevice?.apply {
            val lambda = SearchWifiClickHandler(this@SearchWifiV2Fragment, 5)
            val mqttDeviceInfoBean = mqttDeviceInfo
            // Without device info the command cannot be addressed, so the error is logged, nothing
            // is sent and the request ends.
            if (mqttDeviceInfoBean == null) {
                // With logging and debug both off, the message is empty but is still passed to the
                // handler and the file log.
                val message = if (DebugFlags.logEnabled || DebugFlags.debugBuild) {
                    DebugLogger.print("notifyDeviceBindResult:: mqttDeviceInfo null (${Thread.currentThread()})")
                    "notifyDeviceBindResult:: mqttDeviceInfo null"
                } else {
                    ""
                }
                LogDispatcher.handler.invoke(LogLevel.ERROR, message)
                if (LogConfig.isEnabled()) {
                    FileLog.write(message)
                }
                this@SearchWifiV2Fragment.setRequesting(false)
            } else {
                // The random command id goes into both the command and BtCmdWrap, so the reply can
                // be matched to this request.
                val cmdId = BtCmdFactory.randomCmdId()
                // The request body is the JSON of a default WifiRequest.
                val requestJson = AppGlobals.gson.toJson(WifiRequest())
                val bleCommand = BtCmdFactory.buildCmd(
                    mqttDeviceInfoBean.deviceId,
                    mqttDeviceInfoBean.deviceType,
                    cmdId,
                    "BT:WIFI:request",
                    requestJson
                )
                val json = bleCommand.json
                val data = json.toBytes()
                // toBytes may give null, in which case nothing is sent and the request ends.
                if (null != data) {
                    val btCmdWrap = BtCmdWrap(
                        cmdId,
                        json,
                        data,
                        isLocalCmdType("BT:WIFI:request"),
                        8_000L
                    )
                    // Wraps the handler so the device's reply result is passed to the same lambda
                    // used for failures.
                    val apply = ResultCallback({ lambda(it) }, 1)
                    val result = postCommand(btCmdWrap, false, apply)
                    // When postCommand reports that it did not post, the handler gets false
                    // directly, as for a failed reply.
                    if (!result) {
                        lambda.invoke(false)
                    }
                } else {
                    this@SearchWifiV2Fragment.setRequesting(false)
                }
            }
        } ?: setRequesting(false)
    }

    fun refreshWifiList(result: String) {
        // Results that arrive while the page is not resumed are dropped without a toast. Otherwise
        // showResultToast runs in a coroutine.
        if (!isResumed) {
            return
        }
        CoroutineLauncher.launch(lifecycleScope) { showResultToast(this@SearchWifiV2Fragment, result, true) }
    }

    /**
     * Order matters: the Bluetooth device must be set before initSelsariaDevice, and selsariaDevice
     * before requestWifiList uses it.
     */
    override fun onPageDetach() {
        // Order matters: the Bluetooth device must be set before initSelsariaDevice, and
        // selsariaDevice must be set before requestWifiList uses it.
        bluetoothDevice = arguments?.getParcelable("DORVITEC_PARAMS_3")
        initSelsariaDevice()
        requestWifiList()
    }

    override fun onDestroyView() {
        // The listener is cleared before super.onDestroyView, the opposite order to the password
        // page.
        selsariaDevice?.listener = null
        logDebug("onDestroyyView blufiiDevice?.pairrCallback = null", "SelsariaDevice_SearchWifiV2")
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (hasSkipTag == 1) {
            (flowModel.value as PairFlowViewModel).skipStep()
        }
    }

    override fun onPageSaveState(savedInstanceState: Bundle?) {
        super.onPageSaveState(savedInstanceState)
        val mBinding = bindingImpl.binding as FragmentBtSearchWifiBinding
        // A refresh goes through the same isRequesting guard, so tapping during a scan does
        // nothing.
        mBinding.actionButton.onClickDefIntervalAsync(null) {
            requestWifiList()
        }
        val lambda = SearchWifiClickHandler(this, 1)
        // Both help links share one handler instance.
        mBinding.unableConnectHelp.onClickDefIntervalAsync(null, lambda)
        mBinding.unableFindWifi.onClickDefIntervalAsync(null, lambda)

        mBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        val lambda1 = SearchWifiClickHandler(this, 4)
        // Each tapped list item is forwarded to the SearchWifiClickHandler.
        rcvAdapter = MultiTypeAdapter { item: Any? -> lambda1(item); Unit }
        mBinding.recyclerView.adapter = rcvAdapter
    }

    override fun onPageReady() {
        val list = BtCommandUtils.stateLiveData
        val list2 = BtCommandUtils.eventLiveData
        // The value is reset to null before observing, because LiveData hands its latest value to
        // a new observer and an old event would otherwise be delivered at once.
        LiveDataUtils.setValue(list2.value as MutableLiveData<Any?>, null)
        val value = list2.value as LiveData<*>
        val lambda = SearchWifiClickHandler(this, 2)
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed.
        value.observe(viewLifecycleOwner, LiveDataObserver(lambda))
    }

    companion object

}
