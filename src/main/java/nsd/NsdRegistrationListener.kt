/*
 * Removes a registration from NsdServiceRegistry when it fails or when the system registers the
 * service under a name other than the requested one.
 */
package nsd

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo

class NsdRegistrationListener(
    val serviceName: String,
    val registrationKey: String
) : NsdManager.RegistrationListener {

    override fun onServiceRegistered(info: NsdServiceInfo) {
        if (serviceName != info.serviceName) {
            NsdServiceRegistry.unregister(registrationKey)
        }
    }

    override fun onRegistrationFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
        NsdServiceRegistry.unregister(registrationKey)
    }

    /**
     * Unregister outcomes need no action here.
     */
    override fun onServiceUnregistered(serviceInfo: NsdServiceInfo) = Unit

    override fun onUnregistrationFailed(serviceInfo: NsdServiceInfo, errorCode: Int) = Unit
}
