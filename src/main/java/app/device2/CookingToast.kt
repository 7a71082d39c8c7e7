/*
 * Keeps the record of the one cooking toast in view and decides when to dismiss it.
 * showCookingToast pushes the notice to the UI LiveData and stores its cook UUID, probe serial,
 * text and device id in toastFields. onProbeStatusChanged checks later probe events against that
 * record and calls clearToast, which blanks the record and dismisses the toast on the most recent
 * tracked Activity. A new show overwrites the previous record.
 */
package app.device2

import app.time.logDebug
import android.app.Activity
import app.core2.ActivityTracker
import app.toast.GlobalToast
import com.dorvitec.const_.UserNotifyInfo
import state.cache.LiveDataUtils

object CookingToast {
  /**
   * Slots: 0 cook UUID, 1 probe serial, 2 toast text, 3 device id; empty strings mean no toast is
   * recorded.
   */
  val toastFields by lazy {
    arrayOf("", "", "", "")
  }


  fun clearToast() {
    toastFields[0] = ""
    toastFields[1] = ""
    toastFields[2] = ""
    toastFields[3] = ""

    // 获取列表中最后一个 Activity
    val activity = ActivityTracker.activeActivities.lastOrNull() as? Activity
    // 取消 Toast
    if (activity != null) {
      GlobalToast.instance.dismissToast(activity, true)
    }
  }

  /**
   * 探针状态变化时处理 Toast
   */
  fun onProbeStatusChanged(probeSn: String, cookUuid: String, probeStatus: String?) {
    //查询加载Toast的探针是否就是当前变化状态的探针，如果不是则直接返回
    if (toastFields[1] != probeSn) return
    val lastCookingUUID = toastFields[0]
    logDebug("onProbeStatusChanged $probeSn has no cookingUuid dismiss!", "WT_stick_toast")
    // Example: with "u1" stored, an event with an empty cookUuid clears the toast, and an event
    // with cookUuid "u1" and status "ready" also clears it.
    val toastShowByCookingUUID = lastCookingUUID.isNotEmpty() && cookUuid.isEmpty()
    val toastShowByProbeStatus =
        lastCookingUUID == cookUuid && (probeStatus == "resting" || probeStatus == "ready")
    if (toastShowByCookingUUID || toastShowByProbeStatus) {
      clearToast()
    }
  }

  /**
   * 显示cooking流程
   * */
  fun showCookingToast(
      notifyInfo: UserNotifyInfo, probeSn: String, cookUuid: String, toastInfo: String, deviceId: String
  ) {
    //UI 层数据
    LiveDataUtils.emit(DeviceListManager.statusLiveDataLazy.value, notifyInfo)
    toastFields[0] = cookUuid
    toastFields[1] = probeSn
    toastFields[2] = toastInfo
    toastFields[3] = deviceId
  }
}
