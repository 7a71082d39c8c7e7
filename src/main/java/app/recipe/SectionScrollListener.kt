/*
 * Turns list scrolling into header effects on the recipe details screen. For kind 0 the owner is a
 * SectionScrollState. Each scroll adds dy to its totalDy and asks visible player holders to pause
 * when off-screen. It then tells sectionCallback which section bar to show, along with two fade
 * alphas. Past the first item, the section is picked by comparing the first visible position with
 * the section starts. At the top, both alphas come from the pixel scroll offset. Other kinds
 * ignore scrolls.
 */
package app.recipe

import androidx.recyclerview.widget.RecyclerView
import com.dorvitec.dorvitec.databinding.FragmentRecipeDetailsBinding
import com.dorvitec.dorvitec.databinding.HolderRecipeDetails1headsBinding
import ui.player.PlayerViewHolder

class SectionScrollListener(
    val owner: Any,
    val kind: Int
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when (kind) {
            0 -> {
                val state = owner as SectionScrollState
                state.totalDy += dy
                val adapter = state.adapter
                // The adapter's layoutManager must be set, or the !! throws.
                val firstPosition = adapter.layoutManager!!.findFirstVisibleItemPosition()
                val lastPosition = adapter.layoutManager!!.findLastVisibleItemPosition()
                // Let every visible holder that cares react to the scroll
                for (position in firstPosition..lastPosition) {
                    val holder = recyclerView.findViewHolderForAdapterPosition(position)
                    if (holder is PlayerViewHolder) {
                        holder.pauseIfOffscreen()
                    }
                }
                if (firstPosition > 0) {
                    // Thresholds sit a few items before each section start. With equipmentsStart
                    // 10 and stepsStart 20, positions 1–6 show ingredients, 7–15 equipments and 16
                    // onward steps. While both starts are still -1, every position maps to steps.
                    val section = if (firstPosition < state.equipmentsStart - 3) {
                        ScrollSection.ShowIngredients
                    } else if (firstPosition < state.stepsStart - 4) {
                        ScrollSection.ShowEquipments
                    } else {
                        ScrollSection.ShowSteps
                    }
                    // Past the header, both alphas are fully opaque.
                    state.sectionCallback?.invoke(firstPosition, 1.0f, 1.0f, section)
                } else {
                    val offset = adapter.rcv.computeVerticalScrollOffset()
                    val firstStart = adapter.firstFadeStart
                    // Linear fade: with firstFadeStart 100 and firstFadeEnd 300, offset 200 gives
                    // 0.5. Below 100 gives 0, and 300 or more gives 1.
                    val firstAlpha = if (offset < firstStart) {
                        0.0f
                    } else {
                        val firstEnd = adapter.firstFadeEnd
                        if (offset < firstEnd && firstStart <= offset) {
                            (offset - firstStart).toFloat() / (firstEnd - firstStart)
                        } else {
                            1.0f
                        }
                    }
                    var secondAlpha = 1.0f
                    val secondStart = adapter.secondFadeStart
                    if (offset < secondStart) {
                        secondAlpha = 0.0f
                    } else {
                        val secondEnd = adapter.secondFadeEnd
                        // Offset is already at least secondStart here. At or past secondEnd, the
                        // preset 1 stays.
                        if (offset < secondEnd) {
                            secondAlpha = (offset - secondStart).toFloat() / (secondEnd - secondStart)
                        }
                    }
                    val headerHolder = adapter.headHolder
                    if (headerHolder != null) {
                        // remaining is the header content height left after the offset. With
                        // content 800 and offset 600 it is 200. If separator, tab bar and header
                        // bar heights sum to 250, the ingredients bar shows.
                        val remaining = (headerHolder.binding as HolderRecipeDetails1headsBinding).contentLayout.height - offset
                        val binding = adapter.fragment.bindingImpl.binding as FragmentRecipeDetailsBinding
                        val headerBarHeight = binding.backgroundView.height
                        val tabLayoutHeight = binding.tabLayout.height
                        val section = if (remaining < binding.separatorView.height + tabLayoutHeight + headerBarHeight) {
                            ScrollSection.ShowIngredients
                        } else {
                            ScrollSection.Hide
                        }
                        state.sectionCallback?.invoke(0, firstAlpha, secondAlpha, section)
                    } else {
                        // Without a bound header holder, the bar stays hidden.
                        state.sectionCallback?.invoke(0, firstAlpha, secondAlpha, ScrollSection.Hide)
                    }
                }
            }
        }
    }
}
