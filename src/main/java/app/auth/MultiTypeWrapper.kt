package app.auth

import actionbar.MenuCallbackHolder
import android.util.Log
import actionbar.MenuItemHost

import android.content.ClipData
import android.content.Context
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.ContentInfo
import android.view.GestureDetector
import android.view.MenuItem
import android.view.View
import android.view.WindowInsetsController
import android.widget.Space

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentContainerView
import androidx.viewpager2.widget.ViewPager2
import androidx.work.impl.WorkDatabase

import audio.AudioAttrs
import audio.AudioEventTask
import audio.AudioRenderer
import audio.CapturePolicySetter
import audio.SpatializationSetter

import binding.ViewDataBinder

import bleclient.BleClient

import selsaria.BleDeviceSession
import app.zalrato.SelsariaDeviceManager
import selsaria.RetryTask

import bluetooth.ConnectionState

import app.bluetooth.cmd.BtCommandUtils
import btcommand.CmdPacket
import app.bluetooth.cmd.DeviceSettingModifyCoroutine
import btcommand.ProbeListType
import app.bluetooth.cmd.UnbindDeviceCoroutine

import bytes.ByteReader
import bytes.Crc16

import collect.EmptyStreamKeys
import collect.ListFactory

import com.github.luben.zstd.Zstd
import com.github.luben.zstd.ZstdInputStream
import com.google.gson.reflect.TypeToken
import com.dorvitec.api.bean.Quintuple
import com.dorvitec.api.bean.mqtt.ReduceBean
import com.dorvitec.module.android.widget.BaseLinearLayout
import com.dorvitec.module.base.databinding.DialogDorvitecBottomSheetBinding
import com.dorvitec.module.base.databinding.DialogDorvitecBottomSheetDarkBinding
import com.dorvitec.module.base.databinding.DialogDorvitecBottomSheetDarkPaddingBinding
import com.dorvitec.module.base.databinding.DialogDorvitecBottomTipBinding
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiBean
import com.dorvitec.module.base.dorvitec.view.DorvitecFontButton
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText
import com.dorvitec.ui.module.bt_direct.SelsariaDevice
import com.dorvitec.ui.module.bt_direct.wt_cmd.BtReceiveCmd
import com.dorvitec.ui.module.bt_direct.wt_cmd.`BtReceiveCommandHelper$getWifiList$$inlined$createGsonParameterizedType$default$1`
import com.dorvitec.ui.module.bt_direct.wt_cmd.BtWTCmdData
import com.dorvitec.ui.module.verify_email.VerifyEmailFragment

import app.image2.CommonUtils

import connection.ConnectionListener

import console.Console

import app.config.AppGlobals
import app.config.DebugFlags

import coroutines.Launcher

import logging.Logger

import devicecmd.CmdTypes
import devicecmd.DeviceStores

import errors.PlaybackError

import app.gate.MediaSource
import extractor.TrackInfo
import app.gate.TrackOutput

import app.debug.LogConfig

import gatt.GattHolder

import gesture.GestureListener

import handlers.Handlers

import json.JsonUtil

import state.cache.LiveDataUtils

import loader.ByteSource
import loader.LoadableHolder
import loader.LoaderActions
import loader.LoaderCallbacks
import loader.ReleaseCallback

import app.core2.BindResponse
import app.core2.LogDispatcher
import app.core2.LogLevel

import manifest.Manifest
import manifest.ManifestParser

import app.receiver.AudioUtil
import app.receiver.ContentInfoCompat
import app.receiver.Log2

import menu.MenuBuilder
import menu.MenuPresenter

import menuwidget.MenuItemClickListener

import merging.MergingChild
import merging.MergingPeriod
import merging.PlatformWrapper

import org.json.JSONObject
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

import parsing.ExceptionFactory

import pool.PooledBuffer

import render.RendererHolder

import runnables.DispatchTask

import segment.SegmentRef

import sheet.DarkSheetContainer
import sheet.SheetContainer

import source.ChunkHolder
import source.MediaTrack
import source.PlayerListener
import source.TimelineListener
import source.TrackGroupSet

import streaming.BandwidthSample
import streaming.DeferredAction
import streaming.MediaItemInfo
import streaming.PeriodHolder
import streaming.PlaybackEvent
import streaming.QueuedItem
import streaming.RetryableError
import streaming.StreamHolder
import streaming.StreamLoadable
import streaming.StreamRenderer
import streaming.TrackEntry

import support.PageAccessibility
import app.prefs.RecordSerializer

import textutil.TextUtil

import tipdialog.TipViews

import ui.RootViewHolder
import ui.Toasts

import upstream.LoadAction

import viewcompat.ContentInfoBuilder
import viewcompat.ContentInfoHolder
import viewcompat.InsetsHelper
import viewcompat.MenuItemHandler

import ui.dialog.DialogHost

import strings.Concat

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.reflect.Type
import java.net.BindException
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Locale

/**
 * Wraps a single target whose type is chosen by kind. Each method casts target to the type it
 * needs, so it must only be called on a wrapper whose kind matches, or the cast throws.
 */
class MultiTypeWrapper(
    @JvmField var target: Any?,
    @JvmField val kind: Int,
) : TipViews, ConnectionListener, PlayerListener, RendererHolder, ContentInfoBuilder, MediaSource, LoaderCallbacks,
    TimelineListener, MenuPresenter, ReleaseCallback, MenuItemClickListener, RootViewHolder, SheetContainer,
    DarkSheetContainer {

    constructor(context: Context) : this(
        RecordSerializer(0).also {
            it.context = context
            it.cacheName = "image_manager_disk_cache"
        },
        1,
    )

    constructor(workDatabase: WorkDatabase) : this(workDatabase, 29)

    constructor(keys: EmptyStreamKeys) : this(ListFactory.copyOf(keys), 10)

    /**
     * On API 30 and up the view is held by an InsetsHelper; earlier levels use a PlatformWrapper.
     * Both use kind 7.
     */
    constructor(view: View) : this(
        if (Build.VERSION.SDK_INT >= 30) InsetsHelper(view, 4).also { it.view = view } else PlatformWrapper(view, 4),
        7,
    )

    /**
     * The capture policy setter needs API 29 and the spatialization setter needs API 32, so each
     * is applied only on those levels.
     */
    constructor(attributes: AudioAttrs) : this(
        AudioAttributes.Builder()
            .setContentType(attributes.contentType)
            .setFlags(attributes.flags)
            .setUsage(attributes.usage)
            .let { builder ->
                val sdkInt = AudioUtil.sdkInt
                if (sdkInt >= 29) {
                    CapturePolicySetter.set(builder, attributes.allowedCapturePolicy)
                }
                if (sdkInt >= 32) {
                    SpatializationSetter.set(builder, attributes.spatializationBehavior)
                }
                builder.build()
            },
        27,
    )

    constructor(controller: WindowInsetsController) : this(
        InsetsHelper(null, 4).also { it.controller = controller },
        7,
    )

    /**
     * Kind 14 gets a main-looper handler, 15 an empty buffer pool, and 22 no target. Every other
     * kind gets an XML parser factory, and a failure to create it is rethrown unchecked.
     */
    constructor(kind: Int) : this(
        when (kind) {
            14 -> Handlers.create(Looper.getMainLooper())
            15 -> ArrayDeque<PooledBuffer>(0)
            22 -> null
            else -> try {
                XmlPullParserFactory.newInstance()
            } catch (e: XmlPullParserException) {
                throw RuntimeException("Couldn't create XmlPullParserFactory instance", e)
            }
        },
        kind,
    )

    constructor(context: Context, listener: GestureListener) : this(GestureDetector(context, listener, null), 6)

    constructor(vb: DialogDorvitecBottomTipBinding) : this(vb, 25)

    constructor(vb: DialogDorvitecBottomSheetDarkPaddingBinding) : this(vb, 26)

    constructor(vb: DialogDorvitecBottomSheetDarkBinding) : this(vb, 23)

    constructor(vb: DialogDorvitecBottomSheetBinding) : this(vb, 24)

    constructor(data: ClipData, source: Int) : this(ContentInfoCompat.newBuilder(data, source), 5)

    override fun setLinkUri(uri: Uri) = ContentInfoCompat.setLinkUri(target as ContentInfo.Builder, uri)

    /**
     * Posting runs the action on the player's handler thread instead of the caller's thread.
     * dispatchUpdate posts the same action with 0 instead of 1.
     */
    override fun flushPending() {
        val player = target as StreamHolder
        player.handler.post(DeferredAction(player, 1))
    }

    override fun createSpacer(): Space? = null

    override fun setSource(source: Int) = ContentInfoCompat.setFlags(target as ContentInfo.Builder, source)

    override fun setExtras(bundle: Bundle?) = ContentInfoCompat.setExtras(target as ContentInfo.Builder, bundle)

    /**
     * The error is always logged. Dispatch is skipped when the dispatcher has no handler.
     */
    fun onAudioSinkError(audioSinkError: Exception) {
        Log2.error("MediaCodecAudioRenderer", "Audio sink error", audioSinkError)

        val eventDispatcher = (target as AudioRenderer).eventDispatcher
        val handler = eventDispatcher.handler
        if (handler != null) {
            handler.post(AudioEventTask(eventDispatcher, audioSinkError, 1))
        }
    }

    /**
     * Kind 11 never handles selection. Otherwise the toolbar's item handlers are tried in order,
     * the first one returning true wins, and only then is the window callback used with feature id
     * 0.
     */
    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean = when (kind) {
        11 -> false
        else -> {
            val listener = (target as ActionMenuView).L
            if (listener != null) {
                val toolbar = (listener as MultiTypeWrapper).target as Toolbar
                var handled = false
                val i = toolbar.R_3.b.iterator()
                while (true) {
                    if (!i.hasNext()) {
                        break
                    }
                    if ((i.next() as MenuItemHandler).onMenuItemSelected(item)) {
                        handled = true
                        break
                    }
                }
                if (handled) {
                    true
                } else {
                    val clickListener = toolbar.T
                    if (clickListener != null) {
                        (clickListener as MenuItemHost).actionBar.windowCallback.onMenuItemSelected(0, item)
                    } else {
                        false
                    }
                }
            } else {
                false
            }
        }
    }

    override fun onMenuChanged(menu: MenuBuilder) {
        when (kind) {
            11 -> {
                // While the overflow menu is showing, the panel is closed. Otherwise it is opened
                // only if onPreparePanel agrees.
                val wrap = target as MenuCallbackHolder
                val overflowShowing = wrap.actionBar.decorToolbar.isOverflowMenuShowing()
                val callback = wrap.windowCallback
                if (overflowShowing) {
                    callback.onPanelClosed(108, menu)
                } else if (callback.onPreparePanel(0, null, menu)) {
                    callback.onMenuOpened(108, menu)
                }
            }
            else -> {
                (target as ActionMenuView).G?.onMenuChanged(menu)
            }
        }
    }

    override fun dispatchUpdate() {
        val listener = target as StreamHolder
        listener.handler.post(DeferredAction(listener, 0))
    }

    /**
     * Kinds 23 to 25 map directly; every other kind is treated as the dark padding binding.
     */
    override fun getRoot(): BaseLinearLayout = when (kind) {
        23 -> (target as DialogDorvitecBottomSheetDarkBinding).root
        24 -> (target as DialogDorvitecBottomSheetBinding).root
        25 -> (target as DialogDorvitecBottomTipBinding).root
        else -> (target as DialogDorvitecBottomSheetDarkPaddingBinding).root
    }

    /**
     * Only valid for kind 25, the tip binding.
     */
    override fun getPrimaryButton(): DorvitecFontButton = (target as DialogDorvitecBottomTipBinding).btOne

    override fun getContentView(): DorvitecFontText = (target as DialogDorvitecBottomTipBinding).tvContent

    override fun getTitle(): DorvitecFontText = (target as DialogDorvitecBottomTipBinding).tvTitle

    override fun buildContentInfo(): ContentInfoHolder =
        ContentInfoHolder(PlatformWrapper((target as ContentInfo.Builder).build()))

    /**
     * Synchronized because the pool is a plain ArrayDeque shared by callers. References are
     * cleared before queueing so a pooled buffer holds no payload or owner.
     */
    @Synchronized
    fun recycle(buffer: PooledBuffer) {
        buffer.payload = null
        buffer.owner = null
        (target as ArrayDeque<PooledBuffer>).offer(buffer)
    }

    override fun showVerifyResult(view: DialogHost, data: BindResponse) {
        ViewDataBinder.dispatchSuccess(view, data)
        // The toast is shown only when the response carries a body, which must be a DorvitecApiBean.
        data.body?.let {
            it as DorvitecApiBean
            val fragment = target as VerifyEmailFragment
            Toasts.show(fragment, fragment.getString(2131886670), 0L, 6)
        }
    }

    override fun getFragmentContainer(): FragmentContainerView = when (kind) {
        23 -> (target as DialogDorvitecBottomSheetDarkBinding).fcv
        24 -> (target as DialogDorvitecBottomSheetBinding).fcv
        else -> (target as DialogDorvitecBottomSheetDarkPaddingBinding).fcv
    }

    override fun dispatchResponse(view: DialogHost, response: BindResponse) = ViewDataBinder.dispatch(view, response)

    override fun getTrackOutput(trackId: Int, type: Int): TrackOutput {
        // trackId indexes rendererList directly, so it must be within its size.
        val renderer = (target as StreamHolder).rendererList[trackId] as StreamRenderer
        return renderer.trackOutput
    }

    override fun getLatency(): Long = 0L

    override fun onRendererReleased(source: ChunkHolder) {
        source as MergingChild
        val period = target as MergingPeriod
        period.callback.onContinueLoadingRequested(period)
    }

    /**
     * These overrides return fixed values: no position adjustment, one item, always ready, and
     * seeks resolve to the given duration.
     */
    override fun adjustPosition(positionUs: Long): Long = 0L

    override fun getItemCount(durationUs: Long): Long = 1L

    override fun isReady(): Boolean = true

    override fun resolveSeek(targetWindow: Int, duration: Long): Long = duration

    override fun getStartOffset(targetModality: Long, size: Long): Long = 0L

    /**
     * This is the same sentinel that onTimingUpdated compares against to mean no pending position.
     */
    override fun getUnsetTime(targetModality: Long, size: Long): Long = -9223372036854775807L

    override fun getPositionUs(startPositionUs: Long, endPositionUs: Long): Long = 1L

    override fun getCurrentPositionUs(sourceBufferAmountUs: Long, expectedPlaybackEndOfStreamAtSourceUs: Long): Long = 0L

    override fun unbindViewData(view: DialogHost, response: BindResponse) = ViewDataBinder.dispatchUnbind(view, response)

    @Throws(IOException::class)
    override fun parse(uri: Uri, input: ByteSource): Any {
        try {
            // A null encoding lets the pull parser detect the encoding from the input. XML errors
            // are converted by ExceptionFactory.
            val parser = (target as XmlPullParserFactory).newPullParser()
            parser.setInput(input, null)
            return ManifestParser(uri.toString()).parse(parser) as Manifest
        } catch (e: XmlPullParserException) {
            throw ExceptionFactory.create(null, e)
        }
    }

    override fun onLoadCompleted(loadable: LoadableHolder, timestampUs: Long, lengthUnconsumed: Long) {
        when (kind) {
            8 -> {
                val chunk = loadable as StreamLoadable
                val player = target as StreamHolder

                // With buffered data, only the first renderer owning this chunk is cancelled and
                // the client is switched to mode 1. With no buffered data, a retry happens unless
                // the player is released.
                if (player.bufferedPositionUs() != 0L) {
                    for (i in 0 until player.rendererList.size) {
                        val renderer = player.rendererList[i] as StreamRenderer
                        if (renderer.loadInfo.loadable === chunk) {
                            renderer.cancel()
                            break
                        }
                    }
                    player.client.mode = 1
                } else if (!player.released) {
                    StreamHolder.retry(player)
                }
            }
            else -> {
                loadable as PlaybackEvent
            }
        }
    }

    override fun onLoadError(
        loadable: LoadableHolder,
        timestampUs: Long,
        lengthUnconsumed: Long,
        error: IOException,
        errorCount: Int,
    ): LoadAction {
        when (kind) {
            8 -> {
                val chunk = loadable as StreamLoadable
                val player = target as StreamHolder

                // Non-TCP errors are stored and never retried. A TCP BindException is retried
                // while bindRetries was below 3, so at most 3 retries. The counter grows on every
                // such error.
                if (!player.isTcp) {
                    player.loadError = error
                } else if (error.cause is BindException) {
                    if (player.bindRetries++ < 3) {
                        return LoaderActions.RETRY
                    }
                } else {
                    player.playbackError = PlaybackError(chunk.track.uri.toString(), error)
                }
            }
            else -> {
                loadable as PlaybackEvent
                val bandwidthSample = target as BandwidthSample
                if (!bandwidthSample.released) {
                    bandwidthSample.owner.javaClass
                }
            }
        }
        return LoaderActions.DONT_RETRY
    }

    fun onPlayerError(error: PlaybackError) {
        val isRetryable = error is RetryableError
        val player = target as StreamHolder
        // A released player stores even a retryable error instead of retrying.
        if (isRetryable && !player.released) {
            StreamHolder.retry(player)
        } else {
            player.playbackError = error
        }
    }

    fun onTimingUpdated(realtimeMs: Long, items: ListFactory) {
        val paths = ArrayList<String?>(items.size)
        for (index in 0 until items.size) {
            val path = (items[index] as MediaItemInfo).uri.path
            Log2.checkNotNull(path)
            paths.add(path)
        }
        val player = target as StreamHolder
        var queueIndex = 0
        // The queue is not changed here, so the index moves on every pass. Each queued item
        // missing from the update reports a removal and abandons any pending seek.
        while (queueIndex < StreamHolder.queue(player).size) {
            if (!paths.contains((StreamHolder.queue(player)[queueIndex] as QueuedItem).uri().path)) {
                StreamHolder.listener(player).onTrackRemoved()
                if (StreamHolder.isSeekPending(player)) {
                    StreamHolder.resetSeek(player)
                    StreamHolder.clearPendingSeek(player)
                    StreamHolder.resumeLoading(player)
                    StreamHolder.clearRequestedSeek(player)
                }
            }
            queueIndex++
        }
        for (index in 0 until items.size) {
            val info = items[index] as MediaItemInfo
            val chunk = StreamHolder.findLoadable(player, info.uri)
            if (chunk != null) {
                val sequenceNumber = info.sequenceNumber
                chunk.setSequenceNumber(sequenceNumber)
                chunk.setTimestamp(info.timestamp)
                // Chunks are seeked only when the requested seek equals the pending one, using the
                // new sequence number.
                if (StreamHolder.isSeekPending(player) &&
                    StreamHolder.requestedSeekUs(player) == StreamHolder.pendingSeekUs(player)
                ) {
                    chunk.seekToUs(realtimeMs, sequenceNumber)
                }
            }
        }
        // A matching pending seek is completed and loading resumes. A different pending position
        // starts a new seek to it.
        if (StreamHolder.isSeekPending(player)) {
            if (StreamHolder.requestedSeekUs(player) == StreamHolder.pendingSeekUs(player)) {
                StreamHolder.clearPendingSeek(player)
                StreamHolder.resumeLoading(player)
            } else {
                StreamHolder.clearPendingSeek(player)
                player.seekTo(StreamHolder.pendingSeekUs(player))
            }
        } else if (StreamHolder.pendingPositionUs(player) != -9223372036854775807L && StreamHolder.isSeekable(player)) {
            player.seekTo(StreamHolder.pendingPositionUs(player))
            StreamHolder.clearRequestedSeek(player)
        }
    }

    fun onSessionError(message: String, cause: IOException?) {
        // The cause is kept when present so the original failure stays attached.
        val error = if (cause == null) IOException(message) else IOException(message, cause)
        (target as StreamHolder).loadError = error
    }

    fun onMediaPeriodsCreated(period: PeriodHolder, queueItems: EmptyStreamKeys) {
        val player = target as StreamHolder
        var i = 0
        // Renderers are created in queue order with their queue index and started at once. The
        // period listener is called only after all of them exist.
        while (i < queueItems.size) {
            val queueItem = queueItems[i] as TrackEntry
            val mediaPeriodImpl = StreamRenderer(player, queueItem, i, StreamHolder.dataSourceFactory(player))
            StreamHolder.renderers(player).add(mediaPeriodImpl)
            mediaPeriodImpl.start()
            i++
        }
        StreamHolder.listener(player).onPeriodReady(period)
    }

    override fun onLoadCanceled(loadable: LoadableHolder, timestampUs: Long, lengthUnconsumed: Long, reason: Boolean) {
        when (kind) {
            8 -> {
                loadable as StreamLoadable
            }
            else -> {
                loadable as PlaybackEvent
            }
        }
    }

    fun onAllRenderersPrepared() {
        val period = target as MergingPeriod
        // Only the last child to finish preparing continues past this point.
        if (--period.pendingCount > 0) {
            return
        }
        // Two passes size the array exactly. With children holding 2 and 3 groups, the array has 5
        // entries and the first child fills 0 to 1.
        var trackCount = 0
        for (child in period.children) {
            child.assertPrepared()
            trackCount += child.trackGroups.length
        }
        val trackGroups = arrayOfNulls<MediaTrack>(trackCount)
        var index = 0
        for (child in period.children) {
            child.assertPrepared()
            val childTrackCount = child.trackGroups.length
            for (j in 0 until childTrackCount) {
                child.assertPrepared()
                trackGroups[index++] = child.trackGroups.get(j)
            }
        }
        period.trackGroups = TrackGroupSet(trackGroups as Array<MediaTrack>)
        period.callback.onPrepared(period)
    }

    override fun getChunkSource(position: Long): SegmentRef = target as SegmentRef

    override fun scrollToNextPage(view: View): Boolean {
        // The next index comes from the passed view, but the scroll goes to the target's pager.
        // True is returned whether or not it scrolled.
        val nextItem = (view as ViewPager2).currentItem + 1
        val pager = (target as PageAccessibility).pager as ViewPager2
        if (pager.isUserInputEnabled) {
            pager.setCurrentItem(nextItem, true)
        }
        return true
    }

    /**
     * Handles connect and disconnect for a BLE session. On disconnect it resets the session flags
     * and decides whether to retry, close, or just notify.
     */
    fun onConnectionStateChanged(status: Int, level: Boolean) {
        var isConnected = true
        if (!level) {
            Logger.log(Log.WARN,
                Concat.numbered(status, "onConnect:: 设备断连了 status = "),
                (target as BleDeviceSession).tag(), null
            )
            val session = target as BleDeviceSession
            session.connected = false
            session.secureRequested = false
            session.ready = false
            val info = (target as BleDeviceSession).deviceInfo
            SelsariaDeviceManager.updateConnection(info?.deviceId, false, false)
            val device = target as BleDeviceSession
            Logger.log(
                4,
                "retry Connect  isNotSupport = " + device.notSupported + " isClose = " + device.closeCount,
                device.tag(), null
            )
            val handler = AppGlobals.mainHandler
            val retryTask = device.retryTask
            // Any queued retry is removed before a new one is scheduled, so at most one retry is
            // pending.
            handler.removeCallbacks(retryTask)
            // Retry and close decisions apply only while closeCount is zero or less. Otherwise the
            // callback is notified directly.
            if (device.closeCount <= 0) {
                if (status == 19) {
                    device.close("ble error 19")
                } else {
                    if (device.connected) {
                        device.retryCount = 0
                        return
                    }
                    // Each early return below schedules a retry and skips the callback, so
                    // listeners hear about a disconnect only when the session closes or no retry
                    // decision applies.
                    if (status == 133) {
                        CommonUtils.postDelayed(500L, retryTask)
                        return
                    }
                    if (device.mode == "pair") {
                        CommonUtils.postDelayed(2000L, retryTask)
                        return
                    }
                    var message = ""
                    // Direct mode gets up to 5 delayed retries, 8 s apart, or 15 s when
                    // notSupported is set. The sixth disconnect falls through and closes the
                    // session.
                    if (device.retryCount < 5 && device.mode == "direct") {
                        device.retryCount++
                        if (DebugFlags.debug || DebugFlags.verbose) {
                            message = "retry Connect isNotSupport = " + device.notSupported
                            Console.print(Concat.withThread(message, " (", Thread.currentThread(), ")"))
                        }
                        LogDispatcher.sink.invoke(LogLevel.DEBUG, message)
                        if (LogConfig.isEnabled()) {
                            Concat.logWithThread(
                                "retry Connect isNotSupport = " + device.notSupported,
                                " (", Thread.currentThread(), ")"
                            )
                        }
                        if (device.notSupported) {
                            CommonUtils.postDelayed(15000L, retryTask)
                            return
                        }
                        CommonUtils.postDelayed(8000L, retryTask)
                        return
                    }
                    if (DebugFlags.debug || DebugFlags.verbose) {
                        Console.print(
                            Concat.aroundThread("retry Connect 移除并且进行重新连接 (", Thread.currentThread(), ")")
                        )
                        message = "retry Connect 移除并且进行重新连接"
                    }
                    LogDispatcher.sink.invoke(LogLevel.DEBUG, message)
                    if (LogConfig.isEnabled()) {
                        Concat.logAroundThread("retry Connect 移除并且进行重新连接 (", Thread.currentThread(), ")")
                    }
                    device.close("ble error retryMax")
                }
            }
            (target as BleDeviceSession).callback?.onConnectionStateChanged(status, level)
        } else {
            val session = target as BleDeviceSession
            // A successful connection resets the retry budget used by the disconnect path.
            session.retryCount = 0
            val client: BleClient? = session.client
            if (client != null) {
                val gattHolder: GattHolder? = client.gattHolder
                if (gattHolder != null) {
                    // Without a client or GATT holder the session is marked connected. Otherwise
                    // the GATT connection state decides.
                    isConnected = (gattHolder.connection as ConnectionState).isConnected()
                }
            }
            session.connected = isConnected
            (target as BleDeviceSession).callback?.onConnectionStateChanged(status, level)
        }
    }

    fun handleCustomMsg(status: Int, level: Boolean, data: ByteArray?) {
        val session = target as BleDeviceSession
        val packet: CmdPacket?
        if (data != null && data.size > 10) {
            // The body length is read at offset 2 and the uncompressed length at offset 4, so the
            // body itself starts at offset 6.
            val length = ByteReader.readInt(2, data)
            val rawLength = ByteReader.readInt(4, data)
            val msgEnd = length + 6
            // The frame must be exactly length + 10 bytes. With length = 20 the frame is 30 bytes:
            // body at 6..25, package CRC at 26..27, message CRC at 28..29. Any other size yields
            // no packet.
            if (data.size == length + 10) {
                val msgData = data.copyOfRange(6, msgEnd)
                // The package CRC covers offset 2 up to the end of the body, so both length fields
                // and the compressed body are checked together.
                val crcSource = data.copyOfRange(2, msgEnd)
                val crcEnd = length + 8
                val packageCrc = data.copyOfRange(msgEnd, crcEnd)
                val realMsgCrc = data.copyOfRange(crcEnd, data.size)
                packet = CmdPacket(CmdPacket.HEADER, length, rawLength, msgData, packageCrc, crcSource, realMsgCrc)
            } else {
                packet = null
            }
        } else {
            packet = null
        }
        val jsonStr: String?
        if (packet != null) {
            val msgData = packet.msgData
            // The body must be non-empty and match the declared length; otherwise no JSON is
            // produced.
            if (msgData.isEmpty() || msgData.size != packet.length) {
                val message: String
                if (!DebugFlags.debug && !DebugFlags.verbose) {
                    message = ""
                } else {
                    Console.print(
                        Concat.aroundThread("getJsonStr:: 1.msgData empty or size error (", Thread.currentThread(), ")")
                    )
                    message = "getJsonStr:: 1.msgData empty or size error"
                }
                LogDispatcher.sink.invoke(LogLevel.ERROR, message)
                if (LogConfig.isEnabled()) {
                    Concat.logAroundThread("getJsonStr:: 1.msgData empty or size error (", Thread.currentThread(), ")")
                }
                jsonStr = null
            } else if (!Arrays.equals(Crc16.compute(packet.crcSource).toByteArray(), packet.packageCrc)) {
                val message: String
                if (!DebugFlags.debug && !DebugFlags.verbose) {
                    message = ""
                } else {
                    Console.print(Concat.aroundThread("getJsonStr:: 2.packageCrc error (", Thread.currentThread(), ")"))
                    message = "getJsonStr:: 2.packageCrc error"
                }
                LogDispatcher.sink.invoke(LogLevel.ERROR, message)
                if (LogConfig.isEnabled()) {
                    Concat.logAroundThread("getJsonStr:: 2.packageCrc error (", Thread.currentThread(), ")")
                }
                jsonStr = null
            } else {
                var realMsgData: ByteArray? = null
                val rawLength = packet.rawLength
                val onResult = { bytes: ByteArray? -> realMsgData = bytes }
                // Zstd decompression of the message body; a size mismatch yields no data
                try {
                    val output = ByteArrayOutputStream()
                    ZstdInputStream(ByteArrayInputStream(msgData)).use { stream ->
                        val buffer = ByteArray(8192)
                        // Reading continues while output is at most rawLength, so one read past
                        // the expected size is enough to show the output is too long.
                        while (output.size() <= rawLength) {
                            val read = stream.read(buffer)
                            if (read < 0) {
                                break
                            }
                            output.write(buffer, 0, read)
                        }
                    }
                    // Output counts only when it is exactly rawLength; a negative rawLength, short
                    // output or overlong output all give null.
                    if (rawLength >= 0 && output.size() == rawLength) {
                        onResult(output.toByteArray())
                    } else {
                        onResult(null)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    val message: String
                    if (!DebugFlags.debug && !DebugFlags.verbose) {
                        message = ""
                    } else {
                        Console.print(Concat.aroundThread("deCompress:: 解压异常 (", Thread.currentThread(), ")"))
                        message = "deCompress:: 解压异常"
                    }
                    LogDispatcher.sink.invoke(LogLevel.ERROR, message)
                    if (LogConfig.isEnabled()) {
                        Concat.logAroundThread("deCompress:: 解压异常 (", Thread.currentThread(), ")")
                    }
                    onResult(null)
                }
                val realMsg = realMsgData
                if (realMsg == null) {
                    val message: String
                    if (!DebugFlags.debug && !DebugFlags.verbose) {
                        message = ""
                    } else {
                        Console.print(
                            Concat.aroundThread(
                                "getJsonStr:: 3.realMsgData empty or size error (", Thread.currentThread(), ")"
                            )
                        )
                        message = "getJsonStr:: 3.realMsgData empty or size error"
                    }
                    LogDispatcher.sink.invoke(LogLevel.ERROR, message)
                    if (LogConfig.isEnabled()) {
                        Concat.logAroundThread(
                            "getJsonStr:: 3.realMsgData empty or size error (", Thread.currentThread(), ")"
                        )
                    }
                    jsonStr = null
                } else if (Arrays.equals(Crc16.compute(realMsg).toByteArray(), packet.realMsgCrc)) {
                    jsonStr = String(realMsg, Charsets.UTF_8)
                } else {
                    val message: String
                    if (!DebugFlags.debug && !DebugFlags.verbose) {
                        message = ""
                    } else {
                        Console.print(
                            Concat.aroundThread("getJsonStr:: 4.realMsgCrc error (", Thread.currentThread(), ")")
                        )
                        message = "getJsonStr:: 4.realMsgCrc error"
                    }
                    LogDispatcher.sink.invoke(LogLevel.ERROR, message)
                    if (LogConfig.isEnabled()) {
                        Concat.logAroundThread("getJsonStr:: 4.realMsgCrc error (", Thread.currentThread(), ")")
                    }
                    jsonStr = null
                }
            }
        } else {
            jsonStr = null
        }
        Logger.log(4, "1.handleCustomMsg:: type $status, 解密后的数据 = $jsonStr", session.tag(), null)

        if (jsonStr == null) {
            return
        }
        val protocolCmd: BtReceiveCmd<*>? = try {
            // This class comparison is false for these classes, so parsing always goes through
            // Gson as a BtReceiveCmd.
            val parsed: Any? = if (BtReceiveCmd::class.java as Class<*> == String::class.java) {
                jsonStr
            } else {
                val type: Type = TypeToken.getParameterized(BtReceiveCmd::class.java, Any::class.java).type
                AppGlobals.gson().fromJson<Any>(jsonStr, type)
            }
            parsed as BtReceiveCmd<*>?
        } catch (throwable: Throwable) {
            if (DebugFlags.debug || DebugFlags.verbose) {
                throwable.printStackTrace()
            }
            val message: String
            if (!DebugFlags.debug && !DebugFlags.verbose) {
                message = ""
            } else {
                Console.print(
                    Concat.aroundThread("getBtDeviceProtocolCmd:: 蓝牙协议解析错误  (", Thread.currentThread(), ")")
                )
                message = "getBtDeviceProtocolCmd:: 蓝牙协议解析错误 "
            }
            LogDispatcher.sink.invoke(LogLevel.ERROR, message)
            if (LogConfig.isEnabled()) {
                Concat.logAroundThread("getBtDeviceProtocolCmd:: 蓝牙协议解析错误  (", Thread.currentThread(), ")")
            }
            null
        }
        if (protocolCmd == null) {
            return
        }
        val mac = session.mac
        // Status 1000 skips the validity check because it reports the result of a send rather than
        // a device command.
        if (status != 1000 && !protocolCmd.isValid()) {
            Logger.log(Log.WARN,
                TextUtil.concat("handleCustomMsg:: 接受到不合法的指令信息 mac = ", mac, " jsonStr = ", jsonStr),
                session.tag(), null
            )
            return
        }
        val pending = BleDeviceSession.pendingCommands
        if (status == 1000) {
            // Pending commands are keyed by cmdId. The status 1000 path always returns here, even
            // when no entry matches.
            val pair = pending[protocolCmd.cmdId] as Pair<*, *>?
            if (pair != null) {
                val callback = pair.second as ((Boolean, Boolean, String?) -> Boolean?)?
                val wrap = pair.first as SelsariaDevice.BtCmdWrap
                Logger.log(
                    4,
                    "3.handleCustomMsg:: needRecieve " + wrap.needReceive + ", timeout:" + wrap.timeout +
                        ", pairCb:" + (callback != null) + ",{" + System.identityHashCode(callback) + "}",
                    session.tag(), null
                )
                // The entry is completed and removed when no receipt is expected. When a receipt
                // is expected and the send succeeded, the entry stays pending and a timeout task
                // is scheduled. A failed send is reported and removed.
                if (!wrap.needReceive) {
                    callback?.invoke(true, level, wrap.jsonStr)
                    pending.remove(wrap.cmdId)
                } else if (level) {
                    Logger.log(4, "3.handleCustomMsg:: 发送消息成功，但需要等待回执，此处默认等待", session.tag(), null)
                    // A timeout of zero or less schedules no timeout task, so the entry waits
                    // until a receipt arrives.
                    if (wrap.timeout > 0L) {
                        CommonUtils.postDelayed(wrap.timeout, DispatchTask(pair, 18))
                    }
                    callback?.invoke(true, true, wrap.jsonStr)
                } else {
                    callback?.invoke(true, false, wrap.jsonStr)
                    pending.remove(wrap.cmdId)
                }
            }
            return
        }
        val deviceInfo = session.deviceInfo
        // Receipts are matched to pending commands by the cmdId inside the receipt payload.
        if (protocolCmd.isReceiptCmd()) {
            Logger.log(
                4,
                TextUtil.concat("4.handleCustomMsg:: 接受到的回执消息 mac = ", mac, " ", jsonStr),
                session.tag(), null
            )
            val receipt = BtCommandUtils.parseCmdData(null, jsonStr) as? BtWTCmdData.BtReceipt
            // A missing receipt gives an empty cmdId, which can match only an entry stored under
            // the empty key.
            val cmdId = receipt?.cmdId ?: ""
            val pair = pending[cmdId] as Pair<*, *>?
            val callback = pair?.second as ((Boolean, Boolean, String?) -> Boolean?)?
            val needReceive = (pair?.first as SelsariaDevice.BtCmdWrap?)?.needReceive
            val timeout = (pair?.first as SelsariaDevice.BtCmdWrap?)?.timeout
            val hasCallback = pair?.second != null
            val identityHashCode = System.identityHashCode(callback)
            Logger.log(
                4,
                TextUtil.appendTail(
                    StringBuilder("3.handleCustomMsg:: ").append(cmdId).append(", ").append(needReceive)
                        .append(", ").append(timeout).append(", pairCb:").append(hasCallback).append(",{"),
                    identityHashCode, "}"
                ),
                session.tag(), null
            )
            protocolCmd.deviceId = deviceInfo?.deviceId
            val cmdJson: String? = try {
                JsonUtil.toJson(protocolCmd)
            } catch (throwable: Throwable) {
                if (DebugFlags.debug || DebugFlags.verbose) {
                    throwable.printStackTrace()
                }
                null
            }
            // The first argument is false here, which marks a receipt rather than a send result.
            // The JSON with the injected deviceId is preferred, and the raw JSON is used if
            // serialising fails.
            val ignoreRemove = callback?.invoke(false, level, cmdJson ?: jsonStr)
            Logger.log(
                4, "4.handleCustomMsg:: 添加deviceId后的 ignoreRemove:$ignoreRemove json= $jsonStr",
                session.tag(), null
            )
            // The entry is removed unless the callback returns true. A missing callback returns
            // null, so the entry is removed then as well.
            if (ignoreRemove == null || ignoreRemove == false) {
                pending.remove(cmdId)
            }
            return
        }
        val deviceId = deviceInfo?.deviceId
        // Device-originated messages need a non-blank deviceId to route them; without one they are
        // dropped.
        if (deviceId == null || deviceId.isBlank()) {
            Logger.log(Log.WARN, "handleCustomMsg:: deviceId 为空", session.tag(), null)
            return
        }
        Logger.log(
            4,
            TextUtil.concat("handleCustomMsg:: mac = ", mac, " 此处是收到设备发送的非回执类信息 jsonStr = ", jsonStr),
            session.tag(), null
        )
        // This cannot be null here because of the blank check above.
        val targetDeviceId = deviceInfo?.deviceId!!
        // jsonStr must hold a JSON object; JSONObject throws on anything else, and that is not
        // caught in this method.
        val message = JSONObject(jsonStr)
        val cmdType = if (message.has("cmdType")) message.getString("cmdType") else null
        val cmdData = if (message.has("cmdData")) message.getString("cmdData") else null
        val cmd: BtReceiveCmd<*>? = try {
            val parsed: Any? = if (BtReceiveCmd::class.java as Class<*> == String::class.java) {
                jsonStr
            } else {
                val type: Type = TypeToken.getParameterized(BtReceiveCmd::class.java, Any::class.java).type
                AppGlobals.gson().fromJson<Any>(jsonStr, type)
            }
            parsed as BtReceiveCmd<*>?
        } catch (throwable: Throwable) {
            if (DebugFlags.debug || DebugFlags.verbose) {
                throwable.printStackTrace()
            }
            val logMessage: String
            if (!DebugFlags.debug && !DebugFlags.verbose) {
                logMessage = ""
            } else {
                Console.print(
                    Concat.aroundThread("getBtDeviceProtocolCmd:: 蓝牙协议解析错误  (", Thread.currentThread(), ")")
                )
                logMessage = "getBtDeviceProtocolCmd:: 蓝牙协议解析错误 "
            }
            LogDispatcher.sink.invoke(LogLevel.ERROR, logMessage)
            if (LogConfig.isEnabled()) {
                Concat.logAroundThread("getBtDeviceProtocolCmd:: 蓝牙协议解析错误  (", Thread.currentThread(), ")")
            }
            null
        }
        cmd?.deviceId = targetDeviceId
        if (cmdType != null) {
            val knownType = CmdTypes.find(cmdType)
            // Known command types are handled in this block and always return, so the literal
            // cmdType cases below run only for types not found here.
            if (knownType != null && knownType.value == cmdType) {
                if (cmdData == null) {
                    return
                }
                // The cmdData value is trimmed and lower-cased first, so " NULL " is dropped just
                // like a missing cmdData.
                val normalized = cmdData.trim().lowercase(Locale.ROOT)
                if (normalized == "null") {
                    return
                }
                val cmdJson: String? = if (cmd != null) {
                    try {
                        JsonUtil.toJson(cmd)
                    } catch (throwable: Throwable) {
                        if (DebugFlags.debug || DebugFlags.verbose) {
                            throwable.printStackTrace()
                        }
                        null
                    }
                } else {
                    null
                }
                // Messages for devices that are no longer available are dropped before any state
                // is updated.
                if (!BtCommandUtils.isDeviceAvailable(targetDeviceId)) {
                    Logger.log(
                        6,
                        "FromDeviceMsgParse handle ::2.1 当前设备不再列表中或已经被抢绑，不通知不处理",
                        null, null
                    )
                    return
                }
                val cmdId = if (message.has("cmdId")) message.getString("cmdId") else null
                if (cmdId == null) {
                    return
                }
                val probeStates = DeviceStores.probeStates
                // isHandled may return null; only an explicit true blocks sending, so unknown ids
                // are processed.
                val enableSend = probeStates.isHandled(cmdId) != true
                // cmdData must itself be a JSON object string; fields that are absent become null.
                val payload = JSONObject(cmdData)
                val probes = if (payload.has("probes")) payload.getString("probes") else null
                val batteryValue = if (payload.has("batteryValue")) payload.getInt("batteryValue") else null
                val errorCode = if (payload.has("errorCode")) payload.getInt("errorCode") else null
                val globalStatus = if (payload.has("globalStatus")) payload.getString("globalStatus") else null
                val connectStatus = if (payload.has("connectStatus")) payload.getString("connectStatus") else null
                val probeList: Any? = if (probes != null) {
                    if (List::class.java as Class<*> == String::class.java) {
                        probes as Any as MutableList<*>
                    } else {
                        AppGlobals.gson().fromJson<Any>(probes, ProbeListType().type)
                    }
                } else {
                    null
                }
                val quintuple = Quintuple(probeList, batteryValue, errorCode, globalStatus, connectStatus)
                TextUtil.logBoolean("FromDeviceMsgParse handle ::2.2 是否已执行 isEnableSend = ", enableSend, null, null, 6)
                // The probe state update and the LiveData post happen together, and only when this
                // cmdId has not already been handled.
                if (enableSend) {
                    probeStates.update(
                        targetDeviceId, quintuple.first as List<*>?, quintuple.second, quintuple.third,
                        quintuple.fourth, quintuple.fifth
                    )
                    LiveDataUtils.post(
                        BtCommandUtils.cmdLiveData,
                        ReduceBean.CmdTypeDataBean(cmdJson, targetDeviceId, cmdType)
                    )
                }
                return
            }
        }
        // These are matched by literal name, for types that CmdTypes does not resolve.
        if (cmdType != null) {
            when (cmdType) {
                "device:user:unbind" -> {
                    Launcher.launch(AppGlobals.mainScope, UnbindDeviceCoroutine(targetDeviceId, null))
                }
                "BT:Probe:List" -> {
                    val cmdJson: String? = if (cmd != null) {
                        try {
                            JsonUtil.toJson(cmd)
                        } catch (throwable: Throwable) {
                            if (DebugFlags.debug || DebugFlags.verbose) {
                                throwable.printStackTrace()
                            }
                            null
                        }
                    } else {
                        null
                    }
                    LiveDataUtils.post(
                        BtCommandUtils.cmdLiveData,
                        ReduceBean.CmdTypeDataBean(cmdJson ?: jsonStr, targetDeviceId, cmdType)
                    )
                }
                "BT:WIFI:List" -> {
                    val wifiLiveData = BtCommandUtils.wifiListLiveData
                    // A missing cmdData posts a null list rather than skipping the post.
                    val list: List<*>? = if (cmdData == null) {
                        null
                    } else {
                        val listType =
                            `BtReceiveCommandHelper$getWifiList$$inlined$createGsonParameterizedType$default$1`()
                        if (List::class.java as Class<*> == String::class.java) {
                            cmdData as Any as List<*>
                        } else {
                            AppGlobals.gson().fromJson<List<*>>(cmdData, listType)
                        }
                    }
                    LiveDataUtils.post(wifiLiveData, list)
                }
                "device:setting:modify" -> {
                    Launcher.launch(AppGlobals.mainScope, DeviceSettingModifyCoroutine(cmdData, null))
                }
                else -> Unit
            }
        }
    }

    /**
     * A successful handshake reports true, and in direct mode it schedules a RetryTask after 500
     * ms. A failed handshake with no encryption needed reports nothing.
     */
    fun onPrepared(handshakeSuccess: Boolean) {
        val parent = target as BleDeviceSession
        val message = "on Prepared:: 加密结果 = $handshakeSuccess 是否需要加密 = ${parent.needEncrypt} mode = ${parent.mode}"
        val tag = parent.tag()
        var securityStarted: Boolean? = null
        Logger.log(4, message, tag, null)
        var isConnected = true
        if (handshakeSuccess) {
            if (parent.mode == "direct") {
                CommonUtils.postDelayed(500L, RetryTask(parent, 1))
            }
            parent.callback?.onPrepared(true)
        } else if (parent.needEncrypt) {
            // Security is requested only once per session. Later failures report false straight
            // away.
            if (!parent.secureRequested) {
                parent.secureRequested = true
                val client: BleClient? = parent.client
                if (client != null) {
                    val gattHolder: GattHolder? = client.gattHolder
                    if (gattHolder == null || !(gattHolder.connection as ConnectionState).isConnected()) {
                        isConnected = false
                    } else {
                        gattHolder.startSecurity()
                    }
                    // With no client this stays null and no callback is made. It becomes false
                    // when the GATT connection is missing or down.
                    securityStarted = isConnected
                }
                if (securityStarted == false) {
                    parent.callback?.onPrepared(false)
                }
            } else {
                parent.callback?.onPrepared(false)
            }
        }
    }

    override fun onTrackInfo(text: TrackInfo) = Unit
}
