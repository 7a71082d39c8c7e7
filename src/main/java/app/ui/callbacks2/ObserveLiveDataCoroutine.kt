/*
 * After a 20 ms pause, observes the trusted device list with the fragment's connection observer,
 * scoped to the fragment, and records that observing began.
 */
package app.ui.callbacks2

import androidx.lifecycle.Observer
import app.zalrato.SelsariaDeviceManager
import com.dorvitec.ui.common.fragment.DorvitecWebViewExFragment
import kotlinx.coroutines.delay

@Suppress("UNCHECKED_CAST")
suspend fun DorvitecWebViewExFragment.observeLiveData() {
    delay(20)
    SelsariaDeviceManager.trustedDeviceListLiveData.observe(this, bleConnectionObserver.value as Observer<Any?>)
    bleConnectionObserved = true
}
