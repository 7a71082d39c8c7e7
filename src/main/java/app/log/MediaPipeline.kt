/*
 * Keeps two untyped slots, factory and notifyCodecComplete, whose contents are set by whichever
 * constructor ran; every other method casts one or both slots to the type it expects. So each
 * method works only on an instance built by the matching constructor. createCodec needs both slots
 * to be ValueSupplier yielding HandlerThread. injectCaptions needs the list constructor, and the
 * splash methods need the Activity constructor. The logging methods need the
 * ThreadLocal/listener-list branch of the kind constructor. A mismatched instance, or one cleared
 * by release, fails at the cast.
 */
package app.log

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.Rect
import android.media.MediaCodec
import android.os.HandlerThread
import android.util.TypedValue
import android.view.View
import app.attrs.AttributeResolver
import app.bitmap.BitmapRecycler
import app.calendar.CalendarPicker
import app.core2.Format
import app.core2.FormatBuilder
import app.gate.MediaSource
import app.gate.TrackOutput
import app.imagedecode.CleanerObj
import app.imagedecode.Resettable
import app.imagestream.ExceptionStream
import app.lambdas.IndexedCallback
import app.notification.CaptionReader
import app.predraw.PreDrawHandler
import app.presets.events.Codec
import util.comparator.CodecFactory
import util.comparator.CodecInput
import app.resources.ResourceUtils
import app.splash.SplashListener
import app.styles.ItemStyles
import app.supply.ValueSupplier
import app.trace.TraceUtils
import com.google.android.material.R
import java.io.IOException
import java.util.ArrayList
import java.util.Collections

/**
 * Holds two values whose meaning depends on the constructor that was used.
 */
class MediaPipeline : CodecFactory, Resettable {
    /**
     * First slot; its type depends on the constructor, e.g. a ThreadLocal for logging, an Activity
     * for the splash methods, a format list for captions or a CleanerObj for reset.
     */
    var factory: Any? = null
    var notifyCodecComplete: Any? = null

    /**
     * Stores both values as given, which is how the pairs needed by createCodec, onDecodeComplete
     * and reset are supplied.
     */
    constructor(first: Any?, second: Any?) {
        factory = first
        notifyCodecComplete = second
    }

    // the flag is not read; the kind picks which pair of holders is created
    constructor(kind: Int, flag: Boolean) {
        // Kind 5 gives two Rects and 10 gives two empty lists; any other kind gives the
        // ThreadLocal plus listener list that logFormatted and notifyLog cast to.
        when (kind) {
            5 -> {
                factory = Rect()
                notifyCodecComplete = Rect()
            }
            10 -> {
                factory = Collections.emptyList<Any>()
                notifyCodecComplete = Collections.emptyList<Any>()
            }
            else -> {
                factory = ThreadLocal<String?>()
                notifyCodecComplete = ArrayList<Listener>()
            }
        }
    }

    constructor(formats: List<*>) {
        factory = formats
        // The output array has one null slot per format, so injectCaptions runs once per format
        // and fills slot i with the track for format i; an empty list means no tracks.
        notifyCodecComplete = arrayOfNulls<TrackOutput>(formats.size)
    }

    constructor(context: Context) {
        // Resolves the calendar style from the theme, which throws if the attribute is missing,
        // then reads its styleable attributes.
        val array = context.obtainStyledAttributes(
            AttributeResolver.resolveOrThrow(
                context, R.attr.materialCalendarStyle,
                CalendarPicker::class.java.canonicalName
            ).data,
            R.styleable.MaterialCalendar
        )
        // A missing style attribute falls back to resource id 0; of the styles built here only the
        // year and year-today styles are kept in the slots.
        ItemStyles.create(context, array.getResourceId(R.styleable.MaterialCalendar_dayStyle, 0))
        ItemStyles.create(context, array.getResourceId(R.styleable.MaterialCalendar_dayInvalidStyle, 0))
        ItemStyles.create(context, array.getResourceId(R.styleable.MaterialCalendar_daySelectedStyle, 0))
        ItemStyles.create(context, array.getResourceId(R.styleable.MaterialCalendar_dayTodayStyle, 0))
        val list = ResourceUtils.getColorStateList(context, array, R.styleable.MaterialCalendar_rangeFillColor)
        factory = ItemStyles.create(context, array.getResourceId(R.styleable.MaterialCalendar_yearStyle, 0))
        ItemStyles.create(context, array.getResourceId(R.styleable.MaterialCalendar_yearSelectedStyle, 0))
        notifyCodecComplete = ItemStyles.create(context, array.getResourceId(R.styleable.MaterialCalendar_yearTodayStyle, 0))
        Paint().setColor(list.defaultColor)
        // Recycled only after the last read, because a TypedArray may not be read once recycled.
        array.recycle()
    }

    constructor(activity: Activity) {
        factory = activity
        // The splash methods read the first slot as this Activity; setKeepOnScreenCondition later
        // replaces the second slot.
        notifyCodecComplete = IndexedCallback(16)
    }

    /**
     * Leaves both slots null.
     */
    constructor()

    override fun onDecodeComplete(bitmap: Bitmap?, pool: BitmapRecycler) {
        // The second slot must be an ExceptionStream; when it holds no exception the call does
        // nothing.
        val e = (notifyCodecComplete as ExceptionStream).exception
        if (e != null) {
            if (bitmap != null) {
                // Returns the decoded bitmap to the pool before rethrowing, so the bitmap is not
                // dropped along with the failed decode.
                pool.put(bitmap)
            }
            throw e
        }
    }

    fun release() {
        // After this, every method that casts a slot fails, so the instance must not be used
        // again.
        factory = null
        notifyCodecComplete = null
    }

    @Throws(IOException::class)
    override fun createCodec(configuration: CodecInput): Codec {
        val name = configuration.cInfo.codecName
        // Both start null so the catch block can tell how far creation got before the failure.
        var adapter: Codec? = null
        var codec: MediaCodec? = null
        try {
            TraceUtils.log("createCodec:$name")
            codec = MediaCodec.createByCodecName(name)
            adapter = Codec(
                codec,
                (factory as ValueSupplier<*>).get() as HandlerThread,
                (notifyCodecComplete as ValueSupplier<*>).get() as HandlerThread,
                false
            )
            // The trace section is closed before configure, so only the create and wrap steps are
            // timed.
            TraceUtils.endSection()
            Codec.configure(adapter, configuration.mediaFormat, configuration.surface, configuration.crypto)
            return adapter
        } catch (e: Exception) {
            // With no adapter yet, only the raw codec exists and is released; otherwise the
            // adapter is released in its place. The error is rethrown either way.
            if (adapter == null) {
                codec?.release()
            } else {
                adapter.release()
            }
            throw e
        }
    }

    /**
     * Creates one text track per closed caption format and stores each track output.
     *
     * @param extractorOutput the output that creates the tracks.
     * @param closedCaptionFormats the generator of the track and format ids.
     */
    fun injectCaptions(extractorOutput: MediaSource, closedCaptionFormats: CaptionReader) {
        val outputs = notifyCodecComplete as Array<TrackOutput?>
        for (i in outputs.indices) {
            // A new id is generated and the reader checked before its trackId is read, so each
            // caption format gets its own track.
            closedCaptionFormats.generateNewId()
            closedCaptionFormats.checkInitialized()
            val trackOutput = extractorOutput.track(closedCaptionFormats.trackId, 3)
            val format = (factory as List<*>)[i] as Format
            val sampleMimeType = format.sampleMimeType
            // Only CEA-608 and CEA-708 MIME types pass; the message names the type that was given.
            TraceUtils.checkArgument(
                "application/cea-608" == sampleMimeType || "application/cea-708" == sampleMimeType,
                "Invalid closed caption MIME type provided: $sampleMimeType"
            )
            var captionId = format.id
            // Formats without their own id take the reader's formatId instead.
            if (captionId == null) {
                closedCaptionFormats.checkInitialized()
                captionId = closedCaptionFormats.formatId
            }
            // The new format carries only the id, MIME type, selection flags, language,
            // accessibility channel and initialization data; no other field of the source format
            // is copied.
            val outputBuilder = FormatBuilder()
            outputBuilder.id = captionId
            outputBuilder.sampleMimeType = sampleMimeType
            outputBuilder.selectionFlags = format.selectionFlags
            outputBuilder.language = format.language
            outputBuilder.accessibilityChannel = format.accessibilityChannel
            outputBuilder.initializationData = format.initializationData
            trackOutput.format(Format(outputBuilder))
            outputs[i] = trackOutput
        }
    }

    fun initSplashScreen() {
        // One TypedValue is reused, so each resolve overwrites the previous result; the icon
        // drawable is loaded only when the animated-icon attribute resolves.
        val typedValue = TypedValue()
        val currentTheme = (factory as Activity).theme
        currentTheme.resolveAttribute(androidx.core.splashscreen.R.attr.windowSplashScreenBackground, typedValue, true)
        if (currentTheme.resolveAttribute(androidx.core.splashscreen.R.attr.windowSplashScreenAnimatedIcon, typedValue, true)) {
            currentTheme.getDrawable(typedValue.resourceId)
        }
        currentTheme.resolveAttribute(androidx.core.splashscreen.R.attr.splashScreenIconSize, typedValue, true)
        applyPostSplashTheme(currentTheme, typedValue)
    }

    fun applyPostSplashTheme(currentTheme: Resources.Theme, a: TypedValue) {
        // The post-splash theme is applied only when the attribute resolves to an id other than
        // Resources.ID_NULL.
        if (currentTheme.resolveAttribute(androidx.core.splashscreen.R.attr.postSplashScreenTheme, a, true)) {
            val splashScreenPostThemeResId = a.resourceId
            if (splashScreenPostThemeResId != Resources.ID_NULL) {
                (factory as Activity).setTheme(splashScreenPostThemeResId)
            }
        }
    }

    fun setKeepOnScreenCondition(keepOnScreenCondition: SplashListener) {
        // Stores the condition in the second slot, then registers a pre-draw listener on the
        // content view that receives this instance.
        notifyCodecComplete = keepOnScreenCondition
        val contentView: View = (factory as Activity).findViewById(android.R.id.content)
        contentView.getViewTreeObserver().addOnPreDrawListener(PreDrawHandler(this, contentView, 0))
    }

    @Synchronized
    fun notifyLog(l: Int, int: String?, message: String) {
        var message_ = message
        // An empty message is replaced by a fixed placeholder before it reaches the listeners.
        if (message_.isEmpty()) {
            message_ = "Empty/NULL log message"
        }
        // Each listener in the second slot gets the same level, tag and text, in list order, under
        // this instance's lock.
        for (listener in notifyCodecComplete as ArrayList<Listener>) {
            listener.log(l, int, message_)
        }
    }

    @Synchronized
    fun logFormatted(l: Int, str: String, vararg args: Any?) {
        var str_ = str
        // The ThreadLocal value is removed once read, so a tag set for the current thread applies
        // to this one call only.
        val local = factory as ThreadLocal<String?>
        var stackTrace = local.get()
        if (stackTrace != null) {
            local.remove()
        } else {
            stackTrace = null
        }
        // Formatting happens only when args are passed, e.g. ("%d items", 4) gives "4 items",
        // while ("100%") with no args goes through unchanged.
        if (args.isNotEmpty()) {
            str_ = String.format(str, *args)
        }
        notifyLog(l, stackTrace, str_)
    }

    override fun reset() {
        val cleanerObj = factory as CleanerObj
        synchronized(cleanerObj) {
            // Sets markLimit to the buffer length while holding the CleanerObj's own lock.
            cleanerObj.markLimit = cleanerObj.buffer.size
        }
    }
}
