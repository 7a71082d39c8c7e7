package bluetooth

import androidx.activity.OnBackPressedCallback

/**
 * The pairing pages' own back handling: while enabled it takes the back key, so a page whose
 * subclass gives no handler of its own is not left mid-flow. kind tells the page kinds apart
 * (0 Bluetooth page, 1 result page, 2 V2 Bluetooth page, 3 V2 result page).
 */
class BtBackPressCallback(enabled: Boolean, val kind: Int) : OnBackPressedCallback(enabled) {
    override fun handleOnBackPressed() {
    }
}
