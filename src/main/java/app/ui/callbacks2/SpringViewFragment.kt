/*
 * Base full-page fragment whose content view is a spring view built lazily on first use. The
 * content view and onPageSaveState share that one instance, and onPageSaveState passes it to
 * setupSpringView so subclasses can configure it.
 */
package app.ui.callbacks2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.net.connection.SwitchLambda
import com.dorvitec.module.base.dorvitec.view.DorvitecSpringView
import ui.dialog.BaseFragment

abstract class SpringViewFragment : BaseFragment() {

    val springView: Lazy<DorvitecSpringView> = lazy {
        SwitchLambda(this@SpringViewFragment, 28).invoke() as DorvitecSpringView
    }

    abstract fun setupSpringView(springView: DorvitecSpringView)

    final override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return springView.value
    }

    final override fun isFullPage(): Boolean {
        return true
    }

    override fun onPageSaveState(savedInstanceState: Bundle?) {
        setupSpringView(springView = springView.value)
    }
}
