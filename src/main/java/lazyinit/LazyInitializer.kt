package lazyinit

/** The lazy value initializers are cases of the app's shared DispatchLambda (HistoryNoteFragment's note repository is case 11). */
typealias LazyInitializer = app.webview.DispatchLambda
