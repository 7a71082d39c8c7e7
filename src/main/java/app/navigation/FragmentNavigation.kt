package app.navigation

import androidx.fragment.app.Fragment

/** Back navigation of a page: pops the fragment back stack, or closes the activity at its root. */
object FragmentNavigation {
    @JvmStatic
    fun goBack(fragment: Fragment) {
        val manager = fragment.parentFragmentManager
        if (manager.backStackEntryCount > 0) manager.popBackStack() else fragment.activity?.finish()
    }
}
