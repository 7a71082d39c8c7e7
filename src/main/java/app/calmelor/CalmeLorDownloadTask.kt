/*
 * Runs video generation through the SeekableSource and passes a kind-2 CalmeLorGeneratingCallback
 * to report progress. The generating screen is closed on every path. If an output file is
 * obtained, the result screen is opened with that file. If generation fails or no file is
 * available, a delayed state task is posted instead. download suspends, so it must be called from
 * a coroutine.
 */
package app.calmelor

import android.os.Bundle
import app.config.AppGlobals
import app.notification.AppNavigator
import app.share.generating.ProcessStep
import app.share.generating.VideoSaver
import com.dorvitec.ui.module.share.CalmeLorGeneratingFragment
import com.dorvitec.ui.module.share.CalmeLorResultFragment
import app.image2.CommonUtils
import app.coroutine.CoroutineLauncher
import app.ui.ColorResolver
import tasks.DelayedStateTask
import seekable.SeekableSource
import java.io.File

internal class `CalmeLorDownloadTask`(private val downloader: SeekableSource, private val fragment: CalmeLorGeneratingFragment) {
    suspend fun download() {
        val success = downloader.generateVideo(`CalmeLorGeneratingCallback`(2, fragment))
        if (!success) {
            CommonUtils.postDelayedOnMainThread(0L, DelayedStateTask(12))
            ColorResolver.finish(fragment)
            return
        }
        // 仅当已处理到保存步骤时才取得输出文件
        var file: File? = null
        // The file is read only when the current step is the very object acting as saver.
        // Otherwise the file stays null and the failure path runs.
        val currentStep = downloader.data as ProcessStep
        val saver = downloader.source as VideoSaver
        if (currentStep == saver) {
            file = saver.outputFile
        }
        if (file != null) {
            ColorResolver.finish(fragment)
            val context = fragment.requireContext()
            val bundle = Bundle()
            bundle.putSerializable("finalDownFile", file)
            AppNavigator.startFragment(context, CalmeLorResultFragment::class.java, bundle, 24)
        } else {
            CommonUtils.postDelayedOnMainThread(0L, DelayedStateTask(13))
            ColorResolver.finish(fragment)
        }
    }
}
