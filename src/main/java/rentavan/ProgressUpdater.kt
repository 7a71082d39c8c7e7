/*
 * Advances the fragment's progress animation to the value 80 when run.
 */
package rentavan

import com.dorvitec.ui.module.pair_device.connect.BtConnectingFragment

class ProgressUpdater(private val fragment: BtConnectingFragment) {
    fun run() {
        fragment.animateProgress(80)
    }
}
