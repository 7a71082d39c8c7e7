/*
 * Fetches the MQTT connection model from the server, attaches a stream for its downloaded
 * certificate, combines it with connection parameters from the app dictionary and hands both to
 * the listener. A server error triggers a delayed retry by launching a fresh creator on the
 * helper's scope. The helper's pendingRetries counter is shared across those runs to cap them. Any
 * other failure, or a missing model or parameter set, ends in onCreateIMqttError followed by
 * helper.destroy().
 */
package app.mqtt

import android.util.Log
import app.api.data.ServerApi
import app.config.AppGlobals
import app.config.DebugFlags
import app.device2.UserSessionManager
import app.device4.DictUtils
import app.device4.MqttParamsToken
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiError
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecTokenExpiredException
import com.dorvitec.module.mqtt.MqttHelper
import com.dorvitec.module.mqtt.MqttModel
import com.dorvitec.module.mqtt.MqttParamsBean
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class MqttModelCreator(
    private val listener: MqttHelper.MqttModelListener,
    private val helper: MqttHelperImpl,
    private val retry: Boolean,
) {

    suspend fun run() {
        val listener = this.listener
        val helper = this.helper
        val retry = this.retry
        var mqttModel: MqttModel? = null
        val maxRetry = 3
        var idx = 0
        try {
            // Up to three fetch attempts while the server returns no model. A retrying run waits
            // 3000 ms and raises the shared counter before each attempt, while a first run resets
            // it to 0.
            while (mqttModel == null && idx < maxRetry) {
                if (retry) {
                    helper.pendingRetries += 1
                    delay(3000)
                } else {
                    helper.pendingRetries = 0
                }
                Log.d("MQTT", "Api get MqttModel...")
                mqttModel = ServerApi.getMqttModel()
                Log.d("MQTT", "down P12...")
                mqttModel?.run {
                    // The certificate is fetched only when the model carries a p12Url; otherwise
                    // p12InputStream is left as it is.
                    p12InputStream = p12Url?.let { url -> MqttHelperImpl.fetchMqttCertificate(url) }
                }
                Log.d("MQTT", "down P12 end ")
                idx++
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown so the coroutine stops instead of reporting a creation
            // error.
            if (e is CancellationException) throw e
            if (DebugFlags.debug || DebugFlags.trace) {
                e.printStackTrace()
            }
            Log.d("MQTT", "error")
            if (e is DorvitecTokenExpiredException) {
                helper.destroy()
            }
            // Retry cap: the first run resets the counter to 0 and each retry run raises it, so
            // once the third retry has raised it to 3, a further error fails 3 < 3 and the error
            // path below runs. The early return keeps this run from calling the listener while its
            // retry is pending.
            if (e is DorvitecApiError && helper.pendingRetries < 3) {
                // 接口出错时延迟重试
                helper.scope.launch {
                    MqttModelCreator(listener, helper, true).run()
                }
                return
            }
            mqttModel = null
        }
        // The dictionary value is serialized to JSON and parsed back to turn it into a typed
        // MqttParamsBean. A missing dictionary or entry leaves it null.
        val mqttParamsBean: MqttParamsBean? = UserSessionManager.getAppDictList()?.let { dictList ->
            DictUtils.findDictBean("mqtt_conn_param", dictList)?.dictValue?.let {
                AppGlobals.gson.toJson(it)
            }?.let {
                AppGlobals.gson.fromJson<MqttParamsBean>(it, MqttParamsToken().type)
            }
        }
        if (mqttModel != null && mqttParamsBean != null) {
            Log.d("MQTT", "on Create Mqtt success!!!isCreated!!!")
            try {
                listener.onCreateIMqtt(mqttModel, mqttParamsBean)
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("MQTT", "on Create Mqtt Error!!! exception")
                listener.onCreateIMqttError(Exception(e.message.toString()))
                helper.destroy()
            }
        } else {
            Log.d("MQTT", "on Create Mqtt Error!!!isCreated!!!")
            listener.onCreateIMqttError(Exception("model is $mqttModel , params is $mqttParamsBean"))
            helper.destroy()
        }
    }

}
