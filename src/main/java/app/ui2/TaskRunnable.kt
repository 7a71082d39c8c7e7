/*
 * Runs one action chosen by taskType, casting target to the type that case expects, so each caller
 * must pair the code with the matching object. Any code without its own case, such as 4 or 9,
 * falls to the last branch, which treats target as a SwitchButton. The cases touch views,
 * fragments and dialogs. They also touch the shared pending-command map and the MQTT message cache
 * and observer map, locking the last two while they change them.
 */
package app.ui2

import app.config.AppGlobals
import android.content.Context
import android.os.HandlerThread
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.zalrato.SelsariaDevice
import app.mirera.H5LifecycleObserver
import app.mirera.MqttMessageDispatcher
import logging.Logger
import app.toast2.Toast
import app.device2.UserSettings
import app.core2.NotifySoundPlayer
import app.ui.callbacks2.FlowItemListFragment
import app.ui.main.BottomMenuAdapter
import com.google.android.material.textfield.TextInputLayout
import com.dorvitec.api.bean.mqtt.ReduceBean
import com.dorvitec.api.bean.mqtt.StringMessageTimeBean
import com.dorvitec.module.android.view.BottomNavigateView
import com.dorvitec.module.base.dorvitec.view.SwitchButton
import com.dorvitec.module.player.view.IvPlayerCenterAnim
import com.dorvitec.module.player.view.PlayerTextureView
import com.dorvitec.module.player.view.SeekBarAnim
import com.dorvitec.dorvitec.databinding.DialogEditTextBinding
import com.dorvitec.ui.common.fragment.AbsEditTextDialog
import com.dorvitec.ui.common.fragment.TimePickerDialog
import com.dorvitec.ui.common.fragment.DorvitecWebViewExFragment
import com.dorvitec.ui.module.bt_direct.SelsariaDevice.BtCmdWrap
import com.dorvitec.ui.module.sign.SignInEmailFragment
import org.json.JSONObject

/**
 * Runs one of several posted actions, chosen by [taskType], on [target]. The group's library-copy
 * cases stand in [TaskRunnableCopies].
 */
class TaskRunnable(val target: Any?, val taskType: Int) : Runnable {
    override fun run() {
        when (taskType) {
            0 -> (target as IvPlayerCenterAnim).hideAnimNoDelay()
            // Re-lays out the texture view using its own videoFl container.
            1 -> (target as PlayerTextureView).let { it.updateLayout(it.videoFl) }
            2 -> (target as SeekBarAnim).hideAnimRunnable.run()
            3 -> {
                val fragment = target as SignInEmailFragment
                Toast.showToastFromFragment(fragment, fragment.tipMessage)
            }
            5 -> {
                val dialog = target as AbsEditTextDialog
                val editText = (dialog.binding as DialogEditTextBinding).editText
                val text = (dialog.binding as DialogEditTextBinding).editText.text
                // Puts the cursor at the end of the text, or at 0 when the text is null.
                editText.setSelection(text?.length ?: 0)
            }
            6 -> {
                // scrolls to the child whose tag matches the jump target
                val flowItemListFragment = target as FlowItemListFragment
                val detailContainerChildCount = flowItemListFragment.root.childCount
                // Stops at the first child whose tag string equals the key; if none matches,
                // nothing scrolls.
                var i = 0

                while (i < detailContainerChildCount) {
                    val childAt = flowItemListFragment.root.getChildAt(i)
                    val tag = childAt.tag
                    if (tag?.toString() == flowItemListFragment.INIT_CURRENT_FLOW_ITEM_KEY) {
                        val ia = IntArray(2)
                        childAt.getLocationOnScreen(ia)
                        val viewY = ia[1]
                        val scrollView = flowItemListFragment.scrollView
                        if (scrollView != null) {
                            // Int.MIN_VALUE marks that the scroll view's screen top has not been
                            // recorded yet; the first run stores it, and later runs reuse it.
                            if (flowItemListFragment.selectedIndex == Int.MIN_VALUE) {
                                val iaRv = IntArray(2)
                                scrollView.getLocationOnScreen(iaRv)
                                flowItemListFragment.selectedIndex = iaRv[1]
                            }
                            // Distance from the stored top to the child, e.g. child at screen y
                            // 900 and stored top 200 give 700, which is used for both the fling
                            // and the smooth scroll.
                            val y = viewY - flowItemListFragment.selectedIndex
                            scrollView.fling(y)
                            scrollView.smoothScrollBy(0, y)
                        }
                        return
                    }

                    ++i
                }
            }
            7 -> {
                val dialog = target as TimePickerDialog
                // Resets the minute picker to its first entry and clears the adjusting flag.
                dialog.minPickerWrap.setCurrentIndex(0)
                dialog.isAdjusting = false
            }
            8 -> {
                val fragment = target as DorvitecWebViewExFragment
                // Nothing is sent when the fragment is not attached.
                if (fragment.attached) {
                    fragment.h5Helper
                    // the userSetting message sent to the H5 page
                    val temperatureUnit = UserSettings.getTemperatureUnitText()
                    val lengthUnit = UserSettings.getLengthUnitText()
                    val weightUnit = UserSettings.getWeightUnitText()
                    val map = HashMap<String, Any>()
                    map["action"] = "userSetting"
                    val params = HashMap<String, String>()
                    params["temperatureUnit"] = temperatureUnit
                    params["lengthUnit"] = lengthUnit
                    params["weightUnit"] = weightUnit
                    map["params"] = params
                    // Sends JSON of the form
                    // {"action":"userSetting","params":{temperatureUnit,lengthUnit,weightUnit}}
                    // with the second argument false.
                    fragment.sendEventToH5(AppGlobals.gson.toJson(map), false)
                }
            }
            10 -> {
                val player = target as NotifySoundPlayer
                val soundPool = player.soundPool
                if (soundPool != null) {
                    // Plays the last sound at full left and right volume, priority 1, normal rate,
                    // with the player's loop setting; lastSoundId must be set whenever soundPool
                    // is non-null.
                    soundPool.play(player.lastSoundId!!, 1.0f, 1.0f, 1, player.loop, 1.0f)
                }
            }
            13 -> {
                val view = target as View
                (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, 0)
            }
            14 -> (target as HandlerThread).quit()
            15 -> {
                val navigateView = target as BottomNavigateView
                // A missing adapter is only logged here; the next block still reads it with !!.
                if (navigateView.navigateAdapter == null) {
                    Log.e("sample_app", "please setBottomNavigateAdapter earlier!")
                }
                // dirty is set after setAdapter, so the menu adapter is built only once, starting
                // at the pager's current page, or page 0 when there is no pager.
                if (!navigateView.dirty) {
                    val navigateAdapter = navigateView.navigateAdapter!!
                    val viewPager = navigateView.viewPager
                    val currentItem = viewPager?.currentItem ?: 0
                    navigateView.setAdapter(BottomMenuAdapter(navigateView, navigateAdapter, currentItem))
                    navigateView.dirty = true
                }
            }
            18 -> {
                val pair = target as Pair<BtCmdWrap, Function3<Boolean, Boolean, String?, Any?>?>
                val pendingCallbacks = SelsariaDevice.pendingCommands
                // Acts only while the command is still pending: its callback, if any, gets false,
                // false and the command's JSON, then the entry is removed. An id already removed
                // leads to no call.
                if (pendingCallbacks.containsKey(pair.first.cmdId)) {
                    val second = pair.second
                    if (second != null) {
                        val notSent = false
                        second.invoke(notSent, notSent, pair.first.jsonStr)
                    }
                    pendingCallbacks.remove(pair.first.cmdId)
                }
            }
            20 -> {
                // drops cached MQTT messages of devices that are no longer online
                val anyOnlineDeviceIds = target as List<*>
                val messageCache = MqttMessageDispatcher.cacheMap
                // Iterates under the cache's lock and removes through the iterator. An entry goes
                // only when it is tagged "mqttTopic", has a deviceId that is not online, and its
                // key ends with that deviceId. A msg that is not valid JSON throws JSONException out of run.
                synchronized(messageCache) {
                    val iterator = messageCache.entries.iterator()
                    while (iterator.hasNext()) {
                        val entry = iterator.next()
                        val bean = entry.value as? StringMessageTimeBean
                        if (bean != null && bean.tag == "mqttTopic") {
                            val json = JSONObject(bean.msg)
                            val deviceId = if (json.has("deviceId")) json.getString("deviceId") else null
                            // E.g. key "topic/ab12" whose message has deviceId "ab12" is removed
                            // when "ab12" is not in the online list; a message without deviceId is
                            // kept.
                            if (deviceId != null && !anyOnlineDeviceIds.contains(deviceId)
                                && (entry.key as String).endsWith(deviceId)
                            ) {
                                Logger.log(2, "clear only bt $deviceId \u306e cache", null, "DorvitecWebViewFragment")
                                iterator.remove()
                            }
                        }
                    }
                }
            }
            21 -> {
                val cmdTypeDataBean = target as ReduceBean.CmdTypeDataBean
                // The command is dispatched first, then passed to the command listener.
                MqttMessageDispatcher.dispatch(cmdTypeDataBean)
                MqttMessageDispatcher.commandListener.onCommand(cmdTypeDataBean)
            }
            22 -> {
                val observer = target as H5LifecycleObserver
                val cmdH5 = observer.fragment
                val h5States = MqttMessageDispatcher.observerMap
                synchronized(h5States) {
                    // Only fragments already present in the map are marked true; this case never
                    // adds new ones.
                    if (h5States.containsKey(cmdH5)) {
                        h5States[cmdH5] = true
                    }
                }
            }
            // Re-lays out the layout's edit text, which must exist.
            25 -> (target as TextInputLayout).editText!!.requestLayout()
            else -> {
                // The switch's own click: flips the value unless abort is set, and always reports
                // the new value.
                val button = target as SwitchButton
                val newValue = !button.value
                if (!button.abort) button.setValue(newValue)
                // The callback, when set, receives newValue even when abort kept the switch
                // unchanged.
                button.valueCallback?.invoke(newValue)
            }
        }
    }
}
