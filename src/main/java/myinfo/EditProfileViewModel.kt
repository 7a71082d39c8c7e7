package myinfo

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The my-info page's avatar change: FileUploadCoroutine puts the upload's loading state, then the
 * user info or the error, into [liveData].
 */
class EditProfileViewModel : ViewModel() {
    val liveData = MutableLiveData<Any?>()
}
