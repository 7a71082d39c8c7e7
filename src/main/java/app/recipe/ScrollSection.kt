package app.recipe

/** Which tab of the recipe details the list is scrolled to, or Hide while the tabs are hidden. */
enum class ScrollSection {
    ShowIngredients,
    ShowEquipments,
    ShowSteps,
    Hide,
}
