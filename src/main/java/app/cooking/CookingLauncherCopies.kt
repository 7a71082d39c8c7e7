/*
 * Both APK scans start from getApkPaths, which lists the base APK and then any split APKs.
 * findLibraryEntry hands back an entry that still holds its ZipFile open, so closing it falls to
 * whoever receives it, while listLibNames closes every archive it opens. The interface overrides
 * keep no state: they pass configuration or descriptor fields straight through, or give fixed
 * empty answers.
 */
package app.cooking

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import app.database.DbConfig
import app.database.DbHelper
import app.database.DbHelperFactory
import app.database.engine.DbEngineImpl
import app.device2.LibraryEntry
import cache.CacheKey
import chunk.TaskHandler
import font.FrameInfo
import host.ActionSink
import media.MediaDataSourceFactory
import storage.Listener
import video.Callbacks
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.util.NoSuchElementException
import java.util.zip.ZipFile

/**
 * The parts of CookingLauncher that copy library internals: ReLinker's APK library lookup
 * (closeQuietly, findLibraryEntry, listLibNames, getApkPaths), the sqlite framework helper factory
 * (create), Glide's no-op disk cache (get, put, clear), ExoPlayer's empty chunk iterator (next,
 * startTime, endTime), Glide's asset-descriptor video initializer (initRetriever, initExtractor) and
 * androidx core's font style extractor (getWeight, isItalic). The library jars hold them and only
 * other library copies would call them, so this file stays out of the build.
 */
class CookingLauncherCopies : DbHelperFactory, Callbacks<AssetFileDescriptor>, Listener, TaskHandler,
    ActionSink<FrameInfo> {

    companion object {

        fun closeQuietly(c: Closeable?) {
            if (c != null) {
                try {
                    c.close()
                } catch (ignored: IOException) {
                }
            }
        }

        /**
         * APKs are searched in getApkPaths order and ABIs in abiList order, so the first match
         * wins; null when no APK opens or none holds the library.
         */
        fun findLibraryEntry(
            context: Context,
            abiList: Array<String>,
            libFileName: String?,
            logger: MediaDataSourceFactory
        ): LibraryEntry? {
            for (apkPath in getApkPaths(context)) {
                var zipFile: ZipFile? = null
                // Try up to five times to open the APK
                for (repeat in 0..4) {
                    try {
                        // Mode 1 is ZipFile.OPEN_READ.
                        zipFile = ZipFile(File(apkPath), 1)
                        break
                    } catch (e: IOException) {
                    }
                }
                // An APK that fails all five opens is skipped.
                if (zipFile == null) continue

                for (repeat in 0..4) {
                    for (abi in abiList) {
                        // For abi "arm64-v8a" and libFileName "libfoo.so" this gives
                        // "lib/arm64-v8a/libfoo.so".
                        val entryName = "lib" + File.separatorChar + abi + File.separatorChar + libFileName
                        MediaDataSourceFactory.log("Looking for %s in APK %s...", entryName, apkPath)
                        val ze = zipFile.getEntry(entryName)
                        if (ze != null) {
                            val libraryEntry = LibraryEntry(6)
                            libraryEntry.zipFile = zipFile
                            libraryEntry.entry = ze
                            return libraryEntry
                        }
                    }
                }
                // Reached only when nothing matched; on a match the archive stays open inside the
                // returned entry.
                try {
                    zipFile.close()
                } catch (ignored: IOException) {
                }
            }
            return null
        }

        /**
         * Gives the ABI directory names that hold libFileName across all APKs, in no set order.
         */
        fun listLibNames(context: Context, libFileName: String?): Array<String?> {
            // The group excludes the separator, so only a directory directly under lib counts:
            // "lib/x86/libfoo.so" yields "x86".
            val regex = "lib" + File.separatorChar + "([^\\" + File.separatorChar + "]*)" + File.separatorChar + libFileName
            val pattern = regex.toPattern()
            // The set drops an ABI that appears in more than one split.
            val names = HashSet<String?>()
            for (apkPath in getApkPaths(context)) {
                val zipFile = try {
                    ZipFile(File(apkPath), 1)
                } catch (e: IOException) {
                    // An unreadable APK is skipped rather than failing the scan.
                    continue
                }
                try {
                    val entries = zipFile.entries()
                    while (entries.hasMoreElements()) {
                        val matcher = pattern.matcher(entries.nextElement().name)
                        if (matcher.matches()) {
                            names.add(matcher.group(1))
                        }
                    }
                } finally {
                    closeQuietly(zipFile)
                }
            }
            return names.toTypedArray()
        }

        fun getApkPaths(context: Context): Array<String> {
            val applicationInfo = context.applicationInfo
            val splitSourceDirs = applicationInfo.splitSourceDirs
            // With no splits (null or empty) only the base APK is searched.
            return if (splitSourceDirs == null || splitSourceDirs.size == 0) {
                arrayOf(applicationInfo.sourceDir)
            } else {
                val apkPaths = Array(splitSourceDirs.size + 1) { "" }
                apkPaths[0] = applicationInfo.sourceDir
                System.arraycopy(splitSourceDirs, 0, apkPaths, 1, splitSourceDirs.size)
                apkPaths
            }
        }
    }

    /**
     * Always a miss, so callers must produce the data themselves; put and clear below store
     * nothing.
     */
    override fun get(key: CacheKey): File? {
        return null
    }

    override fun startTime(): Long {
        // Throws because this iterator never has a current chunk (next gives false), like endTime.
        throw NoSuchElementException()
    }

    override fun put(key: CacheKey, writer: MediaDataSourceFactory) {
    }

    override fun clear() {
    }

    override fun endTime(): Long {
        throw NoSuchElementException()
    }

    override fun create(configuration: DbConfig): DbHelper {
        val name = configuration.name
        val callback = configuration.callback
        val context = configuration.context
        val useNoBackupDirectory = configuration.useNoBackupDirectory
        val allowDataLossOnRecovery = configuration.allowDataLossOnRecovery
        // Passes the configuration's fields through unchanged; the returned helper does the
        // database work.
        return DbEngineImpl(context, name, callback, useNoBackupDirectory, allowDataLossOnRecovery)
    }

    override fun next(): Boolean {
        return false
    }

    override fun initRetriever(retriever: MediaMetadataRetriever, source: AssetFileDescriptor) {
        // Passing offset and length reads only the asset's own byte range within the shared file
        // descriptor; initExtractor does the same.
        retriever.setDataSource(source.fileDescriptor, source.startOffset, source.length)
    }

    override fun getWeight(info: FrameInfo): Int {
        return info.weight
    }

    override fun isItalic(info: FrameInfo): Boolean {
        return info.italic
    }

    override fun initExtractor(extractor: MediaExtractor, source: AssetFileDescriptor) {
        extractor.setDataSource(source.fileDescriptor, source.startOffset, source.length)
    }
}
