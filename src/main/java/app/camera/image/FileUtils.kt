package app.camera.image

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.media.MediaDrm
import android.os.Build
import android.util.TypedValue
import java.io.File
import java.util.UUID

/** File and path helpers, and the device id sources behind DeviceIdProvider. */
object FileUtils {
    private val WIDEVINE_UUID = UUID(-0x121074568629b532L, -0x5c37d8232ae2de13L)

    /** [dir] and [name] joined with one separator between them. */
    @JvmStatic
    fun joinPath(dir: String, name: String): String =
        if (dir.endsWith(File.separator) || name.startsWith(File.separator)) dir + name else dir + File.separator + name

    @JvmStatic
    fun combinePath(dir: String, name: String): String = joinPath(dir, name)

    /** Creates the directory [dir] (or [child] under it) with its parents; true when it exists afterwards. */
    @JvmStatic
    fun ensureDir(dir: String, child: String?): Boolean {
        val file = if (child == null) File(dir) else File(dir, child)
        return file.isDirectory || file.mkdirs()
    }

    @JvmStatic
    fun makeDirs(dir: String, child: String?): Boolean = ensureDir(dir, child)

    /** Deletes [file], a directory with everything in it; true when nothing is left. */
    @JvmStatic
    fun delete(file: File?): Boolean = file == null || !file.exists() || file.deleteRecursively()

    @JvmStatic
    fun deleteDir(dir: File?): Boolean = delete(dir)

    @JvmStatic
    fun deleteFile(file: File?): Boolean = delete(file)

    /** A command's JSON [text] as the framed Bluetooth message the device reads (app.bluetooth.cmd.packCommand); null when there is none. */
    @JvmStatic
    fun toBytes(text: String?): ByteArray? = text?.takeIf { it.isNotEmpty() }?.let { app.bluetooth.cmd.packCommand(it).packageByteArray }

    /** The value of theme attribute [attr] in [context]'s theme, or null when the theme has none. */
    @JvmStatic
    fun getTypedValue(context: Context, attr: Int): TypedValue? {
        val value = TypedValue()
        return if (context.theme.resolveAttribute(attr, value, true)) value else null
    }

    /** The Widevine DRM device id as hex, or null where the device has no Widevine. */
    @JvmStatic
    fun getWidevineId(): String? {
        var drm: MediaDrm? = null
        return try {
            drm = MediaDrm(WIDEVINE_UUID)
            drm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID).joinToString("") { "%02x".format(it) }
        } catch (e: Throwable) {
            null
        } finally {
            drm?.close()
        }
    }

    /** An id made from the build's hardware and product fields. */
    @JvmStatic
    @SuppressLint("HardwareIds")
    fun getPseudoId(): String =
        "35" + listOf(Build.BOARD, Build.BRAND, Build.DEVICE, Build.DISPLAY, Build.HOST, Build.ID,
            Build.MANUFACTURER, Build.MODEL, Build.PRODUCT, Build.TAGS, Build.TYPE, Build.USER)
            .joinToString("") { (it.orEmpty().length % 10).toString() }

    /** A random id made once for this installation and kept in its preferences. */
    @JvmStatic
    fun getGuid(application: Application): String {
        val prefs = application.getSharedPreferences("device_id", Context.MODE_PRIVATE)
        return prefs.getString("guid", null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString("guid", it).apply()
        }
    }
}
