package app.device2

import com.dorvitec.api.bean.ApiHistoryBean

/** Filters for the cross-page notifier (CrossActivityNotifier.filter). */
object RequestType {
    /**
     * True when a queued item is replaced by the new one, so a paused page only gets the latest:
     * a recipe's favourite change (recipe id, liked) by a later one for the same recipe, a
     * history entry's note by a later one for the same cook.
     */
    val defaultType: (Any, Any) -> Boolean = { cached, new ->
        when {
            cached is Pair<*, *> && new is Pair<*, *> -> cached.first == new.first
            cached is ApiHistoryBean && new is ApiHistoryBean -> cached.cookUuid == new.cookUuid
            else -> false
        }
    }
}
