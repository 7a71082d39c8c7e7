package appdata

import app.device2.StateProvider
import app.zenvelio.CrossActivityNotifier

/** App-wide lazies made from StateProvider's factories: the cross-page notifier and the preset LiveData. */
object H5ConfigProviders {
    val notifierLazy = lazy(StateProvider.apiClientFactory)
    val notifier: CrossActivityNotifier get() = notifierLazy.value
    val presetLiveDataLazy = lazy(StateProvider.liveDataFactory)
}
