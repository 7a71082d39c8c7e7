/*
 * Provides the two shared factories for the view model's two lazily created MutableLiveData
 * fields. Both kinds build an empty MutableLiveData, so the kind only tells the two instances
 * apart.
 */
package home

import androidx.lifecycle.MutableLiveData

// Creates the MutableLiveData instances that HomeViewModel holds lazily
internal class LiveDataFactory private constructor(private val kind: Int) : () -> MutableLiveData<Any?> {
    override fun invoke(): MutableLiveData<Any?> = when (kind) {
        0 -> MutableLiveData()
        else -> MutableLiveData()
    }
    companion object {
        val firstInstance = LiveDataFactory(0)
        val secondInstance = LiveDataFactory(1)
    }
}
