package viewutils

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Readies a page as it is built: it gets an empty arguments bundle when it has none yet, so the
 * states it keeps in its arguments have a place to go. Arguments set later replace it.
 */
fun setupFragment(fragment: Fragment) {
    if (fragment.arguments == null) fragment.arguments = Bundle()
}
