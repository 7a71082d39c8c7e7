/*
 * Fragment base that hands view creation to subclasses through onCreateView2 and, once the view
 * exists, registers an optional back-press callback and then runs dispatchLifecycle with this
 * fragment as both observer and host. The observer hooks have empty bodies and both PageHost
 * answers return true, so a subclass overrides only the ones it needs.
 */
package app.dialog

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.activity.OnBackPressedCallback
import app.dialog.base.FragmentLifecycleObserver
import app.dialog.base.dispatchLifecycle
import app.ui.AppUtilsHelper

public abstract class BaseFragment : Fragment(), FragmentLifecycleObserver, PageHost {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return onCreateView2(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed,
        // not when the fragment is, and it is registered again each time a new view is created.
        getBackPressedCallback()?.also {
            AppUtilsHelper.get(this).onBackPressedDispatcher.addCallback(viewLifecycleOwner, it)
        }
        // This runs after super.onViewCreated and after the back callback is added, and it passes
        // the saved state and this fragment's resources.
        dispatchLifecycle(this, this, savedInstanceState, resources)
    }

    abstract fun onCreateView2(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View

    open fun getBackPressedCallback(): OnBackPressedCallback? = null

    override fun shouldShowBackButton(): Boolean = true
    override fun canGoBack(): Boolean = true

    override fun onResourcesLoaded(resources: Resources) {
    }

    override fun onPageSaveState(savedInstanceState: Bundle?) {
    }

    override fun onPageReady() {
    }

    override fun onPageDetach() {
    }

    fun setTitleText(text: CharSequence) {
        activity?.title = text
    }
}
