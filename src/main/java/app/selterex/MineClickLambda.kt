/*
 * Handles a click on a mine-page row. It reads the bean bound to the holder and, if there is one,
 * hands it with the row's position to that holder's own callback. Kind 0 does this for history
 * rows and kind 1 for preset rows; any other kind returns at once.
 */
package app.selterex

import app.time.logDebug
import android.view.View
import app.recipe.details.BoundItemHolder
import com.dorvitec.api.bean.ApiHistoryBean
import com.dorvitec.api.bean.ApiPresetsBean
import androidx.recyclerview.widget.RecyclerView

/**
 * The kind selects the holder type: 0 for HistoryViewHolder, 1 for BoundItemHolder, anything else
 * for OkHttp's cache-editor error callback (in MineClickLambdaCopies).
 */
class MineClickLambda(val holder: Any, val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(target: Any?) {
        val source = holder
        when (kind) {
            0 -> {
                // A target that is not a View makes the cast throw before any callback runs.
                target as View
                val historyHolder = source as HistoryViewHolder
                // If no bean is bound yet, the click is dropped without calling the callback.
                val bean = historyHolder.bean as ApiHistoryBean?
                if (bean != null) {
                    logDebug("curData: historyNote: " + bean.historyNote)
                    val position = historyHolder.positionOrNull()
                    historyHolder.onClick.invoke(bean, position)
                    return
                }
                return
            }
            1 -> {
                target as View
                val presetHolder = source as BoundItemHolder
                val bean = presetHolder.bean as ApiPresetsBean?
                if (bean != null) {
                    // RecyclerView.NO_POSITION becomes null, so the callback gets null rather than
                    // -1 when the holder has no adapter position.
                    val position = presetHolder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }
                    (presetHolder.payload as Function2<Any?, Any?, Any?>).invoke(bean, position)
                    return
                }
                return
            }
            // OkHttp's cache-editor error branch is in MineClickLambdaCopies.
            else -> return
        }
    }
}
