package app.core2

import app.config.AppGlobals

/**
 * The local database (LitePal) opens on the application's context: checkInitialized throws when
 * the application is not registered yet.
 */
object DatabaseManager {
    fun checkInitialized() {
        AppGlobals.getApplication()
    }
}
