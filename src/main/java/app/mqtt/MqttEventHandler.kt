/*
 * Holds callbacks the MQTT layer attaches to app events: a temperature setter that writes
 * AppLogger.temperatureLive only when it is unset or the value differs, a foreground toggle that
 * manages timers on the main handler, reconnects on login or dictionary changes, and a probe page
 * factory.
 */
package app.mqtt

import androidx.fragment.app.Fragment
import app.config.AppGlobals
import com.dorvitec.api.bean.ApiDictBean
import com.dorvitec.api.bean.ApiLoginInfoBean
import com.dorvitec.ui.module.mqtt.WirelessOverheatBean
import com.dorvitec.ui.module.mqtt.WirelessProbeActivityViewPageFragment
import livedata.RealDataWrap
import state.cache.LiveDataUtils

// Consolidated event handler objects for mqtt package.
val SET_VALUE: (Int) -> Unit = { value: Int ->
        AppLogger.temperatureLive.let { live -> if (live.value == null || live.value != value) LiveDataUtils.updateValue(live, value) }
    }

/**
 * True removes any pending hideRunnable and timeoutCallback, then reposts timeoutCallback to run
 * after 115000 ms (115 s), so only one timeout stays queued.
 */
val FOREGROUND: (Boolean) -> Unit = { isForeground: Boolean ->
        if (isForeground) {
            AppGlobals.mainHandler.removeCallbacks(AppLogger.hideRunnable)
            AppGlobals.mainHandler.removeCallbacks(AppLogger.timeoutCallback)
            AppGlobals.mainHandler.postDelayed(AppLogger.timeoutCallback, 115000L)
        } else {
            // False cancels the pending timeout and calls connect with true, leaving hideRunnable
            // alone.
            AppGlobals.mainHandler.removeCallbacks(AppLogger.timeoutCallback)
            AppLogger.connect("when app come back to foreground", true)
        }
    }

/**
 * The wrapped value is ignored, so every emission triggers a reconnect.
 */
val LOGIN_CHANGED: (RealDataWrap<ApiLoginInfoBean?>) -> Unit = { loginInfoBeanRealDataWrap: RealDataWrap<ApiLoginInfoBean?> ->
            AppLogger.reconnect("when loginInfo change")
        }

val DICT_CHANGED: (RealDataWrap<List<ApiDictBean>?>) -> Unit = { appDictionaryRealDataWrap: RealDataWrap<List<ApiDictBean>?> ->
            AppLogger.reconnect("when appDict change")
        }

val PROBE_FRAGMENT_FACTORY: (WirelessOverheatBean) -> Fragment = { _: WirelessOverheatBean ->
        WirelessProbeActivityViewPageFragment()
    }
