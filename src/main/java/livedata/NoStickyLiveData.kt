/*
 * A LiveData that passes values only to observers registered before the value was set. It counts
 * setValue calls in version and wraps each observer in a StickyFilterObserver that holds the count
 * at registration. postValue and setValue both record lastValue. postValue reaches setValue later
 * on the main thread, and that is where the count rises. removeObserver also drops any wrappers
 * around the given observer, which it finds through reflection on LiveData's observer map.
 */
package livedata

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.mqtt.LiveDataObserver

open class NoStickyLiveData : LiveData<Any>() {
    @Volatile
    var lastValue: Any? = null
        private set
    private var observers: Iterable<Map.Entry<Any, Any>>? = null

    val isSupportNoStick = true
    /**
     * The first setValue makes this 0, which passes the -1 captured by wrappers made before any
     * value.
     */
    internal var version = START_VERSION

    fun observeForeverNoSticky(observer: LiveDataObserver) {
        super.observeForever(StickyFilterObserver(this, version, observer))
    }

    fun observeNoSticky(owner: LifecycleOwner, observer: Observer<Any?>) {
        if (!isSupportNoStick) throw RuntimeException("Please set isSupportNoStick = true.")
        super.observe(owner, StickyFilterObserver(this, version, observer))
    }

    public final override fun postValue(value: Any?) {
        lastValue = value
        super.postValue(value)
    }

    final override fun removeObserver(observer: Observer<in Any?>) {
        super.removeObserver(observer)
        if (isSupportNoStick) removeWrappedObservers(observer)
    }

    /**
     * 通过反射读取 LiveData 的 mObservers，移除所有包装了 observer 的 StickyFilterObserver
     */
    private fun removeWrappedObservers(observer: Observer<in Any?>) {
        try {
            // The reflected map is looked up once and reused for later removals.
            if (observers == null) {
                var superclass: Class<*>? = javaClass.superclass
                while (superclass != null && superclass != Any::class.java) {
                    if (superclass != LiveData::class.java) {
                        superclass = superclass.superclass
                        continue
                    }
                    val mObservers = superclass.getDeclaredField("mObservers")
                    mObservers.isAccessible = true
                    observers = mObservers[this] as Iterable<Map.Entry<Any, Any>>
                    break
                }
            }
            // Wrappers are collected into a list before removal, so the map is not changed while
            // it is being walked.
            val keysToRemove = observers!!.filter {
                (it.key as? StickyFilterObserver)?.delegate == observer
            }.map {
                it.key as StickyFilterObserver
            }
            keysToRemove.forEach {
                super.removeObserver(it)
            }
        } catch (th: Throwable) {
            throw th
        }
    }

    fun dispatchValue(value: Any?) {
        // setValue must run on the main thread, so other threads go through postValue.
        if (Looper.getMainLooper() === Looper.myLooper()) {
            setValue(value)
        } else {
            postValue(value)
        }
    }

    public final override fun setValue(value: Any?) {
        version++
        lastValue = value
        super.setValue(value)
    }

    companion object {
        const val START_VERSION = -1L
    }
}
