package util.compare

/**
 * A row of the IoT debug page: its title, a hint under it (hidden when blank), what a tap does,
 * a red point, and ARGB colours for the two texts (the views' own when null).
 */
class DebugActionItem(
    val title: String,
    val hint: String? = null,
    val onClick: (() -> Unit)? = null,
) {
    var showPoint = false
    var titleColor: Long? = null
    var hintColor: Long? = null
}
