/*
 * Packs up to three arguments and an integer kind into one Runnable, so that a call can be handed
 * to a Handler or an executor and made later on whichever thread runs it. When run, the object
 * picks a branch by kind, casts the three arguments to what that branch needs, and makes one call
 * or a short sequence of calls. Kinds 4 and 5 keep the per-device MQTT probe statistics in step:
 * kind 4 drops the entries of devices missing from a new id list, and kind 5 stores or removes one
 * device's data on the main looper. The other kinds forward to Android view, fragment, ExoPlayer,
 * Firebase and Play services callbacks.
 */
package app.task

import app.time.logDebug
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.app.SharedElementCallback
import androidx.fragment.app.FragmentContainerView
import app.device2.DeviceListManager
import app.device2.MqttCommandMgr
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.analytics.AnalyticsCollector
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.gms.common.util.BiConsumer
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.collect.ImmutableList
import com.google.firebase.messaging.EnhancedIntentService
import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.session.gauges.GaugeManager
import com.google.firebase.perf.transport.TransportManager
import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.firebase.perf.v1.GaugeMetric
import com.google.firebase.perf.v1.NetworkRequestMetric
import com.google.firebase.perf.v1.TraceMetric
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.dorvitec.api.bean.mqtt.MqttProbeStatBean

/**
 * What first, second and third hold depends on kind. Each branch casts them to what its callee
 * expects, so a mismatched combination fails with ClassCastException when run. The app posts
 * kinds 4, 5 and 11; the others hand work on to the libraries' listeners through their public API.
 */
class CallbackRunnable(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int
) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // There is no else branch, so kinds 6, 7, 12, 17 and 18, and any kind below 0 or above 22,
        // fall through, and run returns without doing anything.
        when (this.kind) {
            0 -> {
                // Reports the video input format and its reuse evaluation.
                (this.first as VideoRendererEventListener).onVideoInputFormatChanged(this.second as Format, this.third as DecoderReuseEvaluation?)
                return
            }
            1 -> {
                val container = this.first as ViewGroup
                // The view transition is ended before the completion callback runs.
                container.endViewTransition(this.second as View?)
                (this.third as Runnable).run()
                return
            }
            2 -> {
                // The shared element callback (the outgoing fragment's enter callback on a pop,
                // otherwise the incoming fragment's) hears that the shared elements have ended.
                val names = this.first as List<String>
                // Both lists are passed on as they are, and the snapshots argument is always null
                // here; a null callback skips the call entirely.
                val views = this.second as List<View>
                (this.third as SharedElementCallback?)?.onSharedElementEnd(names, views, null)
                return
            }
            3 -> {
                // The epicenter takes the view's bounds on screen.
                val view = this.second as View
                // The Rect is filled in place, so whoever passed it reads the new bounds
                // afterwards; for example, a 100x40 view at screen position (20, 300) gives left
                // 20, top 300, right 120 and bottom 340.
                val lastInEpicenterRect = this.third as Rect
                val location = IntArray(2)
                view.getLocationOnScreen(location)
                lastInEpicenterRect.set(location[0], location[1], location[0] + view.width, location[1] + view.height)
                return
            }
            4 -> {
                val manager = this.second as MqttCommandMgr
                val newDeviceIds = this.third as List<String?>
                val stats = this.first as ArrayList<MqttProbeStatBean.MqttProbeStatBeans>
                // Collects the device id of every current stats entry in list order, keeping nulls
                // and duplicates.
                val deviceIds = ArrayList<String?>(stats.size)
                for (beans in stats) {
                    deviceIds.add(beans.deviceId)
                }
                // devices that are no longer in the new list
                val removedIds = ArrayList<String?>()
                // Each old id is looked up in the new list with contains; for example, old ids [a,
                // b, c] and new ids [b] leave removedIds as [a, c].
                for (deviceId in deviceIds) {
                    if (!newDeviceIds.contains(deviceId)) {
                        removedIds.add(deviceId)
                    }
                }
                // removeProbeStats is called only when at least one id was removed; this path
                // passes true, while kind 5's removal path passes false.
                if (!removedIds.isEmpty()) {
                    MqttCommandMgr.removeProbeStats(removedIds as List<String>, true)
                }
                return
            }
            5 -> {
                // A null or empty data list leads to removal of this device's stats instead of an
                // update.
                val data = this.first as List<MqttProbeStatBean>?
                val manager = this.second as MqttCommandMgr
                val deviceId = this.third as String
                if (data != null && !data.isEmpty()) {
                    // Both paths post to the main looper, so in this class cacheStore is read and
                    // written only from the main thread, whatever thread runs the task.
                    Handler(Looper.getMainLooper()).post {
                        // A null cache value starts a new empty list; the cast expects the cache
                        // to hold an ArrayList of MqttProbeStatBeans.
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
                            if (stats[i].deviceId == deviceId) {
                                stats[i] = beans
                                break
                            }
                            i++
                        }
                        // The list is set back on the main thread, even when an entry was
                        // replaced in place.
                        DeviceListManager.cacheStore.value = stats
                    }
                    return
                }
                // The one-element list is captured by the posted lambda and is passed with the
                // flag false.
                val ids = listOf(deviceId)
                Handler(Looper.getMainLooper()).post { MqttCommandMgr.removeProbeStats(ids, false) }
                return
            }
            8 -> {
                // The task completes whether or not handling the intent throws.
                try {
                    (this.first as EnhancedIntentService).handleIntent(this.second as Intent)
                } finally {
                    (this.third as TaskCompletionSource<Void?>).setResult(null)
                }
                return
            }
            9 -> {
                // The dispatcher supplies the window index and the period id that go with the load
                // data.
                val source = this.first as MediaSourceEventListener.EventDispatcher
                (this.second as MediaSourceEventListener).onDownstreamFormatChanged(source.windowIndex, source.mediaPeriodId, this.third as MediaLoadData)
                return
            }
            10 -> {
                // Gauge metadata is set up for the context, and logged only for a session that
                // collects gauges and events.
                val session = this.third as PerfSession
                val gaugeManager = GaugeManager.getInstance()
                gaugeManager.initializeGaugeMetadataManager(this.second as Context)
                if (session.isGaugeAndEventCollectionEnabled) {
                    gaugeManager.logGaugeMetadata(session.sessionId(), ApplicationProcessState.FOREGROUND)
                }
                return
            }
            11 -> {
                // The container is removed from the decor view before removeBlock runs, and the
                // result of removeBlock is ignored.
                val decorView: ViewGroup = this.first as FrameLayout
                val removeBlock = this.third as () -> Any?
                decorView.removeView(this.second as FragmentContainerView?)
                removeBlock.invoke()
                return
            }
            // Kinds 13, 14 and 15 differ only in the metric type, which selects the
            // TransportManager.log overload.
            13 -> {
                (this.first as TransportManager).log(this.second as GaugeMetric, this.third as ApplicationProcessState)
                return
            }
            14 -> {
                (this.first as TransportManager).log(this.second as TraceMetric, this.third as ApplicationProcessState)
                return
            }
            15 -> {
                (this.first as TransportManager).log(this.second as NetworkRequestMetric, this.third as ApplicationProcessState)
                return
            }
            // The key and container reach the consumer unchanged.
            16 -> {
                (this.first as BiConsumer<String, ConfigContainer>).accept(this.second as String, this.third as ConfigContainer)
                return
            }
            19 -> {
                // The collector gets the built queue of periods and the reading period.
                val queue = (this.second as ImmutableList.Builder<MediaSource.MediaPeriodId>).build()
                (this.first as AnalyticsCollector).updateMediaPeriodQueueInfo(queue, this.third as MediaSource.MediaPeriodId?)
                return
            }
            20 -> {
                // The Pair carries the window index as first and the period id as second; the Int
                // cast fails if first is not an Integer.
                val pair = this.second as Pair<*, *>
                (this.first as DrmSessionEventListener).onDrmSessionManagerError(pair.first as Int, pair.second as MediaSource.MediaPeriodId?, this.third as Exception)
                return
            }
            21 -> {
                // Reports the audio input format and its reuse evaluation.
                (this.first as AudioRendererEventListener).onAudioInputFormatChanged(this.second as Format, this.third as DecoderReuseEvaluation?)
                return
            }
            22 -> {
                // Unlike kind 20, the window index and period id come from the dispatcher rather
                // than from a Pair.
                val source = this.first as DrmSessionEventListener.EventDispatcher
                (this.second as DrmSessionEventListener).onDrmSessionManagerError(source.windowIndex, source.mediaPeriodId, this.third as Exception)
                return
            }
        }
    }
}
