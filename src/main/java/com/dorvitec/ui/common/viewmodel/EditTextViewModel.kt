package com.dorvitec.ui.common.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.data.ServerApi
import app.device2.UserSessionManager
import kotlinx.coroutines.launch
import state.cache.LiveDataUtils

/** Sends a name typed in the edit dialog: a device's new name, or the user's. */
class EditTextViewModel : ViewModel() {
    /** The last change: loading while it is sent, then its result or error. */
    val liveData = MutableLiveData<Any?>()

    /** Type 2 renames the device [deviceId]; any other type changes the user's name. */
    fun updateName(type: Int, name: String, deviceId: String?) {
        LiveDataUtils.setLoading(liveData)
        viewModelScope.launch {
            try {
                if (type == 2) {
                    ServerApi.post("app/device/name/modify", hashMapOf("deviceId" to deviceId, "deviceName" to name))
                    LiveDataUtils.setSuccess(liveData, name)
                } else {
                    val info = ServerApi.getUserInfo(null, name)
                    UserSessionManager.setUserInfo(info)
                    LiveDataUtils.setSuccess(liveData, info)
                }
            } catch (e: Exception) {
                LiveDataUtils.setError(liveData, e.message)
            }
        }
    }
}
