/*
 * Supplier returning a new, empty MutableLiveData<String> per call; LIVE_DATA_FACTORY shares one
 * instance.
 */
package ui.password

import androidx.lifecycle.MutableLiveData

class LiveDataFactory : () -> Any? {
    companion object{
        val LIVE_DATA_FACTORY = LiveDataFactory()
    }

    override fun invoke(): Any? {
        return MutableLiveData<String>()
    }
}
