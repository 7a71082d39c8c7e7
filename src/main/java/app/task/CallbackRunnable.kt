package app.task

import app.time.logDebug
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentContainerView
import app.analytics.AudioFormatEvent
import app.analytics.EmailFragmentBase
import app.callback.LoaderCallback
import app.codec.ReuseEvaluation
import app.collect.ListBuilder
import app.collect.ListFactory
import app.collect.PeriodEventSource
import app.config.FontConfigFactory
import app.device2.DeviceListManager
import app.device2.MqttCommandMgr
import app.drm.DrmEventListener
import app.drm.DrmEventSource
import app.emoji.EmojiLoader
import app.font.FontLoader
import app.font.LoadCallback
import app.fragment.actions.TransitionHelper
import app.fragment.actions.TransitionSupport
import app.handler.EventForwarder
import app.holder.ListenerHolder
import app.login.LoginRequest
import app.login.NativeLoginHandler
import app.login.WebLoginHandler
import app.player.AnalyticsBinding
import app.player.PlayerImpl
import app.player.TrackFormat
import app.player.VideoFormatEvent
import app.receiver.ApiLevel
import app.sdk.SdkException
import app.sdk.ServiceException
import app.source.LoadData
import app.source.MediaPeriodKey
import app.source.MediaSourceListener
import app.stream.ConnectionState
import app.stream.ConnectionTask
import app.stream.StreamResponse
import app.stream.StreamWriter
import app.task.EventDispatcher
import app.work.WorkDispatcher
import app.work.WorkItem
import com.google.android.gms.common.util.BiConsumer
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.EnhancedIntentService
import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.session.SessionManager
import com.google.firebase.perf.transport.TransportManager
import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.firebase.perf.v1.GaugeMetric
import com.google.firebase.perf.v1.NetworkRequestMetric
import com.google.firebase.perf.v1.TraceMetric
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler
import com.dorvitec.api.bean.mqtt.MqttProbeStatBean
import java.util.concurrent.ThreadPoolExecutor

/**
 * What first, second and third hold depends on kind. Each branch casts them to what its callee
 * expects, so a mismatched combination fails with ClassCastException when run.
 */
class CallbackRunnable(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int
) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (this.kind) {
            0 -> {
                // Reports the video input format and its reuse evaluation, stamped with the
                // collector's current event time.
                val dispatcher = this.first as CacheValue
                val apiLevel = ApiLevel.value
                val player = dispatcher.listener.player
                val collector = player.analyticsCollector
                val eventTime = collector.currentEventTime()
                collector.sendEvent(eventTime, 1017, VideoFormatEvent(eventTime, this.second as TrackFormat?, this.third as ReuseEvaluation?))
                return
            }
            1 -> {
                val container = this.first as ViewGroup
                val controller = this.third as androidx.fragment.app.c_2
                // The view transition is ended before the controller callback runs.
                container.endViewTransition(this.second as View?)
                controller.c.a.c(controller)
                return
            }
            2 -> {
                val effect = this.third as androidx.fragment.app.g_2
                val inFragment = (this.first as androidx.fragment.app.F_2).c
                val outFragment = (this.second as androidx.fragment.app.F_2).c
                val isPop = effect.o
                val transitionImpl = TransitionSupport.platformImpl
                // On a pop the outgoing fragment's enter transition callback is used, otherwise
                // the incoming fragment's.
                if (isPop) {
                    outFragment.getEnterTransitionCallback()
                } else {
                    inFragment.getEnterTransitionCallback()
                }
                return
            }
            3 -> {
                val impl = this.first as TransitionHelper
                val lastInEpicenterRect = this.third as Rect
                TransitionHelper.getBoundsOnScreen(this.second as View?, lastInEpicenterRect)
                return
            }
            4 -> {
                // first holds the previous per-device stats and third the new device IDs. For
                // example, stats for A, B and C with new IDs [A, C] notify [B] with true.
                val manager = this.second as MqttCommandMgr
                val newDeviceIds = this.third as List<String?>
                val stats = this.first as ArrayList<MqttProbeStatBean.MqttProbeStatBeans>
                val deviceIds = ArrayList<String?>(stats.size)
                for (beans in stats) {
                    deviceIds.add(beans.deviceId)
                }
                // devices that are no longer in the new list
                val removedIds = ArrayList<String?>()
                // Duplicate stats entries for one device yield duplicate IDs in the notification.
                for (deviceId in deviceIds) {
                    if (!newDeviceIds.contains(deviceId)) {
                        removedIds.add(deviceId)
                    }
                }
                // Nothing is sent when no device was dropped.
                if (!removedIds.isEmpty()) {
                    MqttCommandMgr.removeProbeStats(removedIds as List<String>, true)
                }
                return
            }
            5 -> {
                val data = this.first as List<MqttProbeStatBean>?
                val manager = this.second as MqttCommandMgr
                val deviceId = this.third as String
                // A null or empty report leaves the stats untouched and notifies just this device
                // with false.
                if (data != null && !data.isEmpty()) {
                    var stats = DeviceListManager.cacheStore.value as ArrayList<MqttProbeStatBean.MqttProbeStatBeans>?
                    if (stats == null) {
                        stats = ArrayList()
                    }
                    val beans = MqttProbeStatBean.MqttProbeStatBeans()
                    beans.list = data
                    beans.deviceId = deviceId
                    logDebug("on MqttWTReport update overheatData: $deviceId")
                    // replace the entry of this device, or append it
                    val size = stats.size
                    var i = 0
                    while (true) {
                        if (i >= size) {
                            stats.add(beans)
                            break
                        }
                        // Only the first entry with a matching ID is replaced. Two null IDs also
                        // match under ==.
                        if (stats[i].deviceId == deviceId) {
                            stats[i] = beans
                            break
                        }
                        i++
                    }
                    // The list is posted back from this work thread, even when an entry was
                    // replaced in place.
                    DeviceListManager.cacheStore.postValue(stats)
                    return
                }
                val ids = listOf(deviceId)
                MqttCommandMgr.removeProbeStats(ids, false)
                return
            }
            6 -> {
                val handler = this.first as WebLoginHandler
                val request = this.second as LoginRequest
                val values = this.third as Bundle
                try {
                    // onComplete receives the values on success. An SdkException from the exchange
                    // or from that first onComplete leads to a second call with null values and
                    // the exception. Other exceptions propagate.
                    handler.processCodeExchange(request, values)
                    handler.onComplete(request, values, null)
                } catch (e: SdkException) {
                    handler.onComplete(request, null, e)
                }
                return
            }
            7 -> {
                val handler = this.first as NativeLoginHandler
                val request = this.second as LoginRequest
                val extras = this.third as Bundle
                try {
                    handler.processCodeExchange(request, extras)
                    handler.handleResultOk(request, extras)
                } catch (e: ServiceException) {
                    val requestError = e.requestError
                    handler.handleResultError(request, requestError.errorType, requestError.errorMessage, requestError.errorCode.toString())
                } catch (e: SdkException) {
                    handler.handleResultError(request, null, e.message, null)
                }
                return
            }
            8 -> {
                EnhancedIntentService.a(this.first as EnhancedIntentService?, this.second as Intent?, this.third as TaskCompletionSource<Void>?)
                return
            }
            9 -> {
                val source = this.first as PeriodEventSource
                val windowIndex = source.windowIndex
                val periodId = source.periodId as MediaPeriodKey?
                (this.second as MediaSourceListener).onLoadDataChanged(windowIndex, periodId, this.third as LoadData?)
                return
            }
            10 -> {
                SessionManager.a(this.first as SessionManager?, this.second as Context?, this.third as PerfSession?)
                return
            }
            11 -> {
                // The view is removed before the block is invoked.
                val decorView: ViewGroup = this.first as FrameLayout
                val removeBlock = this.third as () -> Any?
                decorView.removeView(this.second as FragmentContainerView?)
                removeBlock.invoke()
                return
            }
            12 -> {
                // deliver takes the item before the string, so third is passed ahead of second.
                WorkDispatcher.deliver(this.first as WorkDispatcher?, this.third as WorkItem?, this.second as String?)
                return
            }
            13 -> {
                TransportManager.f(this.first as TransportManager?, this.second as GaugeMetric?, this.third as ApplicationProcessState?)
                return
            }
            14 -> {
                TransportManager.c(this.first as TransportManager?, this.second as TraceMetric?, this.third as ApplicationProcessState?)
                return
            }
            15 -> {
                TransportManager.d(this.first as TransportManager?, this.second as NetworkRequestMetric?, this.third as ApplicationProcessState?)
                return
            }
            16 -> {
                ConfigGetParameterHandler.a(this.first as BiConsumer<String, ConfigContainer>?, this.second as String?, this.third as ConfigContainer?)
                return
            }
            17 -> {
                val state = (this.first as ConnectionTask).connection.state as ConnectionState
                // The session id is stored before the response is applied.
                state.sessionId = this.second as String?
                val response = this.third as StreamResponse
                val info = response.streamInfo()
                val client = state.client
                // The stream cache is updated and marked changed only when the response carries
                // stream info. refresh runs either way.
                if (info != null) {
                    val registry = client.registry
                    val streamId = response.streamId()
                    val cache = registry.cache
                    cache.streams.put(streamId, info)
                    client.changed = true
                }
                client.refresh()
                return
            }
            18 -> {
                val writer = this.first as StreamWriter
                val data = this.second as ByteArray?
                try {
                    // A failed write is not rethrown, and run returns normally.
                    writer.output.write(data)
                } catch (e: Exception) {
                    if (!writer.owner.closed) {
                        // only the null check of the logger remains here
                        writer.owner.logger!!
                    }
                }
                return
            }
            19 -> {
                val binding = this.first as AnalyticsBinding
                val queue = (this.second as ListBuilder).build()
                val collector = binding.collector
                // The collector's player must already be set, because !! throws otherwise.
                val player = collector.player!!
                val tracker = collector.queueTracker
                // The tracker gets a copy of the built queue. With a non-empty queue, its first
                // entry becomes the playing period and third the reading period. An empty queue
                // leaves both unchanged.
                tracker.mediaPeriodQueue = ListFactory.copyOf(queue)
                if (!queue.isEmpty()) {
                    tracker.playingPeriod = queue.get(0) as MediaPeriodKey
                    val readingPeriod = this.third as MediaPeriodKey
                    tracker.readingPeriod = readingPeriod
                }
                // The current period is computed only when none is set, while timelines are
                // refreshed every time.
                if (tracker.currentPeriod == null) {
                    tracker.currentPeriod = EventDispatcher.findCurrentPeriod(player, tracker.mediaPeriodQueue, tracker.playingPeriod, tracker.period)
                }
                tracker.updateTimelines((player as PlayerImpl).currentTimeline())
                return
            }
            20 -> {
                val collector = ((this.first as EventForwarder).target as ListenerHolder).listener as EmailFragmentBase
                // second pairs the window index, an Int, with the period id.
                val pair = this.second as Pair<*, *>
                collector.onError(pair.first as Int, pair.second as MediaPeriodKey?, this.third as Exception?)
                return
            }
            21 -> {
                val dispatcher = this.first as CacheValue
                val apiLevel = ApiLevel.value
                val player = dispatcher.listener.player
                val collector = player.analyticsCollector
                val eventTime = collector.currentEventTime()
                // Reports the audio input format and its reuse evaluation, stamped with the
                // collector's current event time.
                collector.sendEvent(eventTime, 1009, AudioFormatEvent(eventTime, this.second as TrackFormat?, this.third as ReuseEvaluation?))
                return
            }
            22 -> {
                val source = this.first as DrmEventSource
                val windowIndex = source.windowIndex
                val periodId = source.periodId
                (this.second as DrmEventListener).onDrmError(windowIndex, periodId, this.third as Exception?)
                return
            }
            else -> {
                val emojiLoader = this.first as EmojiLoader
                val callback = this.second as LoaderCallback?
                val executor = this.third as ThreadPoolExecutor?
                try {
                    val config = FontConfigFactory.create(emojiLoader.context)
                    // A missing config throws inside the try, so it takes the same path as a
                    // failed load: the callback gets the error and the executor is shut down.
                    if (config == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    val loader = config.loader as FontLoader
                    // The executor is assigned while holding the loader's lock.
                    synchronized(loader.lock) {
                        loader.executor = executor
                    }
                    config.loader.load(LoadCallback(callback, executor))
                } catch (e: Throwable) {
                    // On this path both callback and executor must be non-null, because !! throws
                    // otherwise.
                    callback!!.onFailed(e)
                    executor!!.shutdown()
                }
                return
            }
        }
    }
}
