package toggles

import androidx.lifecycle.MutableLiveData

/** An on/off state that views observe through [state]; [update] sets it, notifying only on a change. */
class ToggleState(initial: Boolean = false) {
    val state = MutableLiveData(initial)

    fun update(on: Boolean) {
        if (state.value != on) state.value = on
    }
}
