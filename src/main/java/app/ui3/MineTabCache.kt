package app.ui3

import android.view.Gravity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.cache.CacheKey
import app.editor.EditorBinder
import app.editor.EditorHost
import app.mine.MineTabStrategy
import app.sheet.BottomSheetSettleRunnable
import app.stream.StreamUtils
import app.tab.TabLayoutHost
import app.task.EditorSession
import views.ViewUtils
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText
import com.dorvitec.module.base.dorvitec.view.DorvitecTabLayout
import com.dorvitec.dorvitec.databinding.FragmentMineBinding
import com.dorvitec.ui.module.mine.MineFragment
import okio.Sink
import java.io.IOException
import java.lang.ref.ReferenceQueue
import java.util.HashMap
import java.util.concurrent.Executor
import java.util.concurrent.Executors

// The fields are shared by the three constructors and hold different objects depending on which one built the instance.
class MineTabCache {
    val entries: Any
    val executor: Any
    val referenceQueue: Any
    var released: Boolean = false
    var editor: Any? = null

    /**
     * Builds the map, reference queue and single-thread executor, then immediately runs
     * BottomSheetSettleRunnable on that executor.
     */
    constructor() {
        val service = Executors.newSingleThreadExecutor(SuccessCallback())
        this.entries = HashMap<CacheKey, CacheEntry>()
        this.referenceQueue = ReferenceQueue<CacheValue>()
        this.released = false
        this.executor = service
        (executor as Executor).execute(BottomSheetSettleRunnable(this, 10))
    }

    constructor(tabLayout: DorvitecTabLayout, viewPager: ViewPager2, strategy: MineTabStrategy) {
        this.executor = tabLayout
        this.entries = viewPager
        this.referenceQueue = strategy
    }

    fun release() {
        // Requires editor to be the EditorHost from the host constructor. The flag is checked and
        // set under its lock, so only the first call closes the sink and aborts the session.
        synchronized(editor as EditorHost) {
            if (released) {
                return
            }
            released = true
        }

        StreamUtils.closeQuietly(entries as Sink)
        try {
            (executor as EditorSession).abort()
        } catch (e: IOException) {
            // Ignore
        }
    }

    @Synchronized
    fun put2(key: CacheKey, value: CacheValue) {
        // Each new entry records the released flag as it is at insertion time.
        val cacheEntry = CacheEntry(key, value, referenceQueue as ReferenceQueue<CacheValue>, released)
        val oldEntry = (entries as HashMap<CacheKey, CacheEntry>).put(key, cacheEntry)
        // A replaced entry loses its resource, so a later remove2 on it reports nothing.
        if (oldEntry != null) {
            oldEntry.resource = null
            oldEntry.clear()
        }
    }

    fun remove2(entry: CacheEntry) {
        val value: CacheResource
        // The map removal and resource read happen under the lock, while the release callback runs
        // outside it. Entries that are not retained or have no resource are dropped silently.
        synchronized(this) {
            (entries as HashMap<CacheKey, CacheEntry>).remove(entry.key)
            if (!entry.retained) {
                return
            }
            value = entry.resource ?: return
        }
        (editor as CacheEngine).onEntryReleased(entry.key, CacheValue(value, true, false, entry.key, editor as CacheListener))
    }

    constructor(host: EditorHost, editor: EditorSession) {
        this.editor = host
        this.executor = editor
        entries = editor.newSink(1)
        // The binder takes the sink, so newSink must run first.
        referenceQueue = EditorBinder(host, this, entries as Sink)
    }

    fun refreshTabs() {
        val tabLayout = executor as TabLayoutHost
        tabLayout.removeAllTabs()
        val adapter = editor as RecyclerView.Adapter<*>?
        if (adapter != null) {
                val itemCount = adapter.itemCount
                for (i in 0 until itemCount) {
                    val tab = tabLayout.newTab()
                    val strategy = referenceQueue as MineTabStrategy
                    val mineFragment = strategy.target as MineFragment
                    val context = mineFragment.requireContext()
                    val textView = DorvitecFontText(context)
                    textView.setText(mineFragment.tabItems[i].first)
                    textView.gravity = Gravity.CENTER
                    textView.setFontMode("mid")
                    textView.setTextSize(2, 15f)
                    // Only the tab matching the pager's current page gets the first colour.
                    ViewUtils.setTextColorRes(textView, if ((mineFragment.bindingImpl.binding as FragmentMineBinding).viewPager.currentItem == i) 2131099757 else 2131099756)
                    tab.customView = textView
                    val tabView = tab.view
                    tabView?.update()
                    // Tabs are added unselected; the selection is set once after the loop.
                    tabLayout.addTab(tab, false)
                }
                if (itemCount > 0) {
                    val lastIndex = tabLayout.getTabCount() - 1
                    // Clamped to the last tab, so a pager on page 5 with 3 tabs selects tab 2.
                    val adapterPosition = Math.min((entries as ViewPager2).currentItem, lastIndex)
                    if (adapterPosition != tabLayout.getSelectedTabPosition()) {
                        tabLayout.selectTab(tabLayout.getTabAt(adapterPosition), true)
                    }
                }
        }
    }
}
