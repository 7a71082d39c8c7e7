/*
 * Looks up the fragment's context only while its connect step is 800 or 0.
 */
package rentavan

import com.dorvitec.ui.module.pair_device.connect.BtConnectingFragment

class ConnectContextCheck(private val fragment: BtConnectingFragment) {
    fun run() {
        if (fragment.connectStep == 800 || fragment.connectStep == 0) {
            fragment.context ?: return
        }
    }
}
