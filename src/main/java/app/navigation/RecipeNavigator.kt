package app.navigation

/** A notice to an adapter's data observers: kind 26 means its items were set, added, removed or replaced. */
class RecipeNavigator(@JvmField val kind: Int)
