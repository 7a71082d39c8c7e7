/*
 * Base fragment that shows a refreshable list through a MultiTypeAdapter whose item check and
 * content check both compare beans by their displayed fields. When page state is handled, the
 * superclass first configures the spring view and attaches the adapter. A coroutine tied to the
 * fragment lifecycle then fetches items from loadItems and replaces the adapter contents.
 * Subclasses supply loadItems and may override setupRecyclerView to change the divider styling.
 */
package app.ui.callbacks2

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.adapter2.MultiTypeAdapter
import app.adapter2.addDivider
import app.ui.ColorResolver
import views.ViewUtils
import com.dorvitec.module.android.widget.BaseRecyclerView
import com.dorvitec.module.base.dorvitec.view.DorvitecSpringView
import com.dorvitec.dorvitec.R
import com.dorvitec.ui.common.holder.BaseItemPageHolder
import com.dorvitec.ui.common.holder.ListItemLineHolder
import kotlinx.coroutines.launch
import listitem.ListItemBean
import listitem.ListItemLineBean

abstract class DiffListFragment : SpringViewFragment() {

    /**
     * Both callbacks run the same companion comparison, so an item counts as the same item only
     * when its displayed fields match.
     */
    val adapter = MultiTypeAdapter(
        areItemsSame = DiffCallbackReference(receiver = this, kind = 0),
        areContentsSame = DiffCallbackReference(receiver = this, kind = 1)
    )

    init {
        adapter.registerHolder(BaseItemPageHolder::class.java, -1)
        adapter.registerHolder(ListItemLineHolder::class.java, -1)
    }

    open fun setupRecyclerView(recyclerView: BaseRecyclerView) {
        recyclerView.addDivider(
            dividerHeight = ViewUtils.dpToPx(1).toInt(),
            dividerColor = ColorResolver.resolveColor(this, colorResId = R.color.line),
            drawLastDivider = true,
            leftMargin = 60
        )
    }

    abstract suspend fun loadItems(): List<Any>

    final override fun onPageSaveState(savedInstanceState: Bundle?) {
        super.onPageSaveState(savedInstanceState)
        // Launched after super, so the recycler view already has this adapter before items arrive;
        // the load is cancelled with the lifecycle.
        lifecycleScope.launch {
            loadList()
        }
    }

    override fun setupSpringView(springView: DorvitecSpringView) {
        springView.recyclerView.itemAnimator = null
        setupRecyclerView(recyclerView = springView.recyclerView)
        springView.recyclerView.setPadding(
            springView.recyclerView.paddingLeft,
            ViewUtils.dpToPx(16).toInt(),
            springView.recyclerView.paddingRight,
            springView.recyclerView.paddingBottom
        )
        // Turning off clipping lets items draw into the 16 dp top padding while scrolling.
        springView.recyclerView.clipChildren = false
        springView.recyclerView.clipToPadding = false
        springView.adapter = adapter
    }

    companion object {
        fun areContentsSame(oldItem: Any?, newItem: Any?): Boolean {
            return if (oldItem is ListItemBean && newItem is ListItemBean) {
                oldItem.title == newItem.title &&
                        oldItem.value == newItem.value &&
                        oldItem.visible == newItem.visible
            } else if (oldItem is ListItemLineBean && newItem is ListItemLineBean) {
                oldItem.orientation == newItem.orientation &&
                        oldItem.size == newItem.size &&
                        oldItem.backgroundRes == newItem.backgroundRes &&
                        oldItem.startOrTopMargin == newItem.startOrTopMargin &&
                        oldItem.endOrBottomMargin == newItem.endOrBottomMargin
            } else {
                // Mixed or unrecognised types, including null, never count as equal.
                false
            }
        }
    }
}
