package session

/** The app's process state, under the name the language switch clears it by. */
typealias SessionState = AppState
