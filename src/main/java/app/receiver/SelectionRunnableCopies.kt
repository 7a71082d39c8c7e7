package app.receiver

// Library-copy cases taken out of SelectionRunnable.kt verbatim: media3's ListenerSet event
// delivery (case 0: queued event to each listener holder not released; case 1: sendEvent on the
// set) and media3's DRM session-acquired dispatch (case 5: MediaSourceList's forwarding listener,
// case 6: DrmSessionEventListener.EventDispatcher). They copy private internals that no public
// API exposes; media3 holds them, and only library copies would post them. Not compiled
// (buildtool/left-out.txt).

import android.util.Pair
import app.prefs.ComponentHolder
import email.EmailFragmentBase
import java.util.concurrent.CopyOnWriteArraySet
import payload.ResultValue
import position.PositionSink
import position.PositionState
import result.ResultChannel
import result.ResultSink
import scope.ScopeHolder

            0 -> { // 通知所有未取消的监听者
                // CopyOnWriteArraySet iterates over a snapshot, so listeners added or removed
                // during a callback don't change this pass.
                for (tuple in mObject as CopyOnWriteArraySet<OutlineProvider>) {
                    if (tuple.isCancelled) // 已取消的跳过
                        continue
                    // -1 means there is no flag to record.
                    if (mArg1 != -1) // 记录事件标志
                        tuple.flags.add(mArg1)
                    // The tuple is marked delivered before its callback runs.
                    tuple.delivered = true
                    val value = tuple.value
                    (mObject2 as ValueRailCallback).invoke(value)
                }
            }
            1 -> {
                ((mObject as ResultSink).target as ResultChannel).send(mArg1, mObject2)
            }
            5 -> {
                val fragment = ((mObject as ComponentHolder).owner as ScopeHolder).host as EmailFragmentBase
                val pair = mObject2 as Pair<*, *>
                fragment.onResult(pair.first as Int?, pair.second as ResultValue?, mArg1)
            }
            6 -> {
                val state = mObject as PositionState
                val sink = mObject2 as PositionSink
                sink.update(state.first, state.second, mArg1)
            }
