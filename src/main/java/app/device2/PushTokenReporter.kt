/*
 * Logs a push channel and push id, then sends them to the server's push-target report path.
 */
package app.device2

import android.util.Log
import api.ApiClient
import app.api.data.ServerApi

object PushTokenReporter {
    /**
     * Both pair elements must be String or null, because the casts throw otherwise. The request
     * runs in the caller's coroutine.
     */
    suspend fun report(tpl: Pair<*, *>) {
        Log.i("examplecorp_firebase", "onPushToken to our server: ${tpl.first} ${tpl.second}")
        ApiClient.request(
            appProxy = ServerApi,
            path = "app/push/target/report",
            params = hashMapOf("pushChannel" to tpl.first as String?, "pushId" to tpl.second as String?)
        )
    }
}
