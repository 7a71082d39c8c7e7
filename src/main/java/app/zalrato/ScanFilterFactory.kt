/*
 * Supplies a new WtDeviceMatcher on each call through one shared instance.
 */
package app.zalrato

import devicefilter.WtDeviceMatcher

internal class ScanFilterFactory : () -> WtDeviceMatcher {
    override fun invoke(): WtDeviceMatcher {
        return WtDeviceMatcher()
    }

    companion object {
        val instance = ScanFilterFactory()
    }
}
