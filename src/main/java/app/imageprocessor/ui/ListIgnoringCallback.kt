/*
 * A callback that takes a list and does nothing with it; the companion hands out two shared
 * instances tagged EMPTY and SELECTED, and the private constructor stops other instances from
 * being made.
 */
package app.imageprocessor.ui

class ListIgnoringCallback private constructor(
    private val kind: Int
) : (List<Any>) -> Unit {

    companion object {
        const val EMPTY = 0
        const val SELECTED = 1

        private val emptyListCallback: ListIgnoringCallback = ListIgnoringCallback(EMPTY)

        private val selectedListCallback: ListIgnoringCallback = ListIgnoringCallback(SELECTED)

        fun empty(): ListIgnoringCallback {
            return emptyListCallback
        }

        fun selected(): ListIgnoringCallback {
            return selectedListCallback
        }
    }

    override fun invoke(list: List<Any>) {
    }
}
