/*
 * Builds one shared H5ConfigProviders on first access of the companion. Its httpClient comes from
 * a builder with a RequestType interceptor added. DebugFlags.clientFactory, when set, turns that
 * builder into the client; otherwise the builder is built directly.
 */
package app.image

import app.config.DebugFlags
import app.core.createHttpClient
import okhttp3.OkHttpClient

abstract class ClientHolder {
    companion object {
        val client = H5ConfigProviders().apply {
            val client = createHttpClient()
            client.interceptors().add(RequestType())
            val clientFactory = DebugFlags.clientFactory
            if (clientFactory != null) {
                httpClient = clientFactory(client) as OkHttpClient
            }
            if (httpClient == null) {
                httpClient = client.build()
            }
        }
    }
}
