/*
 * Prepares the local H5 web package and the urls that pages load from it. startLoad reads the
 * version dictionary, sorts it, and picks the first entry whose minimumVersionCode does not exceed
 * 2815. On the IO scope it then builds either an OnlineDirectory, which can download that entry,
 * or a local-only DirectoryManager. If no directory already holds the package, it unzips the
 * bundled asset before init. The initialized, lastCode and loadJob fields guard against repeated
 * loads: a new environment code cancels the running job and clears baseUrl. resolveUrl joins
 * baseUrl into file urls, and copyFonts copies font assets into a page directory.
 */
package app.mirera

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.camera.image.FileUtils
import app.config.AppGlobals
import app.debug.DebugConfig
import app.device2.UserSessionManager
import app.device2.UserSettings
import app.device4.DictUtils
import app.directory.AssetUnzip
import app.directory.DirectoryManager
import app.directory.OnlineDirectory
import app.directory.VersionInfo
import app.holder.WifiSortComparator
import app.image2.CommonUtils
import app.text.StringUtils
import app.time.logDebug
import app.time.logDebugWithThread
import app.viewmodel.lazyUnsafe
import com.google.gson.internal.LinkedTreeMap
import com.dorvitec.api.bean.ApiDictBean
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import livedata.NoStickyLiveData
import state.cache.LiveDataUtils

object H5Manager {
    private const val H5_TARGET_VERSION = 2815

    /**
     * The environment code of the last load. A later call with the same code returns without
     * reloading.
     */
    private var lastCode: String? = null
    /**
     * The SupervisorJob keeps one failed launch from cancelling the scope. The IO dispatcher
     * matters because the load job throws if it runs on the main thread.
     */
    val scope by lazy {
        CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineName("H5Manager"))
    }
    /**
     * Set by the first startLoad; after that, calls with force false return at once.
     */
    @Volatile
    private var initialized = AtomicBoolean(false).get()
    val baseUrl = MutableLiveData<String>()
    val pageLiveData = MutableLiveData<String>()
    var currentUrl: String? = null
    /**
     * The root under the app's files directory where the versioned package directories are kept.
     */
    val h5Dir = "${AppGlobals.getApplication().filesDir.path}/mireRa/"

    val assetFileName = lazyUnsafe {
        "mireRa/index.full.zip"
    }

    /**
     * Either a relative page path or an http url. It is replaced by the device_list_h5 dictionary
     * url when one is present, and reset on an environment change.
     */
    var indexPath = "/device-list/index.html" //先赋个默认值

    var busy = false
    var loadJob: Job? = null

    /** Web pages' "sendEventBus" events, passed on to every open H5 page that registers after. */
    val eventBus = NoStickyLiveData()

    /** Set together with [baseUrl]: the H5 package is ready, so pages that need it can attach. */
    val configData: LiveData<String> get() = baseUrl

    /** A help or web url as the pages open it (see [resolveUrl]). */
    fun buildUrl(url: String): String = resolveUrl(url)

    fun resolveUrl(sub: String): String {
        if (sub.startsWith("http")) return sub
        return "file://${baseUrl.value}${sub}"
    }

    /**
     * Only the first font (CommonUtils.emptyText) path under static/ is checked, so when it exists none of the three fonts is
     * copied again.
     */
    fun copyFonts(destFontDir: String){
        // 处理symbols字体
        var fontSymbolDir = destFontDir
        // A trailing slash is added first, so "/h5" becomes "/h5/static/" rather than
        // "/h5static/".
        if (!fontSymbolDir.endsWith("/")) {
            fontSymbolDir = StringUtils.join(fontSymbolDir, "/")
        }
        fontSymbolDir = StringUtils.join(fontSymbolDir, "static/")

        val font0 = File(StringUtils.join(fontSymbolDir, CommonUtils.emptyText))
        if (font0.exists()) {
            Log.d("dorvitec_h5", "initEarly: have these fonts!")
        } else {
            val fontSymbolAssetDir = StringUtils.join(fontSymbolDir, "fonts/")
            val assetManager = AppGlobals.getApplication().applicationContext.assets
            // The asset names in fonts/ are compared with the three font paths after "fonts/" is
            // stripped from them.
            val cutFonts = arrayOf(
                CommonUtils.emptyText.replace("fonts/", ""),
                CommonUtils.emptyLabel.replace("fonts/", ""),
                CommonUtils.emptyValue.replace("fonts/", "")
            )
            try {
                val fileNames = assetManager.list("fonts")
                if (fileNames != null && fileNames.isNotEmpty()) {
                    for (filename in fileNames) {
                        if (cutFonts.contains(filename)) {
                            FileOutputStream(File(fontSymbolAssetDir, filename)).use { fileOutputStream ->
                                BufferedInputStream(
                                    assetManager.open("fonts/" + filename)
                                ).use { inputStream ->
                                    val buffer = ByteArray(2048)
                                    var len: Int
                                    // read returns -1 at the end of the stream, so the loop copies
                                    // 2048-byte chunks until then.
                                    while (inputStream.read(buffer).also { len = it } > 0) {
                                        fileOutputStream.write(buffer, 0, len)
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
                // Deleting the check file after a failed copy means the next call will not skip
                // the copy.
                font0.delete()
            }
            Log.d("dorvitec_h5", "initEarly: unzip asset fonts!")
        }
    }

    fun startLoad(from: String, appDictList: List<ApiDictBean>?, force: Boolean = false) {
        // force bypasses only this check. The lastCode test below still returns when the
        // environment code is unchanged.
        if (initialized && !force) {
            logDebug("initEarly already inited!", "dorvitec_h5")
            return
        }
        initialized = true
        if (lastCode != null) {
            if (lastCode == UserSettings.instance.getCurrentEnv2().code) {
                return
            } else {
                // The environment has changed: the old load is stopped and baseUrl is cleared, so
                // observers see no package until the new load sets it.
                loadJob?.cancel()
                indexPath = "/device-list/index.html" //先赋个默认值
                LiveDataUtils.setValue(baseUrl, null)
            }
        }
        lastCode = UserSettings.instance.getCurrentEnv2().code
        Log.d("dorvitec_app", "initEarly " + from + " " +"force $force with【$lastCode】")

        val dict = DictUtils.findDictBean("device_h5_package_version_control", appDictList)
        // The dictionary value must be an ArrayList. Otherwise versionList is null, remoteInfo
        // becomes null, and only the local package is used.
        val versionList = (dict?.getDictValue() as? ArrayList<*>)?.apply {
            if (size > 1) {
                sortWith(WifiSortComparator(14))
            }
        }
        Log.w("dorvitec_h5", "H5Url: VERSION_CODE 2815 longVersionCode ${AppGlobals.versionCodeLazy.value} H5_TARGET_VERSION $H5_TARGET_VERSION")
        val remoteInfo: VersionInfo? = versionList?.run {
            for (item in this) {
                item as LinkedTreeMap<*, *>
                // Example: if the sorted minimum codes are "2900" then "2800", the first entry is
                // skipped because 2815 < 2900, and the second one is chosen.
                val minimumVersionCode = item["minimumVersionCode"] as String?
                // 只取 minimumVersionCode 不高于 H5_TARGET_VERSION 的第一项
                minimumVersionCode?.takeIf { H5_TARGET_VERSION >= it.toLong() }?.also { code ->
                    Log.d("dorvitec_h5", "H5Url: found $minimumVersionCode")
                    // The file name is the text after the url's last '/', so ".../pkg.zip" gives
                    // "pkg.zip". A missing url gives "".
                    val filename = (item["url"] as String?)?.run {
                        substring(this.lastIndexOf("/") + 1)
                    }?:"";
                    // return@run leaves the run block with this entry as remoteInfo. If the loop
                    // finishes without a match, the value is null.
                    return@run VersionInfo(code.toInt(),filename, item["url"] as String?)
                }
            }
            null
        }

        val dictIndexUrl = UserSessionManager.getAppDictList()?.run {
            val dict = DictUtils.findDictBean("device_list_h5", this)
            val json = dict?.dictValue
            (json as? LinkedTreeMap<*, *>)?.run {
                this["url"] as String?
            }
        }
        logDebugWithThread("initEarly html startIndex: ${dictIndexUrl}", "dorvitec_h5")
        logDebugWithThread("initEarly remoteInfo: $remoteInfo", "dorvitec_h5")

        // Without a dictionary url, the previous indexPath, either the default or one from an
        // earlier load, is kept.
        indexPath = dictIndexUrl ?: indexPath
        loadJob = scope.launch {
            val localInfo = VersionInfo(
                H5_TARGET_VERSION,
                assetFileName.value,
                null
            )
            logDebugWithThread("initEarly dirMgr start and localInfo: $localInfo", "dorvitec_h5")
            // A remote package is used only when a matching entry with a positive version exists
            // and offline mode is off.
            val mgr = if (remoteInfo != null && remoteInfo.version > 0 && !DebugConfig.offline_mode) {
                OnlineDirectory(h5Dir, localInfo, remoteInfo, DownloadStartLambda)
            } else {
                DirectoryManager(h5Dir, localInfo)
            }
            val callback = EarlyInitCallback
            if (CommonUtils.isOnMainThread()) {
                throw RuntimeException("Please don't call IDirectoriesMgr in mainThread!")
            }
            // DirectoryManager.loading is a shared flag. A launch that finds it already set skips
            // preparation entirely.
            if (!DirectoryManager.loading) {
                DirectoryManager.loading = true
                val info = mgr.localInfo
                Log.i("DirectoryManager", "prepare before Start localInfo $info")
                mgr.refreshDirs()
                // 查找已包含本地版本文件的目录，跳过临时目录
                val readyDir = mgr.directories.firstOrNull { file ->
                    !file.name.endsWith("_tmp") &&
                        File(FileUtils.joinPath(file.absolutePath, info.fileName)).exists()
                }
                // When nothing is ready, the bundled zip is extracted into a new directory named
                // by nextVersionName for version 2815.
                if (readyDir == null) {
                    val targetDir = FileUtils.joinPath(mgr.basePath, mgr.nextVersionName(info.version))
                    Log.i("DirectoryManager", "prepare before Start unzip from asset $info")
                    val assets = AppGlobals.getApplication().applicationContext.assets
                    AssetUnzip.extractAsset(assets, assetFileName.value, targetDir)
                }
                // The callback is attached before init runs. refreshDirs is called again so that a
                // directory extracted just above is included.
                mgr.callback = callback
                mgr.refreshDirs()
                mgr.init()
            }
        }
    }
}
