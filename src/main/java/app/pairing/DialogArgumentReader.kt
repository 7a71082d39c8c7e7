package app.pairing

import com.dorvitec.ui.module.pair_device_wt.connect.TrustDialog

/**
 * Reads one of the dialog's arguments from its [TrustDialog.getArguments] Bundle.
 *
 * @param dialog The dialog fragment whose arguments to read
 * @param argIndex The key index: 0 = delayTimeSec (Int), 1 = deviceLanguage (String), else deviceModel (String)
 */
internal class DialogArgumentReader(private val dialog: TrustDialog, private val argIndex: Int) : () -> Any? {
    /**
     * Returns null when the dialog has no arguments. A missing delayTimeSec key gives 0, while
     * missing string keys give null.
     */
    override fun invoke(): Any? {
        val bundle = dialog.arguments
        return when (argIndex) {
            0 -> bundle?.getInt("delayTimeSec")
            1 -> bundle?.getString("deviceLanguage")
            else -> bundle?.getString("deviceModel")
        }
    }
}
