/*
 * Holds factory lambdas that build notifiers, LiveData holders, cache stores and a sound player.
 * Each call creates a new object. Callers such as UserSettings wrap them in lazy so that each
 * object is made once, on first access. The unit LiveData factories read UserSettings when
 * invoked, so they start with whatever value is stored at that moment.
 */
package app.device2

import androidx.lifecycle.MutableLiveData
import app.config.AppGlobals
import app.core2.NotifySoundPlayer
import app.core2.SoundLoadListener
import app.zenvelio.CrossActivityNotifier
import com.dorvitec.api.bean.ApiUserInfoBean
import livedata.CacheState
import state.cache.LiveDataUtils

class StateProvider {

    companion object {
        val apiClientFactory = {
            CrossActivityNotifier(AppGlobals.mainHandler).apply {
                filter = RequestType.defaultType
            }
        }

        val liveDataFactory = { MutableLiveData<Any>() }
        /**
         * If a UserSettings setter triggers this first, its backing value is already written, so
         * the LiveData starts with the new value.
         */
        val lengthUnitLiveData = { MutableLiveData<Any?>().apply { LiveDataUtils.setSuccess(this, UserSettings.isInchUnit) } }
        val temperatureUnitLiveData = { MutableLiveData<Any?>().apply { LiveDataUtils.setSuccess(this, UserSettings.isFahrenheit) } }
        val weightUnitLiveData = { MutableLiveData<Any?>().apply { LiveDataUtils.setSuccess(this, UserSettings.isWeightOunce) } }
        val statusLiveData = { MutableLiveData<Any?>() }
        val sessionLiveData = { MutableLiveData<Any?>() }
        val connectionLiveData = { MutableLiveData<Any?>() }
        val deviceMap = { HashMap<String, Int>() }
        val soundManagerFactory = {
            NotifySoundPlayer().apply {
                // 加载提示音：key -> raw 资源
                val sounds = listOf("1" to 2131820548, "2" to 2131820549, "3" to 2131820550, "4" to 2131820547)
                // This guard sets up the id map and the load-complete listener only once per
                // player. Later calls just load sounds again.
                if (soundIds == null) {
                    soundIds = HashMap()
                    loadedSoundIds = ArrayList(4)
                    soundPoolLazy.value.setOnLoadCompleteListener(SoundLoadListener(this))
                }
                for (pair in sounds) {
                    // The pool id returned by load is stored under keys "1" to "4", with priority
                    // 1.
                    soundIds?.put(pair.first, soundPoolLazy.value.load(AppGlobals.getApplication(), pair.second, 1))
                }
            }
        }
        val resetLiveData = { MutableLiveData<ApiUserInfoBean?>().apply { LiveDataUtils.setSuccess(this, null) } }
        val statusStoreFactory = { CacheState() }
        val settingsStoreFactory = { CacheState() }

        /**
         * Pauses all streams only when tag "3" is active. Checking soundIds first avoids reading
         * soundPoolLazy.value, which would create the pool.
         */
        val soundPauseAction = {
            if (app.device2.NotifySoundPlayer.soundTag == "3") {
                val player = app.device2.NotifySoundPlayer.soundPlayer
                if (player.soundIds != null) {
                    player.soundPoolLazy.value.autoPause()
                }
            }
        }

        val defaultNames = { arrayOf("", "", "", "") }
    }
}
