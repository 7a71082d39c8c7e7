package ui.history

// Library-copy parts taken out of NoteMode.kt verbatim: the R8-merged library classes that shared
// its shape (a bounded config queue, a timeline window holder, a list-backed value holder, and
// androidx core's NotificationCompat style template hooks). They copy private internals that no
// public API exposes; only library copies use them. Not compiled (buildtool/left-out.txt).

import android.os.Bundle
import app.prefs.AudioFocusManager
import config.H5ConfigProviders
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
abstract class NoteModeCopies : RequestType, ModeListener {
    val type: Int
    var owner: Any? = null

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

    override fun getItems(): MutableList<NoteItem> {
        return owner as MutableList<NoteItem>
    }

    override fun isEmptyOrSingle(): Boolean {
        val list = owner as List<NoteItem>
        // A list holding only a placeholder item counts as empty.
        return list.isEmpty() || (list.size == 1 && list[0].isPlaceholder)
    }

    abstract fun bind(windowUtils: AudioFocusManager?)

    abstract val template: String?

    fun putCompatTemplate(bundle: Bundle) {
        bundle.putString("androidx.core.app.extra.COMPAT_TEMPLATE", template)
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
