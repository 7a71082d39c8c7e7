/*
 * Holds the scroll state shared with SectionScrollListener. The section starts stay -1 until set,
 * and totalDy sums every dy.
 */
package app.recipe

class SectionScrollState(
    val adapter: RecipeDetailsAdapter
) {
    var isActive = false
    var sectionCallback: ((Int, Float, Float, ScrollSection) -> Unit)? = null

    val scrollListener = SectionScrollListener(this, 0)

    var totalDy = 0
    var anchorPosition = -1
    var equipmentsStart = -1
    var stepsStart = -1
}
