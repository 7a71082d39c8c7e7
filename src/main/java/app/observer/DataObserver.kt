package app.observer

/** Told when an adapter's list changes; info says what changed (a RecipeNavigator notice). */
fun interface DataObserver {
    fun onDataChanged(info: Any)
}
