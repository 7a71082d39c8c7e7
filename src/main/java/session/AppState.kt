package session

import androidx.lifecycle.MutableLiveData

/**
 * Process-wide state of the running app.
 */
object AppState {
    /** Null until the main screen has initialised the device managers in this process, then true. */
    val initializedStore = MutableLiveData<Boolean?>()

    /**
     * Forgets that the device managers were set up, so the main page sets them up again once the
     * app relaunches (after a language switch).
     */
    fun clear() {
        initializedStore.value = null
    }
}
