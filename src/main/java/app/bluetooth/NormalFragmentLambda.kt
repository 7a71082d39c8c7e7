/*
 * Returns, by kind, a tag made from a fixed prefix and the fragment's class name for 0, or
 * otherwise a LazyBinding for the fragment with an ActionDispatcher of kind 6.
 */
package app.bluetooth

import app.menu.LazyBinding
import app.mqtt.ActionDispatcher
import com.dorvitec.ui.module.pair_device.AbstractNormalFragment

class NormalFragmentLambda(val fragment: AbstractNormalFragment<*>, val kind: Int) :
    () -> Any? {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                "acme_app_" + fragment.javaClass.simpleName
            }
            else -> {
                LazyBinding(fragment, null, ActionDispatcher(fragment, 6))
            }
        }
    }
}
