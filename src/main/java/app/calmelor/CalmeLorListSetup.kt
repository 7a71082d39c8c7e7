package app.calmelor

import androidx.recyclerview.widget.GridLayoutManager
import app.cooking.CookingLauncher
import app.holder.MultiTypeAdapter
import app.spacing.GridSpacingDecoration
import app.ui.myinfo.UiCallback
import views.ViewUtils
import com.dorvitec.ui.module.share.CalmeLorFragment

class CalmeLorListSetup(val fragment: CalmeLorFragment) {
    var counter = 0
    val store = CookingLauncher()
    val adapter = MultiTypeAdapter(UiCallback(this, 1))

    /** The share page reads the picked media through state.items. */
    val state: CalmeLorListSetup get() = this

    /** The picked media cells in grid order, the add button left out. */
    val items: List<CalmeLorItemWithMedia> get() = adapter.items.filterIsInstance<CalmeLorItemWithMedia>()

    /** The grid's adapter: its listeners hear each change of the picked media. */
    val selection: MultiTypeAdapter get() = adapter

    init {
        fragment.bindingImpl.binding.recyclerView.apply {
            // Three columns, with 6 dp between cells and no spacing at the outer edges.
            layoutManager = GridLayoutManager(fragment.requireContext(), 3)
            addItemDecoration(
                GridSpacingDecoration(
                    edgeSpacing = ViewUtils.dpToPx(0),
                    spacing = ViewUtils.dpToPx(6)
                )
            )
            // Fixed size assumes item changes never resize the RecyclerView itself.
            setHasFixedSize(true)
            adapter = this@CalmeLorListSetup.adapter
        }
        // The list always starts with one CalmeLorItem(true, true).
        adapter.setItems(mutableListOf(CalmeLorItem(true, true)))
    }
}
