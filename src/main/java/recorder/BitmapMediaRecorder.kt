package recorder

import android.graphics.Bitmap
import android.graphics.Rect
import android.media.MediaRecorder

/**
 * A MediaRecorder with a surface video source that, while recording, draws the bitmap [frames]
 * offers onto its surface at the video frame rate (a null offer keeps the last frame).
 */
class BitmapMediaRecorder(private val frames: () -> Bitmap?) : MediaRecorder() {
    private var frameRate = 30
    @Volatile
    private var drawing = false
    private var drawThread: Thread? = null

    override fun setVideoFrameRate(rate: Int) {
        frameRate = rate
        super.setVideoFrameRate(rate)
    }

    override fun start() {
        super.start()
        val surface = surface
        val frameMs = 1000L / frameRate
        drawing = true
        drawThread = Thread {
            while (drawing) {
                frames()?.let { bitmap ->
                    val canvas = surface.lockCanvas(null)
                    try {
                        canvas.drawBitmap(bitmap, null, Rect(0, 0, canvas.width, canvas.height), null)
                    } finally {
                        surface.unlockCanvasAndPost(canvas)
                    }
                }
                Thread.sleep(frameMs)
            }
        }.also { it.start() }
    }

    override fun stop() {
        drawing = false
        drawThread?.join()
        drawThread = null
        super.stop()
    }
}
