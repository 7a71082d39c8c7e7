/*
 * LiveData observer whose behaviour is chosen by id. With id 0 the emitted value is ignored, and
 * the SuccessCallback item reloads its AF03 and AF04 cooking modes from the app dictionary. Any
 * other id treats the value as a BindResponse and routes it to the matching optional
 * StatusCallbacks handler.
 */
package app.device2

import app.time.logDebug
import androidx.lifecycle.Observer
import app.core2.BindResponse
import app.core2.StatusCallbacks
import app.device4.DictUtils
import com.dorvitec.api.bean.AFModel

class LiveDataObserver(val item: Any?, val id: Int = 0) : Observer<Any?> {
  override fun onChanged(t: Any?) {
    when(id) {
      0 ->{
        //数据变化时重新初始化 cookingModeMap
        logDebug("init cookingModeMap when changed")
        item as SuccessCallback
        item.af03CookingModes = DictUtils
            .getCookingModes(UserSessionManager.getAppDictList(), AFModel.AF03)
        item.af04CookingModes = DictUtils
            .getCookingModes(UserSessionManager.getAppDictList(), AFModel.AF04)
      }
      else-> {
        val status = t as BindResponse
        val callbacks = item as StatusCallbacks
        when (status.status) {
          3 -> {
            (callbacks).onError?.invoke(status)
          }

          1 -> {
            (callbacks).onLoading?.invoke(status)
          }

          // Success fires onSuccess first and then onData, but onData only runs when the response
          // carries non-null data; codes other than 1, 2 and 3 are ignored.
          2-> {
            (callbacks).onSuccess?.invoke(status)
            val localStatus = status.data
            if (localStatus != null) (callbacks).onData?.invoke(localStatus)
          }

          else -> {
          }
        }
      }
    }
  }

}
