/*
 * NoteMode subtype with a shared instance owned by the app's package name, with type 4.
 */
package app.core2

import app.config.AppGlobals
import ui.history.NoteMode

class PackageScopeA(owner: Any, type: Int) : NoteMode(owner, type) {
    companion object {
        val instance = PackageScopeA( AppGlobals.getApplication().packageName, 4)}
}
