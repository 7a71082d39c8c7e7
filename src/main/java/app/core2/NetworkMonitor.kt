/*
 * Tracks connectivity through a single callback object that registers itself with
 * ConnectivityManager the first time the object is accessed. onAvailable and onLost set and clear
 * the connected flag, and every callback then runs notifyNetworkChange. That function classifies
 * the network through getNetworkType and hasTransport and acts only when the class differs from
 * the last one seen. The codes are 1 for no connection, 2 for Wi-Fi, 3 for cellular and 4 for any
 * other transport. The public listeners list is read on each change.
 */
package app.core2

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import app.config.AppGlobals
import app.mqtt.AppLogger
import app.mqtt.NetworkListener

object NetworkMonitor : ConnectivityManager.NetworkCallback() {

    private val connectivityManager: ConnectivityManager =
        AppGlobals.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val listeners = mutableListOf<NetworkListener>()
    private var connected = true

    /** Whether the last callback reported a connection (true before any callback). */
    val isConnected: Boolean
        get() = connected
    private var lastNetworkType: Int? = null

    /**
     * Runs on first access of the object, and no code in this object unregisters the callback
     * afterwards.
     */
    init {
        val builder = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addTransportType(NetworkCapabilities.TRANSPORT_VPN)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
        val request = builder.build()
        connectivityManager.requestNetwork(request, this)
    }

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        connected = true
        notifyNetworkChange()
    }

    /**
     * Losing a network does not change connected; only onLost clears it and only onAvailable sets
     * it.
     */
    override fun onLosing(network: Network, maxMsToLive: Int) {
        super.onLosing(network, maxMsToLive)
        notifyNetworkChange()
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        connected = false
        notifyNetworkChange()
    }

    override fun onUnavailable() {
        super.onUnavailable()
        notifyNetworkChange()
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities)
        if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            listeners.forEach {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val strength = networkCapabilities.signalStrength
                }
            }
        }
        notifyNetworkChange()
    }

    override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
        super.onLinkPropertiesChanged(network, linkProperties)
        notifyNetworkChange()
    }

    /** Returns null while no network is connected. */
    fun hasTransport(transport: Int): Boolean? {
        // Returns null while disconnected, false when the active network's capabilities are
        // unavailable, and otherwise whether that network uses the given transport.
        if (!connected) return null
        val activeNetWorkCapabilities =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        return activeNetWorkCapabilities?.hasTransport(transport) == true
    }

    fun getNetworkType(): Int {
        // Treats the network as up if the flag is set or the active network is validated.
        // hasTransport still returns null while the flag is false, so a validated network seen
        // with the flag false is classed as 4.
        val connected = when {
            this.connected -> true
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true -> true
            else -> false
        }
        if (!connected) return 1
        return when {
            hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true -> 2
            hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true -> 3
            else -> 4
        }
    }

    fun notifyNetworkChange() {
        val networkType = getNetworkType()
        // The first call always records the type; later calls record it only when it changes, for
        // example from Wi-Fi 2 to cellular 3. Inside the loop the type is computed again, and one
        // info line is logged per registered listener when it is 2 or 3. With no listeners nothing
        // is logged, but the new type is still stored.
        if (lastNetworkType == null || networkType != lastNetworkType) {
            lastNetworkType = networkType
            listeners.forEach {
                if (getNetworkType() == 3 || getNetworkType() == 2) {
                    AppLogger.logger.info("When network change $networkType")
                }
            }
        }
    }
}
