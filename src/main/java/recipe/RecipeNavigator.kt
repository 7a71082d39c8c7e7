package recipe

/** The recipe details opener, under the package the device pages name. */
typealias RecipeNavigator = app.recipe.RecipeNavigator
