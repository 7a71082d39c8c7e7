/*
 * Collects static helpers for views, themes, signatures, SQLite binding, ExoPlayer fallback and
 * key-value storage. resolveMotionEasing reads a theme string and, through startsWithFunction and
 * parseControlPoint, turns cubic-bezier(...) or path(...) into a PathInterpolatorCompat, or else
 * loads an interpolator resource. The two icon tint helpers merge the TextInputLayout's and the
 * icon's drawable states to pick one tint color. parsePublicKey yields the RSA key against which
 * verifySignature checks SHA256withRSA signatures. The storage helpers share AppGlobals.mmkv:
 * putStoredValue and getStoredValue dispatch on the same types and fall back to Gson JSON, while
 * putStoredList and getStoredList pair through JSON strings.
 */
package ui.util

import android.animation.TimeInterpolator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.util.Base64
import android.util.TypedValue
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.widget.ImageView
import androidx.core.view.animation.PathInterpolatorCompat
import app.camera.image.FileUtils
import app.config.AppGlobals
import app.core2.BindResponse
import android.database.sqlite.SQLiteProgram
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.ParserException
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy
import androidx.core.graphics.PathParser
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.reflect.TypeToken
import java.net.URL
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import java.util.Arrays
import java.util.Locale
import java.util.regex.Pattern
import ui.dialog.DialogHost

abstract class ViewUtils {
    companion object {
        @JvmField
        var label: String? = null

        @JvmField
        var labels: Array<String>? = null

        @JvmField
        var enabled: Boolean = false

        /**
         * Only a resolved value of type TYPE_INT_DEC yields its data; a null value or any other
         * type gives defaultColor.
         */
        @JvmStatic
        fun getThemeColor(context: Context, attr: Int, defaultColor: Int): Int {
            val value: TypedValue? = FileUtils.getTypedValue(context,attr)
            return if (value != null && value.type == TypedValue.TYPE_INT_DEC) {
                value.data
            } else defaultColor
        }

        @JvmStatic
        fun resolveMotionEasing(
            context: Context,
            attrResId: Int,
            defaultInterpolator: Interpolator
        ): TimeInterpolator {
            val typedValue: TypedValue = TypedValue()
            // Returns defaultInterpolator only when the attribute doesn't resolve in the theme;
            // once it resolves, its value must be a string or the method throws.
            if (!context.getTheme().resolveAttribute(attrResId, typedValue, true)) {
                return defaultInterpolator
            } else {
                if (typedValue.type != TypedValue.TYPE_STRING) {
                    throw IllegalArgumentException("Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes.")
                } else {
                    // A null string becomes "null", which matches neither function form and so
                    // falls through to loading typedValue.resourceId as an interpolator resource.
                    val easingString: String = typedValue.string?.toString() ?: "null"
                    if (!(startsWithFunction(easingString, "cubic-bezier")
                                ) && !(startsWithFunction(easingString, "path"))
                    ) {
                        return AnimationUtils.loadInterpolator(
                            context,
                            typedValue.resourceId
                        )
                    } else {
                        val interpolator: Interpolator
                        if (startsWithFunction(easingString, "cubic-bezier")) {
                            // 13 is the length of "cubic-bezier(" and the last character is the
                            // closing parenthesis, so "cubic-bezier(0.4,0,0.2,1)" yields
                            // "0.4,0,0.2,1", which splits into the four control points x1, y1, x2,
                            // y2.
                            val cubicBezierPointsStr: String =
                                easingString.substring(13, easingString.length - 1)
                            val controlPoints: Array<String> = Pattern.compile(",").split(cubicBezierPointsStr)
                            if (controlPoints.size != 4) {
                                throw IllegalArgumentException("Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: ${controlPoints.size}")
                            } else {
                                val x1: Float = parseControlPoint(0, controlPoints)
                                val y1: Float = parseControlPoint(1, controlPoints)
                                val x2: Float = parseControlPoint(2, controlPoints)
                                val y2: Float = parseControlPoint(3, controlPoints)
                                interpolator = PathInterpolatorCompat.create(x1, y1, x2, y2)
                            }
                        } else {
                            if (!startsWithFunction(easingString, "path")) {
                                throw IllegalArgumentException("Invalid motion easing type: " + easingString)
                            }

                            // 5 is the length of "path(", so "path(M0,0 L1,1)" yields the path
                            // data "M0,0 L1,1", which PathParser turns into the curve.
                            val pathData: String = easingString.substring(5, easingString.length - 1)
                            val path: Path = PathParser.createPathFromPathData(pathData)
                            interpolator = PathInterpolatorCompat.create(path)
                        }
                        return interpolator
                    }
                }
            }
        }

        @JvmStatic
        fun parseControlPoint(index: Int, controlPoints: Array<String>): Float {
            val point: Float = controlPoints.get(index).toFloat()
            if (point < 0 || point > 1) {
                throw IllegalArgumentException("Motion easing control point value must be between 0 and 1; instead got: $point")
            }
            return point
        }

        @JvmStatic
        fun startsWithFunction(str: String, function: String): Boolean {
            return str.startsWith("$function(") && str.endsWith(")")
        }

        @JvmStatic
        fun updateClickableState(
            textInputLayout: CheckableImageButton,
            onLongClickListener: View.OnLongClickListener?
        ) {

            // The button is focusable if it has a click listener or a long-click listener is
            // passed, but it is clickable and pressable only with a click listener and
            // long-clickable only with the long-click one. With neither, it is hidden from
            // accessibility. The listener itself is not installed here.
            val hasClickListener: Boolean = textInputLayout.hasOnClickListeners()
            val hasEventData: Boolean = onLongClickListener != null
            val isClickable: Boolean = hasClickListener || hasEventData

            textInputLayout.setFocusable(isClickable)
            textInputLayout.setClickable(hasClickListener)
            textInputLayout.setPressable(hasClickListener)
            textInputLayout.setLongClickable(hasEventData)
            textInputLayout.setImportantForAccessibility(
                if (!isClickable)
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    else
                        View.IMPORTANT_FOR_ACCESSIBILITY_YES
            )
        }

        /**
         * Verifies a URL-safe Base64 SHA256withRSA signature of [data].
         *
         * @return true if the signature is valid, false otherwise or on any error
         */
        @JvmStatic
        fun verifySignature(publicKey: PublicKey, data: String, signature: String): Boolean {
            try {
                // Any failure, such as a wrong key type, malformed Base64 or a bad signature, is
                // caught and reported as false rather than thrown. The signature must use the
                // URL-safe Base64 alphabet, and data is checked as its UTF-8 bytes.
                val verifier: Signature = Signature.getInstance("SHA256withRSA")
                verifier.initVerify(publicKey)
                verifier.update(data.toByteArray(Charsets.UTF_8))
                val decoded: ByteArray = Base64.decode(signature, Base64.URL_SAFE)
                return verifier.verify(decoded)
            } catch (e: Exception) {
                return false
            }
        }

        @JvmStatic
        fun refreshIconDrawableState(
            textInputLayout: TextInputLayout,
            iconView: CheckableImageButton,
            tintList: ColorStateList?
        ) {
            val icon: Drawable? = iconView.getDrawable()
            // Does nothing unless the icon has a drawable and a stateful tint list; otherwise the
            // current tint stays.
            if (iconView.getDrawable() != null && tintList != null && tintList.isStateful) {
                val layoutState: IntArray = textInputLayout.getDrawableState()
                val iconState: IntArray = iconView.getDrawableState()
                // The merged state lists the layout's states first, then the icon's, e.g. layout
                // [focused] and icon [pressed] give [focused, pressed]; the color for that
                // combination falls back to the list's default color.
                val mergedState: IntArray = Arrays.copyOf(
                    layoutState, layoutState.size + iconState.size
                )

                System.arraycopy(
                    iconState, 0, mergedState, layoutState.size, iconState.size
                )

                val color: Int = tintList.getColorForState(
                    mergedState, tintList.getDefaultColor()
                )
                // mutate keeps the tint change from reaching other drawables that share the same
                // state, and the single-color list fixes the color until this is called again
                // after a state change.
                val tinted: Drawable = icon!!.mutate()

                DrawableCompat.setTintList(tinted, ColorStateList.valueOf(color))
                iconView.setImageDrawable(tinted)
            }
        }

        @JvmStatic
        fun applyIconTint(
            textInputLayout: TextInputLayout,
            iconView: CheckableImageButton,
            tintList: ColorStateList?,
            tintMode: PorterDuff.Mode?
        ) {
            var icon: Drawable? = iconView.getDrawable()
            if (icon != null) {
                // Mutated before tinting so drawables sharing its constant state keep their own
                // tint.
                icon = icon.mutate()
                // A non-stateful or null tint list goes to DrawableCompat unchanged.
                if (tintList != null && tintList.isStateful) {
                    val layoutState: IntArray = textInputLayout.getDrawableState()
                    val iconState: IntArray = iconView.getDrawableState()
                    val mergedState: IntArray = Arrays.copyOf(
                        layoutState, layoutState.size + iconState.size
                    )

                    System.arraycopy(
                        iconState, 0, mergedState, layoutState.size, iconState.size
                    )

                    // Despite its name, this is the color chosen for the merged layout-and-icon
                    // state, wrapped below as a single-color list.
                    val transformedSize: Int = tintList.getColorForState(
                        mergedState, tintList.getDefaultColor()
                    )

                    DrawableCompat.setTintList(icon, ColorStateList.valueOf(transformedSize))
                } else {
                    DrawableCompat.setTintList(icon, tintList)
                }

                if (tintMode != null) {
                    DrawableCompat.setTintMode(icon, tintMode)
                }
            }
            // Resets the image only when mutate returned a new drawable instance, so an unchanged
            // instance isn't set again.
            if (iconView.getDrawable() !== icon) {
                iconView.setImageDrawable(icon)
            }
        }

        @JvmStatic
        fun bindStatementArgs(statement: SQLiteProgram, args: Array<Any?>?) {
            if (args == null) {
                return
            }

            var res: Long
            // SQLite bind indices start at 1, so the first element binds to index 1.
            var i: Int = 1

            // Float widens to double; Int, Short and Byte widen to long; Boolean binds as 1 or 0.
            // Any other type throws, leaving the earlier arguments already bound.
            for (arg in args) {
                if (arg == null) {
                    statement.bindNull(i)
                } else if (arg is ByteArray) {
                    statement.bindBlob(i, arg)
                } else if (arg is Float) {
                    statement.bindDouble(i, arg.toDouble())
                } else if (arg is Double) {
                    statement.bindDouble(i, arg)
                } else if (arg is Long) {
                    statement.bindLong(i, arg)
                } else if (arg is Int) {
                    statement.bindLong(i, arg.toLong())
                } else if (arg is Short) {
                    statement.bindLong(i, arg.toLong())
                } else if (arg is Byte) {
                    statement.bindLong(i, arg.toLong())
                } else if (arg is String) {
                    statement.bindString(i, arg)
                } else if (arg is Boolean) {
                    res = if (arg) 1 else 0
                    statement.bindLong(i, res)
                } else {
                    throw IllegalArgumentException(
                        "Cannot bind " + arg + " at index " + i
                                + " Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String"
                    )
                }
                i++
            }
        }

        @JvmStatic
        @Throws(ParserException::class)
        fun checkArgument(errorMessage: String, success: Boolean) {
            if (!success) {
                // Turns a failed check into a malformed-container ParserException with no cause.
                throw ParserException.createForMalformedContainer(errorMessage, null)
            }
        }

        @JvmStatic
        fun toScaleType(value: Int): ImageView.ScaleType {
            // Value 4 and anything outside 0 to 6 fall to CENTER; MATRIX is never returned.
            when (value) {
                0 -> return ImageView.ScaleType.FIT_XY
                1 -> return ImageView.ScaleType.FIT_START
                2 -> return ImageView.ScaleType.FIT_CENTER
                3 -> return ImageView.ScaleType.FIT_END
                5 -> return ImageView.ScaleType.CENTER_CROP
                6 -> return ImageView.ScaleType.CENTER_INSIDE
                else -> return ImageView.ScaleType.CENTER
            }
        }

        @JvmStatic
        fun countValidSamples(samples: ExoTrackSelection): LoadErrorHandlingPolicy.FallbackOptions {
            val currentTimestamp : Long = SystemClock.elapsedRealtime()

            // validSamples counts tracks for which isTrackExcluded is true at this elapsedRealtime
            // instant, e.g. 4 tracks with track 2 excluded give 4 and 1.
            val totalSamples : Int = samples.length()
            var validSamples : Int = 0

            for (i in 0 until totalSamples) {
                if (samples.isTrackExcluded(i, currentTimestamp)) {
                    validSamples++
                }
            }

            // One location, none excluded; the tracks and how many of them are excluded now.
            return LoadErrorHandlingPolicy.FallbackOptions(
                1,0, totalSamples, validSamples
            )
        }

        /**
         * Parses a PEM or bare Base64 encoded RSA public key.
         */
        @JvmStatic
        @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
        fun parsePublicKey(key: String): PublicKey {
            // Only newlines and the PEM header and footer are removed before decoding, so the
            // remaining text must be the Base64 of an X.509 SubjectPublicKeyInfo; the resulting
            // key suits verifySignature.
            val pubKeyString: String = key
                .replace("\n", "")
                .replace("-----BEGIN PUBLIC KEY-----", "")
                .replace("-----END PUBLIC KEY-----", "")
            val bytes: ByteArray = Base64.decode(pubKeyString, Base64.DEFAULT)
            val x509publicKey = X509EncodedKeySpec(bytes)
            val kf: KeyFactory = KeyFactory.getInstance("RSA")
            return kf.generatePublic(x509publicKey)
        }

        @JvmStatic
        fun getStoredList(
            elementClass: Class<*>,
            key: String
        ): ArrayList<*> {
            val serialized = AppGlobals.mmkv.getString(key, "")
            // A missing key reads as the empty default, so both absent and empty values give a new
            // empty list without calling Gson.
            if (serialized.isNullOrEmpty()) {
                return arrayListOf<Any?>()
            }

            // The TypeToken carries elementClass so Gson builds elements of that class, e.g.
            // String parses ["a","b"] into a list of two Strings; the JSON is what putStoredList
            // writes.
            val type = TypeToken.getParameterized(ArrayList::class.java, elementClass).type
            return AppGlobals.gson.fromJson(serialized, type)
        }

        @JvmStatic
        fun getStoredValue(
            defaultValue: Any,
            key: String
        ): Any? {
            // The runtime type of defaultValue picks the decoder, and defaultValue is also what
            // the decoder returns if it can't read the key; a missing key skips decoding entirely.
            if (AppGlobals.mmkv.containsKey(key)) {
                if (defaultValue is String) {
                    val value = AppGlobals.mmkv.decodeString(key, defaultValue)
                    return value
                }

                if (defaultValue is Boolean) {
                    return AppGlobals.mmkv.decodeBool(key, defaultValue)
                }
                if (defaultValue is Int) {
                    return AppGlobals.mmkv.decodeInt(key, defaultValue)
                }
                if (defaultValue is Float) {
                    return AppGlobals.mmkv.decodeFloat(key, defaultValue)
                }
                if (defaultValue is Set<*>) {
                    @Suppress("UNCHECKED_CAST")
                    return AppGlobals.mmkv.decodeStringSet(key, defaultValue as Set<String>)
                }
                if (defaultValue is Long) {
                    return AppGlobals.mmkv.decodeLong(key, defaultValue)
                }
                if (defaultValue is Double) {
                    return AppGlobals.mmkv.decodeDouble(key, defaultValue)
                }
                if (defaultValue is ByteArray) {
                    return AppGlobals.mmkv.decodeBytes(key, defaultValue)
                }

                // Any other type is read as the JSON string that putStoredValue writes for it and
                // parsed into defaultValue's class; with no stored string, defaultValue comes
                // back.
                val json = AppGlobals.mmkv.decodeString(key, null)
                return json?.let {
                    AppGlobals.gson.fromJson(it, defaultValue::class.java)
                } ?: defaultValue
            }

            return defaultValue
        }

        @JvmStatic
        fun getStoredString(
            key: String,
            defaultValue: String?
        ): String? {
            return AppGlobals.mmkv.decodeString(key, defaultValue)
        }

        @JvmStatic
        fun putStoredValue(
            value: Any?,
            key: String
        ): Boolean {
            // A null value deletes the key when present and counts as success either way.
            if (value == null) {
                if (AppGlobals.mmkv.containsKey(key)) {
                    removeStoredKey(key)
                }
                return true;
            }

            // The branches mirror getStoredValue's type checks, so a value reads back only with a
            // default of the same type; other objects are stored as Gson JSON strings. The Boolean
            // returned is the store's encode result.
            return when (value) {
                is String -> AppGlobals.mmkv.encode(key, value)
                is Boolean -> AppGlobals.mmkv.encode(key, value)
                is Int -> AppGlobals.mmkv.encode(key, value)
                is Float -> AppGlobals.mmkv.encode(key, value)
                is Set<*> -> {
                    @Suppress("UNCHECKED_CAST")
                    AppGlobals.mmkv.encode(key, value as Set<String>)
                }

                is Long -> AppGlobals.mmkv.encode(key, value)
                is Double -> AppGlobals.mmkv.encode(key, value)
                is ByteArray -> AppGlobals.mmkv.encode(key, value)
                else -> AppGlobals.mmkv.encode(key, AppGlobals.gson.toJson(value));
            }
        }

        /**
         * Removes a stored key.
         * @param keyName key to remove
         */
        @JvmStatic
        fun removeStoredKey(keyName: String) {
            AppGlobals.mmkv.removeValueForKey(keyName);
        }

        @JvmStatic
        fun putStoredList(
            key: String,
            value: List<*>
        ) {
            // Writes JSON through putString, the form that getStoredList parses.
            val memo = AppGlobals.gson.toJson(value)
            AppGlobals.mmkv.putString(key, memo)
        }

        @JvmStatic
        fun resetView(view: DialogHost, data: BindResponse) {
            view.clearStatusViews()
        }

        /**
         * Unlike resetView and recycleView, which clear the host's status views, this shows the
         * loading view, passing null.
         */
        @JvmStatic
        fun clearView(view: DialogHost, data: BindResponse) {
            view.showLoading(null)
        }

        @JvmStatic
        fun recycleView(view: DialogHost, data: BindResponse) {
            view.clearStatusViews()
        }
    }
}
