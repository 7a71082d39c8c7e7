package com.dorvitec.ui.module.pair_device.connect

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** State of the Wi-Fi pairing page: the bind-code lookup's result that DeviceBindPoller posts. */
class BtConnectingViewModel : ViewModel() {
    val resultLiveData = lazy { MutableLiveData<Any?>() }

    /** The same result, as the page observes it. */
    val deviceInfo: MutableLiveData<Any?> get() = resultLiveData.value
}
