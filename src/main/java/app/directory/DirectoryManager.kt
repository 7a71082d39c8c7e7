/*
 * Tracks versioned directories under basePath, named like "v<version>_<n>", and decides which one
 * to report through callback. refreshDirs fills directories from disk and must run before
 * initOffline, nextVersionName or cleanStale, which only read that list. initOffline reuses an
 * existing non-temporary directory whose version is newer or equal. Otherwise it extracts the
 * bundled asset into a new "_tmp" directory and renames it to its final name. A found directory
 * goes to notifyCallback, and endAction is always called last.
 */
package app.directory

import android.util.Log
import app.camera.image.FileUtils
import app.config.AppGlobals
import app.device4.UiActionHandler
import app.holder.WifiSortComparator
import logging.Logger
import java.io.File

open class DirectoryManager(
    origBasePath: String,
    val localInfo: VersionInfo,
    latest: Boolean
) {
    constructor(basePath: String, localInfo: VersionInfo) : this(basePath, localInfo, false)

    /**
     * Drops one trailing separator, so "/data/h5/" becomes "/data/h5" before other paths are
     * joined onto it.
     */
    val basePath: String =
        when {
            origBasePath.endsWith(File.separator) -> {
                origBasePath.substring(0, origBasePath.length - 1)
            }
            else -> {
                origBasePath
            }
        }
    /**
     * Known version directories, kept in versionComparator order; initOffline treats the first
     * entry without "_tmp" as the newest.
     */
    val directories = ArrayList<File>()

    /**
     * Receives the reported path and the latest flag from notifyCallback.
     */
    var callback: ((String, Boolean) -> Unit)? = null

    companion object {
        var loading = false

        val versionComparator = WifiSortComparator(11)

        @JvmStatic
        fun compareVersion(dir: File, localInfo: VersionInfo): Int {
            val dirVersion = dir.name.substring(
                dir.name.indexOf('v') + 1,
                dir.name.indexOf("_")
            ).toInt()
            return if (dirVersion > localInfo.version) {
                1
            } else if (dirVersion < localInfo.version) {
                -1
            } else {
                0
            }
        }
    }

    open fun init() {
        initOffline(localInfo, true, UiActionHandler(this, 2))
    }

    /**
     * Finds the first directory for currentVersion, takes the text after its first '_', strips
     * "_tmp" and adds one. So "v5_2_tmp" gives "v5_3", and no match gives "v5_1". A suffix that is
     * not a number makes toInt throw.
     */
    fun nextVersionName(currentVersion: Int): String {
        val dir = directories.firstOrNull { it.name.contains("v${currentVersion}_") }
        var suffix = "0"
        if (dir != null) {
            suffix = dir.name.substring(dir.name.indexOf('_') + 1).let {
                when {
                    it.endsWith("_tmp") -> it.replace("_tmp", "")
                    else -> it
                }
            }
        }
        return "v${currentVersion}_${suffix.toInt() + 1}"
    }

    /**
     * Logs the zip files inside path and swallows any listing error, then invokes callback whether
     * or not the listing worked.
     */
    open fun notifyCallback(path: String, latest: Boolean) {
        Log.d("DirectoryManager", "###callback: ThreadId${Thread.currentThread()
            .id} $path latest: $latest")
        try {
            val dir = File(path)
            val files = dir.listFiles()
            files?.forEach { file ->
                if (file.exists() && file.isFile && file.name.endsWith(".zip")) {
                    Log.d("DirectoryManager", "###callback: ThreadId${Thread.currentThread()
                        .id} $file")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        callback?.invoke(path, latest)
    }

    /**
     * Walks directories from the end down to index 7, deleting each one until it reaches curDir.
     * It then deletes every plain file directly under basePath and leaves subdirectories alone.
     * With 10 entries and curDir at index 8, only index 9 is deleted.
     */
    fun cleanStale(curDir: File) {
        try {
            // keep the first 7 directories, delete the older ones up to the current one
            for (i in directories.size - 1 downTo 7) {
                val removeDir = directories[i]
                if (removeDir.absolutePath == curDir.absolutePath) {
                    break
                }
                FileUtils.deleteFile(removeDir)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            val dir = File(basePath)
            val zipFiles = dir.listFiles()
            if (zipFiles.isNullOrEmpty()) {
                return
            }
            zipFiles.forEach { file ->
                if (file.exists() && file.isFile) {
                    file.delete()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * thanInfo decides whether an existing directory is reused, while the new directory name and
     * the extracted asset both come from localInfo.
     */
    open fun initOffline(thanInfo: VersionInfo, latest: Boolean, endAction: (File) -> Any?) {
        Log.d("DirectoryManager", "offline: init detail: $thanInfo")
        val bigVer = directories.firstOrNull({
            val dir = it
            !dir.absolutePath.endsWith("_tmp")
        })
        // No directories, or only "_tmp" ones, skip straight to extraction, and so does a bigVer
        // with an older version.
        if (bigVer != null) {
            val verRet = compareVersion(bigVer, thanInfo)
            if (verRet > 0) {
                Log.d("DirectoryManager", "offline: init detail: found big version one! $bigVer")
                notifyCallback(bigVer.absolutePath, latest)
                endAction(bigVer)
                return
            } else if (verRet == 0) {
                var find: File? = null
                for (dir in directories) {
                    if (!dir.name.contains("v${thanInfo.version}_")) {
                        continue
                    }
                    val temp = FileUtils.joinPath(dir.absolutePath, thanInfo.fileName)
                    if (File(temp).exists()) {
                        find = dir
                        break
                    }
                }
                if (find == null) { // fall back to the first non-temporary directory
                    find = bigVer
                }
                Log.d("DirectoryManager",
                    "offline: init detail: found same version one! $find")
                notifyCallback(find.absolutePath, latest)
                endAction(find)
                return
            }
        }
        // Next free name for localInfo.version, e.g. "v5_3" after "v5_2". Extraction goes into its
        // "_tmp" twin first, so the final name only appears once renameTo succeeds.
        val currentPath = FileUtils.joinPath(basePath, nextVersionName(localInfo.version))
        val currentDir = File(currentPath)
        val currentTmpPath = currentPath + "_tmp"
        val currentTmpDir = File(currentTmpPath)
        Log.d("DirectoryManager", "offline: init detail: create tmp dir ${currentPath}_tmp")
        FileUtils.makeDirs(currentPath + "_tmp", null)
        // The temporary entry is listed only if creating it succeeded, and the list is resorted to
        // keep comparator order.
        if (currentTmpDir.exists()) directories.add(0, currentTmpDir)
        directories.sortWith(versionComparator)

        //2. unzip

        Log.d("DirectoryManager", "offline: init detail: unzip to $currentTmpDir")
        val unzipPath = currentTmpDir.absolutePath!!
        Logger.log(4, "unzip from asset...", "DirectoryManager", null)
        val assets = AppGlobals.getApplication().applicationContext.assets
        // The bundled zip is the asset named by localInfo.
        AssetUnzip.extractAsset(assets, localInfo.fileName, unzipPath)
        var resultDir = currentDir
        // If the temporary directory is missing, nothing is reported. If renaming fails, the older
        // bigVer is reported instead, and with no bigVer nothing is reported.
        if (currentTmpDir.exists()) {
            val ret = currentTmpDir.renameTo(currentDir)
            Log.d("DirectoryManager", "offline: init detail: unzip end and renamed $currentDir $ret")
            if (ret) {
                notifyCallback(currentPath, latest)
            } else {
                bigVer?.let {
                    notifyCallback(it.absolutePath, latest)
                    resultDir = it
                }
            }
        }
        // Replaces the "_tmp" entry with the final one. endAction receives the directory that was
        // reported, or currentDir when none was.
        if (currentDir.exists()) directories.add(0, currentDir)
        // After a successful rename the "_tmp" path no longer exists, so its entry is dropped.
        if (!currentTmpDir.exists()) directories.remove(currentTmpDir)
        directories.sortWith(versionComparator)
        endAction(resultDir)
    }

    /**
     * Rebuilds directories from the subdirectories of basePath, sorted by versionComparator, and
     * logs the zip files in each. The list is replaced only after the scan, so a listing failure
     * leaves whatever was collected before it.
     */
    fun refreshDirs() {
        val temp = ArrayList<File>()
        try {
            val dir = File(basePath)
            val files = dir.listFiles()
            files?.forEach { file ->
                // 判断是否为目录，且目录名以 v 开头
                if (file.isDirectory && file.name.startsWith("v")) {
                    temp.add(file)
                }
            }

            temp.sortWith(versionComparator)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        temp.forEach { dir ->
            Log.d("DirectoryManager", "h5 directory- ${dir.path} ")
            val zipFiles = dir.listFiles()
            zipFiles?.forEach { file ->
                // 判断是否为 .zip 文件
                if (file.exists() && file.isFile && file.name.endsWith(".zip")) {
                    Log.d("DirectoryManager", "h5 directory: $file")
                }
            }
        }
        directories.clear()
        directories.addAll(temp)
    }

}
