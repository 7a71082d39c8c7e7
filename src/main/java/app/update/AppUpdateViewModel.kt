package app.update

import androidx.lifecycle.MutableLiveData
import app.user.BaseViewModel

/**
 * The update page's requests: the update check for the app or a device ([deviceIdState]) and the
 * device's update status once an update is started ([updateStatusState]).
 */
class AppUpdateViewModel : BaseViewModel() {
    val deviceIdState: MutableLiveData<Any?> by lazy(LiveDataFactory.firstFactory)
    val updateStatusState: MutableLiveData<Any?> by lazy(LiveDataFactory.secondFactory)
}
