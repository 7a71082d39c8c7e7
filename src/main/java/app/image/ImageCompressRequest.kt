package app.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.webkit.MimeTypeMap
import androidx.lifecycle.Observer
import app.config.AppGlobals
import app.core2.BindResponse
import app.presets.events.ProgressListener
import app.time.logDebug
import app.ui.ColorResolver
import app.zalrato.SelsariaCallback
import com.dorvitec.api.bean.ApiLogPrintBean
import com.dorvitec.dorvitec.databinding.FragmentMyInfoBinding
import com.dorvitec.ui.common.fragment.EditTextFragment
import com.dorvitec.ui.module.my_info.MyInfoFragment
import com.dorvitec.ui.module.pair_device_wt.wifi.BtInputWifiV2Fragment
import app.notification.SettingFragment
import app.device2.UserSessionManager
import app.notification.AppNavigator
import state.cache.LiveDataUtils
import state.cache.WindowUtils
import ui.dialog.DialogHost
import java.io.File
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/**
 * Two jobs stand under this name.
 *
 * Built as (defaultsMask, keepAlpha) it compresses one picked picture: [compress] (also named
 * [process] and [start]) copies the picture at a Uri into the app cache and, when the copy is over
 * ignoreKb kilobytes, writes a scaled-down copy beside it (JPEG at quality 60, PNG when
 * [keepAlpha]) in luban_disk_cache, the folder the share page's cache cleanup empties. [callback]
 * then gets, on the main thread, the copy's path, the compressed file's path (null when none was
 * written) and whether to use the compressed one. defaultsMask is the compiled call's mask of
 * left-out arguments and is not used.
 *
 * Built as (owner, kind) it is a page's request listener, chosen by kind: 5 MyInfoFragment's name
 * change, 24 EditTextFragment's rename, 21 SettingFragment's logout (an Observer of its live
 * data), 10 BtInputWifiV2Fragment's Bluetooth link events.
 */
class ImageCompressRequest(val owner: Any?, val kind: Int) :
    Observer<Any?>, ProgressListener, SelsariaCallback {

    var keepAlpha = false
    var callback: ((String?, String?, Boolean) -> Any?)? = null

    constructor(@Suppress("UNUSED_PARAMETER") defaultsMask: Int, keepAlpha: Boolean) : this(null, -1) {
        this.keepAlpha = keepAlpha
    }

    fun process(context: Context, uri: Uri, ignoreKb: Int) = compress(context, uri, ignoreKb)

    fun start(context: Context, uri: Uri, ignoreKb: Int) = compress(context, uri, ignoreKb)

    /** Runs off the main thread; a picture that can't be read gives (null, null, false). */
    fun compress(context: Context, uri: Uri, ignoreKb: Int) {
        val app = context.applicationContext
        Thread {
            val result = try {
                compressNow(app, uri, ignoreKb)
            } catch (e: Exception) {
                e.printStackTrace()
                Triple(null, null, false)
            }
            Handler(Looper.getMainLooper()).post { callback?.invoke(result.first, result.second, result.third) }
        }.start()
    }

    fun compressNow(context: Context, uri: Uri, ignoreKb: Int): Triple<String?, String?, Boolean> {
        val dir = File(context.cacheDir, "luban_disk_cache").apply { mkdirs() }
        val source = if (uri.scheme == "file") File(uri.path!!) else {
            // The copy keeps the picture's extension, so its type still reads from the file name.
            val ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.contentResolver.getType(uri))
            val copy = File(dir, "src_${System.currentTimeMillis()}_${(100 * Math.random()).toInt()}" + (ext?.let { ".$it" } ?: ""))
            val input = context.contentResolver.openInputStream(uri) ?: return Triple(null, null, false)
            input.use { ins -> copy.outputStream().use { ins.copyTo(it) } }
            copy
        }
        if (source.length() <= ignoreKb * 1024L) return Triple(source.path, null, false)

        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(source.path, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return Triple(source.path, null, false)
        val options = BitmapFactory.Options().apply { inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight) }
        var bitmap = BitmapFactory.decodeFile(source.path, options) ?: return Triple(source.path, null, false)
        val degrees = when (ExifInterface(source.path).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
        if (degrees != 0) {
            val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }
        val format = if (keepAlpha) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        val out = File(dir, "${System.currentTimeMillis()}_${(100 * Math.random()).toInt()}." + if (keepAlpha) "png" else "jpg")
        out.outputStream().use { bitmap.compress(format, 60, it) }
        return Triple(source.path, out.path, true)
    }

    /**
     * The decode sample size for a picture, by its aspect: a near-square one is halved from a long
     * side of 1664 px and quartered from 4990 px (4000x3000 gives 2); a long one is cut to a long
     * side near 1280 px (12000x3000 gives ceil(12000 / 5120) = 3).
     */
    fun sampleSize(width: Int, height: Int): Int {
        val longSide = max(width, height)
        val scale = min(width, height).toFloat() / longSide
        return when {
            scale > 0.5625f -> when {
                longSide < 1664 -> 1
                longSide < 4990 -> 2
                longSide < 10240 -> 4
                else -> longSide / 1280
            }
            scale > 0.5f -> max(1, longSide / 1280)
            else -> max(1, ceil(longSide / (1280.0 / scale)).toInt())
        }
    }

    // ---- (owner, kind): request listeners ----

    /** SettingFragment's logout result (21): loading shows the page's loading view. */
    override fun onChanged(value: Any?) {
        val response = value as? BindResponse ?: return
        val host = owner as DialogHost
        when (response.status) {
            LiveDataUtils.LOADING -> onLoading(host, response)
            LiveDataUtils.SUCCESS -> onSuccess(host, response)
            LiveDataUtils.ERROR -> onFailure(host, response)
        }
    }

    override fun onSuccess(host: DialogHost, response: BindResponse) {
        super.onSuccess(host, response)
        when (kind) {
            5 -> {
                // The new name is now the saved one, so submitting it again stays disabled.
                val page = owner as MyInfoFragment
                page.userName = (page.bindingImpl.getBinding() as FragmentMyInfoBinding).inputNormal.edit.text.toString()
                (page.bindingImpl.getBinding() as FragmentMyInfoBinding).button.isEnabled = false
            }
            24 -> WindowUtils.findDialog(owner as EditTextFragment)?.dismissAllowingStateLoss()
            // Logged out: the settings page closes on the guide.
            21 -> {
                val page = owner as SettingFragment
                if (!UserSessionManager.isLoggedIn()) AppNavigator.startGuide(page.requireContext(), false)
                ColorResolver.finish(page)
            }
        }
    }

    override fun onSecurityChanged(secured: Boolean) {
        logDebug("Input wifi onSecurity = $secured", "SelsariaDevice_BtInputWifiV2")
    }

    /** A link error is shown on the Wi-Fi page as A3003-code. */
    override fun onError(errorCode: Int) {
        val page = owner as BtInputWifiV2Fragment
        logDebug("Input wifi onSelsariaError = $errorCode", "SelsariaDevice_BtInputWifiV2")
        val message = AppGlobals.getFormattedString(2131886595)
        page.reportResult(ApiLogPrintBean("A3003-$errorCode", null, message, page.deviceId), message, "A$errorCode", true)
    }

    override fun onConnectionResult(success: Boolean, code: Int?, message: String?) {
        logDebug("Input wifi onConnectionResult = $success $code $message", "SelsariaDevice_BtInputWifiV2")
    }

    override fun onConnectionChanged(status: Int, connected: Boolean) {
        logDebug("Input wifi connected = $connected status $status", "SelsariaDevice_BtInputWifiV2")
    }
}
