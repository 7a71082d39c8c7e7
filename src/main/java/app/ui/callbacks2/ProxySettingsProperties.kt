/*
 * Exposes reflective handles for three mutable properties, address, port and enableProxy, each
 * resolved against this object's class by name and JVM getter signature.
 */
package app.ui.callbacks2

import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KProperty

object ProxySettingsProperties {
    // References to the address, port and enableProxy properties
    @JvmField
    val properties: Array<KProperty<*>> = arrayOf(
        Reflection.mutableProperty1(
            MutablePropertyReference1Impl(
                ProxySettingsProperties::class.java,
                "address", "getAddress()Ljava/lang/String;", 0
            )
        ),
        Reflection.mutableProperty1(
            MutablePropertyReference1Impl(ProxySettingsProperties::class.java, "port", "getPort()I", 0)
        ),
        Reflection.mutableProperty1(
            MutablePropertyReference1Impl(
                ProxySettingsProperties::class.java,
                "enableProxy", "getEnableProxy()Z", 0
            )
        )
    )
}
