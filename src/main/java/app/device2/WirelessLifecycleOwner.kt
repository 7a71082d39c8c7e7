package app.device2

import app.lifecycle.WirelessLifecycleCallbacks

/**
 * The app's activity callbacks that show the floating probe view on each activity while probes
 * are in the list (ProbeFloatingViewAction). wasEmpty holds whether the last list was empty.
 */
class WirelessLifecycleOwner : WirelessLifecycleCallbacks() {
    var isEnabled = false
    var wasEmpty = true
}
