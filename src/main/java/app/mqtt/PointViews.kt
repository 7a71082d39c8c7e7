/*
 * Holds the three views of one point (a dot image, a font text view and a temperature text
 * binding) and compares, hashes and prints them field by field, so two instances match only when
 * all three views match.
 */
package app.mqtt

import androidx.appcompat.widget.AppCompatImageView

import com.dorvitec.module.base.dorvitec.view.DorvitecFontText
import com.dorvitec.dorvitec.databinding.OverheatTemperatureTextviewBinding

data class PointViews(
    val dot: AppCompatImageView,
    val tTv: DorvitecFontText,
    val tempBinding: OverheatTemperatureTextviewBinding
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is PointViews) {
            return false
        }

        if (dot != other.dot) {
            return false
        }

        if (tTv != other.tTv) {
            return false
        }

        return tempBinding == other.tempBinding
    }

    override fun hashCode(): Int {
        var result = dot.hashCode()
        // Fields combine in the same order that equals checks them, so equal points hash alike.
        result = 31 * result + tTv.hashCode()
        result = 31 * result + tempBinding.hashCode()
        return result
    }

    override fun toString(): String {
        return "Point(dot=$dot, tTv=$tTv, tempBinding=$tempBinding)"
    }
}
