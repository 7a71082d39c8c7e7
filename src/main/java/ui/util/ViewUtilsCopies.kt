/*
 * Declares abstract swap and lookup operations over DeviceIdStore, MediaImporter and
 * CodeKeyListener values, along with three static helpers. hookClickListener uses reflection to
 * put a ViewClickListener into a view's click slot, at most once per view hash code.
 * createTransformer chooses the H5ConfigProviders type for a variant number. fetchPublicKey runs a
 * ConditionTask on EventFilters' executor, then blocks on a lock condition until the task answers
 * or five seconds pass.
 */
package ui.util

// Library-copy parts taken out of ViewUtils.kt verbatim: they copy private internals of the
// libraries the app uses, which no public API exposes. Not compiled (buildtool/left-out.txt).

import app.analytics.CacheEntry
import app.analytics.ViewClickListener

import app.image2.EventLogger
import app.launcher.FragmentLauncher

import app.platform.EventFilters
import app.platform.SettingItem

import app.session.ExecutorProvider
import app.task2.CodeKeyListener
import app.task2.DeviceIdStore
import app.task2.MediaImporter
import app.transform.Callback
import app.transform.H5ConfigProviders

import app.worker.ConditionTask

import java.lang.reflect.Field
import java.net.MalformedURLException

import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

import kotlin.jvm.internal.Ref
import org.json.JSONException
import org.json.JSONObject

    abstract fun onPairChanged(version: MediaImporter, enableSanitizers: MediaImporter)

    abstract fun onThreadChanged(enableSanitizers: MediaImporter, thread: Thread?)

    /**
     * The value, object and pair swap forms differ only in the type of a and b; each reports its
     * outcome as a Boolean.
     */
    abstract fun onSwapValues(
        data: DeviceIdStore,
        a: CodeKeyListener,
        b: CodeKeyListener
    ): Boolean

    abstract fun onSwapObjects(
        data: DeviceIdStore,
        a: Any?,
        b: Any?
    ): Boolean

    abstract fun onSwapPairs(
        data: DeviceIdStore,
        a: MediaImporter,
        b: MediaImporter
    ): Boolean

    abstract fun getValue(data: DeviceIdStore?): CodeKeyListener?

    abstract fun getPair(data: DeviceIdStore?): MediaImporter?


        @JvmStatic
        fun hookClickListener(hostView: View, rootView: View, activityName: String) {
            // The hash code keys the shared pendingEvents set, so a second view with an equal hash
            // code is skipped.
            val viewHash: Int = hostView.hashCode()

            if (!ViewClickListener.pendingEvents.contains(viewHash)) {
                val listener = ViewClickListener(
                    hostView, rootView, activityName
                )

                try {
                    var listenerClass: Class<*>? = null
                    var methodClass: Class<*>? = null
                    var registerListener: Field? = null
                    var delegate: Field? = null

                    // A missing class or field leaves these null, and the code falls back to the
                    // public setOnClickListener.
                    try {
                        listenerClass = Class.forName("android.view.View")
                        methodClass = Class.forName("android.view.View\$ListenerInfo")
                        delegate = listenerClass.getDeclaredField("mListenerInfo")
                        registerListener = methodClass.getDeclaredField("mOnClickListener")
                    } catch (e: ClassNotFoundException) {
                    } catch (e: NoSuchFieldException) {
                    }

                    if (delegate != null && registerListener != null) {
                        delegate.setAccessible(true)
                        registerListener.setAccessible(true)
                        var target: Any? = null
                        try {
                            delegate.setAccessible(true)
                            target = delegate.get(hostView)
                        } catch (ignore: IllegalAccessException) {
                        }

                        // A view with no ListenerInfo object yet gets the public setter; otherwise
                        // the listener field inside that object is overwritten in place.
                        if (target == null) {
                            hostView.setOnClickListener(listener)
                        } else {
                            registerListener.set(target, listener)
                        }
                    } else {
                        hostView.setOnClickListener(listener)
                    }
                } catch (e: Exception) {
                }
                // The hash is recorded whatever happened above, including a swallowed exception,
                // so this view is never hooked again.
                ViewClickListener.pendingEvents.add(viewHash)
            }
        }


        @JvmStatic
        fun createTransformer(dhtVariant: Int): H5ConfigProviders {
            val transformer : H5ConfigProviders

            // Variants 4 and 5 get the Callback subtype: 4 gives Callback(4), while 3 gives a
            // plain H5ConfigProviders(3).
            when (dhtVariant) {
                4, 5 -> transformer = Callback(dhtVariant)
                else -> transformer = H5ConfigProviders(dhtVariant)
            }

            return transformer
        }


        /**
         * Requests the public key with the id [kid] from the key endpoint.
         *
         * @return the key, or null if none arrived in time
         */
        @JvmStatic
        @Throws(InterruptedException::class, MalformedURLException::class)
        fun fetchPublicKey(kid: String): String? {
            val host: String = "www." + EventFilters.domain
            val url = URL("https", host, "/.well-known/oauth/openid/keys/")
            val lock = ReentrantLock()
            val condition = lock.newCondition()
            // This slot is shared with the task along with the lock and condition, and is read
            // after the wait whether or not it was filled.
            val result = Ref.ObjectRef<String?>()
            EventFilters.getExecutor().execute(ConditionTask(url, result, kid, lock, condition, 2))
            // wait up to five seconds for the background task
            lock.lock()
            try {
                // The wait ends on a signal or after 5000 ms, and its Boolean result is ignored,
                // so a timeout returns null unless the task has set the slot.
                condition.await(5000L, TimeUnit.MILLISECONDS)
            } finally {
                lock.unlock()
            }
            return result.element
        }

