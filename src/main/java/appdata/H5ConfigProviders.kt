package appdata

import app.device2.StateProvider
import app.zenvelio.CrossActivityNotifier

/**
 * App-wide lazies made from StateProvider's factories: the cross-page notifiers (history notices on
 * notifierLazy, favourite notices on notifier) and the preset LiveData.
 */
object H5ConfigProviders {
    val notifierLazy = lazy(StateProvider.apiClientFactory)
    val notifier: CrossActivityNotifier by lazy(StateProvider.apiClientFactory)
    val presetLiveDataLazy = lazy(StateProvider.liveDataFactory)
}
