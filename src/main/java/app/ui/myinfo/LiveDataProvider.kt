/*
 * Supplies a new, empty MutableLiveData each time it is invoked, as a factory function.
 */
package app.ui.myinfo

import androidx.lifecycle.MutableLiveData

object LiveDataProvider : () -> MutableLiveData<Any?> {

    override fun invoke(): MutableLiveData<Any?> {
        return MutableLiveData()
    }
}
