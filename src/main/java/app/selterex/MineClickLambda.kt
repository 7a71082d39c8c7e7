package app.selterex

import app.time.logDebug
import android.view.View
import app.recipe.details.BoundItemHolder
import com.dorvitec.api.bean.ApiHistoryBean
import com.dorvitec.api.bean.ApiPresetsBean
import java.io.IOException
import app.net.HeaderParser
import app.io.IoRequest

/**
 * The kind selects the holder type: 0 for HistoryViewHolder, 1 for BoundItemHolder, anything else
 * for an IoRequest error callback.
 */
class MineClickLambda(val holder: Any, val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(target: Any?) {
        val source = holder
        when (kind) {
            0 -> {
                target as View
                val historyHolder = source as HistoryViewHolder
                val bean = historyHolder.bean as ApiHistoryBean?
                if (bean != null) {
                    logDebug("curData: historyNote: " + bean.historyNote)
                    // The position can be null when the holder is detached, and it is forwarded as
                    // is.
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
                    val position = presetHolder.positionOrNull()
                    (presetHolder.payload as Function2<Any?, Any?, Any?>).invoke(bean, position)
                    return
                }
                return
            }
            else -> {
                // On an IOException, the request is only flagged as failed. Nothing is rethrown.
                target as IOException
                val bytes = HeaderParser.BYTES
                (source as IoRequest).hasErrors = true
                return
            }
        }
    }
}
