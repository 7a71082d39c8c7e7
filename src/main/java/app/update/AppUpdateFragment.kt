/*
 * Runs the in-app update flow: it shows the update dialog and, for an update task, either
 * downloads the APK itself or reports the task to the server. With no saved deviceId, a task is
 * handled locally: it opens its jump link, or it streams its file into the external cache while
 * posting progress notifications, then hands the file to the newest tracked activity. With a
 * deviceId, the task goes to ServerApi through the view model. Device info is fetched on create
 * into deviceIdState, and the shared isDownloading flag skips the id-less fetch while a download
 * runs.
 */
package app.update

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.api.data.ServerApi
import app.config.AppGlobals
import app.config.DebugFlags
import app.core.createHttpClient
import app.core2.ActivityTracker
import app.image2.CommonUtils
import app.notification.DownloadNotifier
import app.permission.createActivityResultHandler
import app.toast2.Toast
import app.ui.myinfo.LiveDataObserver
import utils.AndroidUtils
import app.viewmodel.ViewModelDelegate
import app.viewmodel.keyedState
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.dorvitec.api.bean.ApiCheckUpdateBean
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecTokenExpiredException
import com.dorvitec.ui.module.app_update.CheckAppUpdateDialog
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.Request
import state.cache.isLoading
import state.cache.setError
import state.cache.setLoading
import state.cache.setSuccess
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class AppUpdateFragment: Fragment() {

    val permissionRequester = createActivityResultHandler()
    /**
     * Builds a new DownloadNotifier on each call and shows progress from the callback given to
     * permissionRequester.request for notifier.permission; a download passes 0 of 0 with isInstall
     * true once at its start, then byte counts with isInstall false.
     */
    private fun requestStoragePermissionThen(total: Long, current: Long, isInstall: Boolean) {
        val notifier = DownloadNotifier(AppGlobals.getApplication())
        val block = { notifier.showProgress(total, current, isInstall) }
        permissionRequester.request(notifier.permission) { block() }
    }

    private val viewModelDelegate = ViewModelDelegate(AppUpdateViewModel::class.java) { this }

    val appUpdateViewModel: AppUpdateViewModel by viewModelDelegate

    /**
     * Attaches CheckUpdateObserver to the dialog's own lifecycle before showing it, so the
     * observer sees the dialog's events from the start. launchWhenStarted holds the show until
     * this fragment is at least started, because committing a dialog after state is saved fails.
     */
    fun showUpdateDialog(autoUpdate: Boolean, tasksDTO: ApiCheckUpdateBean.TasksDTO) {
        val dialog = CheckAppUpdateDialog::class.java.newInstance()

        dialog.lifecycle.addObserver(CheckUpdateObserver(dialog, autoUpdate, this, tasksDTO))

        val tag = dialog.javaClass.simpleName

        lifecycleScope.launchWhenStarted {
            dialog.show(childFragmentManager, tag)
        }
    }

    /**
     * The saved deviceId picks the path: blank means the app handles the task itself, otherwise
     * the task is reported to the server. A task with no fileUrl only opens dto.jumpUrl in the
     * host activity.
     */
    fun handleUpdateInfo(dto: ApiCheckUpdateBean.TasksDTO) {
        if (deviceId.isBlank()) {
            val fileUrl = dto.fileUrl
            if (fileUrl.isNullOrBlank()) {
                val hostActivity = CommonUtils.getHostActivity(this)
                AndroidUtils.openUrl(hostActivity, dto.jumpUrl)
                return
            }

            // Runs on the app-wide scope so the download can outlive this fragment; isDownloading
            // stays true until the surrounding try ends, whether or not it failed.
            AndroidUtils.getAppScope().launch {
                val download: suspend () -> Unit = {
                    isDownloading = true
                    try {
                        requestStoragePermissionThen(0, 0, true)

                        // For a cache dir of /c, the file ends up at
                        // /c/download_apk_temp/temp.apk; an existing file there is reused, and
                        // opening the stream truncates it.
                        val assetPath = "/download_apk_temp"
                        val cacheDir = AppGlobals.getApplication().externalCacheDir!!.absolutePath
                        val path = cacheDir + assetPath
                        val fileName = "temp.apk"

                        val tmpFile = File("$path/$fileName")
                        tmpFile.deleteOnExit()

                        val client = createHttpClient().build()
                        val builder = Request.Builder()
                        builder.url(fileUrl)
                        val request = builder.build()

                        val separator = File.separatorChar
                        // Trimming and re-appending the separator leaves dir with exactly one
                        // trailing separator, and trimming the start of fileName keeps the join
                        // from doubling it.
                        val dir = path.trimEnd(separator) + separator

                        val apkFile = File("$dir${fileName.trimStart(separator)}")

                        // The block resumes at once on the calling thread after creating the
                        // directory and an empty file if they are missing.
                        val fos = suspendCancellableCoroutine<FileOutputStream> { continuation ->
                            val dirFile = File(dir)
                            if (!dirFile.exists())
                                dirFile.mkdirs()

                            if (!apkFile.exists())
                                apkFile.createNewFile()

                            continuation.resume(FileOutputStream(apkFile))
                        }

                        val succeeded = fos.use { stream ->
                            // Resolves to null when the whole body was written, fails otherwise
                            val receive: suspend () -> Throwable? = {
                                suspendCancellableCoroutine { continuation ->
                                    val call = client.newCall(request)
                                    // Cancelling the coroutine cancels the HTTP call, which ends a
                                    // blocking execute or read.
                                    continuation.invokeOnCancellation { call.cancel() }

                                    // execute blocks until the response arrives, which is why the
                                    // caller moves this work off the main thread; use closes the
                                    // response on every path.
                                    FirebasePerfOkHttpClient.execute(call).use { response ->
                                    val body = response.body

                                    // Only status 200 with a body counts as success; anything else
                                    // resumes with the response message as the error.
                                    if (response.code == 200 && body != null) {
                                        val inputStream = body.byteStream()
                                        // OkHttp reports -1 when the length is unknown, and that
                                        // value goes to the notifier unchanged.
                                        val contentLength: Long = body.contentLength()

                                        var current: Long = 0
                                        val bufferArray = ByteArray(1024)
                                        var length: Int

                                        // Copies in 1 KB chunks until the stream ends. For a
                                        // 3000-byte body read in full chunks, progress is posted
                                        // at 1024, 2048 and 3000, then once more at 3000 after the
                                        // loop.
                                        while (inputStream.read(bufferArray).also { length = it } > 0) {
                                            stream.write(bufferArray, 0, length)
                                            current += length.toLong()

                                            requestStoragePermissionThen(contentLength, current, false)
                                        }

                                        requestStoragePermissionThen(
                                            contentLength, current, false,
                                        )
                                        continuation.resume(null)
                                    } else {
                                        continuation.resumeWithException(Throwable(response.message))
                                    }
                                    }
                                }
                            }

                            // Errors from receive, including the resumed error for a bad status,
                            // are caught and turned into a value, so a failed transfer gives
                            // succeeded false instead of reaching the outer catch.
                            val exp: Throwable? = try {
                                if (CommonUtils.isOnMainThread()) {
                                    withContext(Dispatchers.IO) { receive() }
                                } else {
                                    receive()
                                }
                            } catch (e: Throwable) {
                                if (DebugFlags.isDebug || DebugFlags.isLogEnabled) {
                                    e.printStackTrace()
                                }
                                if (DebugFlags.isDebug || DebugFlags.isLogEnabled) {
                                    e.printStackTrace()
                                }
                                e
                            }

                            exp == null
                        }

                        var retval: File? = null
                        if (!succeeded) {
                            apkFile.delete()
                        } else {
                            retval = apkFile
                        }

                        // Takes the most recently tracked activity rather than this fragment's, so
                        // the file can still be opened after the fragment is gone; with no tracked
                        // activity, nothing is opened.
                        val activity = ActivityTracker.activeActivities.lastOrNull()

                        if (activity != null) {
                            AndroidUtils.openFile(activity, retval)
                        }
                    } catch (e: Throwable) {
                        if (DebugFlags.isDebug || DebugFlags.isLogEnabled) {
                            e.printStackTrace()
                        }
                    }

                    isDownloading = false
                }

                // Never download on the main thread
                if (CommonUtils.isOnMainThread()) {
                    withContext(Dispatchers.IO) {
                        download()
                    }
                } else {
                    download()
                }
            }
        } else {
            val currentDeviceId = deviceId
            val viewModel = appUpdateViewModel
            val liveData = viewModel.updateStatusState
            if (!liveData.isLoading()) {   //非重复点击机制
                // Runs on viewModelScope: the state moves to loading first, then to success with
                // the returned status or to error with the message.
                viewModel.viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
                    liveData.setLoading()

                    try {
                        val status = ServerApi.instance.refreshAppUpdateStatus(currentDeviceId, dto)
                        liveData.setSuccess(status)
                    } catch (throwable: Throwable) {
                        if (DebugFlags.isDebug || DebugFlags.isLogEnabled) {
                            throwable.printStackTrace()
                        }

                        val throwableMessage = throwable.message

                        // Errors whose message contains the text Job was cancelled, and
                        // token-expiry errors, get no toast; every error still reaches setError.
                        if ((throwableMessage == null || !throwableMessage.contains("Job was cancelled"))
                                && throwable !is DorvitecTokenExpiredException) {
                            Toast.showTextToast(throwable.message)
                        }

                        liveData.setError(throwable.message)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Process-wide flag shared by all instances; it is true only while a local download runs
         * and is read by refreshLogo.
         */
        var isDownloading: Boolean = false

        val TAG = AppUpdateFragment::class.java.name
    }

    /**
     * Kept through keyedState under the key deviceId; whether it is blank decides the branch in
     * handleUpdateInfo and in refreshLogo.
     */
    private val deviceId: String by keyedState("", "deviceId")
    val logoPic: String by keyedState("", "logoPic")
    val noUpdateToast: String by keyedState("", "noUpdateToast")

    /**
     * Loads device info into deviceIdState. A null or blank id calls deviceInfo with no argument
     * and is skipped while a download runs; a given id is passed through. Both branches ignore the
     * call while the state is loading, and they handle errors the same way as the server branch of
     * handleUpdateInfo.
     */
    fun refreshLogo(deviceId: String?) {
        if (deviceId.isNullOrBlank()) {
            if (isDownloading)
                return

            val viewModel = appUpdateViewModel
            val liveData = viewModel.deviceIdState
            if (!liveData.isLoading()) {
                viewModel.viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
                    liveData.setLoading()

                    try {
                        val info = ServerApi.instance.deviceInfo()
                        liveData.setSuccess(info)
                    } catch (throwable: Throwable) {
                        if (DebugFlags.isDebug || DebugFlags.isLogEnabled) {
                            throwable.printStackTrace()
                        }

                        val throwableMessage = throwable.message

                        if ((throwableMessage == null || !throwableMessage.contains("Job was cancelled"))
                                && throwable !is DorvitecTokenExpiredException) {
                            Toast.showTextToast(throwable.message)
                        }

                        liveData.setError(throwable.message)
                    }
                }
            }
        } else {
            val viewModel = appUpdateViewModel
            val liveData = viewModel.deviceIdState
            if (!liveData.isLoading()) {
                viewModel.viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
                    liveData.setLoading()

                    try {
                        val info = ServerApi.instance.deviceInfo(deviceId)
                        liveData.setSuccess(info)
                    } catch (throwable: Throwable) {
                        if (DebugFlags.isDebug || DebugFlags.isLogEnabled) {
                            throwable.printStackTrace()
                        }

                        val throwableMessage = throwable.message

                        if ((throwableMessage == null || !throwableMessage.contains("Job was cancelled"))
                                && throwable !is DorvitecTokenExpiredException) {
                            Toast.showTextToast(throwable.message)
                        }

                        liveData.setError(throwable.message)
                    }
                }
            }
        }
    }

    /**
     * Registers the observer on deviceIdState before asking for device info with the saved
     * deviceId.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        appUpdateViewModel.deviceIdState.observe(this, LiveDataObserver(this, 5))

        refreshLogo(deviceId)
    }

}
