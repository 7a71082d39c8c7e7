/*
 * Routes each kind of tracking event to Firebase Analytics and Crashlytics through one dispatch
 * function that matches the event's subtype. User-property and user-id events are written as text
 * into both Crashlytics custom keys and Analytics user properties. Bundle events set default
 * parameters. Click, screen, map and JSON events are turned into a Bundle, through putBundleValue,
 * toBundle or bundleOf, and logged as named Analytics events.
 */
package firebase.tracking

import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Log
import android.util.Size
import android.util.SizeF
import androidx.core.os.bundleOf
import app.event.BundleEvent
import app.event.ClickEvent
import app.event.JsonEvent
import app.event.LogEventType
import app.event.AnalyticsParams
import app.event.MapEvent
import app.event.ScreenEvent
import app.event.UserIdEvent
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import org.json.JSONArray
import org.json.JSONObject
import java.io.Serializable

fun firebaseLogEvent(type: LogEventType) {
    // Used as a statement, so a subtype not matched below does nothing.
    when (type) {
        is AnalyticsParams -> {
            type.params.forEach {
                Log.d("usertracker_firebase", "Logging event: set user prop: ${it.key} to ${it.value}")
                // Every value, numbers included, is stored as its toString text, because both
                // Crashlytics keys and Analytics user properties receive a String.
                val valueStr = it.value.toString()
                Firebase.crashlytics.setCustomKey(it.key, valueStr)
                Firebase.analytics.setUserProperty(it.key, valueStr)
            }

        }
        is BundleEvent -> {
            Log.d("usertracker_firebase", "Logging event: set default param: ${type.bundle}")
            // These parameters are attached to later logged events until they are replaced by
            // another call.
            Firebase.analytics.setDefaultEventParameters(type.bundle)
        }
        is ClickEvent -> {
            val bundle = Bundle()
            val builder = StringBuilder()
            type.params.forEach {
                builder.append("${it.key} to ${it.value}; ")
                // putBundleValue chooses how each value is stored. The builder only feeds the
                // debug log line.
                putBundleValue(bundle, it.key, it.value)
            }
            Log.d("usertracker_firebase", "Logging event: clickEvent: $builder")
            Firebase.analytics.logEvent(
                CLICK_EVENT_NAME,
                bundle
            )
        }
        is ScreenEvent -> {
            val bundle = Bundle()
            val builder = StringBuilder()
            type.params.forEach {
                builder
                    .append("${it.key} to ${it.value}; ")
                if (it.key == "screen_name") {
                    putBundleValue(bundle, "screen_name", it.value)
                } else {
                    putBundleValue(bundle, it.key, it.value)
                }
            }
            Log.d("usertracker_firebase", "Logging event: screenView: $builder")
            // Logged under the Analytics screen_view name rather than CLICK_EVENT_NAME, with every
            // param copied under its own key.
            Firebase.analytics.logEvent("screen_view", bundle)

        }
        is UserIdEvent -> {
            type.params.forEach { param ->
                val value = param.value.toString()
                Log.d(
                    "usertracker_firebase",
                    "Logging event: user id change: ${param.key} to ${param.value}"
                )
                Firebase.crashlytics.setCustomKey(param.key, value)
                Firebase.analytics.setUserProperty(param.key, value)
                // The user id is reset once per param, so with several params the last one
                // iterated wins. For params a=1 then b=2, both ids end as "2".
                Firebase.crashlytics.setUserId(value)
                Firebase.analytics.setUserId(value)
            }
        }
        is MapEvent -> {
            val extras = type.params.toBundle()
            // Logged under the event's own name, with no debug log line.
            Firebase.analytics.logEvent(type.name, extras)
        }
        is JsonEvent -> {
            when (val customParams = type.customParams) {
                is HashMap<*, *> -> {
                    // An exception thrown while converting or logging is only printed, so the
                    // event is dropped and the caller is not told.
                    try {
                        @Suppress("UNCHECKED_CAST")
                        Firebase.analytics.logEvent(
                            type.name,
                            (customParams as HashMap<String, Any>).toBundle()
                        )
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
                is Bundle -> {
                    Firebase.analytics.logEvent(type.name, customParams)
                }
                is JSONObject -> {
                    val analytics = Firebase.analytics
                    val pairs = ArrayList<Pair<String, Any?>>()
                    for (key in customParams.keys()) {
                        val value = customParams.get(key)
                        // Nested arrays and objects are stored as their JSON text, because a
                        // Bundle cannot hold JSON types directly.
                        if (value is JSONArray) {
                            pairs.add(Pair(key, value.toString()))
                            continue
                        }
                        if (value is JSONObject) {
                            pairs.add(Pair(key, value.toString()))
                            continue
                        }
                        // Keeps only values that a Bundle can hold
                        val supported = when (value) {
                            null, is Boolean, Byte, Char, Double, Float, Int, Long, Short -> true
                            is CharSequence, is Bundle, is Parcelable,
                            is BooleanArray, is ByteArray, is CharArray, is DoubleArray,
                            is FloatArray, is IntArray, is LongArray, is ShortArray -> true
                            is Array<*> -> {
                                // An array's class always has a component type, so the non-null
                                // assertion holds. Arrays whose elements are Parcelable, String,
                                // CharSequence or Serializable are kept.
                                val componentType = value::class.java.componentType!!
                                Parcelable::class.java.isAssignableFrom(componentType) ||
                                    String::class.java.isAssignableFrom(componentType) ||
                                    CharSequence::class.java.isAssignableFrom(componentType) ||
                                    Serializable::class.java.isAssignableFrom(componentType)
                            }
                            is Serializable, is IBinder, is Size, is SizeF -> true
                            else -> false
                        }
                        // Unsupported values are skipped without notice, so their keys are absent
                        // from the logged event.
                        if (supported) {
                            pairs.add(Pair(key, value))
                        }
                    }
                    // bundleOf picks the Bundle put method from each value's runtime type.
                    analytics.logEvent(
                        type.name,
                        bundleOf(*pairs.toTypedArray())
                    )
                }
                else -> {
                    // Any other customParams type, null included, throws to the caller, unlike the
                    // HashMap branch, which catches its errors.
                    throw IllegalArgumentException("Please pass correct CustomEventAny.")
                }
            }
        }
    }
}
