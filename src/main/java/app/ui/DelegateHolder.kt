/*
 * Implements many unrelated callback and delegate interfaces on one class, where the type chosen
 * at construction and the object held in target decide what each call does. Some methods read
 * target as an array of sequenceable loaders and combine their positions and loading state. Others
 * forward list changes to a RecyclerView adapter, text access to a TextView supplier, or pairing
 * and search events to one of two fragments. Only the pairing callbacks look at type, where 14
 * picks the Bluetooth-connecting fragment and any other value picks the Wi-Fi search fragment.
 * Every other method casts target directly, so a holder must only receive the calls that match
 * what it holds.
 */
package app.ui

import app.time.logDebug
import utils.AndroidUtils
import com.google.android.exoplayer2.upstream.Loader
import com.google.android.exoplayer2.upstream.Loader.LoadErrorAction as ErrorAction
import com.google.android.exoplayer2.metadata.Metadata
import app.text.StringFormatter
import com.google.android.exoplayer2.source.SequenceableLoader as ChunkHolder
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.zalrato.SelsariaCallback
import app.config.AppGlobals
import app.core2.BindResponse
import com.google.android.exoplayer2.extractor.ExtractorInput as ProbeInput
import com.google.android.exoplayer2.metadata.id3.Id3Decoder
import app.media.PredicateFive
import app.pairing.ApplyTrustLambda
import app.pairing.SecurityCheckLambda
import app.presets.events.ProgressListener
import com.google.android.exoplayer2.util.ParsableByteArray as ByteReader
import com.google.android.exoplayer2.util.SntpClient
import app.toast2.ToastBuilder
import app.ui.wifipair.showBtDisabledToast
import app.view.effects.ViewEffectCallback
import com.dorvitec.api.bean.ApiLogPrintBean
import com.dorvitec.ui.common.fragment.TimePickerDialog
import com.dorvitec.ui.module.account.CurrentPasswordFragment
import com.dorvitec.ui.module.pair_device_wt.connect.BtConnectingV2Fragment
import com.dorvitec.ui.module.pair_device_wt.wifi.SearchWifiV2Fragment
import com.dorvitec.ui.module.reset_password.NewPasswordFragment
import com.google.android.exoplayer2.util.SntpClient.InitializationCallback as OffsetResolver
import app.coroutine.CoroutineLauncher
import app.ui.ColorResolver
import androidx.activity.result.ActivityResultRegistry
import androidx.arch.core.util.Function as ResultCallback2
import kotlinx.coroutines.launch
import kotlin.math.min
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import app.text.StringUtils
import ui.dialog.DialogHost
import ui.util.ViewUtils
import androidx.recyclerview.widget.ListUpdateCallback as AdapterUpdateListener
import java.io.EOFException
import java.io.IOException
import java.util.ConcurrentModificationException
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.ThreadFactory
import com.google.android.exoplayer2.upstream.Loader.Loadable as LoadableHolder

/** Shared callback implementation; [type] selects the behaviour and [target] holds the object it acts on. */
class DelegateHolder : Loader.Callback<LoadableHolder>, ResultCallback2<Void?, ActivityResultRegistry>,
    SelsariaCallback, ProgressListener, ReadWriteProperty<Any?, CharSequence>,
    ChunkHolder, AdapterUpdateListener, ViewEffectCallback {

    /**
     * Fixed at construction. The pairing callbacks branch on 14 versus any other value, and the
     * secondary constructors set 24, 3 or 2.
     */
    @JvmField
    val type: Int
    /**
     * The object each method casts and acts on, such as a loader array, adapter, fragment,
     * registry, resolver, dialog, TextView supplier or executor. It is mutable, so it can be
     * replaced after construction.
     */
    @JvmField
    var target: Any?

    constructor(target: Any?, type: Int) {
        // General form: the caller pairs a type with a target, and nothing here checks that the
        // two match.
        this.type = type
        this.target = target
    }

    /**
     * Delegate form whose supplier is invoked on every read and write, so each access reaches
     * whatever TextView the supplier returns at that moment.
     */
    constructor(textView: () -> TextView) {
        this.type = 24
        this.target = textView
    }

    constructor(view: TextView) {
        this.type = 3
        // Kept as a supplier, so getValue and setValue treat it like type 24's.
        this.target = { view }
    }

    /**
     * Builds a pool with no core threads, no thread limit and a SynchronousQueue. Each task
     * therefore goes straight to an idle thread or to a new one from threadFactory, and idle
     * threads end after 60 seconds.
     */
    constructor(threadFactory: ThreadFactory) {
        this.type = 2
        this.target = ThreadPoolExecutor(
            0,
            Int.MAX_VALUE,
            60L,
            TimeUnit.SECONDS,
            SynchronousQueue<Runnable>(),
            threadFactory
        )
    }

    /**
     * The property argument is not used. Target must be a function returning a TextView, as the
     * type 24 and type 3 constructors set it.
     */
    fun getTextValue(property: KProperty<*>): CharSequence {
        return ((this.target as Function0<*>).invoke() as TextView).text
    }

    @Throws(IOException::class)
    fun readId3Metadata(input: ProbeInput, metadataDecoder: PredicateFive): Metadata? {
        // The buffer's array must hold at least 10 bytes, because each header is peeked straight
        // into it.
        val peekBuffer = this.target as ByteReader
        val headerSize = 10

        var framesTotalSize = 0
        var metadata: Metadata? = null

        // Each pass peeks one 10-byte tag header. The loop ends at end of input or at the first
        // header that does not start with the expected marker.
        while (true) {
            try {
                input.peekFully(
                    peekBuffer.data, 0, 10, false
                )
            } catch (e: EOFException) {
                break
            }
            peekBuffer.position = 0
            if (peekBuffer.readUnsignedInt24() != 4801587) {
                // Not an ID3 tag.
                break
            }
            peekBuffer.skipBytes(3) // version (2) + flags (1)
            // The size is synchsafe, using seven bits per byte, and counts only the bytes after
            // the 10-byte header.
            val frameSize: Int = peekBuffer.readSynchSafeInt()
            val tagSize: Int = headerSize + frameSize
            // Only the first tag is decoded, and later tags are only stepped over in the peek
            // position. Example: two tags whose sizes read 1000 and 500 give tagSize 1010 then
            // 510, so framesTotalSize is 1520.
            if (metadata == null) {
                val frame: ByteArray = ByteArray(tagSize)
                System.arraycopy(peekBuffer.data, 0, frame, 0, headerSize)
                input.peekFully(frame, headerSize, frameSize, false)
                // The decoder's frame filter forwards its five arguments to metadataDecoder.test,
                // which decides which frames are kept.
                metadata = Id3Decoder { a, b, c, d, e -> metadataDecoder.test(a, b, c, d, e) }.decode(frame, tagSize)
            } else {
                input.advancePeekPosition(frameSize, false)
            }
            framesTotalSize += tagSize
        }
        // Peeking consumed nothing, so the peek position is reset and the tag bytes are then
        // skipped for real. This leaves the read position just after the last tag found.
        input.resetPeekPosition()
        input.skipFully(framesTotalSize, false)

        return metadata
    }

    override fun onSecurityChanged(secured: Boolean) {
        when (this.type) {
            // The launch happens only while the fragment's isAlive is false.
            14 -> {
                val fragment = this.target as BtConnectingV2Fragment
                if (!fragment.isAlive) {
                    fragment.lifecycleScope.launch(
                        block = SecurityCheckLambda(fragment, secured)
                    )
                }
            }
            else -> {
                logDebug("Search 2 \u662F\u5426\u8FDE\u63A5 onSecurity = " + secured, "SelsariaDevice_SearchWifiV2")

                val fragment = this.target as SearchWifiV2Fragment
                // Requesting is turned off only when the fragment is loaded and the link is not
                // secured; a secured report is only logged.
                if (fragment.isLoaded && !secured) {
                    fragment.setRequesting(false)
                }
            }
        }
    }

    override fun continueLoading(position: Long): Boolean {
        var anyReady = false
        // Each round finds the lowest next-load position across all loaders. It lets the loaders
        // at that position, plus any at or behind the given position, continue loading, and rounds
        // repeat until none makes progress. Example: next positions 5000, 8000 and ended, with
        // position 6000: only the first loader is asked, because 8000 is neither the minimum nor
        // at or behind 6000.
        while (true) {
            val nextPosition = getNextLoadPositionUs()
            if (nextPosition == Long.MIN_VALUE) {
                break
            }
            var advanced = false

            for (containableLoader in this.target as Array<ChunkHolder>) {
                val itemNextPosition = containableLoader.getNextLoadPositionUs()
                if (itemNextPosition == nextPosition
                    || (itemNextPosition != Long.MIN_VALUE && itemNextPosition <= position)
                ) {
                    advanced = advanced or containableLoader.continueLoading(position)
                }
            }

            if (advanced) {
                anyReady = true
            } else {
                break
            }
        }

        return anyReady
    }

    /**
     * Passed to every loader in the array, with no filtering.
     */
    override fun reevaluateBuffer(positionUs: Long) {
        for (loader in this.target as Array<ChunkHolder>) {
            loader.reevaluateBuffer(positionUs)
        }
    }

    override fun onError(errorCode: Int) {
        when (this.type) {
            14 -> {
                val message = StringFormatter.prefixed("Pair \u662F\u5426\u8FDE\u63A5 onSelsariaError = ", errorCode)
                val fragment = this.target as BtConnectingV2Fragment
                logDebug(message, fragment.logTag)

                // Example: errorCode 5 gives log code "A3003-5" and a shown message ending in "
                // (A5)".
                val errorLogCode = "A3003-$errorCode"
                val errorMessage = AppGlobals.getFormattedString(2131886595)
                val displayMessage = "$errorMessage (A$errorCode)"

                val errorLog = ApiLogPrintBean(
                    errorLogCode,
                    null,
                    errorMessage,
                    fragment.deviceIdentifier
                )

                fragment.showPairingError(
                    errorLog,
                    errorLogCode,
                    displayMessage,
                    false
                )
            }
            else -> {
                // Any error in the search flow is logged and then stops requesting.
                logDebug("Search \u662F\u5426\u8FDE\u63A5 onSelsariaError = $errorCode", "SelsariaDevice_SearchWifiV2")

                (this.target as SearchWifiV2Fragment).setRequesting(false)
            }
        }
    }

    override fun apply(t: Void?): ActivityResultRegistry {
        // The argument is ignored. The registry held in target is returned as is.
        return this.target as ActivityResultRegistry
    }

    override fun isLoading(): Boolean {
        // Returns true as soon as any loader reports loading; an empty array gives false.
        for (loader in this.target as Array<ChunkHolder>) {
            if (loader.isLoading()) {
                return true
            }
        }
        return false
    }

    /**
     * Forwards a list-diff callback to the adapter held in target. onInserted, onMoved and
     * onChanged do the same with their matching notify calls.
     */
    override fun onRemoved(positionStart: Int, itemCount: Int) {
        (this.target as RecyclerView.Adapter<*>).notifyItemRangeRemoved(positionStart, itemCount)
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        (this.target as RecyclerView.Adapter<*>).notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * Reads go through getTextValue, which uses the same supplier that setValue writes through.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): CharSequence {
        return getTextValue(property)
    }

    override fun onConnectionResult(success: Boolean, code: Int?, message: String?) {
        when (this.type) {
            14 -> {
                val fragment = this.target as BtConnectingV2Fragment
                // For the connecting fragment, the result, code and message are handed to
                // ApplyTrustLambda, run in the fragment's lifecycle scope.
                CoroutineLauncher.launch(
                    fragment.lifecycleScope,
                    ApplyTrustLambda(success, fragment, code, message)
                )
            }
            else -> {
                val fragment = this.target as SearchWifiV2Fragment
                // An unloaded search fragment ignores the result. Otherwise failure stops
                // requesting and success asks for the Wi-Fi list.
                if (fragment.isLoaded) {
                    if (!success) {
                        fragment.setRequesting(false)
                    } else {
                        fragment.requestWifiList()
                    }
                }
            }
        }
    }

    override fun onConnectionChanged(status: Int, connected: Boolean) {
        when (this.type) {
            14 -> {
                val message = "Pair 1 \u662F\u5426\u8FDE\u63A5 = $connected"
                val fragment = this.target as BtConnectingV2Fragment
                logDebug(message, fragment.logTag)

                // A disconnect raises the A3002 pairing error unless status is 133, in which case
                // it is only logged. Example: connected false with status 8 shows the error, while
                // status 133 does nothing more.
                if (!connected && status != 133) {
                    val errorCode = "A3002"
                    val errorMessage = AppGlobals.getFormattedString(2131886595)

                    val errorLog = ApiLogPrintBean(
                        errorCode,
                        null,
                        errorMessage,
                        fragment.deviceIdentifier
                    )

                    fragment.showPairingError(
                        errorLog,
                        errorCode,
                        errorMessage,
                        false
                    )
                }
            }
            else -> {
                logDebug("Search 1 \u662F\u5426\u8FDE\u63A5 = " + connected, "SelsariaDevice_SearchWifiV2")

                // On a disconnect the toast is queued in the fragment's scope, while
                // setRequesting(false) runs at once.
                if (!connected) {
                    val fragment = this.target as SearchWifiV2Fragment
                    CoroutineLauncher.launch(fragment.lifecycleScope) { showBtDisabledToast(fragment) }

                    fragment.setRequesting(false)
                }
            }
        }
    }

    override fun onLoading(view: DialogHost, data: BindResponse) {
        // onLoading, onFailure and onSuccess each hand the dialog host and response to a different
        // ViewUtils call.
        ViewUtils.resetView(view, data)
    }

    override fun onLoadCompleted(
        loadable: LoadableHolder,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long
    ) {
        // Target may be null here, and then completion reaches no one.
        val resolver = this.target as OffsetResolver?
        if (resolver != null) {
            // A time load that ends while another thread reset the client counts as a failure.
            if (!SntpClient.isInitialized()) {
                resolver.onInitializationFailed(IOException(ConcurrentModificationException()))
                return
            }
            // Reached only when the client reports itself initialized.
            resolver.onInitialized()
        }
    }

    override fun getNextLoadPositionUs(): Long {
        var minNextLoadPositionUs = Long.MAX_VALUE

        for (containableLoader in this.target as Array<ChunkHolder>) {
            val next_pos = containableLoader.getNextLoadPositionUs()
            if (next_pos != Long.MIN_VALUE) {
                minNextLoadPositionUs = min(minNextLoadPositionUs, next_pos)
            }
        }

        // Loaders at Long.MIN_VALUE have ended and are skipped. Example: [MIN, 3000, 7000] gives
        // 3000. If all have ended or the array is empty, MAX_VALUE is left and MIN_VALUE is
        // returned.
        return if (minNextLoadPositionUs == Long.MAX_VALUE) {
            Long.MIN_VALUE
        } else {
            minNextLoadPositionUs
        }
    }

    override fun onFailure(view: DialogHost, data: BindResponse) {
        ViewUtils.clearView(view, data)
    }

    override fun onLoadError(
        loadable: LoadableHolder,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        error: IOException,
        errorCount: Int
    ): ErrorAction {
        val resolver = this.target as OffsetResolver?
        resolver?.onInitializationFailed(error)
        // The failure is reported once and the load is never retried, whatever errorCount is.
        return Loader.DONT_RETRY
    }

    /**
     * Cancellation notifies no one, so the resolver hears neither success nor failure.
     */
    override fun onLoadCanceled(
        loadable: LoadableHolder,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        released: Boolean
    ) {}

    /**
     * Writes through the same supplier getTextValue reads, so holders of type 3 and 24 set the
     * TextView's text directly.
     */
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: CharSequence) {
        ((this.target as Function0<*>).invoke() as TextView).text = value
    }

    override fun onSuccess(
        view: DialogHost,
        data: BindResponse
    ) {
        // Runs before the payload check, so it happens even when data.data is null.
        ViewUtils.recycleView(view, data)

        data.data?.let {
            // The payload must be Unit; any other value makes this cast throw.
            it as Unit

            // Passes CurrentPasswordFragment's class to AndroidUtils to finish activities. It then
            // shows a toast whose text is this fragment's string resource, and last passes the
            // fragment to ColorResolver.finish.
            AndroidUtils.finishActivitiesOfClasses(CurrentPasswordFragment::class.java)

            val builder = ToastBuilder()
            builder.displayMode = 2
            val fragment: Fragment = this.target as NewPasswordFragment
            builder.text = fragment.getString(2131886561)
            builder.show()

            ColorResolver.finish(fragment)
        }
    }

    override fun onInserted(positionStart: Int, itemCount: Int) {
        (this.target as RecyclerView.Adapter<*>).notifyItemRangeInserted(positionStart, itemCount)
    }

    override fun onMinuteChanged(minute: Int) {
        val timePickerDialog = this.target as TimePickerDialog

        // Example: with maxTime 59, choosing minute 59 sets the minute picker back to 0; any other
        // minute leaves it alone.
        if (minute == timePickerDialog.maxTime) {
            timePickerDialog.minPickerWrap.setCurrentValue(0)
        }
    }

    override fun onChanged(positionStart: Int, itemCount: Int, payload: Any?) {
        (this.target as RecyclerView.Adapter<*>).notifyItemRangeChanged(
            positionStart,
            itemCount,
            payload
        )
    }

    override fun getBufferedPositionUs(): Long {
        // Same rule as getNextLoadPositionUs: the smallest buffered position among loaders not at
        // MIN_VALUE, or MIN_VALUE when none remain.
        var minBufferedPositionUs = Long.MAX_VALUE

        for (containableLoader in this.target as Array<ChunkHolder>) {
            val buffered_pos: Long = containableLoader.getBufferedPositionUs()
            if (buffered_pos != Long.MIN_VALUE) {
                minBufferedPositionUs = min(minBufferedPositionUs, buffered_pos)
            }
        }

        return if (minBufferedPositionUs == Long.MAX_VALUE) {
            Long.MIN_VALUE
        } else {
            minBufferedPositionUs
        }
    }
}
