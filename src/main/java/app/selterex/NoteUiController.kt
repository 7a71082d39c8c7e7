/*
 * Switches the note screen between three view groups according to kind, showing the attach, edit
 * or saved-note group and hiding the others. In the edit state finishing is redirected to the
 * fragment's updateMode instead of the default behaviour.
 */
package app.selterex

import views.ViewUtils
import com.dorvitec.ui.module.mine_history.HistoryNoteFragment
import ui.history.NoteMode

// Note screen mode; kind picks the view state: 1 attach, 2 edit, other values show the saved note.
class NoteUiController(fragment: HistoryNoteFragment, val kind: Int) : NoteMode(fragment) {
    override fun enter() {
        when (kind) {
            0 -> clearState()
            1 -> {
                val fragment = owner as HistoryNoteFragment
                val binding = fragment.bindingImpl.getBinding()
                ViewUtils.hide(binding.emptyGroup)
                ViewUtils.show(binding.attachGroup)
                ViewUtils.hide(binding.deleteGroup)
            }
            2 -> {
                val fragment = owner as HistoryNoteFragment
                val binding = fragment.bindingImpl.getBinding()
                ViewUtils.show(binding.emptyGroup)
                ViewUtils.hide(binding.attachGroup)
                ViewUtils.hide(binding.deleteGroup)
                // A null note counts as empty, so the editor and counter start matching, e.g. a
                // 12-character note shows "12 / 500", the same format the text-change handler
                // uses.
                val fullText = fragment.currentHistory.historyNote ?: ""
                binding.noteEdit.setText(fullText)
                binding.emptyText.setText("${fullText.length} / 500")
            }
            else -> {
                val fragment = owner as HistoryNoteFragment
                val binding = fragment.bindingImpl.getBinding()
                ViewUtils.hide(binding.emptyGroup)
                ViewUtils.hide(binding.attachGroup)
                ViewUtils.show(binding.deleteGroup)
                // The saved note text is shown in timeText.
                binding.timeText.setText(fragment.currentHistory.historyNote ?: "")
            }
        }
    }

    private fun clearState() {
    }

    /**
     * Only kind 2 overrides finishing, handing the current note to updateMode; every other kind
     * keeps the inherited behaviour.
     */
    override fun finishFragment() {
        when (kind) {
            2 -> {
                val owner = owner as HistoryNoteFragment
                owner.updateMode(owner.currentHistory.historyNote)
            }
            else -> super.finishFragment()
        }
    }
}
