/*
 * NoteMode subtype exposing one shared instance created with the package name and type 4.
 */
package app.core2

import app.config.AppGlobals
import ui.history.NoteMode

class PackageScopeB(owner: Any, type: Int) : NoteMode(owner, type) {
    companion object {
        val instance = PackageScopeB( AppGlobals.getApplication().packageName, 4)}
}
