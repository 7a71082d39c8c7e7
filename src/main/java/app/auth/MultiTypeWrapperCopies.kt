/*
 * Adapts one object to many listener and builder interfaces: each constructor picks a `target`
 * object and a `kind` code, and each method casts `target` to the type it needs. Where several
 * callers share one interface method, `kind` picks the branch. Most streaming methods work on a
 * `StreamHolder`: they post deferred work to its handler, record load and playback errors on it,
 * start or retry it, and reconcile its queue and pending seeks when new timing arrives. Other
 * methods drive a `MergingPeriod`, a pooled-buffer deque, an XML manifest parser, a platform
 * `ContentInfo` builder, appcompat menus and a `ViewPager2`. A method called on an instance built
 * with a different target type fails with a `ClassCastException`.
 */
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
 * The parts of MultiTypeWrapper that copy library internals (Glide's disk cache factory, WorkManager's
 * database callable, media3's RTSP period, merging period, DASH manifest parser, audio attributes and
 * audio renderer, appcompat's action menu, androidx core's ContentInfoCompat builder and software
 * keyboard controller, ViewPager2's page accessibility, a buffer pool, a gesture detector). The
 * library jars hold them and only other library copies call them, so this file stays out of the
 * build.
 */
class MultiTypeWrapperCopies(
    @JvmField var target: Any?,
    @JvmField val kind: Int,
) : ConnectionListener, PlayerListener, RendererHolder, ContentInfoBuilder, MediaSource, LoaderCallbacks,
    TimelineListener, MenuPresenter, ReleaseCallback, MenuItemClickListener {

    /**
     * The target is a `RecordSerializer` that gets its context and cache name set before it is
     * stored, and the kind is 1.
     */
    constructor(context: Context) : this(
        RecordSerializer(0).also {
            it.context = context
            it.cacheName = "image_manager_disk_cache"
        },
        1,
    )

    /**
     * The database itself is the target, with kind 29.
     */
    constructor(workDatabase: WorkDatabase) : this(workDatabase, 29)

    /**
     * The target is the list that `ListFactory.copyOf` returns for the keys, with kind 10.
     */
    constructor(keys: EmptyStreamKeys) : this(ListFactory.copyOf(keys), 10)

    /**
     * Both branches give kind 7, so kind-7 callers get an `InsetsHelper` holding the view on API
     * 30 and later, and a `PlatformWrapper` around the view below that.
     */
    constructor(view: View) : this(
        if (Build.VERSION.SDK_INT >= 30) InsetsHelper(view, 4).also { it.view = view } else PlatformWrapper(view, 4),
        7,
    )

    /**
     * Builds a platform `AudioAttributes` from the `AudioAttrs` fields, with kind 27.
     */
    constructor(attributes: AudioAttrs) : this(
        AudioAttributes.Builder()
            .setContentType(attributes.contentType)
            .setFlags(attributes.flags)
            .setUsage(attributes.usage)
            .let { builder ->
                val sdkInt = AudioUtil.sdkInt
                // The version comes from `AudioUtil.sdkInt`, not `Build.VERSION`. The builder gets
                // capture policy only from API 29 and spatialization only from API 32, because
                // those builder setters exist only from those levels. On API 30, for example, the
                // capture policy is set and spatialization is skipped.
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

    /**
     * Also kind 7, but this `InsetsHelper` has no view and carries only the insets controller.
     */
    constructor(controller: WindowInsetsController) : this(
        InsetsHelper(null, 4).also { it.controller = controller },
        7,
    )

    /**
     * The kind alone picks the target. 14 is a main-looper handler, 15 is the empty deque that
     * `recycle` fills, and 22 is null. Every other kind gets an `XmlPullParserFactory`, which
     * `parse` relies on.
     */
    constructor(kind: Int) : this(
        when (kind) {
            14 -> Handlers.create(Looper.getMainLooper())
            15 -> ArrayDeque<PooledBuffer>(0)
            22 -> null
            else -> try {
                XmlPullParserFactory.newInstance()
            } catch (e: XmlPullParserException) {
                // A factory creation failure comes out as an unchecked `RuntimeException` with the
                // parser exception as its cause.
                throw RuntimeException("Couldn't create XmlPullParserFactory instance", e)
            }
        },
        kind,
    )

    /**
     * A `GestureDetector` on the listener with a null handler, with kind 6.
     */
    constructor(context: Context, listener: GestureListener) : this(GestureDetector(context, listener, null), 6)
    /**
     * The builder from `ContentInfoCompat.newBuilder` is the target, with kind 5. `setLinkUri`,
     * `setSource`, `setExtras` and `buildContentInfo` cast it to `ContentInfo.Builder`.
     */
    constructor(data: ClipData, source: Int) : this(ContentInfoCompat.newBuilder(data, source), 5)

    override fun setLinkUri(uri: Uri) = ContentInfoCompat.setLinkUri(target as ContentInfo.Builder, uri)

    /**
     * Posts `DeferredAction` code 1 to the player's handler, so the work runs on that handler's
     * thread rather than in the caller. `dispatchUpdate` does the same with code 0.
     */
    override fun flushPending() {
        val player = target as StreamHolder
        player.handler.post(DeferredAction(player, 1))
    }


    override fun setSource(source: Int) {
        (target as ContentInfo.Builder).setSource(source)
    }

    override fun setExtras(bundle: Bundle?) = ContentInfoCompat.setExtras(target as ContentInfo.Builder, bundle)

    /**
     * The error is logged first. It reaches the event dispatcher only when the dispatcher has a
     * handler; with a null handler, the log line is all that happens.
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
     * Kind 11 never handles a selection. For other kinds, with no `L` on the `ActionMenuView` the
     * answer is false. Otherwise, `L` is cast to `MultiTypeWrapper` and its target is cast to
     * `Toolbar`, whose handlers and `T` are consulted.
     */
    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean = when (kind) {
        11 -> false
        else -> {
            val listener = (target as ActionMenuView).L
            if (listener != null) {
                val toolbar = (listener as MultiTypeWrapper).target as Toolbar
                var handled = false
                val i = toolbar.R_3.b.iterator()
                // Walks the toolbar's `R_3.b` handlers in order and stops at the first one that
                // returns true, so later handlers never see an item an earlier one took.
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
                    // Only when no handler took the item does it go to the window callback of
                    // `T`'s action bar, with feature id 0. A null `T` gives false.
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

    /**
     * For kind 11, a showing overflow menu closes the panel. Otherwise the menu opens only when
     * `onPreparePanel` returns true. Other kinds pass the change to the `ActionMenuView`'s `G`
     * when `G` is set.
     */
    override fun onMenuChanged(menu: MenuBuilder) {
        when (kind) {
            11 -> {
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
     * Builds the platform `ContentInfo` and wraps it twice, first in `PlatformWrapper` and then in
     * `ContentInfoHolder`.
     */
    override fun buildContentInfo(): ContentInfoHolder =
        ContentInfoHolder(PlatformWrapper((target as ContentInfo.Builder).build()))

    /**
     * `ArrayDeque` is not thread-safe, so offers are serialized on this wrapper's lock.
     */
    @Synchronized
    fun recycle(buffer: PooledBuffer) {
        // Clears the payload and owner before pooling, so a pooled buffer keeps no references from
        // its last use.
        buffer.payload = null
        buffer.owner = null
        (target as ArrayDeque<PooledBuffer>).offer(buffer)
    }
    /**
     * `trackId` indexes `rendererList` directly, so an id outside the list throws instead of
     * returning a default output.
     */
    override fun getTrackOutput(trackId: Int, type: Int): TrackOutput {
        val renderer = (target as StreamHolder).rendererList[trackId] as StreamRenderer
        return renderer.trackOutput
    }

    /**
     * This method and the overrides down to `getCurrentPositionUs` ignore their arguments and
     * return fixed values.
     */
    override fun getLatency(): Long = 0L

    override fun onRendererReleased(source: ChunkHolder) {
        source as MergingChild
        val period = target as MergingPeriod
        period.callback.onContinueLoadingRequested(period)
    }

    override fun adjustPosition(positionUs: Long): Long = 0L

    override fun getItemCount(durationUs: Long): Long = 1L

    override fun isReady(): Boolean = true

    override fun resolveSeek(targetWindow: Int, duration: Long): Long = duration

    override fun getStartOffset(targetModality: Long, size: Long): Long = 0L

    /**
     * This is the same value `onTimingUpdated` compares `pendingPositionUs` against to decide
     * whether a position is pending.
     */
    override fun getUnsetTime(targetModality: Long, size: Long): Long = -9223372036854775807L

    override fun getPositionUs(startPositionUs: Long, endPositionUs: Long): Long = 1L

    override fun getCurrentPositionUs(sourceBufferAmountUs: Long, expectedPlaybackEndOfStreamAtSourceUs: Long): Long = 0L
    /**
     * Each call makes a fresh parser from the shared factory. The null encoding leaves detection
     * to the parser. Only `XmlPullParserException` is converted, through `ExceptionFactory`; other
     * exceptions pass through unchanged.
     */
    @Throws(IOException::class)
    override fun parse(uri: Uri, input: ByteSource): Any {
        try {
            val parser = (target as XmlPullParserFactory).newPullParser()
            parser.setInput(input, null)
            return ManifestParser(uri.toString()).parse(parser) as Manifest
        } catch (e: XmlPullParserException) {
            throw ExceptionFactory.create(null, e)
        }
    }

    /**
     * For kind 8, when something is buffered, only the first renderer whose loadable is this exact
     * chunk (identity, not equality) is cancelled, and the client mode becomes 1. With nothing
     * buffered, a player that is not released is retried, and a released one is left alone. Other
     * kinds only check the loadable's type.
     */
    override fun onLoadCompleted(loadable: LoadableHolder, timestampUs: Long, lengthUnconsumed: Long) {
        when (kind) {
            8 -> {
                val chunk = loadable as StreamLoadable
                val player = target as StreamHolder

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

    /**
     * For kind 8, a non-TCP error is stored as `loadError`. A TCP error caused by `BindException`
     * retries while the old `bindRetries` value is below 3: counts 0, 1 and 2 return `RETRY`, and
     * the fourth error falls through with nothing recorded. Any other TCP error becomes a
     * `PlaybackError` with the track's URI. Every path except those bind retries returns
     * `DONT_RETRY`.
     */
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

    /**
     * A retryable error on a player that is not released triggers a retry. Any other error,
     * including a retryable one after release, is stored as `playbackError`.
     */
    fun onPlayerError(error: PlaybackError) {
        val isRetryable = error is RetryableError
        val player = target as StreamHolder
        if (isRetryable && !player.released) {
            StreamHolder.retry(player)
        } else {
            player.playbackError = error
        }
    }

    /**
     * Reconciles the queue with the new item list in three passes, in order: drop stale entries,
     * update loadables, then settle any pending seek. For example, with items `/a` and `/b` and a
     * queue holding `/a` and `/c`, only `/c` reports `onTrackRemoved`.
     */
    fun onTimingUpdated(realtimeMs: Long, items: ListFactory) {
        val paths = ArrayList<String?>(items.size)
        for (index in 0 until items.size) {
            val path = (items[index] as MediaItemInfo).uri.path
            // An item whose URI has no path fails this check, which stops the update before any
            // queue entry is touched.
            Log2.checkNotNull(path)
            paths.add(path)
        }
        val player = target as StreamHolder
        var queueIndex = 0
        while (queueIndex < StreamHolder.queue(player).size) {
            if (!paths.contains((StreamHolder.queue(player)[queueIndex] as QueuedItem).uri().path)) {
                StreamHolder.listener(player).onTrackRemoved()
                // Removing a track while a seek is pending resets all the seek state and resumes
                // loading, so the seek is not carried over to a changed queue.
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
                // A loadable is seeked to the new timing only when the requested and pending seek
                // positions agree.
                if (StreamHolder.isSeekPending(player) &&
                    StreamHolder.requestedSeekUs(player) == StreamHolder.pendingSeekUs(player)
                ) {
                    chunk.seekToUs(realtimeMs, sequenceNumber)
                }
            }
        }
        // Matching positions mean the seek has been served, so loading resumes. A mismatch starts
        // a new seek to the pending position. With no seek pending, a set pending position is
        // applied only if the player reports it is seekable.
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

    /**
     * Wraps the message in an `IOException`, with the cause when one is given, and stores it as
     * `loadError` instead of throwing.
     */
    fun onSessionError(message: String, cause: IOException?) {
        val error = if (cause == null) IOException(message) else IOException(message, cause)
        (target as StreamHolder).loadError = error
    }

    /**
     * Each entry gets a renderer whose id is its index in `queueItems`. Every renderer is added
     * and started before `onPeriodReady`, so the listener sees all of them at once.
     */
    fun onMediaPeriodsCreated(period: PeriodHolder, queueItems: EmptyStreamKeys) {
        val player = target as StreamHolder
        var i = 0
        while (i < queueItems.size) {
            val queueItem = queueItems[i] as TrackEntry
            val mediaPeriodImpl = StreamRenderer(player, queueItem, i, StreamHolder.dataSourceFactory(player))
            StreamHolder.renderers(player).add(mediaPeriodImpl)
            mediaPeriodImpl.start()
            i++
        }
        StreamHolder.listener(player).onPeriodReady(period)
    }

    /**
     * Cancellation has no effect here beyond checking the loadable's type for the kind.
     */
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

    /**
     * Only the call that brings `pendingCount` to 0 or below builds the track groups; earlier
     * calls return at once. The first pass sizes the array exactly. For example, children with 2
     * and 3 groups give 5 slots, and the second pass fills 0–1 from the first child and 2–4 from
     * the second, so the non-null cast holds.
     */
    fun onAllRenderersPrepared() {
        val period = target as MergingPeriod
        if (--period.pendingCount > 0) {
            return
        }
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

    /**
     * The position is ignored, and the target itself is returned as the chunk source.
     */
    override fun getChunkSource(position: Long): SegmentRef = target as SegmentRef

    /**
     * The next index comes from the view passed in, but the pager that moves is the target's. For
     * example, current item 2 moves that pager to 3 with smooth scrolling. True is returned even
     * when user input is off and nothing moves.
     */
    override fun scrollToNextPage(view: View): Boolean {
        val nextItem = (view as ViewPager2).currentItem + 1
        val pager = (target as PageAccessibility).pager as ViewPager2
        if (pager.isUserInputEnabled) {
            pager.setCurrentItem(nextItem, true)
        }
        return true
    }

    /**
     * Track info is accepted and dropped.
     */
    override fun onTrackInfo(text: TrackInfo) = Unit

}
