/*
 * Holds an optional number with its unit text; valueAndUnit is a dashed placeholder built from the
 * unit at construction.
 */
package app.measure

import app.config.AppGlobals
import com.dorvitec.dorvitec.R

class MeasureValue {

    @JvmField
    var number: Double? = null

    @JvmField
    var unit: String = AppGlobals.getFormattedString(R.string.measure_sport_unit)

    @JvmField
    var valueAndUnit: String = "-- $unit"

    fun toInt(): Int? {
        return number?.toInt()
    }
}
