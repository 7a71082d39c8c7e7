/*
 * An adapter observer that answers every kind of change, whole or ranged, by calling the
 * mediator's refreshTabs, so the tabs are rebuilt in full each time.
 */
package datasync

import androidx.recyclerview.widget.RecyclerView
import app.ui3.MineTabCache

/** Rebuilds the mine page's tabs whenever the pager's pages change. */
class MediatorAdapterObserver(private val mediator: MineTabCache, private val kind: Int) :
    RecyclerView.AdapterDataObserver() {
    override fun onChanged() = mediator.refreshTabs()

    /**
     * Positions, counts and payloads are ignored here; a one-item change still rebuilds all tabs.
     */
    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = mediator.refreshTabs()

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) = mediator.refreshTabs()

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = mediator.refreshTabs()

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = mediator.refreshTabs()

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = mediator.refreshTabs()
}
