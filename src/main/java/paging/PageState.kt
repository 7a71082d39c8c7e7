package paging

/**
 * The pages a paging view model holds: page is how many are loaded, items maps each page number
 * to its records, and loadFlag is set once nothing more can be loaded.
 */
class PageState {
    var page: Int = 0
    val items: HashMap<Int, List<*>> = HashMap()
    var loadFlag: Boolean = false
}
