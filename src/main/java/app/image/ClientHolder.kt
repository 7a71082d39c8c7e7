package app.image

import app.config.DebugFlags
import app.core.createHttpClient
import x9.D_2

abstract class ClientHolder {
    companion object {
        /**
         * Built once per process. A debug factory, when set, supplies the client; otherwise the
         * created client is wrapped directly.
         */
        val client = H5ConfigProviders().apply {
            val client = createHttpClient()
            client.d.add(RequestType())
            val clientFactory = DebugFlags.clientFactory
            if (clientFactory != null) {
                httpClient = clientFactory(client) as D_2
            }
            if (httpClient == null) {
                httpClient = D_2(client)
            }
        }
    }
}
