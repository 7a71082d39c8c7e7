/*
 * Each instance pairs a target object with a type code, and each method casts target to the one
 * class it needs, so a method works only on an instance built around a matching target. The
 * type-only constructor picks a default target from the code. The cache methods share one path:
 * networkCacheDir gives the folder, and getCachedFileName turns a key into a name there.
 * findCachedFile looks only for final names, while writeToCache writes under the temporary name,
 * so a freshly written file is not found by name lookup.
 */
package app.ui

import state.CacheSource
import state.ObjectFactory
import ean.EanWriter
import provider.BarcodeWriter
import app.text.StringFormatter
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.DatabaseOpenHelperFactory
import app.fragment.actions.PendingRequest
import app.prefs.KeyedDefault
import app.task.LoadErrorPolicy
import app.task.SubscribeErrorHandler
import app.ui3.SessionRef
import app.ui3.SessionState
import com.airbnb.lottie.network.FileExtension as SuccessCallback
import com.google.android.exoplayer2.util.ParsableByteArray as ByteReader
import com.google.android.material.appbar.AppBarLayout
import androidx.activity.result.ActivityResult
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.OnApplyWindowInsetsListener as InsetsListener
import barcode.CodeFormat
import barcode.ResultSink
import matrix.MatrixResult
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.EnumMap
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentHashMap

/**
 * The library-copy members of [DelegateHolder]'s R8-merged group: Lottie's network cache,
 * RecyclerView's ChildHelper callback, media3's display helper, FragmentManager's activity-result
 * callback, ZXing's UPC-A writer, AppBarLayout's and CoordinatorLayout's inset listeners and a
 * holder factory. They reach private library internals; the libraries hold them and no app code
 * uses them.
 */
class DelegateHolderCopies : LoadErrorPolicy, ResultSink, BarcodeWriter, InsetsListener {

    /**
     * Chooses the default target in the second constructor and, in onApplyWindowInsets, which
     * layout receives the insets.
     */
    @JvmField
    val type: Int
    @JvmField
    var target: Any?

    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }

    constructor(type: Int) {
        this.type = type
        // Codes not listed get ObjectFactory.create(); codes 23 and 25 get no target at all.
        this.target = when (type) {
            4 -> ByteReader(10)
            6 -> LinkedHashSet<Any?>()
            10 -> EanWriter(0)
            15 -> ConcurrentHashMap<Any?, Any?>()
            23 -> null
            25 -> null
            else -> ObjectFactory.create()
        }
    }

    /**
     * Tries the JSON, then the ZIP, then the GZIP final name; the first file that exists wins, and
     * null means none does.
     */
    fun findCachedFile(url: String): File? {
        var file = File(this.networkCacheDir, getCachedFileName(url, SuccessCallback.JSON, false))
        if (file.exists()) return file
        file = File(this.networkCacheDir, getCachedFileName(url, SuccessCallback.ZIP, false))
        if (file.exists()) return file
        file = File(this.networkCacheDir, getCachedFileName(url, SuccessCallback.GZIP, false))
        if (file.exists()) return file
        return null
    }

    val networkCacheDir: File
        get() {
            // Recomputed on every access, so each caller re-checks that the folder exists.
            val dir = File(
                (this.target as DatabaseOpenHelperFactory).context.cacheDir,
                "lottie_network_cache"
            )
            // A plain file sitting at the folder's path is removed so that mkdirs can create the
            // directory there; mkdirs' result is not checked.
            if (dir.isFile) {
                dir.delete()
            }
            if (!dir.exists()) {
                dir.mkdirs()
            }
            return dir
        }

    /**
     * The detach notice and clearing the animation happen only when a child exists at index;
     * removeViewAt runs either way.
     */
    fun removeChildAt(index: Int) {
        val view = target as RecyclerView
        val child = view.getChildAt(index)
        if (child != null) {
            view.dispatchChildDetached(child)
            child.clearAnimation()
        }
        view.removeViewAt(index)
    }

    /**
     * Writes the stream to cache and then returns a [File] to it.
     */
    @Throws(IOException::class)
    fun writeToCache(cacheKey: String, stream: InputStream, fileType: SuccessCallback): File {
        // The name is built with isTemporary = true, so the file carries fileType's temporary
        // extension.
        val extension = getCachedFileName(cacheKey, fileType, true)
        val file = File(this.networkCacheDir, extension)
        var output: OutputStream? = null
        try {
            output = FileOutputStream(file)
            // Copies in 1 KB chunks until read returns -1; an empty stream leaves an empty file.
            val buffer = ByteArray(1024)
            var read = stream.read(buffer)
            while (read != -1) {
                output.write(buffer, 0, read)
                read = stream.read(buffer)
            }
            output.flush()
        } finally {
            // The nested finally closes the input stream even if closing the output throws; if
            // opening the file failed, output is null and only the stream is closed.
            try {
                output?.close()
            } finally {
                stream.close()
            }
        }
        return file
    }

    override fun populateDisplay(listener: SubscribeErrorHandler) {
        val windowManager = this.target as WindowManager
        val defaultDisplay = windowManager.defaultDisplay
        listener.setDefaultDisplay(defaultDisplay)
    }

    override fun onActivityResult(obj: Any?) {
        val result: ActivityResult = obj as ActivityResult
        val fm = this.target as FragmentManager
        // The request taken here decides which fragment gets the result; when there is none, the
        // result is only logged and dropped.
        val pendingRequest = fm.F.pollLast() as PendingRequest?
        if (pendingRequest == null) {
            Log.w("FragmentManager", "No Activities were started for result for $this")
        } else {
            val who = pendingRequest.who
            // A request whose who no longer matches a fragment is logged and its result dropped.
            val targetFragment = fm.c.c(who)
            if (targetFragment == null) {
                Log.w(
                    "FragmentManager",
                    "Activity result delivered for unknown Fragment $who"
                )
            } else {
                targetFragment.onActivityResult(
                    pendingRequest.requestCode,
                    result.resultCode,
                    result.data
                )
            }
        }
    }

    /**
     * Encodes UPC-A by prefixing "0" and delegating to the EAN-13 writer.
     */
    override fun encodeUpcA(
        contents: String,
        format: CodeFormat,
        hints: EnumMap<*, *>
    ): MatrixResult {
        // Any format other than UPC_A is rejected before encoding.
        if (format != CodeFormat.UPC_A) {
            throw IllegalArgumentException("Can only encode UPC-A, but got $format")
        }
        // A leading zero turns the UPC-A digits into an EAN-13 code: "036000291452" becomes
        // "0036000291452", which the EAN-13 writer then encodes.
        val newContents: String = ("0" + contents)
        return (this.target as EanWriter).encode(newContents, CodeFormat.EAN_13, hints)
    }

    override fun createSessionState(): Any {
        val vm = this.target as CacheSource
        return SessionState(vm.stateRef as SessionRef, vm.defaults as KeyedDefault<*>)
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Code 19 forwards the insets to an AppBarLayout; every other code treats target as a
        // CoordinatorLayout.
        return when (this.type) {
            19 -> (target as AppBarLayout).onWindowInsetChanged(insets)
            else -> (target as CoordinatorLayout).setWindowInsets(insets)
        }
    }

    override fun unregister() {}

    companion object {
        /**
         * Matches runs of characters that are not letters, digits or underscores.
         */
        private val INVALID_FILENAME_PATTERN = Regex("\\W+")

        /**
         * Returns the file name for the given cache entry.
         */
        @JvmStatic
        fun getCachedFileName(
            cacheKey: String,
            fileType: SuccessCallback,
            isTemporary: Boolean
        ): String {
            val extension = if (isTemporary) fileType.tempExtension() else fileType.extension
            var fileName = INVALID_FILENAME_PATTERN.replace(cacheKey, "")
            // The 242 limit leaves room for the extension and the 13-character "lottie_cache_"
            // prefix within 255 characters; with ".json" (5 characters) the name may have 237.
            val maxFileNameLength = 242 - extension.length
            if (fileName.length > maxFileNameLength) {
                fileName = try {
                    // An overlong name is replaced by its MD5 digest as hex: 16 bytes give 32
                    // characters, two per byte, including negative bytes.
                    val digest = MessageDigest.getInstance("MD5").digest(fileName.toByteArray())
                    val sb = StringBuilder()
                    for (b in digest) {
                        sb.append(String.format("%02x", b))
                    }
                    sb.toString()
                } catch (e: NoSuchAlgorithmException) {
                    // Without MD5, the name is cut to the longest length allowed.
                    fileName.substring(0, maxFileNameLength)
                }
            }
            // The result is prefix, name and extension joined in that order.
            return StringFormatter.join("lottie_cache_", fileName, extension)
        }
    }
}
