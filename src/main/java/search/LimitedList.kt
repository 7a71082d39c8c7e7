package search

import views.ViewUtils

/** A list that keeps at most [max] entries; adding past it drops the oldest (search history). */
class LimitedList(val max: Int) : ArrayList<Any?>() {
    override fun add(element: Any?): Boolean {
        val added = super.add(element)
        while (size > max) removeAt(0)
        return added
    }
}

/** The history list of the search pages, at most [max] entries long. */
fun ViewUtils.limitedList(max: Int): Any = LimitedList(max)
