/*
 * A callable that, when invoked, sends its stored json to the fragment's H5 page with false as the
 * second argument, whatever the index.
 */
package app.mirera

import com.dorvitec.ui.module.devices.DevicesH5RealFragment

class DevicesReloadLambda(private val frag: DevicesH5RealFragment, private val json: String, private val index: Int) : () -> Unit {
    override fun invoke() {
        when (index) {
            0 -> frag.sendEventToH5(json, false)
            1 -> frag.sendEventToH5(json, false)
            else -> frag.sendEventToH5(json, false)
        }
    }
}
