package ui.history

import com.dorvitec.ui.module.mine_history.HistoryNoteFragment
import app.ui.ColorResolver

/**
 * A mode of the note page: owner is the HistoryNoteFragment, and enter shows the mode's views.
 */
abstract class NoteMode {
    val type: Int
    var owner: Any? = null

    constructor(owner: Any?, type: Int) {
        this.owner = owner
        this.type = type
    }

    constructor(fragment: HistoryNoteFragment) {
        type = 6
        owner = fragment
    }

    // PackageScopeA-D share this class only for owner/type and have no views to show, so the
    // default does nothing; NoteUiController overrides it.
    open fun enter() {}

    /** Back on the note page: the mode decides (NoteUiController kind 2 goes back to the note). */
    open fun handleBack() {
        finishFragment()
    }

    fun switchMode(newMode: NoteMode, title: Int) {
        val fragment = owner as HistoryNoteFragment
        fragment.activity?.setTitle(title)
        fragment.toolbarController = newMode
        newMode.enter()
    }

    open fun finishFragment() {
        ColorResolver.finish(owner as HistoryNoteFragment?)
    }
}
