package app.device2

/**
 * Display pieces of one length. The text fields may be null.
 */
data class LengthBean(
    val intText: String?,
    val molecularText: String?,
    val denominatorText: String?,
    val unitText: String?,
    val isMetric: Boolean
)
