package app.task

// Library-copy parts taken out of CallbackRunnable.kt verbatim: they copy private internals of the
// libraries the app uses, which no public API exposes. Not compiled (buildtool/left-out.txt).

import app.analytics.AudioFormatEvent
import app.analytics.EmailFragmentBase
import app.callback.LoaderCallback
import app.codec.ReuseEvaluation
import app.collect.ListBuilder
import app.collect.ListFactory
import app.collect.PeriodEventSource
import app.config.FontConfigFactory

import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler

import java.util.concurrent.ThreadPoolExecutor

            8 -> {
                EnhancedIntentService.a(this.first as EnhancedIntentService?, this.second as Intent?, this.third as TaskCompletionSource<Void>?)
                return
            }

            12 -> {
                // deliver takes the item before the string, so third is passed ahead of second.
                WorkDispatcher.deliver(this.first as WorkDispatcher?, this.third as WorkItem?, this.second as String?)
                return
            }

                val collector = ((this.first as EventForwarder).target as ListenerHolder).listener as EmailFragmentBase
