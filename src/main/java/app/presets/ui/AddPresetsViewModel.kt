package app.presets.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The add-preset screen's save: saveState holds the save's state (savePresetCoroutine posts
 * loading, then the preset id or the error); state is the same LiveData.
 */
class AddPresetsViewModel : ViewModel() {
    val saveState: Lazy<Any?> = lazy(LiveDataFactory.FACTORY)

    @Suppress("UNCHECKED_CAST")
    val state: MutableLiveData<Any>
        get() = saveState.value as MutableLiveData<Any>
}
