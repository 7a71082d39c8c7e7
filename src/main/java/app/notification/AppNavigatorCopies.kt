/*
 * Implements image, media, digest and drawing interfaces in one class whose kind, fixed by the
 * constructor, chooses among branches: the style constructor sets 11 and the range constructor 1.
 * Most methods ignore kind and behave the same for every instance, for example allocating bitmaps
 * on demand, releasing nothing and reporting SOURCE as the encode strategy. The companion's
 * fromStyleResource reads a calendar item style from theme attributes and builds an AppNavigator
 * from it, so it needs a Context but no instance.
 */
package app.notification

// Library-copy parts taken out of AppNavigator.kt verbatim: Material's CalendarItemStyle (the
// style constructor and fromStyleResource), Glide's bitmap-pool adapter, GIF drawable encoder,
// safe-key digest pool factory and video-decoder media initializers, media3's xs:dateTime parser
// and data-source factories, and a canvas layer and range check of other libraries. They copy
// private internals that no public API exposes; the library jars hold them, and only library
// copies use them. Not compiled (buildtool/left-out.txt).

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.util.Log
import androidx.core.util.Preconditions
import app.bitmap.BitmapStore
import app.canvas.CanvasLayer
import app.crypto.DigestHolder
import app.factory.InstanceFactory
import app.gif.GifDrawableResource
import app.gif.GifEncoderUtil
import app.gif.GifState
import app.image.EncodeOptions
import app.image.EncodeStrategy
import app.image.ImageEncoder
import app.image.KeyDigestUpdater
import app.io.ByteSource
import app.io.ReleaseCallback
import app.media.DataSourceFactory
import app.media.SourceHandle
import app.media.SourceOptions
import app.media.StreamDataSource
import app.range.RangeSpec
import app.receiver.AudioUtil
import app.shape.ShapeAppearance
import app.shape.ShapeCornerProvider
import app.task.ByteBufferDataSource
import app.task.Resettable
import app.task.TaskHandler
import app.ui3.BufferHolder
import app.ui3.ValueProvider
import com.google.android.material.R
import utils.AndroidUtils
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class AppNavigatorCopies : ImageEncoder, InstanceFactory, BitmapStore, ReleaseCallback, DataSourceFactory, Resettable, TaskHandler, CanvasLayer, KeyDigestUpdater {

    /**
     * Set once by each constructor and read by setExtractorSource, setDataSource and
     * createInstance to pick a branch.
     */
    val kind: Int

    // Calendar item style: only the insets are validated, nothing is stored
    constructor(fillColor: ColorStateList, textColor: ColorStateList, strokeColor: ColorStateList, strokeWidth: Int, shapeAppearance: ShapeAppearance, insets: Rect) {
        kind = 11
        // A negative inset, such as left = -2, throws IllegalArgumentException before the object
        // exists. The next three checks do the same for top, right and bottom.
        Preconditions.checkArgumentNonnegative(insets.left)
        Preconditions.checkArgumentNonnegative(insets.top)
        Preconditions.checkArgumentNonnegative(insets.right)
        Preconditions.checkArgumentNonnegative(insets.bottom)
    }

    override fun onBitmapLoaded(bitmap: Bitmap, pool: BitmapStore) {
    }

    override fun getEncodeStrategy(options: EncodeOptions): EncodeStrategy {
        // Every encode request gets SOURCE, whatever the options hold.
        return EncodeStrategy.SOURCE
    }

    override fun clearResources() {
    }

    override fun updateDigest(keyBytes: ByteArray, value: Any?, messageDigest: MessageDigest) {
    }

    override fun destroy() {
    }


    override fun decodeText(uri: Uri, input: ByteSource): Any {
        // Only the first line of the input is read and parsed, and the rest is left unread.
        val bufferedReader = BufferedReader(InputStreamReader(input))
        return AudioUtil.parse(bufferedReader.readLine())
    }

    /**
     * Always allocates a new bitmap of the requested size and config, and nothing is reused, so
     * get and getDirty behave the same.
     */
    override fun get(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun getDirty(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun put(bitmap: Bitmap) {
        // Recycles at once instead of keeping the bitmap for reuse, so a caller must not draw with
        // it after put.
        bitmap.recycle()
    }


    override fun encodeGifToFile(source: Any, file: File, options: EncodeOptions): Boolean {
        val provider = source as ValueProvider<GifDrawableResource>
        val drawableResource = provider.current
        var success = true
        try {
            // asReadOnlyBuffer gives a view with its own position, so writing the file leaves the
            // decoder's buffer as it was.
            val buffer = (drawableResource.frame.state as GifState).decoder.buffer.asReadOnlyBuffer()
            GifEncoderUtil.write(buffer, file)
        } catch (t: IOException) {
            // Level 5 is Log.WARN, so the failure is logged only when the tag is loggable at that
            // level. The result then becomes false rather than an exception, while errors other
            // than IOException still propagate.
            if (Log.isLoggable("GifEncoder", 5)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", t)
            }
            success = false
        }
        return success
    }

    override fun createDataSource(): ReleaseCallback {
        // Each call returns a new StreamDataSource, and createDataSourceWith passes its handle and
        // options to the constructor.
        return StreamDataSource()
    }

    override fun createDataSourceWith(value: SourceHandle, options: SourceOptions): ReleaseCallback {
        return StreamDataSource(value, options)
    }

    override fun release() {
    }

    override fun setExtractorSource(extractor: MediaExtractor, source: Any?) {
        // Kind 22 expects a ByteBuffer and wraps it as a media data source, and any other kind
        // expects a ParcelFileDescriptor. A source of the other type throws ClassCastException.
        when (kind) {
            22 -> {
                val buffer = source as ByteBuffer
                extractor.setDataSource(ByteBufferDataSource(buffer))
                return
            }
            else -> {
                extractor.setDataSource((source as ParcelFileDescriptor).fileDescriptor)
                return
            }
        }
    }

    override fun reset() {
    }

    companion object {

        fun fromStyleResource(context: Context, styleResId: Int): AppNavigator {
            // A zero resource id throws IllegalArgumentException with this message before any
            // attribute is read.
            Preconditions.checkArgument(
                styleResId != 0,
                "Cannot create a CalendarItemStyle with a styleResId of 0"
            )
            val styledAttributes =
                context.obtainStyledAttributes(styleResId, R.styleable.MaterialCalendarItem)
            // Missing attributes fall back to 0: a style setting only insetLeft gives insets (that
            // offset, 0, 0, 0) and a stroke width of 0.
            val insetLeft =
                styledAttributes.getDimensionPixelOffset(
                    R.styleable.MaterialCalendarItem_android_insetLeft,
                    0
                )
            val insetTop =
                styledAttributes.getDimensionPixelOffset(
                    R.styleable.MaterialCalendarItem_android_insetTop,
                    0
                )
            val insetRight =
                styledAttributes.getDimensionPixelOffset(
                    R.styleable.MaterialCalendarItem_android_insetRight,
                    0
                )
            val insetBottom =
                styledAttributes.getDimensionPixelOffset(
                    R.styleable.MaterialCalendarItem_android_insetBottom,
                    0
                )
            val insets =
                Rect(
                    insetLeft,
                    insetTop,
                    insetRight,
                    insetBottom
                )
            val fillColor =
                AndroidUtils.getColorStateList(
                    context,
                    styledAttributes,
                    R.styleable.MaterialCalendarItem_itemFillColor
                )
            val textColor =
                AndroidUtils.getColorStateList(
                    context,
                    styledAttributes,
                    R.styleable.MaterialCalendarItem_itemTextColor
                )
            val strokeColor =
                AndroidUtils.getColorStateList(
                    context,
                    styledAttributes,
                    R.styleable.MaterialCalendarItem_itemStrokeColor
                )
            val strokeWidth =
                styledAttributes.getDimensionPixelSize(
                    R.styleable.MaterialCalendarItem_itemStrokeWidth,
                    0
                )
            val shapeAppearanceResId =
                styledAttributes.getResourceId(
                    R.styleable.MaterialCalendarItem_itemShapeAppearance,
                    0
                )
            val shapeAppearanceOverlayResId =
                styledAttributes.getResourceId(
                    R.styleable.MaterialCalendarItem_itemShapeAppearanceOverlay,
                    0
                )
            val value =
                ShapeCornerProvider(
                    0
                )
            // The shape comes from the style and overlay resource ids together with the
            // ShapeCornerProvider above.
            val builder =
                ShapeAppearance.create(
                    context,
                    shapeAppearanceResId,
                    shapeAppearanceOverlayResId,
                    value
                ).build()
            // Recycled only after every attribute has been read, since the TypedArray must not be
            // used afterwards.
            styledAttributes.recycle()
            return AppNavigator(
                fillColor,
                textColor,
                strokeColor,
                strokeWidth,
                builder,
                insets
            )
        }

    }

    override fun createInstance(): Any {
        // Kind 10 yields a new BufferHolder, and every other kind a DigestHolder over a fresh
        // SHA-256 MessageDigest, so holders never share digest state.
        when (kind) {
            10 -> return BufferHolder()
            else -> try {
                return DigestHolder(MessageDigest.getInstance("SHA-256"))
            } catch (e: NoSuchAlgorithmException) {
                throw RuntimeException(e)
            }
        }
    }

    override fun setDataSource(retriever: MediaMetadataRetriever, source: Any?) {
        // Same choice of source type as setExtractorSource, applied to a MediaMetadataRetriever.
        when (kind) {
            22 -> {
                val buffer = source as ByteBuffer
                retriever.setDataSource(ByteBufferDataSource(buffer))
                return
            }
            else -> {
                retriever.setDataSource((source as ParcelFileDescriptor).fileDescriptor)
                return
            }
        }
    }

    override fun draw(surface: Canvas): Boolean {
        // Reports success without drawing on the surface.
        return true
    }

    override fun withEnabled(enabled: Boolean): CanvasLayer {
        // Ignores the flag and returns this same layer.
        return this
    }


    constructor(fraction: RangeSpec, xFraction: RangeSpec) {
        // Sets kind 1, and neither range argument is kept.
        kind = 1
        if (!(0.0f <= 0.0f)) {
            throw IllegalArgumentException()
        }
    }

    override fun onTrimMemory(level: Int) {
    }

}
