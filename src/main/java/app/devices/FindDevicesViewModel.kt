package app.devices

import androidx.lifecycle.ViewModel
import com.dorvitec.api.bean.ApiDeviceModel

/** The find-devices pages' state: the device models the server lists (loadDeviceModels). */
class FindDevicesViewModel : ViewModel() {
    var deviceModels: List<ApiDeviceModel>? = null
}
