package viewmodels

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import app.image2.CommonUtils

/** The store a page shares its view models in: the activity that hosts [fragment]. */
fun storeOwnerOf(fragment: Fragment): ViewModelStoreOwner = CommonUtils.getHostActivity(fragment)
