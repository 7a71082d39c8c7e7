/*
 * Edits the note of one cooking history entry, which is passed in through the shared cachedHistory
 * field. The companion fields form the hand-off: cachedHistory is cleared when the view is
 * destroyed and copied to backupHistory on instance save, so onPageSaveState can recover the entry
 * in a recreated fragment. If neither field holds an entry, the fragment is finished. updateMode
 * picks ADD or EDIT from whether the note is empty and switches the toolbar action to match. The
 * view's click and text handlers are NoteClickHandler instances told apart by an integer.
 */
package com.dorvitec.ui.module.mine_history

import android.os.Bundle
import android.text.InputFilter
import androidx.core.widget.doAfterTextChanged
import views.setOnClick
import androidx.activity.OnBackPressedCallback
import com.dorvitec.api.bean.ApiHistoryBean
import com.dorvitec.module.base.library.BaseBindingFragment
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.FragmentHistoryNoteBinding
import app.selterex.EditMode
import app.selterex.NoteClickHandler
import app.selterex.NoteUiController
import insets.currentWindowInsetsWatcher
import lazyinit.LazyInitializer
import app.viewmodel.lazyUnsafe
import app.ui.ColorResolver
import rentavan.BackPressHandler
import ui.history.NoteMode
import app.ui.callbacks.ViewOffsetAnimator
import views.ViewUtils

class HistoryNoteFragment : BaseBindingFragment<FragmentHistoryNoteBinding>() {
    /**
     * It is assigned in init, so it is set before any lifecycle callback or updateMode call.
     */
    lateinit var toolbarController: NoteMode
    val editTitleAction = NoteUiController(this, 3)
    val addTitleAction = NoteUiController(this, 1)
    val deleteAction = NoteUiController(this, 2)

    var mode = EditMode.ADD
    var noteIdBackup: Int? = null

    companion object {
        /**
         * Shared across all instances; it must hold the entry before onPageSaveState runs, or the
         * fragment closes itself.
         */
        var cachedHistory: ApiHistoryBean? = null
        var backupHistory: ApiHistoryBean? = null
    }

    lateinit var currentHistory: ApiHistoryBean
    var noteIdTemp: Int? = null

    override fun getBackPressedCallback(): OnBackPressedCallback {
        return BackPressHandler(this, 12)
    }

    var noteIdPending: Int? = null

    init {
        toolbarController = NoteUiController(this, 0)
    }

    val lazyContent: Lazy<*> = lazyUnsafe(LazyInitializer(this, 11))

    fun updateMode(note: String?) {
        // The condition holds for both null and an empty note; for example, null or "" gives ADD,
        // and "abc" gives EDIT.
        if (note?.isEmpty() != false) {
            mode = EditMode.ADD
            toolbarController.switchMode(addTitleAction, R.string.note_title)
        } else {
            mode = EditMode.EDIT
            toolbarController.switchMode(editTitleAction, R.string.note_title)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the hand-off entry; onSaveInstanceState keeps a copy in backupHistory for a
        // recreated instance.
        cachedHistory = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        backupHistory = cachedHistory
    }

    /**
     * Always true.
     */
    fun interceptsBack(): Boolean = true

    override fun onPageSaveState(savedInstanceState: Bundle?) {
        currentWindowInsetsWatcher?.insetsListener = ViewOffsetAnimator(this, 7)
        (bindingImpl.getBinding<FragmentHistoryNoteBinding>().attachText).setOnClick(null,
            NoteClickHandler(this, 0)
        )
        (bindingImpl.getBinding<FragmentHistoryNoteBinding>().clearButton).setOnClick(null,
            NoteClickHandler(this, 1)
        )
        // Caps the note at 500 characters.
        bindingImpl.getBinding<FragmentHistoryNoteBinding>().noteEdit.filters = arrayOf(InputFilter.LengthFilter(500))
        bindingImpl.getBinding<FragmentHistoryNoteBinding>().noteEdit.doAfterTextChanged(NoteClickHandler(this, 2))
        (bindingImpl.getBinding<FragmentHistoryNoteBinding>().deleteIcon).setOnClick(null,
            NoteClickHandler(this, 4)
        )
        (bindingImpl.getBinding<FragmentHistoryNoteBinding>().attachIcon).setOnClick(null,
            NoteClickHandler(this, 5)
        )
        // Limits the scroll view's cut-off height to 250 dp.
        bindingImpl.getBinding<FragmentHistoryNoteBinding>().scrollView.setLimitCutOffHeight(ViewUtils.dp(250))
        // fall back to the copy kept across instance state saving
        cachedHistory = (cachedHistory ?: backupHistory).also {
            backupHistory = null
            cachedHistory = it
        }
        // With an entry, it becomes currentHistory and its note sets the mode; with none,
        // ColorResolver.finish closes the fragment.
        cachedHistory?.let {
            currentHistory = it
            updateMode(currentHistory.historyNote)
        } ?: run {
            ColorResolver.finish(this)
        }
    }
}
