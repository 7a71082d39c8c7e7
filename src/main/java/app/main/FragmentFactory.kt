package app.main

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

object FragmentFactory : Lambda<Fragment>(2), Function2<Int, MainPage, Fragment> {
    override fun invoke(i: Int, mainPage: MainPage): Fragment {
        // Reflection needs fgClass to have a public no-arg constructor. The index argument is
        // ignored.
        return mainPage.fgClass.newInstance() as Fragment
    }
}
