/*
 * Immutable holder for a length as whole, numerator, denominator and unit strings, plus a metric
 * flag.
 */
package app.device2

data class LengthBean(
    val whole: String?,
    val numerator: String?,
    val denominator: String?,
    val unit: String?,
    val isMetric: Boolean
)
