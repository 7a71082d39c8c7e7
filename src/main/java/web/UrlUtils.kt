package web

import android.net.Uri
import android.util.Base64
import org.json.JSONObject

/** Builds the query of the warranty web page: the device's serial and model, Base64-encoded. */
object UrlUtils {

    /** The device's serial number and model as JSON; a missing value is left out. */
    @JvmStatic
    fun warrantyPayload(sn: String?, model: String?): String {
        val json = JSONObject()
        if (sn != null) json.put("sn", sn)
        if (model != null) json.put("model", model)
        return json.toString()
    }

    /** URL-safe Base64 of the UTF-8 text, without padding or line breaks. */
    @JvmStatic
    fun encode(text: String): String =
        Base64.encodeToString(text.toByteArray(Charsets.UTF_8), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)

    /** [url] with the query parameter [param] added (its value URL-encoded). */
    @JvmStatic
    fun appendQuery(url: String, param: Pair<String, String>): String =
        Uri.parse(url).buildUpon().appendQueryParameter(param.first, param.second).toString()
}
