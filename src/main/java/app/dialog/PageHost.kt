package app.dialog

/** What a page tells its host about going back. */
interface PageHost {
    fun shouldShowBackButton(): Boolean

    fun canGoBack(): Boolean
}
