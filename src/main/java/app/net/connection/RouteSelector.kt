/*
 * Picks, at construction, the proxies to try for a server address. A proxy set on the address is
 * used alone. Otherwise the address's proxy selector is asked for the URL's URI, and NO_PROXY is
 * used when the URI has no host or the selector returns null or an empty list. hasNext reads the
 * shared index and the postponed list to tell whether any route is left.
 */
package app.net.connection

import holders.IndexedHolder
import httpcore.CallEventListener
import app.net.connection.HttpCall
import httpcore.RequestUrl
import httpcore.ServerAddress
import httputil.HttpUtil
import java.net.InetSocketAddress
import java.net.Proxy

class RouteSelector(val address: ServerAddress, routeDatabase: IndexedHolder, call: ActiveCall, eventListener: CallEventListener
) {
    val routeDatabase: IndexedHolder = routeDatabase
    val call
            : HttpCall = call
    val eventListener
            : CallEventListener = eventListener
    var proxies
            : List<Proxy> = emptyList()
    var inetSocketAddresses
            : List<InetSocketAddress> = emptyList()
    val _postponedRoutes
            : ArrayList<Any?> = ArrayList()
    var nextProxyIndex
            : Int

    init {
        val url: RequestUrl = this.address.url
        val proxy: Proxy? = this.address.proxy
        val list: List<Proxy>
        if (proxy != null) {
            list = listOf(proxy)
        } else {
            val uri = url.toUri()
            // The selector is not consulted for a URI without a host; a single NO_PROXY entry is
            // used instead.
            if (uri.host == null) {
                list = HttpUtil.immutableListOf(Proxy.NO_PROXY)
            } else {
                val proxiesOrNull: List<Proxy>? = this.address.proxySelector.select(uri)
                if (proxiesOrNull != null && !proxiesOrNull.isEmpty()) {
                    list = HttpUtil.toImmutableList(proxiesOrNull)
                } else {
                    list = HttpUtil.immutableListOf(Proxy.NO_PROXY)
                }
            }
        }

        this.proxies = list
        this.nextProxyIndex = 0
    }

    fun hasNext(): Boolean {
        // Example: with one proxy and index 0 this is true; once the index reaches 1, only a
        // non-empty postponed list keeps it true.
        return this.nextProxyIndex < this.proxies.size || !this._postponedRoutes.isEmpty()
    }
}
