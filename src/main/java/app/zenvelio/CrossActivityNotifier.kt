/*
 * Delivers data to registered lifecycle owners, holding it back while an owner is paused. Each
 * owner has an entry in the map; dispatch appends the item to every entry and hands the queue over
 * at once to owners that are resumed, while onResume flushes what built up during a pause. The
 * observer callbacks keep the resumed flag and the map in step with each owner's lifecycle, and
 * postOrDispatch moves dispatch onto the main handler's thread when called from elsewhere.
 */
package app.zenvelio

import android.os.Handler
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.image2.CommonUtils
import java.io.Serializable

class CrossActivityNotifier(private val mainHandler: Handler) : DefaultLifecycleObserver {
    private val map = HashMap<LifecycleOwner, CrossActivityNotifyListInfo>(8)
    /**
     * Called as filter(cached, new), and true drops the cached item; for example, queue [a, b]
     * with filter(b, c) true becomes [a, c] after dispatching c.
     */
    var filter : ( (Any, Any) -> Boolean)? = null

    /**
     * Only CrossActivityNotifiable owners are accepted. Registering again replaces the entry and drops its
     * queued items.
     */
    fun registerOwner(owner: LifecycleOwner) {
        if (owner !is CrossActivityNotifiable) {
            throw IllegalArgumentException("Do not call callOnCreate() because owner is not IZenveLio!")
        }
        map[owner] = CrossActivityNotifyListInfo()
        owner.lifecycle.addObserver(this)
    }

    fun dispatch(data: Any) {
        for ((key, value) in map) {
            if (this.filter != null) {
                // Goes in reverse order so that removeAt does not shift items that are still to be
                // checked.
                for(i in value.data.indices.reversed()) {
                    val cacheData = value.data[i]
                    if (this.filter!!(cacheData, data)) {
                        value.data.removeAt(i)
                    }
                }
            }
            value.data.add(data)
            // Entries start resumed, and the queue is never empty here because data was just
            // added.
            if (value.isResumed) {
                val lifecycleOwner = if (key is CrossActivityNotifiable) key else null
                val lifeList = if (lifecycleOwner != null) {
                    if (value.data.isEmpty()) {
                        null
                    } else {
                        val tmpList = ArrayList(value.data)
                        value.data.clear()
                        tmpList
                    }
                } else {
                    null
                }
                // 1: owner is resumed, delivered right away
                lifecycleOwner?.onCrossActivityNotify(1, lifeList)
            }
        }
    }

    fun postOrDispatch(d: Serializable) {
        if (!CommonUtils.isOnMainThread()) {
            val runnable = Runnable {
                dispatch(d)
            }
            mainHandler.post(runnable)
        } else {
            dispatch(d)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        map.remove(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        map[owner]?.also {
            it.isResumed = false
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Expects the owner to be registered; component2 is the queue.
        val (_, cacheData) = map[owner]!!
        map[owner]!!.isResumed = true
        if (cacheData.isNotEmpty()) {
            val tmpList = if (cacheData.isEmpty()) {
                null
            } else {
                ArrayList(cacheData)
            }.also {
                cacheData.clear()
            }
            val lifecycleOwner = if (owner is CrossActivityNotifiable) owner else null
            // 2: delivered from what was cached while paused
            lifecycleOwner?.onCrossActivityNotify(2, tmpList)
        }
    }
}
