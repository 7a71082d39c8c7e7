package favorites

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.dorvitec.ui.module.main.MainFragment

/** Clicks of the favourites page. */
object FavoritesClickListener {
    /**
     * The empty favourites hint's button: back to the main screen's first tab (home), where
     * recipes are found and favourited.
     */
    @JvmField
    val hintClick: (View) -> Any? = { view ->
        var fragment: Fragment? = FragmentManager.findFragment(view)
        while (fragment != null && fragment !is MainFragment) fragment = fragment.parentFragment
        (fragment as MainFragment?)?.bindingImpl?.binding?.viewPager?.setCurrentItem(0, false)
    }
}
