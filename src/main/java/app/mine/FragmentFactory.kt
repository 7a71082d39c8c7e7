/*
 * Creates a fragment from the Class held as the second element of a Pair argument; position is
 * ignored.
 */
package app.mine

import androidx.fragment.app.Fragment

class FragmentFactory :
    (Any, Any) -> Fragment {
    override fun invoke(position: Any, pair: Any): Fragment {
        return ((pair as Pair<*, *>).second as Class<*>).newInstance() as Fragment
    }

    companion object {
        val FRAGMENT_FACTORY: FragmentFactory = FragmentFactory()
    }
}
