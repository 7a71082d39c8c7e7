package paging

/**
 * The pages a paging view model holds: page is how many are loaded, pages maps each page number
 * to its records, and isLastPage is set once nothing more can be loaded.
 */
class PageState {
    var page: Int = 0
    val pages: HashMap<Int, List<*>> = HashMap()
    var isLastPage: Boolean = false
}
