package app.ui.watcher

/** The input pages' TextWatcher (kind 1: BtInputWifiV2Fragment's Wi-Fi name): CodeInputWatcher. */
typealias InputTextWatcher = app.ui.callbacks.CodeInputWatcher
