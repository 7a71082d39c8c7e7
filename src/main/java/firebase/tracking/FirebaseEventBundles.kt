package firebase.tracking

import android.os.Bundle
import app.event.AnalyticsEvent
import app.json.JsonUtils

/** The Firebase Analytics event name of a click (App sets it); its click_name parameter tells the clicks apart. */
val CLICK_EVENT_NAME get() = JsonUtils.clickEventPrefix

/**
 * Puts value into bundle under key by its type (text for anything else, nothing for null), as
 * Analytics takes event parameters.
 */
fun putBundleValue(bundle: Bundle, key: String, value: Any?) {
    when (value) {
        null -> Unit
        is String -> bundle.putString(key, value)
        is Int -> bundle.putLong(key, value.toLong())
        is Long -> bundle.putLong(key, value)
        is Short -> bundle.putLong(key, value.toLong())
        is Byte -> bundle.putLong(key, value.toLong())
        is Double -> bundle.putDouble(key, value)
        is Float -> bundle.putDouble(key, value.toDouble())
        is Boolean -> bundle.putString(key, value.toString())
        is Bundle -> bundle.putBundle(key, value)
        else -> bundle.putString(key, value.toString())
    }
}

/** The map's entries as event parameters (see putBundleValue). */
fun Map<String, Any?>.toBundle(): Bundle = Bundle().also { b -> forEach { (k, v) -> putBundleValue(b, k, v) } }

/** Hands each tracking event to firebaseLogEvent; ModuleFirebaseInit makes it the app's event listener. */
class FirebaseEventLogger private constructor() : (AnalyticsEvent) -> Unit {
    override fun invoke(type: AnalyticsEvent) = firebaseLogEvent(type)

    companion object {
        val instance = FirebaseEventLogger()
    }
}
