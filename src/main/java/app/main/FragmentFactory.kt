/*
 * Builds a fresh fragment from the page's class through its no-argument constructor and ignores
 * the position.
 */
package app.main

import androidx.fragment.app.Fragment

object FragmentFactory : (Int, MainPage) -> Fragment {
    override fun invoke(i: Int, mainPage: MainPage): Fragment {
        return mainPage.fgClass.newInstance() as Fragment
    }
}
