/*
 * Unzips a downloaded archive into place or opens an H5 page, as a single no-argument task whose
 * branch is chosen by kind. The two public constructors map their arguments onto the generic
 * fields target, mode, extra, arg and path, so each field means something different per kind. The
 * unzip branch extracts into a cache directory and renames it to the local directory. It then
 * moves the zip, reorders the manager's directory list, notifies the callback and cleans stale
 * entries. The shared flag DirectoryManager.loading is cleared on every exit except the
 * NullPointerException-free success path's early returns, which do not exist, so every unzip run
 * ends with it false.
 */
package app.directory

import android.content.Intent
import android.util.Log
import app.camera.image.FileUtils
import androidx.core.os.bundleOf
import app.mirera.H5Manager
import app.dialog.DeviceDialogs
import app.image2.ActivityLauncher
import views.ViewUtils
import com.dorvitec.module.android.mvvm.binding.WebFragmentContainerActivity
import com.dorvitec.ui.module.devices.DevicesH5RealFragment
import com.dorvitec.ui.module.devices.DevicesH5SubFragment
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

/**
 * For kind 0, mode is the zip name, extra the cache directory, arg the local directory and path
 * the version. For kind 1, extra is the nav-bar flag, arg a height in dp and path a URL.
 */
class DirectoryTask private constructor(
    val target: Any?,
    val mode: String?,
    val extra: Any?,
    val arg: Any?,
    val path: String?,
    val kind: Int
) : () -> Unit {

    constructor(
        self: OnlineDirectory,
        zipFileName: String,
        cacheDir: File,
        localDir: File,
        version: String?
    ) : this(
        target = self,
        mode = zipFileName,
        extra = cacheDir,
        arg = localDir,
        path = version,
        kind = 0,
    )

    /**
     * A null mode is later treated as "push".
     */
    constructor(
        mode: String?,
        frag: DevicesH5RealFragment,
        url: String?,
        isNavBarTranslate: Boolean?,
        height: Int?
    ) : this(
        target = frag,
        mode = mode,
        extra = isNavBarTranslate,
        arg = height,
        path = url,
        kind = 1,
    )

    override fun invoke() {
        // Any kind other than 0 runs the page-opening branch.
        when (kind) {
            0 -> {
                val mgr = target as OnlineDirectory
                Log.d("DirectoryManager", "online: init detail: download suc and unzip!")
                val baseDir = mgr.basePath
                // The archive is read from basePath joined with the zip name.
                val zipFile = File(FileUtils.joinPath(baseDir, mode!!))
                val cacheDir = extra as File
                val cacheDirPath = cacheDir.absolutePath
                try {
                    ZipFile(zipFile).use { zf ->
                        FileUtils.ensureDir(cacheDirPath, null)
                        val entries = zf.entries()
                        while (entries.hasMoreElements()) {
                            val entry = entries.nextElement() as ZipEntry
                            // Entries whose name contains "../" are skipped entirely: no directory
                            // is created and no file is written for them.
                            if (entry.name.contains("../")) continue
                            if (entry.isDirectory) {
                                FileUtils.ensureDir(cacheDirPath, entry.name)
                            } else {
                                val outFile = File(FileUtils.joinPath(cacheDirPath, entry.name))
                                // The parent is created per file because an archive need not list
                                // directory entries before the files inside them.
                                FileUtils.ensureDir(outFile.parent!!, null)
                                zf.getInputStream(entry).use { input ->
                                    FileOutputStream(outFile).use { output ->
                                        val buffer = ByteArray(2048)
                                        // Copies in 2048-byte chunks until read returns -1 at end
                                        // of stream.
                                        while (true) {
                                            val read = input.read(buffer)
                                            if (read == -1) break
                                            output.write(buffer, 0, read)
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (e: IOException) {
                    // Errors are printed. A partial extraction is not renamed into place, and
                    // loading is cleared so a new load can start.
                    e.printStackTrace()
                    DirectoryManager.loading = false
                    return
                } catch (e: NullPointerException) {
                    // Unlike the IOException case, this does not return, so the rename below still
                    // runs.
                    e.printStackTrace()
                }
                val localDir = arg as File
                // Moves the whole extracted tree at once. If it fails, the list and callback are
                // left untouched, but loading is still cleared below.
                val renamed = cacheDir.renameTo(localDir)
                if (renamed) {
                    val origZip = File(FileUtils.joinPath(baseDir, mode!!))
                    // The zip moves into the directory named by path, the version string given to
                    // the constructor.
                    val renamedZip = File(FileUtils.joinPath(path!!, mode!!))
                    Log.d("DirectoryManager", "online: init detail: rename $origZip to $renamedZip")
                    try {
                        origZip.renameTo(renamedZip)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    if (localDir.exists()) {
                        // Inserting at index 0 is provisional; the sort below decides the final
                        // position.
                        mgr.directories.add(0, localDir)
                    }
                    // True only after a successful rename, so the stale cache entry leaves the
                    // list.
                    if (!cacheDir.exists()) {
                        mgr.directories.remove(cacheDir)
                    }
                    mgr.directories.sortWith(DirectoryManager.versionComparator)
                    mgr.notifyCallback(path!!, true)
                    mgr.cleanStale(localDir)
                } else {
                    Log.e("DirectoryManager", "error when rename {$cacheDir} to $localDir")
                }
                DirectoryManager.loading = false
            }
            else -> {
                // A null mode falls back to "push".
                val modeName = mode ?: "push"
                // Modes other than the five listed do nothing.
                when (modeName) {
                    "present", "full", "push" -> {
                        val frag = target as DevicesH5RealFragment
                        val context = frag.requireContext()
                        val isNavBarTranslate = (extra as Boolean?) ?: false
                        // With a null or blank path, nothing is launched.
                        if (!path.isNullOrBlank()) {
                            val args = bundleOf("key_relative_url" to path)
                            // The page receives both the relative path and the URL resolved from
                            // it.
                            val resolved = H5Manager.resolveUrl(path)
                            args.putString("key_real_url", resolved)
                            args.putString("key_mode_activity", modeName)
                            args.putBoolean("key_isNavBarTranslate", isNavBarTranslate)
                            val intent = Intent(context, WebFragmentContainerActivity::class.java)
                            intent.putExtra("KEY_FRAGMENT_CLS_NAME", DevicesH5SubFragment::class.java)
                            intent.putExtra("KEY_FRAGMENT_ARGUMENTS", args)
                            ActivityLauncher.startActivity(context, intent, null)
                        }
                    }
                    "floatAlert", "alert" -> {
                        // The dp height is converted to pixels; a null height is passed on as
                        // null.
                        val height = arg as Int?
                        DeviceDialogs.showH5Dialog(
                            path,
                            height?.let { ViewUtils.dpToPx(it) },
                            mode = modeName
                        )
                    }
                }
            }
        }
    }
}
