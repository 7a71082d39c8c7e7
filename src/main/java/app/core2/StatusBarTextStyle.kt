package app.core2

/** The colour of the status bar's text and icons that a page asks for. */
enum class StatusBarTextStyle { TEXT_DARK, TEXT_WHITE }
