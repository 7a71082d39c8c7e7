/*
 * Collects static helpers used across the app: cached reflection handles for ExoPlayer effect
 * builders, activity finishing driven by ActivityTracker, intents that open settings, URLs, the
 * store or files, theme-aware attribute lookups, an HTTP cacheability check, subtitle cue cleanup
 * and a generic-superclass search. All shared state lives in mutable companion fields, so every
 * caller sees the same reflection handles, flag and handler. The intent launchers for settings,
 * URLs and the store swallow failures and print the stack trace only when a debug or logging flag
 * is on, while openFileWithOtherApp lets exceptions reach the caller. The instance members are
 * open no-op hooks that subclasses may override.
 */
package utils

import android.app.Activity
import app.notify.showNotification
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Parcelable
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.RelativeSizeSpan
import android.util.TypedValue
import androidx.activity.result.ActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.os.BundleCompat
import app.config.DebugFlags
import app.core.parseCacheControl
import app.core2.ActivityTracker
import app.core2.FileTypeDetector
import com.bumptech.glide.Glide
import com.dorvitec.App
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import app.ui.ColorResolver
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.TintTypedArray
import androidx.core.content.ContextCompat
import androidx.appcompat.app.AppCompatActivity
import com.google.android.exoplayer2.text.Cue
import com.bumptech.glide.Registry
import app.config.AppGlobals
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.lang.reflect.Constructor
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.CoroutineScope

/**
 * Base type whose three hooks do nothing by default, so a subclass overrides only the ones it
 * needs.
 */
abstract class AndroidUtils {

    open fun attach(context: Context, glide: Glide, registry: Registry) = Unit

    open fun onPause() = Unit

    open fun release() = Unit
    companion object {

        /**
         * The five reflection handles stay null until initExoPlayerReflection fills them, and
         * every later call reuses them.
         */
        @JvmField
        var rotateBuilderConstructor: Constructor<*>? = null
        @JvmField
        var setRotationDegreesMethod: Method? = null
        @JvmField
        var buildRotateMethod: Method? = null
        @JvmField
        var factoryBuilderConstructor: Constructor<*>? = null
        @JvmField
        var factoryBuildMethod: Method? = null

        // Looks up the ExoPlayer effect builders by reflection, once.
        @JvmStatic
        @Throws(ClassNotFoundException::class, NoSuchMethodException::class)
        fun initExoPlayerReflection() {
            // The rotate group is redone whenever any of its three handles is still null, so a
            // lookup that threw partway is retried in full on the next call.
            if (rotateBuilderConstructor == null || setRotationDegreesMethod == null || buildRotateMethod == null) {
                val rotateBuilderClass = Class.forName("com.google.android.exoplayer2.effect.ScaleAndRotateTransformation\$Builder")
                rotateBuilderConstructor = rotateBuilderClass.getConstructor()
                setRotationDegreesMethod = rotateBuilderClass.getMethod("setRotationDegrees", Float::class.javaPrimitiveType)
                buildRotateMethod = rotateBuilderClass.getMethod("build")
            }

            // The factory group is cached separately, but it is not reached at all when the rotate
            // lookup above throws.
            if (factoryBuilderConstructor == null || factoryBuildMethod == null) {
                val factoryBuilderClass = Class.forName("com.google.android.exoplayer2.effect.DefaultVideoFrameProcessor\$Factory\$Builder")
                factoryBuilderConstructor = factoryBuilderClass.getConstructor()
                factoryBuildMethod = factoryBuilderClass.getMethod("build")
            }
        }

        @JvmStatic
        fun scaleDimension(
            value: Float,
            type: Int,
            screenWidth: Int,
            screenHeight: Int,
        ): Float {
            // -Float.MAX_VALUE is passed through untouched as the "no value" marker, and unknown
            // types also return it.
            if (value == -Float.MAX_VALUE) return -Float.MAX_VALUE

            // Types 0 and 1 scale by screen height or width, and type 2 keeps the value as is; for
            // example 0.5 with type 0 on a 1920-high screen gives 960.
            val factor = when (type) {
                0 -> screenHeight.toFloat()
                1 -> screenWidth.toFloat()
                2 -> return value
                else -> return -Float.MAX_VALUE
            }

            return value * factor
        }

        @JvmStatic
        fun createMediaPickRequest(mediaType: ActivityResultContracts.PickVisualMedia.VisualMediaType): PickVisualMediaRequest {
            // The builder starts from the default media type (images and videos) before the
            // requested one is applied.
            return PickVisualMediaRequest.Builder().setMediaType(mediaType).build()
        }

        @JvmStatic
        fun getMlModelDir(): File? {
            val context =
                AppGlobals.getApplication()
            // The folder sits under the app's internal files directory; null is returned only when
            // it is missing and mkdirs fails.
            val dir = File(context.filesDir, "facebook_ml/")
            if (!dir.exists() && !dir.mkdirs()) {
                return null
            }
            return dir
        }

        @JvmStatic
        fun finishActivitiesOfClasses(vararg targetClasses: Class<*>) {
            // Matching is exact class equality, so subclasses are not finished; an activity also
            // matches when it is a FragmentContainerActivity hosting exactly that fragment class.
            for (activity in ActivityTracker.activeActivities) {
                for (targetClass in targetClasses) {
                    if (activity.javaClass == targetClass)
                        activity.finish()

                    if (activity is FragmentContainerActivity && activity.getFragmentClass() == targetClass)
                        activity.finish()
                }
            }
        }

        @JvmStatic
        fun finishActivitiesAssignableTo(vararg targetClasses: Class<*>) {
            // Only FragmentContainerActivity instances are considered, and a hosted fragment
            // matches when it is the target class or any subclass of it.
            for (activity in ActivityTracker.activeActivities) {
                for (targetClass in targetClasses) {
                    if (activity is FragmentContainerActivity && activity.getFragmentClass() != null && targetClass.isAssignableFrom(activity.getFragmentClass() as Class<*>))
                        activity.finish()
                }
            }
        }

        @JvmStatic
        fun isLargeFontScale(context: Context): Boolean {
            val resources: Resources = context.getResources()
            val config: Configuration = resources.getConfiguration()
            // The threshold is inclusive: a font scale of 1.3 counts as large, 1.15 does not.
            return config.fontScale >= 1.3f
        }

        @JvmField
        var enabled = false

        /**
         * Volatile, so a handler assigned on one thread becomes visible to readers on other
         * threads.
         */
        @Volatile
        @JvmField
        var mainHandler: Handler? = null

        /**
         * The cast throws ClassCastException if App.appScope holds anything other than a
         * CoroutineScope.
         */
        @JvmStatic
        fun getAppScope() = App.appScope.value as CoroutineScope

        /** Posts a notification; see app.notify.showNotification (here the title comes first). */
        @JvmStatic
        fun showNotification(
            manager: androidx.core.app.NotificationManagerCompat,
            channelId: String,
            title: String?,
            text: String?,
            priority: Int,
            autoCancel: Boolean,
            activityClass: Class<*>?,
            config: ((androidx.core.app.NotificationCompat.Builder) -> Any?)?,
            id: Int,
        ) = manager.showNotification(channelId, text, title, priority, autoCancel, activityClass, config, id)

        @JvmStatic
        fun openAppSettings(hostActivity: AppCompatActivity) {
            try {
                val i = Intent()
                i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // The package-scheme URI points the settings screen at this app's own details
                // page.
                i.setData(Uri.fromParts("package", hostActivity.getPackageName(), null))
                ContextCompat.startActivity(hostActivity, i, null)
            } catch (e: Throwable) {
                if (DebugFlags.debug || DebugFlags.logging) e.printStackTrace()
            }
        }

        @JvmStatic
        fun openUrl(context: Context, url: String) {
            try {
                val uri = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.addFlags(268435456)
                ContextCompat.startActivity(context, intent, null)
            } catch (e: Throwable) {
                if (DebugFlags.debug || DebugFlags.logging) e.printStackTrace()
            }
        }

        @JvmStatic
        fun openPlayStore(context: Context) {
            val packageName: String = context.getPackageName()

            // If no store app can handle the market URI, the exception is swallowed and nothing
            // opens.
            try {
                val intent = Intent("android.intent.action.VIEW", Uri.parse("market://details?id=$packageName"))
                val marketingMatrix = "com.android.vending"
                if (!TextUtils.isEmpty(marketingMatrix)) {
                    intent.setPackage(marketingMatrix)
                }
                intent.addFlags(268435456)
                ContextCompat.startActivity(context, intent, null)
            } catch (e: Throwable) {
                if (DebugFlags.debug || DebugFlags.logging) {
                    e.printStackTrace()
                }
            }
        }

        @JvmStatic
        fun openFile(activity: Activity?, file: File?) {
            // The MIME type comes from the file extension and may be null for an unknown
            // extension; the file is opened in place, without a copy.
            val fileTypeInfo = FileTypeDetector.findByExtension(file?.path)
            openFileWithOtherApp(activity = activity, file = file, type = fileTypeInfo?.mimeType, false)
        }

        @JvmStatic
        fun openFileWithOtherApp(activity: Activity?, file: File?, type: String?, isCopyExist: Boolean) {
            // A null file or activity makes the call a silent no-op.
            if (file == null) return
            if (activity == null) return
            var f = file
            // When copying is requested and the source exists, its bytes are written to a
            // temporary folder under the app's external downloads directory, replacing any earlier
            // copy with the same name, and that copy is opened instead.
            if (isCopyExist && file.exists()) {
                // copy file
                f = File("${activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.path}/openfilebyotherapp_tmep/${file.name}")
                if (!f.exists()) {
                    f.parentFile?.mkdirs()
                    f.createNewFile()
                }
                // readBytes loads the whole file into memory before writing.
                f.writeBytes(file.readBytes())
            }

            val i = Intent(Intent.ACTION_VIEW)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The authority must match a FileProvider declared in the manifest, and the file must
            // sit under one of its configured paths, or getUriForFile throws.
            val fileP = f.let { FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", it) }
            // The read grant lets the receiving app open the content URI without its own storage
            // permission.
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            i.setDataAndType(fileP, type)
            ContextCompat.startActivity(activity, i, null)
        }

        @JvmStatic
        fun readAssetText(context: Application, name: String?): String? {
            if (name == null) return null
            return try {
                val reader = context.assets.open(name).bufferedReader()
                val text = reader.readText()
                reader.close()
                text
            } catch (e: Throwable) {
                if (DebugFlags.debug || DebugFlags.logging) {
                    e.printStackTrace()
                }
                null
            }
        }

        @JvmStatic
        fun createArtificialFrame(name: String, exception: Exception): StackTraceElement {
            // The exception needs at least one stack frame; an empty stack trace throws an index
            // error here.
            val element = exception.stackTrace[0]
            // The synthetic frame keeps the file and line of the exception's top frame but uses
            // class "_COROUTINE.<name>" and method "_".
            return StackTraceElement("_COROUTINE.$name", "_", element.getFileName(), element.getLineNumber())
        }

        @JvmStatic
        fun getParcelableCompat(bundle: Bundle, key: String): Any? {
            // On API 34 and above the typed getter is used. Below that, the untyped value is read
            // and anything that is not an ActivityResult is dropped, so both paths return null for
            // a missing or mismatched entry.
            return if (Build.VERSION.SDK_INT >= 34) BundleCompat.getParcelable(bundle, key, ActivityResult::class.java) else {
                val parcelable = bundle.getParcelable<Parcelable>(key)
                when {
                    !ActivityResult::class.java.isInstance(parcelable) -> null
                    else -> parcelable
                }
            }
        }

        @JvmStatic
        fun getColorStateList(context: Context, typedArray: TypedArray, index: Int): ColorStateList? {
            // A resource reference is resolved through ColorResolver first; a resId of 0 means the
            // attribute holds no reference, so the TypedArray's own value is used.
            if (typedArray.hasValue(index)) {
                val resId = typedArray.getResourceId(index, 0)
                if (resId != 0) {
                    ColorResolver.getColorStateList(context, resId)?.let {
                        return it
                    }
                }
            }
            return typedArray.getColorStateList(index)
        }

        @JvmStatic
        fun getColorStateListFromHolder(context: Context, holder: TintTypedArray, index: Int): ColorStateList? {
            // Same lookup as getColorStateList, but the fallback goes through the TintTypedArray
            // holder rather than the raw array.
            val typedArray = holder.wrappedTypeArray
            if (typedArray.hasValue(index)) {
                val resId = typedArray.getResourceId(index, 0)
                if (resId != 0) {
                    ColorResolver.getColorStateList(context, resId)?.let {
                        return it
                    }
                }
            }
            return holder.getColorStateList(index)
        }

        @JvmStatic
        fun getDimensionPixelSize(context: Context, typedArray: TypedArray, index: Int, default: Int): Int {
            val tempValue = TypedValue()
            // When the value has type 2, its data is used as an attribute id and resolved against
            // the context theme instead of being read directly.
            if (typedArray.getValue(index, tempValue) && tempValue.type == 2) {
                val refId = tempValue.data
                val refTypedArray = context.theme.obtainStyledAttributes(intArrayOf(refId))
                val dimensionPixelSize = refTypedArray.getDimensionPixelSize(0, default)
                // The temporary styled array is recycled before returning, so it is not leaked.
                refTypedArray.recycle()
                return dimensionPixelSize
            }
            return typedArray.getDimensionPixelSize(index, default)
        }

        @JvmStatic
        fun getDrawable(context: Context, typedArray: TypedArray, index: Int): Drawable? {
            if (typedArray.hasValue(index)) {
                val resId = typedArray.getResourceId(index, 0)
                if (resId != 0) {
                    // A resource reference is loaded through AppCompatResources; otherwise, or
                    // when that load returns null, the array's own drawable is used.
                    AppCompatResources.getDrawable(context, resId)?.let {
                        return it
                    }
                }
            }
            return typedArray.getDrawable(index)
        }

        // Redirects 302/307 are only cacheable with explicit freshness information.
        @JvmStatic
        fun isCacheableResponse(response: Response, request: Request): Boolean {
            val code: Int = response.code
            // Listed codes are cacheable by default, 302 and 307 need freshness data, and every
            // other code is rejected.
            val cc = when (code) {
                200, 203, 204, 300, 301, 308, 404, 405, 410, 414, 501 -> true
                // The checks run in order: an Expires header, a max-age other than -1, public,
                // then must-revalidate; a 302 carrying only must-revalidate is therefore
                // cacheable.
                302, 307 -> {
                    if (response.header("Expires") != null) {
                        true
                    } else if (response.cacheControl
                            .maxAgeSeconds != -1
                    ) {
                        true
                    } else if (response.cacheControl.isPublic) {
                        true
                    } else response.cacheControl.mustRevalidate != false
                }
                else -> false
            }
            // no-store on the response vetoes caching even for an allowed code, and then no-store
            // on the request does the same.
            return if (!cc) {
                false
            } else if (response.cacheControl.noStore) {
                false
            } else {
                // The request's cache control is parsed on first use and kept by the request, so
                // later checks reuse it.
                val requestCC = request.cacheControl
                !requestCC.noStore
            }
        }

        @JvmStatic
        fun stripSizeSpans(holder: Cue.Builder) {
            // These sentinels clear the size and its type; -Float.MAX_VALUE is the same "no size"
            // marker that scaleDimension returns.
            holder.setTextSize(-Float.MAX_VALUE, Int.MIN_VALUE)

            val text = holder.text
            if (text is Spanned) {
                // A Spanned that cannot be modified is replaced with a SpannableString copy, and
                // the text is read again below so the copy is the one edited.
                if (text !is Spannable) {
                    holder.setText(SpannableString.valueOf(text))
                }

                val spannable = holder.text as Spannable
                val spans = spannable.getSpans(0, spannable.length, Any::class.java)
                for (span in spans) {
                    // Only absolute and relative size spans are removed; all other styling spans
                    // stay, and plain non-spanned text is left untouched.
                    if (span is AbsoluteSizeSpan || span is RelativeSizeSpan) {
                        spannable.removeSpan(span)
                    }
                }
            }
        }

        @JvmStatic
        fun findParameterizedSuperclass(clazz: Class<*>?): ParameterizedType? {
            // The recursion ends with null once the chain passes the top class, whose superclass
            // is null.
            if (clazz == null) return null
            val genericSuperclass = clazz.genericSuperclass
            return when {
                // The first parameterized generic superclass going up the chain wins: for C
                // extending B, where B extends Base<Int>, C's direct superclass B is not
                // parameterized, so the search moves to B and returns Base<Int>.
                genericSuperclass != null && genericSuperclass is ParameterizedType -> genericSuperclass
                else -> findParameterizedSuperclass(clazz.superclass)
            }
        }
    }
}
