/*
 * Reads one argument of a TemperaturePickerDialog chosen by kind. Kinds 0 and 5 give false when
 * the flag or the whole bundle is missing. The int kinds throw on a missing bundle and give 0 for
 * a missing key. Any kind above 5 reads temperature.
 */
package app.ui.callbacks2

import com.dorvitec.ui.common.fragment.TemperaturePickerDialog

class TemperatureArgumentProvider(
    private val dialog: TemperaturePickerDialog,
    private val kind: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> dialog.arguments?.getBoolean("isStep5", false) ?: false
            1 -> dialog.arguments!!.getInt("maxTemperatureC")
            2 -> dialog.arguments!!.getInt("maxTemperatureF")
            3 -> dialog.arguments!!.getInt("minTemperatureC")
            4 -> dialog.arguments!!.getInt("minTemperatureF")
            5 -> dialog.arguments?.getBoolean("probeLinked", false) ?: false
            else -> dialog.arguments!!.getInt("temperature")
        }
    }
}
