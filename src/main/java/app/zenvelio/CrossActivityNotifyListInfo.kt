/*
 * Per-owner state: the resumed flag, and items queued while paused.
 */
package app.zenvelio

data class CrossActivityNotifyListInfo(
    var isResumed: Boolean = true,
    val data: ArrayList<Any> = ArrayList(4)   // 缓存
)
