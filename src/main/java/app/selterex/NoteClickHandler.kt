/*
 * Handles every note-screen action in one callable, with kind choosing the action and deciding how
 * the untyped argument is cast. Kinds 0 and above 4 only set the fragment's mode and swap the
 * toolbar action, while kind 2 reacts to text changes. Kind 1 saves the edited note through
 * NoteRepository in a lifecycle coroutine. Kind 4 opens a confirm dialog whose callback is a new
 * handler of kind 3, which clears the note on the server. The save and delete paths update the
 * fragment's shared currentHistory and post it to the notifier.
 */
package app.selterex

import app.time.trackViewClick
import android.text.Editable
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.coroutine.CoroutineLauncher
import appdata.H5ConfigProviders
import app.dialog.FragmentLauncher
import app.ui.ColorResolver
import com.dorvitec.module.base.dorvitec.dialogv2.StronglyCenterImageDialogV2
import com.dorvitec.dorvitec.R
import com.dorvitec.ui.module.mine_history.HistoryNoteFragment

// Kind selects which click, text or dialog action this handler performs.
class NoteClickHandler(val fragment: HistoryNoteFragment, val kind: Int) :
    (Any?) -> Unit {
    /**
     * Each kind casts value to its own type, so a mismatched argument throws ClassCastException;
     * only kind 2 accepts null.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                fragment.mode = EditMode.ADD
                fragment.toolbarController.switchMode(fragment.deleteAction, R.string.complete)
            }
            1 -> {
                val sender = value as View
                // Clear button and editor are disabled before the request so the text cannot
                // change or be resubmitted mid-save; both are re-enabled afterwards whether or not
                // the save succeeded.
                fragment.bindingImpl.getBinding().let { binding ->
                    binding.clearButton.setEnabled(false)
                    binding.noteEdit.setEnabled(false)
                    CoroutineLauncher.launch(fragment.lifecycleScope) {
                        val newNote = fragment.bindingImpl.getBinding().noteEdit.text.toString()
                        val isSuccess = (fragment.lazyContent.value as NoteRepository).modifyNote(fragment.currentHistory.cookUuid, newNote)
                        // Mode is captured before a successful save switches it to EDIT, so
                        // tracking still reports how the save began, even if it failed.
                        val originalMode = fragment.mode
                        if (isSuccess) {
                            // The local history copy is changed only after the server accepted the
                            // note, then posted so other listeners see it.
                            fragment.currentHistory.historyNote = newNote
                            H5ConfigProviders.notifierLazy.value.postOrDispatch(fragment.currentHistory)
                            fragment.mode = EditMode.EDIT
                            fragment.toolbarController.switchMode(fragment.editTitleAction, R.string.notes_edit)
                        }
                        fragment.bindingImpl.getBinding().clearButton.setEnabled(true)
                        fragment.bindingImpl.getBinding().noteEdit.setEnabled(true)
                        fragment.bindingImpl.getBinding().clearButton.trackViewClick(if (originalMode == EditMode.ADD) "note_save_click" else "note_saveedit_click", "history_id" to fragment.currentHistory.cookUuid)
                    }
                }
            }
            2 -> {
                val text = value as Editable?
                fragment.bindingImpl.getBinding().let { binding ->
                    binding.clearButton.setEnabled(!(text == null || text.isBlank()))
                    // The counter shows the length against 500, e.g. "hello" gives "5 / 500" and
                    // null gives "0 / 500"; the button stays disabled for whitespace-only text.
                    binding.emptyText.setText("${(text?.length ?: 0)} / 500")
                }
            }
            3 -> {
                val dialog = value as StronglyCenterImageDialogV2
                CoroutineLauncher.launch(fragment.lifecycleScope) {
                    // Saving an empty string is how the note is deleted; on failure the screen
                    // stays as it was.
                    if ((fragment.lazyContent.value as NoteRepository).modifyNote(fragment.currentHistory.cookUuid, "")) {
                        fragment.currentHistory.historyNote = ""
                        H5ConfigProviders.notifierLazy.value.postOrDispatch(fragment.currentHistory)
                        ColorResolver.finish(fragment)
                    }
                }
                // Tracking and dismissal run immediately after launching, so they happen before
                // the delete result is known.
                fragment.bindingImpl.getBinding().deleteIcon.trackViewClick("note_confirmdelete_click", "history_id" to fragment.currentHistory.cookUuid)
                dialog.dismiss()
            }
            4 -> {
                val v = value as View
                // Confirming passes the dialog to a kind-3 handler, which performs the deletion.
                FragmentLauncher.showConfirmDialog(fragment.childFragmentManager, R.drawable.ic_attachment, ColorResolver.resolveColor(fragment, R.color.textColor), fragment.getString(R.string.attach_note), fragment.getString(R.string.delete_notes_message), fragment.getString(R.string.delete_confirm), NoteClickHandler(fragment, 3))
            }
            else -> {
                val v = value as View
                fragment.mode = EditMode.EDIT
                fragment.toolbarController.switchMode(fragment.deleteAction, R.string.btn_notes_delete)
            }
        }
    }
}
