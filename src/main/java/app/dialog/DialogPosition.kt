package app.dialog

/** Where a PositionedDialog places its content in the window. */
enum class DialogPosition {
    Center,
    Bottom,
    Top,
}
