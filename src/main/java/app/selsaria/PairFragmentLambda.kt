/*
 * Produces a value tied to the fragment on demand: kind 0 gives a tag such as
 * "acme_app_HomeFragment" for a runtime class named HomeFragment, and any other kind gives a
 * LazyBinding over the fragment.
 */
package app.selsaria

import app.menu.LazyBinding
import com.dorvitec.ui.module.pair_device_wt.AbstractNormalV2Fragment
import app.mqtt.ActionDispatcher

class PairFragmentLambda(@JvmField val fragment: AbstractNormalV2Fragment<*>, @JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> "acme_app_${fragment.javaClass.simpleName}"
            else -> LazyBinding(fragment, 2131689474, ActionDispatcher(fragment, 10))
        }
    }
}
