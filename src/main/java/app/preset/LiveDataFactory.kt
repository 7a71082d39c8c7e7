/*
 * Lambda that creates a new, empty MutableLiveData of Any on each call.
 */
package app.preset

import androidx.lifecycle.MutableLiveData

@Suppress("CamelCaseMethodName")
val LiveDataFactory = { MutableLiveData<Any>() }
