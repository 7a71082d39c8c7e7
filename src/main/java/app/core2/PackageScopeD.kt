/*
 * NoteMode subtype providing a single instance for the app package, created with type 4.
 */
package app.core2

import app.config.AppGlobals
import ui.history.NoteMode

class PackageScopeD(owner: Any, type: Int) : NoteMode(owner, type) {
    companion object {
        val instance = PackageScopeD( AppGlobals.getApplication().packageName, 4)}
}
