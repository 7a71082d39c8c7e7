/*
 * Holds a page's title and icon resources and the fragment class that FragmentFactory
 * instantiates.
 */
package app.main

data class MainPage(
    val titleRes: Int,
    val iconRes: Int,
    val selectIconRes: Int,
    val fgClass: Class<*>
)
