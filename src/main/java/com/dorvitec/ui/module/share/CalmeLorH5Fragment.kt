/*
 * Extends the device web page to record a chart animation into an MP4, driven by the page's
 * "echart" JS actions. "echartInitOver" prepares a timestamped file in the cache directory and a
 * bitmap-fed media recorder. "echartImage" stores the latest frame as base64 and starts recording
 * when a recorder is prepared but not running. "echartRunOver" stops it and reports the file path.
 * One lazily made EchartRecorder holds this state for all three actions and for onPause, which
 * stops any recording.
 */
package com.dorvitec.ui.module.share

import app.time.logDebug
import app.config.AppGlobals
import androidx.activity.OnBackPressedCallback
import com.dorvitec.ui.common.fragment.DorvitecWebViewExFragment
import com.dorvitec.ui.module.devices.DevicesH5SubFragment
import functions.FragmentFunction
import android.graphics.Bitmap
import web.bridge.JsCall
import app.viewmodel.lazyUnsafe
import recorder.BitmapMediaRecorder
import recorder.EchartRecorder
import recorder.RecorderErrorListener
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import org.json.JSONException
import org.json.JSONObject

class CalmeLorH5Fragment : DevicesH5SubFragment() {
    // Receives the path of the finished chart video.
    var onRecordFinished: ((String) -> Unit)? = null
    /**
     * Invoked on the first onResume only, guarded by firstResumeHandled.
     */
    var onFirstResume: (() -> Unit)? = null
    var firstResumeHandled = false
    /**
     * Latest frame's base64 text after the data URL prefix is cut.
     */
    var base64Image: String? = null
    val recorderLazy: Lazy<EchartRecorder> = lazyUnsafe { EchartRecorder() }
    val bitmapOffer = FragmentFunction<Bitmap?>(this, 26)
    // Length of the data URL prefix before the base64 data.
    val base64PrefixLength = 22

    // The share page handles back itself; this page's callback stays disabled.
    override fun getBackPressedCallback(): OnBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {}
    }

    @Throws(JSONException::class)
    override fun handleJsAction(action: String, params: JSONObject, call: JsCall): Boolean {
        // Every echart action is consumed here, even an unknown type; other actions go to the
        // parent.
        if (action == "echart") {
            when (params.optString("type")) {
                "echartImage" -> {
                    var image = params.optString("base64ImageStr")
                    // An empty string is stored as is, without the cut.
                    if (image.length > 0) {
                        image = image.substring(base64PrefixLength)
                    }
                    base64Image = image
                    val current = recorder()
                    // Starts only when echartInitOver has set a mediaRecorder and no recording
                    // runs, so later frames just update base64Image.
                    if (!current.recording && current.mediaRecorder != null && !recorder().recording) {
                        val holder = recorder()
                        val mediaRecorder = holder.mediaRecorder
                        if (mediaRecorder != null) {
                            try {
                                mediaRecorder.prepare()
                                mediaRecorder.start()
                            } catch (e: IOException) {
                                logDebug("echart: startRecord failed")
                                return true
                            }
                            logDebug("echart: startRecord successfully!")
                            holder.recording = true
                        }
                    }
                }
                "echartRunOver" -> {
                    // The path is taken from outputFile after stop. The callback fires only if
                    // echartInitOver had set a file and stop ended a running recording.
                    val stopped = recorder().stop()
                    val outputFile = recorder().outputFile
                    val absolutePath: String? = outputFile?.absolutePath
                    logDebug("echart: RunOver: $absolutePath stop:$stopped")
                    if (absolutePath != null && stopped) {
                        onRecordFinished?.invoke(absolutePath)
                    }
                }
                "echartInitOver" -> {
                    val dir = AppGlobals.cacheDir
                    val currentTime = System.currentTimeMillis()
                    // HHmmss names repeat every day, so an older file with the same name is
                    // deleted below.
                    val time = SimpleDateFormat("HHmmss").format(currentTime)
                    val fileName = "echartVID_$time.mp4"
                    val absolutePath = File(dir, fileName).absolutePath
                    val recorder = recorder()
                    val setup = run setup@{
                        // No new setup while recording; the page still gets the code 0 response
                        // below.
                        if (recorder.recording) {
                            return@setup false
                        }
                        val file = File(absolutePath)
                        recorder.outputFile = file
                        try {
                            if (file.exists()) {
                                file.delete()
                            } else {
                                // Creates the cache directory when the file is new; a path with no
                                // parent ends setup with false.
                                val parent = file.parent ?: return@setup false
                                File(parent).mkdirs()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            return@setup false
                        }
                        val mediaRecorder = BitmapMediaRecorder(bitmapOffer)
                        mediaRecorder.setVideoSource(2)
                        mediaRecorder.setOutputFormat(2)
                        mediaRecorder.setVideoFrameRate(30)
                        mediaRecorder.setVideoEncoder(2)
                        // Portrait 720 by 1280 video at 30 frames per second and 3,000,000 bits
                        // per second.
                        mediaRecorder.setVideoSize(720, 1280)
                        mediaRecorder.setVideoEncodingBitRate(3000000)
                        mediaRecorder.setOutputFile(file)
                        mediaRecorder.setOnErrorListener(RecorderErrorListener())
                        recorder.mediaRecorder = mediaRecorder
                        true
                    }
                    logDebug("echart: InitOver: $absolutePath setup:$setup")
                    // The page gets code 0 whether or not setup succeeded.
                    call.respond(DorvitecWebViewExFragment.buildCodeResponse(0))
                }
            }
            return true
        }
        return super.handleJsAction(action, params, call)
    }

    override fun onPause() {
        super.onPause()
        // Stops any recording when the page leaves the screen; no path is reported here, so
        // onRecordFinished fires only from echartRunOver.
        recorder().stop()
        logDebug("echart: maybe drop this record.")
    }

    override fun onResume() {
        super.onResume()
        // The flag is set even when onFirstResume is null, so a hook assigned later never runs.
        if (!firstResumeHandled) {
            onFirstResume?.invoke()
            firstResumeHandled = true
        }
    }

    /**
     * Creates the EchartRecorder on first call; every action and onPause share this one instance.
     */
    fun recorder(): EchartRecorder {
        return recorderLazy.value
    }
}
