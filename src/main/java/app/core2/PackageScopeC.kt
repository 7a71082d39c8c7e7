/*
 * NoteMode subtype whose companion holds an instance built from the package name and type 4.
 */
package app.core2

import app.config.AppGlobals
import ui.history.NoteMode

class PackageScopeC(owner: Any, type: Int) : NoteMode(owner, type) {
    companion object {
        val instance = PackageScopeC( AppGlobals.getApplication().packageName, 4)}
}
