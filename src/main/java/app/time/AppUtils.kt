/*
 * Shared helpers in four groups: reading an already-finished Future, laying out and moving focus
 * between views, recording clicks and screen visits for analytics, and logging. The rest handle
 * media tracks, animator sets and checking frame headers. Screen tracking keeps shared state in
 * ScreenTracker. pushScreenStack appends a class's simple name to packageNames and popScreenStack
 * removes it, while trackScreen records the latest page in appName. trackClick reads both to label
 * the screen a click came from. The focus helpers take the View.FOCUS_* direction constants and
 * share the same edge arithmetic. readMatchingPacket and getBlockSize read header bytes in a fixed
 * order from one ByteReader.
 */
package app.time

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.Rect
import android.media.MediaExtractor
import android.os.Build
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.config.AppGlobals
import app.config.DebugFlags
import app.core2.ResourceHelper
import app.debug.FileLog
import app.debug.LogConfig
import app.device4.splitDuration
import app.dialog.OverHeatActivity
import app.event.AnalyticsEvent
import app.event.ClickEvent
import app.event.ScreenEvent
import com.google.android.exoplayer2.extractor.FlacStreamMetadata as FrameParams
import com.google.android.exoplayer2.extractor.FlacFrameReader.SampleNumberHolder as ResultHolder
import app.log.DebugLogger
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.util.ParsableByteArray as ByteReader
import app.ui.DelegateHolder
import com.google.common.base.Strings
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import com.dorvitec.module.android.usertracker.IScreenInterrupt
import database.SqliteHelper
import app.text.StringFormatter
import tracking.ScreenTracker
import java.util.Locale
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import kotlin.math.abs
import kotlin.math.max

/** The device id sources DeviceIdProvider looks up once and shares across threads. */
object AppUtils {
    @Volatile @JvmField var androidID: String? = null
    @Volatile @JvmField var widevineId: String? = null
    @Volatile @JvmField var pseudoId: String? = null
    @Volatile @JvmField var guid: String? = null
}

@Volatile
var lastSource: String? = null

@Volatile
var lastTarget: String? = null

@Volatile
var lastAction: String? = null

@Volatile
var lastValue: String? = null

/**
 * Cleared once suppressLayout throws NoSuchMethodError below API 29. After that, setGroupFlag
 * skips the call on such devices for the rest of the process.
 */
var useDirectApi: Boolean = true

/**
 * Precondition: the future must already be done, otherwise IllegalStateException is thrown.
 * Because it is done, get() should return at once. If get() is interrupted anyway, the loop
 * retries. ExecutionException and any other failure are rethrown unchanged through the Throwable
 * branch.
 */
@Throws(ExecutionException::class)
fun getDoneValue(future: Future<*>): Any? {
    if (!future.isDone) {
        throw IllegalStateException(Strings.lenientFormat("Future was expected to be done: %s", future))
    }
    var interrupted = false
    while (true) {
        // 被中断时继续等待，结束后恢复中断状态
        val value: Any? = try {
            future.get()
        } catch (e: InterruptedException) {
            interrupted = true
            continue
        } catch (t: Throwable) {
            // The rethrow path also restores the interrupt flag, so the caller sees the
            // interruption whether get() succeeds or fails.
            if (interrupted) {
                Thread.currentThread().interrupt()
            }
            throw t
        }
        if (interrupted) {
            Thread.currentThread().interrupt()
        }
        return value
    }
}

/**
 * The holder caches at most one helper. It is reused only while it wraps this same database
 * (compared by equality). Otherwise a new helper replaces it. A non-null target of any other type
 * makes the cast throw ClassCastException.
 */
fun getSqliteHelper(refHolder: DelegateHolder, sqLiteDatabase: SQLiteDatabase): SqliteHelper {
    var helper = refHolder.target as SqliteHelper?
    if (helper != null) {
        if (helper.database == sqLiteDatabase) {
            return helper
        }
    }
    helper = SqliteHelper(sqLiteDatabase)
    refHolder.target = helper
    return helper
}

// 收集文本视图（小写）及可点击子视图中的文本
fun collectViewTexts(view: View): ArrayList<String> {
    val texts = ArrayList<String>()
    // Checked before TextView because EditText is a TextView subclass; typed input is never
    // collected.
    if (view is EditText) {
        return texts
    }
    if (view is TextView) {
        val s = view.text.toString()
        if (s.length > 0 && s.length < 100) {
            texts.add(s.lowercase(Locale.getDefault()))
        }
        return texts
    }
    // Recursion enters only clickable children, and each nested level repeats that test. A
    // TextView inside a clickable layout is therefore read only if it is itself clickable.
    if (view is ViewGroup) {
        for (i in 0 until view.childCount) {
            val child = view.getChildAt(i)
            if (child.isClickable) texts.addAll(collectViewTexts(child))
        }
    }
    return texts
}

/**
 * Overrides are applied only when both debug flags are set and the activity is not an
 * OverHeatActivity; otherwise false is passed.
 */
fun updateActivityResources(activity: Activity) {
    val z = DebugFlags.resourceOverrideEnabled && DebugFlags.resourceOverrideReady && activity !is OverHeatActivity
    ResourceHelper.applyResources(activity.resources, z)
}

/**
 * Reads the triple from splitDuration as hours, minutes and seconds, then picks the first matching
 * case. Hours come first, with minutes appended when non-zero; the separator before the minutes is
 * always a space, whatever spaceBetweenNumbers says. Then come minutes alone, then leftover
 * seconds or oneMinRoundUp shown as "1" minute, otherwise "".
 */
fun formatDuration(
    durationSeconds: Int?,
    spaceBetweenNumbers: Boolean,
    roundUpToMinutes: Boolean,
    oneMinRoundUp: Boolean
): String {
    val totalTriple = splitDuration(durationSeconds)
    val space = if (spaceBetweenNumbers) " " else ""
    val hours = totalTriple.first
    // Any leftover second rounds minutes up: (1, 0, 30) becomes 1 hour and 1 minute. So the
    // seconds branch below is reached only when rounding is off.
    val minutes = if (roundUpToMinutes && totalTriple.third > 0) totalTriple.second + 1 else totalTriple.second
    // Rounding 59:30 up would give 60. That is capped at 59 so the hour is not shown as 60
    // minutes.
    val fixMinutes = if (minutes == 60) minutes - 1 else minutes
    val seconds = totalTriple.third

    return when {
        hours > 0 -> {
            val sb = StringBuilder()
            sb.append("$hours$space${AppGlobals.getFormattedString(2131886411)}")
            if (fixMinutes > 0) {
                sb.append(" $fixMinutes$space${AppGlobals.getFormattedString(2131886488)}")
            }
            sb.toString()
        }
        fixMinutes > 0 -> {
            "$fixMinutes$space${AppGlobals.getFormattedString(2131886488)}"
        }
        seconds > 0 -> {
            StringFormatter.concat("1", space, AppGlobals.getFormattedString(2131886488))
        }
        oneMinRoundUp -> {
            StringFormatter.concat("1", space, AppGlobals.getFormattedString(2131886488))
        }
        else -> {
            ""
        }
    }
}

fun Int?.formatDurationOrDefault(spaceBetweenNumbers: Boolean, def: Int): String {
    // Bit 2 of def forces spacing off. For example, def = 2 drops the space even when spacing is
    // requested, and def = 1 keeps the request. Rounding is always on and there is no one-minute
    // fallback, so all-zero parts give "".
    val spaceBetweenNumbersFinal = (def and 2 == 0) && spaceBetweenNumbers
    return formatDuration(
        durationSeconds = this,
        spaceBetweenNumbers = spaceBetweenNumbersFinal,
        roundUpToMinutes = true,
        oneMinRoundUp = false
    )
}

fun setGroupFlag(group: ViewGroup, flag: Boolean) {
    if (Build.VERSION.SDK_INT >= 29) {
        group.suppressLayout(flag)
    } else {
        // Below API 29 the method is tried once. A NoSuchMethodError turns off later attempts, so
        // those calls silently do nothing.
        if (useDirectApi) {
            try {
                group.suppressLayout(flag)
            } catch (e: NoSuchMethodError) {
                useDirectApi = false
            }
        }
    }
}

/**
 * i is a focus direction: 17 left, 33 up, 66 right, 130 down. rect0 is the source, rect1 the
 * candidate and rect2 the rival. The candidate can win only if it overlaps the source's beam and
 * the rival does not.
 */
fun isBetterFocusCandidate(
    i: Int,
    rect0: Rect,
    rect1: Rect,
    rect2: Rect
): Boolean {
    if (!isInFocusBeam(i, rect0, rect1) || isInFocusBeam(i, rect0, rect2)) {
        return false
    }
    // The candidate wins outright when the rival is not wholly beyond the source's leading edge.
    // For left, that means the rival's right edge extends past the source's left edge.
    when (i) {
        17 -> if (rect0.left < rect2.right) return true
        33 -> if (rect0.top < rect2.bottom) return true
        66 -> if (rect0.right > rect2.left) return true
        130 -> if (rect0.bottom > rect2.top) return true
        else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
    }
    // For horizontal moves, a beam-overlapping candidate always beats a rival outside the beam.
    if (i == 17 || i == 66) {
        return true
    }
    // Vertical case: the candidate wins if its gap is smaller than the rival's far-edge distance.
    // Example for up: source top 100, candidate bottom 90 gives gap 10. A rival top of 40 gives
    // distance 60, and 10 < 60, so the result is true.
    val gap = getBeamGap(i, rect0, rect1)
    val main1: Int
    val minus1: Int
    when (i) {
        17 -> {
            main1 = rect0.left
            minus1 = rect2.left
        }
        33 -> {
            main1 = rect0.top
            minus1 = rect2.top
        }
        66 -> {
            main1 = rect2.right
            minus1 = rect0.right
        }
        130 -> {
            main1 = rect2.bottom
            minus1 = rect0.bottom
        }
        else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
    }
    // The distance is floored at 1, so a zero gap still beats a rival whose far edge is level with
    // the source.
    val main2 = maxOf(1, main1 - minus1)
    return gap < main2
}

/**
 * Tests whether beam overlaps the source's span across the direction of travel. Edges are
 * inclusive, so rectangles that only touch still count as overlapping.
 */
fun isInFocusBeam(
    direction: Int,
    sourceRect: Rect,
    beam: Rect
): Boolean {
    return when(direction) {
        View.FOCUS_LEFT, View.FOCUS_RIGHT ->
            beam.bottom >= sourceRect.top && beam.top <= sourceRect.bottom
        View.FOCUS_DOWN, View.FOCUS_UP ->
            beam.right >= sourceRect.left && beam.left <= sourceRect.right
        else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
    }
}

/**
 * Measures how far apart the two centres are across the direction of travel, using integer halves.
 * Example: left 0 with width 10 gives centre 5, and left 20 with width 5 gives 22, so the result
 * is 17.
 */
fun getCenterDistance(direction: Int, first: Rect, second: Rect): Int {
    val firstFadingEdge: Int
    val secondFadingEdge: Int
    when(direction) {
        View.FOCUS_DOWN, View.FOCUS_UP -> {
            firstFadingEdge = first.left + (first.width() / 2)
            secondFadingEdge = second.left + (second.width() / 2)
            return abs(firstFadingEdge - secondFadingEdge)
        }
        View.FOCUS_LEFT, View.FOCUS_RIGHT -> {
            firstFadingEdge = first.top + (first.height() / 2)
            secondFadingEdge = second.top + (second.height() / 2)
            return abs(firstFadingEdge - secondFadingEdge)
        }
        else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
    }
}

/**
 * Returns the empty space between the leading edge of rect1 and the near edge of rect2 in the
 * given direction. For down this is rect2.top − rect1.bottom.
 */
fun getBeamGap(direction: Int, rect1: Rect, rect2: Rect): Int {
    val maxDist: Int
    val main2: Int
    val minus2: Int
    when(direction) {
        View.FOCUS_DOWN -> {
            maxDist = rect1.bottom
            minus2 = rect2.top
            main2 = maxDist
        }
        View.FOCUS_UP -> {
            maxDist = rect2.bottom
            minus2 = rect1.top
            main2 = maxDist
        }
        View.FOCUS_LEFT -> {
            maxDist = rect2.right
            minus2 = rect1.left
            main2 = maxDist
        }
        View.FOCUS_RIGHT -> {
            maxDist = rect1.right
            minus2 = rect2.left
            main2 = maxDist
        }
        else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
    }
    // Overlapping rectangles give a negative difference, which is clamped to 0.
    return max(0, minus2 - main2)
}

/**
 * The screen label falls back in order: the top of the pushed screen stack, the last screen passed
 * to trackScreen, the hosted fragment class, the activity class, then "". Extra params are written
 * last, so they can override click_name or click_screen.
 */
fun Context.trackClick(clickName: String, vararg params: Pair<String, Any?>) {
    val map = HashMap<String, Any?>()
    map.put("click_name", clickName)
    val stack = ScreenTracker.packageNames
    var clickScreen: String? = if (stack == null) null else stack[stack.size - 1]
    if (clickScreen == null) {
        clickScreen = ScreenTracker.appName
    }
    if (clickScreen != null) {
        map.put("click_screen", clickScreen)
    } else {
        var fClazz: Class<*>? = null
        val activityFragment = this as? FragmentContainerActivity
        if (activityFragment != null) {
            fClazz = activityFragment.getFragmentClass()
        }
        if (fClazz != null) {
            map.put("click_screen", fClazz.simpleName)
        } else {
            map.put("click_screen", (this as? Activity)?.javaClass?.simpleName ?: "")
        }
    }
    for ((key, value) in params) {
        map[key] = value
    }
    sendAnalyticsEvent(ClickEvent(map))
}

/**
 * For a context that is not an Activity, the class-name fallbacks give "" when nothing has been
 * tracked.
 */
fun View.trackViewClick(clickName: String, vararg params: Pair<String, Any?>) {
    this.context.trackClick(clickName, *params)
}

/**
 * 栈追踪
 */
fun pushScreenStack(clazz: Class<*>, vararg params: Pair<String, Any?>) {
    // 屏幕打断界面不记录进入
    if (IScreenInterrupt::class.java.isAssignableFrom(clazz)) {
        return
    }
    // Only the simple name is stored, so two classes with the same simple name in different
    // packages cannot be told apart in the stack.
    val className = clazz.simpleName
    // plus returns a new array, so readers holding the old array never see it change.
    ScreenTracker.packageNames = ScreenTracker.packageNames?.plus(className) ?: arrayOf(className)
    // true is passed because the interrupt check above has already run.
    trackScreen(clazz, true, *params)
}

fun popScreenStack(clazz: Class<*>) {
    // 屏幕打断界面不记录进入、退出
    if (IScreenInterrupt::class.java.isAssignableFrom(clazz)) {
        return
    }
    val className = clazz.simpleName
    val localStacks = ScreenTracker.packageNames
    // A one-entry stack becomes null whether or not the name matches. A null stack stays null.
    if (localStacks != null && localStacks.size != 1) {
        val stackList = mutableListOf(*localStacks)
        // 移除最后一个匹配的页面
        val index = stackList.lastIndexOf(className)
        // Only the last occurrence is removed: popping A from [A, B, A] gives [A, B]. An unmatched
        // name leaves the contents unchanged.
        if (index >= 0) {
            stackList.removeAt(index)
        }
        ScreenTracker.packageNames = stackList.toTypedArray()
        return
    }
    ScreenTracker.packageNames = null
}

/**
 * 界面跟踪
 */
fun trackScreen(
    clazz: Class<*>,
    ignoreInterrupt: Boolean,
    vararg params: Pair<String, Any?>
) {
    // 屏幕打断界面不记录进入、退出
    if (!ignoreInterrupt && IScreenInterrupt::class.java.isAssignableFrom(clazz)) {
        return
    }
    val pageName = clazz.simpleName
    // Set before sending, so trackClick can fall back to this page when the stack is empty.
    ScreenTracker.appName = pageName
    val map = HashMap<String, Any?>()
    map.put("screen_name", pageName)
    with(map) {
        for ((key, value) in params) {
            this[key] = value
        }
    }
    sendAnalyticsEvent(ScreenEvent(map))
}

//************数据处理************

fun sendAnalyticsEvent(type: AnalyticsEvent) {
    // With no listener registered, the event is dropped and nothing is reported.
    DebugFlags.eventListener?.invoke(type)
}

//************日志处理************

fun logDebug(
    msg: String,
    tag: String = "",
    logTag: String? = null,
) {
    // Logcat output and file output are gated by separate flags, so either can appear without the
    // other.
    if (DebugFlags.debug) {
        Log.d(
            if (logTag == null) "sample_app" else logTag,
            "$tag: $msg"
        )
    }
    if (LogConfig.isDebug()) {
        FileLog.write("$tag: $msg")
    }
}

fun logError(
    s: String,
    tag: String
) {
    // Logcat is written unconditionally. Level 6 matches android.util.Log.ERROR.
    Log.e("sample_app", "$tag: $s")
    DebugLogger.instance.log(6, s)
    if (LogConfig.isDebug()) {
        FileLog.write("$tag: $s")
    }
}

fun logDebugWithThread(
    msg: String,
    tag: String = "",
    logTag: String? = null
) {
    // Only logcat receives this message; nothing is written to FileLog. The thread id helps match
    // interleaved messages.
    if (DebugFlags.debug) {
        Log.d(
            if (logTag == null) "sample_app" else logTag,
            "$tag: thread${Thread.currentThread().id}: $msg"
        )
    }
}

fun logWarning(
    s: String,
) {
    // No tag is taken, so the message starts with ": ".
    Log.w("sample_app", ": $s")
    if (LogConfig.isDebug()) {
        FileLog.write(": $s")
    }
}

/**
 * Uses a case-sensitive substring test. Text from collectViewTexts is lowercased, so keys must be
 * lowercase to match it.
 */
fun containsAnyKey(indicators: ArrayList<String>, keys: ArrayList<String>): Boolean {
    for (text in indicators) {
        for (keyword in keys) {
            if (text.contains(keyword)) {
                return true
            }
        }
    }
    return false
}

/**
 * mime true selects the first audio track, false the first video track. A format without a mime
 * entry throws through the !!.
 */
fun findTrackIndex(extractor: MediaExtractor, mime: Boolean): Int {
    for(i in 0 until extractor.trackCount) {
        if(extractor.getTrackFormat(i).getString("mime")!!.startsWith((if(mime) "audio/" else "video/"))) {
            return i
        }
    }
    // -5 means no track of the requested kind exists.
    return -5
}

fun playAnimatorsTogether(animatorSet: AnimatorSet, animatorList: ArrayList<Animator>) {
    val N = animatorList.size
    var maxDuration = 0L
    for (i in 0 until N) {
        val animation = animatorList[i]
        maxDuration = max(maxDuration, animation.startDelay + animation.duration)
    }
    // 以最长时长的空动画占位，使整个动画集持续到最后一个动画结束
    val sentinel = ValueAnimator.ofInt(0, 0)
    sentinel.duration = maxDuration
    // The caller's list is modified in place. Calling this twice on one list inserts a second
    // sentinel. The longest span counts start delay, so delays and durations of 100+300 and 0+350
    // give a sentinel of 400.
    animatorList.add(0, sentinel)
    animatorSet.playTogether(animatorList)
}

/**
 * True when otherRectangle lies in the given direction from rectangle. Example for left: rectangle
 * 50..100 and other 0..60 give 100 > 60 and 50 > 0, so the result is true.
 */
fun isPastFocusDirection(
    direction: Int,
    rectangle: Rect,
    otherRectangle: Rect
): Boolean {
    return when(direction) {
        View.FOCUS_LEFT ->
            (rectangle.right > otherRectangle.right || rectangle.left >= otherRectangle.right) && rectangle.left > otherRectangle.left
        View.FOCUS_UP ->
            (rectangle.bottom > otherRectangle.bottom || rectangle.top >= otherRectangle.bottom) && rectangle.top > otherRectangle.top
        View.FOCUS_RIGHT ->
            (rectangle.left < otherRectangle.left || rectangle.right <= otherRectangle.left) && rectangle.right < otherRectangle.right
        View.FOCUS_DOWN ->
            (rectangle.top < otherRectangle.top || rectangle.bottom <= otherRectangle.top) && rectangle.bottom < otherRectangle.bottom
        else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
    }
}

/**
 * 对指定数据包进行读取和校验
 * @param indicator 指定数据包类型
 * @return 数据包头是否有效
 */
fun ByteReader.readMatchingPacket(
    params: FrameParams,
    indicator: Int,
    outResult: ResultHolder
): Boolean {
    // pos marks the header start for the checksum. The reader is never rewound, so after any
    // outcome it sits wherever reading stopped.
    val pos = position
    val header = readUnsignedInt()
    val syncBits = header ushr 16
    // 数据包头
    if (syncBits != indicator.toLong()) {
        return false
    }
    // The lowest sync bit decides how the coded number is read below.
    val hasOffset = syncBits and 1L == 1L
    val rateCode = (header shr 8 and 0xFL).toInt()
    val type1 = (header shr 4 and 0xFL).toInt()
    val windowCode = (header shr 12 and 0xFL).toInt()
    val type2 = (header shr 1 and 7L).toInt()
    val isEOF = header and 1L == 1L
    // 数据包头检查
    if (!(if (type1 <= 7) type1 == params.channels - 1 else (type1 <= 10 && params.channels == 2))) {
        return false
    }
    if (!(type2 == 0 || type2 == params.bitsPerSampleLookupKey)) {
        return false
    }
    if (isEOF) {
        return false
    }

    // 可变内容
    val contentSize: Long
    try {
        contentSize = readUtf8EncodedLong()
    } catch (e: NumberFormatException) {
        // 无效参数
        return false
    }
    // Written before the remaining checks, so outResult may hold a value even when false is
    // returned. Without the flag, the coded number is multiplied by maxBlockSizeSamples.
    outResult.sampleNumber = if (hasOffset) contentSize else contentSize * params.maxBlockSizeSamples
    // Must come before the rate bytes, because codes 6 and 7 consume extra bytes from this same
    // reader.
    val winSize = getBlockSize(windowCode, this)
    if (winSize == -1 || winSize > params.maxBlockSizeSamples) {
        return false
    }
    // Rate code 0 skips the check. 12 reads one byte times 1000, 13 reads a short as-is, and 14
    // reads a short times 10, so 4410 means 44100. 15 is rejected.
    if (rateCode != 0) {
        if (rateCode <= 11) {
            if (rateCode != params.sampleRateLookupKey) {
                // 采样率和流不匹配
                return false
            }
        } else {
            val readSampleRate = params.sampleRate
            if (rateCode == 12) {
                if (readUnsignedByte() * 1000 != readSampleRate) {
                    // 拓展采样率和流不匹配
                    return false
                }
            } else {
                if (rateCode > 14) {
                    // 保留值
                    return false
                }
                val indicateSampleRate = readUnsignedShort().let {
                    if (rateCode == 14) it * 10 else it
                }
                if (indicateSampleRate != readSampleRate) {
                    // 采样率和流不匹配
                    return false
                }
            }
        }
    }
    // 检查校验和
    val expectedCrc = readUnsignedByte()
    val end = position
    val bytes = data
    // Util.crc8 takes an end index, not a length. The CRC byte itself is excluded, and the sum
    // covers every byte from pos up to it.
    val crcLen = end - 1
    // crc开始区域
    val crcReg = Util.crc8(bytes, pos, crcLen, 0)

    if (expectedCrc != crcReg) {
        return false
    }
    return true
}

/**
 * 1 gives 192. Codes 2..5 give 576, 1152, 2304 and 4608. Codes 8..15 give 256 up to 32768. Codes 6
 * and 7 read one byte or a short and add 1. Any other code, including 0, gives -1.
 */
fun getBlockSize(code: Int, reader: ByteReader): Int {
    return when (code) {
        1 -> 0xC0
        2, 3, 4, 5 -> 0x240 shl (code - 2)
        6 -> reader.readUnsignedByte() + 1
        7 -> reader.readUnsignedShort() + 1
        in 8..15 -> 0x100 shl (code - 8)
        else -> -1
    }
}
