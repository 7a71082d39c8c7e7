package com.dorvitec.ui.module.pair_device_wt.connect

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Job

/** State of the pairing page: the cloud bind's result that DeviceBindTask posts, and its running job. */
class BtConnectingV2ViewModel : ViewModel() {
    val stateLiveData = MutableLiveData<Any?>()
    var job: Job? = null

    fun bindResult(): MutableLiveData<Any?> = stateLiveData
}
