package ui.history

import android.os.Bundle
import com.dorvitec.ui.module.mine_history.HistoryNoteFragment
import app.prefs.AudioFocusManager
import config.H5ConfigProviders
import app.ui.ColorResolver
import items.NoteItem
import timeline.ModeListener
import timeline.TimelineWindow
import util.CharConstants
import values.RequestType
import java.util.ArrayDeque
import java.util.Arrays

/**
 * The meaning of owner depends on type: 3 holds an ArrayDeque, 5 a TimelineWindow, 6 a
 * HistoryNoteFragment. The list-based members expect a List of NoteItem, so each cast fails if the
 * type and owner do not match.
 */
abstract class NoteMode : RequestType, ModeListener {
    val type: Int
    var owner: Any? = null

    constructor(owner: Any?, type: Int) {
        this.owner = owner
        this.type = type
    }

    constructor(type: Int) {
        this.type = type
        if (type == 3) {
            val chars = CharConstants.chars
            // Starts at capacity 20, the same cap that addItem enforces.
            owner = ArrayDeque<H5ConfigProviders>(20)
        } else if (type == 5) {
            owner = TimelineWindow()
        }
    }

    constructor(fragment: HistoryNoteFragment) {
        type = 6
        owner = fragment
    }

    override fun getItems(): MutableList<NoteItem> {
        return owner as MutableList<NoteItem>
    }

    override fun isEmptyOrSingle(): Boolean {
        val list = owner as List<NoteItem>
        // A list holding only a placeholder item counts as empty.
        return list.isEmpty() || (list.size == 1 && list[0].isPlaceholder)
    }

    abstract fun enter()

    abstract fun bind(windowUtils: AudioFocusManager?)

    abstract val template: String?

    fun switchMode(newMode: NoteMode, title: Int) {
        val fragment = owner as HistoryNoteFragment
        fragment.activity?.setTitle(title)
        fragment.mode = newMode
        newMode.enter()
    }

    fun putCompatTemplate(bundle: Bundle) {
        bundle.putString("androidx.core.app.extra.COMPAT_TEMPLATE", template)
    }

    fun finishFragment() {
        ColorResolver.finish(owner as HistoryNoteFragment?)
    }

    fun addItem(panelSceneConfig: H5ConfigProviders?) {
        val q = owner as ArrayDeque<H5ConfigProviders>?
        if (q!!.size < 20) {
            q.offer(panelSceneConfig)
        }
    }

    override fun toString(): String {
        when (type) {
            1 -> {
                val builder = StringBuilder()
                val array = (owner as List<NoteItem>?)!!.toTypedArray()
                // An empty list gives an empty string, not "values=[]".
                if (array.size > 0) {
                    builder.append("values=").append(Arrays.toString(array))
                }
                return builder.toString()
            }

            else -> return super.toString()
        }
    }
}
