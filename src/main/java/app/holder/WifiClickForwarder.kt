package app.holder

import com.dorvitec.ui.module.pair_device.beans.WifiItemBean

/** Forwards a clicked [WifiItemBean] to the holder's callback; kinds other than 0 skip null items. */
class WifiClickForwarder(
    val holder: MultiTypeAdapter,
    val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(argument: Any?) {
        when (kind) {
            0 -> (holder.payload as (WifiItemBean) -> Unit).invoke(argument as WifiItemBean)
            else -> {
                val bean = argument as WifiItemBean?
                if (bean != null) (holder.payload as (WifiItemBean) -> Unit).invoke(bean)
            }
        }
    }
}
