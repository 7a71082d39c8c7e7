package ui.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * A page whose outer view BaseUiDelegate builds: a toolbar when full page, a loading/error view
 * when asked for, around the content the page creates.
 */
interface PageHost {
    fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View

    fun isFullPage(): Boolean

    fun useFakeToolbar(): Boolean

    fun hasLoadingView(): Boolean
}
