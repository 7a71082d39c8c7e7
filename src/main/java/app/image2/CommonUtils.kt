/*
 * Collects independent static helpers in one singleton. They bridge coroutines to futures, parse a
 * model config from JSON, write tag-prefixed log lines, keep an anonymous device id, resolve
 * activities from views and fragments, flag sensitive text fields, launch a selection screen,
 * schedule work on the main thread, register broadcast receivers and load images with Glide. Few
 * of them call each other: the placeholder loader builds on loadImage and showSelectDialog
 * forwards to showSelectionDialog. Shared state lives outside the object: the device id in
 * DeviceIdStore under its lock, the pending callback on FlowItemListFragment, and the main handler
 * from AppGlobals.
 */
package app.image2

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import android.content.BroadcastReceiver
import android.content.Context
import android.content.ContextWrapper
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.util.Patterns
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment

import com.dorvitec.module.android.R

import java.io.Serializable
import java.util.UUID
import java.util.concurrent.CancellationException

import kotlinx.coroutines.Deferred

import org.json.JSONException
import org.json.JSONObject

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import app.config.AppGlobals
import app.cooking.CookingLauncher
import app.device4.UiActionHandler
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import app.io.ObjectWrapper
import app.io.SerializableWrapper
import app.io.SerializableWrapperBase
import app.model.ModelConfig
import app.ui.callbacks2.FlowItemListFragment
import app.text.StringUtils
import app.view.ClickListenerFinder

object CommonUtils {
    var emptyLabel = ""

    /**
     * Bridges a coroutine Deferred to a ListenableFuture by completing the future from the
     * Deferred's completion handler. A normal finish sets the completed value, and a cancellation
     * of the Deferred itself cancels the future. Any other cause becomes the future's exception,
     * including a CancellationException while the Deferred was not cancelled.
     */
    fun asListenableFuture(deferred: Deferred<*>): ListenableFuture<Any?> {
        // The string returned at the end of this block is only the future's debug label.
        return CallbackToFutureAdapter.getFuture { completer ->
            // invokeOnCompletion runs the handler at once when the deferred is already complete.
            deferred.invokeOnCompletion { cause ->
                if (cause == null) {
                    completer.set(deferred.getCompleted())
                } else if (cause is CancellationException) {
                    if (deferred.isCancelled) {
                        completer.setCancelled()
                    } else {
                        completer.setException(cause)
                    }
                } else {
                    completer.setException(cause)
                }
            }
            "Deferred.asListenableFuture"
        }
    }
    var emptyText = ""
    var emptyValue = ""

    /**
     * Returns null for a null object or when a required key (use_case, asset_uri, version_id,
     * thresholds) is missing or of the wrong type, because every exception is caught at the end;
     * rules_uri is optional and falls back to null.
     */
    fun parseModelConfig(json: JSONObject?): ModelConfig? {
        if (json == null) return null
        try {
            val useCase = json.getString("use_case")
            val assetUri = json.getString("asset_uri")
            val rulesUri = json.optString("rules_uri", null)
            val versionId = json.getInt("version_id")
            val jsonArray = json.getJSONArray("thresholds")
            val thresholds: FloatArray?
            if (jsonArray == null) {
                thresholds = null
            } else {
                // getString returns a number's text, so numbers and numeric strings both parse:
                // [0.5, "0.8"] gives 0.5 and 0.8. A non-numeric string makes toFloat throw
                // NumberFormatException, which the outer catch turns into a null result for the
                // whole config.
                thresholds = FloatArray(jsonArray.length())
                for (i in 0 until jsonArray.length()) {
                    // Entries that cannot be read stay at 0
                    try {
                        thresholds[i] = jsonArray.getString(i).toFloat()
                    } catch (e: JSONException) {
                    }
                }
            }
            return ModelConfig(useCase, assetUri, rulesUri, versionId, thresholds)
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Writes only when the TRuntime.-prefixed tag is loggable at DEBUG, so the formatting is
     * skipped otherwise; the single arg fills format's placeholders.
     */
    fun logDebug(tag: String, format: String, arg: Any?) {
        if (Log.isLoggable("TRuntime.$tag", Log.DEBUG)) {
            Log.d("TRuntime.$tag", format.format(arg))
        }
    }

    // Also matches when the whole value is wrapped in one outer pair of parentheses
    fun isWrappedEqual(current: String, equals: String?): Boolean {
        return if (current.equals(equals)) {
            true
        } else if (current.isEmpty()) {
            false
        } else {
            // Scans once, requiring '(' first and depth to return to 0 only at the last character,
            // so one pair encloses the whole text. "(a)" against "a" passes and its trimmed inside
            // matches; "(a)(b)" fails when depth hits 0 at index 2; "((a))" passes the scan but
            // compares "(a)", so only one layer is removed.
            val length = current.length
            var depth: Int = 0
            var index: Int = 0
            for (i in 0 until length) {
                val ch = current[i]
                if (index == 0 && ch != '(') {
                    return false
                }
                if (ch == '(') {
                    depth += 1
                }
                if (ch == ')') {
                    depth -= 1
                    if (depth == 0 && index != length - 1) {
                        return false
                    }
                }
                index += 1
            }
            // Unbalanced text such as "((a)" ends at depth 1 and is rejected.
            if (depth != 0) {
                return false
            }
            if (current.substring(1, length - 1).trim().equals(equals)) {
                return true
            }
            return false
        }
    }

    /**
     * Uses the same TRuntime. prefix as logDebug and passes the throwable so its stack trace is
     * logged.
     */
    fun logError(tag: String, message: String, throwable: Exception) {
        if (Log.isLoggable("TRuntime.$tag", Log.ERROR)) {
            Log.e("TRuntime.$tag", message, throwable)
        }
    }

    /**
     * The outer null check lets later calls skip the lock. The inner check keeps two threads that
     * both saw null from each generating a different id.
     */
    fun getAnonymousDeviceId(context: Context): String {
        if (DeviceIdStore.anonymousAppDeviceGuid == null) {
            synchronized(DeviceIdStore.lock) {
                if (DeviceIdStore.anonymousAppDeviceGuid == null) {
                    val sharedPreferences = context.getSharedPreferences("com.facebook.sdk.appEventPreferences", android.content.Context.MODE_PRIVATE)
                    DeviceIdStore.anonymousAppDeviceGuid = sharedPreferences.getString("anonymousAppDeviceGUID", null)
                    if (DeviceIdStore.anonymousAppDeviceGuid == null) {
                        // With no stored id, a random UUID with a fixed prefix is generated and
                        // saved; apply writes asynchronously while the in-memory value is usable
                        // at once.
                        DeviceIdStore.anonymousAppDeviceGuid = "XZ" + UUID.randomUUID()
                        context.getSharedPreferences("com.facebook.sdk.appEventPreferences", android.content.Context.MODE_PRIVATE).edit().putString("anonymousAppDeviceGUID", DeviceIdStore.anonymousAppDeviceGuid).apply()
                    }
                }
            }
        }
        return checkNotNull(DeviceIdStore.anonymousAppDeviceGuid)
    }

    /**
     * Unwraps at most one ContextWrapper layer; if neither the context nor its base is an
     * AppCompatActivity, the cast throws ClassCastException.
     */
    fun findActivity(view: View): AppCompatActivity {
        val context = view.getContext()
        if (context is AppCompatActivity) {
            return context
        } else {
            if (context is android.content.ContextWrapper) {
                return context.getBaseContext() as AppCompatActivity
            }
            return context as AppCompatActivity
        }
    }

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached, and the cast
     * throws if the host is not an AppCompatActivity.
     */
    fun getHostActivity(fragment: Fragment): AppCompatActivity {
        return fragment.requireActivity() as AppCompatActivity
    }

    /**
     * True only on the thread running the main Looper.
     */
    fun isOnMainThread(): Boolean {
        return Looper.getMainLooper() == Looper.myLooper()
    }

    /**
     * Any non-TextView gives false. A TextView gives true for password input, password masking,
     * Luhn-valid card-like text, or the name, address and phone input types checked below.
     */
    fun isCardOrEmailField(view: View?): Boolean {
        if (view is TextView) {
            if (view.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                return true
            }
            if (view.getTransformationMethod() is PasswordTransformationMethod) {
                return true
            }
            val text = ClickListenerFinder.readText(view)
            var isCardNumber = false
            val stripped = Regex("\\s").replace(text, "")
            // Luhn checksum over the text without whitespace
            if (stripped.length >= 12 && stripped.length <= 19) {
                var digits = true
                var sum = 0
                var isSecondDigit = false
                for (i in stripped.length - 1 downTo 0) {
                    val c = stripped[i]
                    if (Character.isDigit(c)) {
                        var digit = c.digitToInt()
                        if (isSecondDigit) {
                            digit *= 2
                            if (digit > 9) {
                                digit = (digit % 10) + 1
                            }
                        }
                        sum += digit
                        isSecondDigit = !isSecondDigit
                    } else {
                        digits = false
                        break
                    }
                }
                if (digits && sum % 10 == 0) {
                    isCardNumber = true
                }
            }
            // A card number skips these checks and falls through to return true.
            if (!isCardNumber) {
                if (view.getInputType() == InputType.TYPE_TEXT_VARIATION_PERSON_NAME) {
                    return true
                }
                if (view.getInputType() == InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS) {
                    return true
                }
                if (view.getInputType() == InputType.TYPE_CLASS_PHONE) {
                    return true
                }
                // For any input type but email, the result is whether the text matches the email
                // pattern, with empty text giving false; an email input type returns true.
                if (view.getInputType() != InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) {
                    val text2 = ClickListenerFinder.readText(view)
                    return text2.length != 0 && Patterns.EMAIL_ADDRESS.matcher(text2).matches()
                }
            }
            return true
        }
        return false
    }

    /**
     * Existing ObjectWrapper or SerializableWrapper values pass through. Other Serializable values
     * go into a SerializableWrapper, and everything else, including null, goes into a new
     * ObjectWrapper.
     */
    fun ensureSerializable(value: SerializableWrapperBase?): SerializableWrapperBase? {
        return if (value !is ObjectWrapper && value !is SerializableWrapper) {
            if (value is Serializable) SerializableWrapper(value) else {
                val wrapper: ObjectWrapper = ObjectWrapper()
                wrapper.value = value
                wrapper
            }
        } else {
            value
        }
    }

    /**
     * Maps 0 through 16 to the next integer, so 5 gives 6 and 16 gives 17; any other value,
     * including 17 and negatives, gives 0.
     */
    fun shiftByOne(i: Int): Int {
        return when(i) {
            0 -> 1
            1 -> 2
            2 -> 3
            3 -> 4
            4 -> 5
            5 -> 6
            6 -> 7
            7 -> 8
            8 -> 9
            9 -> 10
            10 -> 11
            11 -> 12
            12 -> 13
            13 -> 14
            14 -> 15
            15 -> 16
            16 -> 17
            else -> 0
        }
    }

    /**
     * Passes the choices, title, current choice and cancel flag in the bundle. The callback goes
     * into a static field on the fragment class, so each call replaces the one stored before.
     */
    fun showSelectionDialog(parentFragment: Fragment, title: String, stringList: List<String>, cur: String, showCancel: Boolean, callback: Function1<in String, Unit>?) {
        // With zero or one choice nothing is launched and the callback is not stored.
        if (stringList.size <= 1) return
        FlowItemListFragment.pendingCallback = callback
        CookingLauncher.launchFragment(parentFragment.requireContext(), FlowItemListFragment::class.java, Bundle().apply {
            putStringArray("DORVITEC_PARAMS_1", stringList.toTypedArray())
            putString("DORVITEC_PARAMS_2", title)
            putString("DORVITEC_PARAMS_3", cur)
            putBoolean("DORVITEC_PARAMS_4", showCancel)
        })
    }

    fun showSelectDialog(parentFragment: Fragment, title: String, stringList: List<String>, cur: String, showCancel: Boolean, callback: Function1<in String, Unit>?) =
        showSelectionDialog(parentFragment, title, stringList, cur, showCancel, callback)

    /**
     * Removing the same Runnable first keeps only the latest schedule: two calls with 500 ms run
     * the action once, 500 ms after the second call. A delay of zero or less posts with no delay.
     */
    fun postDelayedOnMainThread(delayMs: Long, action: Runnable) {
        AppGlobals.mainHandler.removeCallbacks(action)
        if (delayMs > 0) {
            AppGlobals.mainHandler.postDelayed(action, delayMs)
        } else {
            AppGlobals.mainHandler.post(action)
        }
    }

    /**
     * From API level 33 the three-argument registerReceiver gets the flag chosen by exported;
     * older versions take no flag and ignore exported.
     */
    fun registerReceiverCompat(context: ContextWrapper, receiver: android.content.BroadcastReceiver, filter: android.content.IntentFilter, exported: Boolean) {
        if (Build.VERSION.SDK_INT >= 33) {
            val flags: Int
            if (exported) {
                flags = 2
            } else {
                flags = 4
            }
            context.registerReceiver(receiver, filter, flags)
        } else {
            context.registerReceiver(receiver, filter)
        }
    }

    /**
     * Null or empty-string sources return early and leave the view's image as it was. Strings
     * become a GlideUrl; other models go to Glide unchanged.
     */
    fun loadImage(view: AppCompatImageView, source: Any?, transform: Function1<in RequestOptions, Any?>?) {
        if (source == null) return
        else if (source is String && source.isEmpty()) return
        val model: Any
        if (source is String) {
            model = GlideUrl(source)
        } else {
            model = source
        }
        val requestManager = Glide.with(view)
        // Disk caching is off by default; transform may return replacement options, and a null
        // result keeps these.
        var options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE) as RequestOptions
        if (transform != null) {
            val transformed = transform.invoke(options) as RequestOptions?
            if (transformed != null) {
                options = transformed
            }
        }
        requestManager.load(model).apply(options).into(view)
    }

    fun setDrawableTint(drawable: android.graphics.drawable.Drawable, color: Int) {
        DrawableCompat.setTint(drawable, color)
    }

    fun setDrawableTintList(drawable: android.graphics.drawable.Drawable, color: ColorStateList) {
        DrawableCompat.setTintList(drawable, color)
    }

    fun setDrawableTintMode(drawable: android.graphics.drawable.Drawable, mode: PorterDuff.Mode) {
        DrawableCompat.setTintMode(drawable, mode)
    }

    /**
     * placeholder is used as a color resource id, with a gray default when null. A null source
     * shows that color directly; otherwise the drawable and 1 go to UiActionHandler, which serves
     * as loadImage's transform. An empty source reaches loadImage's early return, so the view
     * keeps its old image.
     */
    fun loadImageWithPlaceholder(view: AppCompatImageView, source: String?, placeholder: Int?) {
        val color: Int
        if (placeholder == null) {
            color = R.color.color_glide_gray_default
        } else {
            color = placeholder
        }
        val drawable: android.graphics.drawable.Drawable = ColorDrawable(ContextCompat.getColor(view.getContext(), color))
        if (source == null) {
            view.setImageDrawable(drawable)
        } else {
            loadImage(view, source, UiActionHandler(drawable, 1))
        }
    }
}
