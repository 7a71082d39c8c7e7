/*
 * Runs one of several deferred callbacks as a Runnable: the int type chooses the action, and the
 * two object slots plus the int argument are cast to what that action needs. Types 2 and 3 deliver
 * activity results to an ActivityResultRegistry, 4 rebuilds a bottom-navigation adapter with a new
 * selected index, and 7, 8 and every other value forward results to a SelsariaProtocol's callback.
 * A type paired with objects of the wrong class fails with a ClassCastException only when run is
 * called.
 */
package app.receiver

import android.content.Intent
import android.content.IntentSender
import ble.gatt.SelsariaProtocol
import com.dorvitec.module.android.view.BottomNavigateView
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import state.cache.LiveDataUtils
import app.ui.main.BottomMenuAdapter
import payload.MessagePayload

class SelectionRunnable : Runnable {
    val mType: Int
    val mObject: Any?
    val mArg1: Int
    val mObject2: Any?

    constructor(mObject: Any?, mArg1: Int, mObject2: Any?, mType: Int) {
        this.mType = mType
        this.mObject = mObject
        this.mArg1 = mArg1
        this.mObject2 = mObject2
    }

    /**
     * Sets the same fields with the two middle parameters swapped, so callers can pass them in
     * either order.
     */
    constructor(mObject: Any?, mObject2: Any?, mArg1: Int, mType: Int) {
        this.mType = mType
        this.mObject = mObject
        this.mObject2 = mObject2
        this.mArg1 = mArg1
    }

    override fun run() {
        @Suppress("UNCHECKED_CAST")
        when (mType) {
            2 -> { // 分发activity结果
                val registry = mObject as ActivityResultRegistry
                val result = (mObject2 as ActivityResultContract.SynchronousResult<*>).value
                // mArg1 is the request code; an unknown one drops the result silently, a result
                // without a callback yet is kept until one registers.
                registry.dispatchResult(mArg1, result)
            }
            3 -> { // 以发送异常作为activity结果分发
                val registry = mObject as ActivityResultRegistry
                val exception = mObject2 as IntentSender.SendIntentException
                val intent = Intent()
                    .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception)
                // The exception travels inside the intent under the extra key; result code 0 is
                // Activity.RESULT_CANCELED.
                registry.dispatchResult(mArg1, 0, intent)
            }
            4 -> { // tab：以新的选中项重建适配器
                val view = mObject as BottomNavigateView
                val oldAdapter = mObject2 as BottomMenuAdapter
                // The view's current data and the old selection are copied first, then the
                // selection is replaced by mArg1. The LiveData is updated only after the new
                // adapter is set.
                val newAdapter = BottomMenuAdapter(view, view.navigateAdapter!!, oldAdapter.selectedIndex)
                newAdapter.selectedIndex = mArg1
                view.setAdapter(newAdapter)
                LiveDataUtils.setValue(view.currentIndexData, mArg1)
            }
            7 -> {
                // In this and the following branches, a null selsariaCallback means the result is
                // dropped without error.
                val protocol = mObject as SelsariaProtocol
                val data = mObject2 as ByteArray?
                protocol.selsariaCallback?.onPostCustomDataResult(mArg1, data)
            }
            8 -> {
                val protocol = mObject as SelsariaProtocol
                // The list is cast unchecked, so its element type is not verified here.
                val list = mObject2 as List<Nothing>
                protocol.selsariaCallback?.onDeviceScanResult(protocol.client, mArg1, list)
            }
            else -> {
                // Any type besides 2, 3, 4, 7 and 8 lands here, including unexpected values.
                val protocol = mObject as SelsariaProtocol
                val message = mObject2 as MessagePayload
                protocol.selsariaCallback?.onDeviceStatusResponse(mArg1, message)
            }
        }
    }
}
