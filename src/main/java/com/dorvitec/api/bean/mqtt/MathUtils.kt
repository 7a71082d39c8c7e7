package com.dorvitec.api.bean.mqtt

import kotlin.math.abs
import kotlin.math.max

/** Number comparisons for probe temperatures. */
object MathUtils {

    /** True when [a] and [b] differ by at most 1 % of the larger magnitude (equal values always match). */
    fun withinOnePercentF(a: Double, b: Double): Boolean = abs(a - b) <= max(abs(a), abs(b)) * 0.01
}
