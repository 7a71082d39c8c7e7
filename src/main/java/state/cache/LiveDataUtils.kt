package state.cache

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import livedata.RealDataWrap

/**
 * LiveData helpers. A request's LiveData holds a [RealDataWrap] whose status is 1 while loading,
 * 2 on success and 3 on error. The set forms set the value at once on the main thread and post it
 * from any other thread; the post forms always post.
 */
object LiveDataUtils {
    const val LOADING = 1
    const val SUCCESS = 2
    const val ERROR = 3

    @Suppress("UNCHECKED_CAST")
    private fun MutableLiveData<*>.any() = this as MutableLiveData<Any?>

    @JvmStatic
    fun setValue(liveData: MutableLiveData<*>?, value: Any?) {
        if (liveData == null) return
        if (Looper.myLooper() == Looper.getMainLooper()) liveData.any().value = value
        else liveData.any().postValue(value)
    }

    @JvmStatic
    fun postValue(liveData: MutableLiveData<*>?, value: Any?) {
        liveData?.any()?.postValue(value)
    }

    /** The data of a result LiveData (the user info), or the plain value of any other. */
    @JvmStatic
    fun getValue(liveData: LiveData<*>?): Any? = liveData?.value.let { if (it is RealDataWrap<*>) it.data else it }

    @JvmStatic
    fun <T> currentValue(liveData: LiveData<T>?): T? = liveData?.value

    @JvmStatic fun update(liveData: MutableLiveData<*>?, value: Any?) = setValue(liveData, value)
    @JvmStatic fun updateValue(liveData: MutableLiveData<*>?, value: Any?) = setValue(liveData, value)
    @JvmStatic fun setLiveValue(liveData: MutableLiveData<*>?, value: Any?) = setValue(liveData, value)
    /** The Bluetooth switch state is a result its web-page observer reads as a success. */
    @JvmStatic fun updateScanState(liveData: MutableLiveData<*>?, value: Any?) = setSuccess(liveData, value)
    @JvmStatic fun emit(liveData: MutableLiveData<*>?, value: Any?) = setValue(liveData, value)
    @JvmStatic fun postValueSafely(liveData: MutableLiveData<*>?, value: Any?) = setValue(liveData, value)
    /** Posts [value] as a success result: the device messages' observers read a result wrapper. */
    @JvmStatic fun post(liveData: MutableLiveData<*>?, value: Any?) = postSuccess(liveData, value)
    @JvmStatic fun postNotify(liveData: MutableLiveData<*>?, value: Any?) = postValue(liveData, value)

    @JvmStatic
    fun setLoading(liveData: MutableLiveData<*>?) = setValue(liveData, RealDataWrap<Any?>(LOADING, null, null, null))

    @JvmStatic fun markLoading(liveData: MutableLiveData<*>?) = setLoading(liveData)

    @JvmStatic
    fun postLoading(liveData: MutableLiveData<*>?) = postValue(liveData, RealDataWrap<Any?>(LOADING, null, null, null))

    @JvmStatic
    fun setSuccess(liveData: MutableLiveData<*>?, data: Any?) = setValue(liveData, RealDataWrap(SUCCESS, data, null, null))

    @JvmStatic fun setBean(liveData: MutableLiveData<*>?, data: Any?) = setSuccess(liveData, data)

    @JvmStatic
    fun postSuccess(liveData: MutableLiveData<*>?, data: Any?) = postValue(liveData, RealDataWrap(SUCCESS, data, null, null))

    @JvmStatic fun postResult(liveData: MutableLiveData<*>?, data: Any?) = postSuccess(liveData, data)

    @JvmStatic
    @JvmOverloads
    fun setError(liveData: MutableLiveData<*>?, message: String?, code: Int? = null) =
        setValue(liveData, RealDataWrap<Any?>(ERROR, null, message, code))

    @JvmStatic
    @JvmOverloads
    fun postError(liveData: MutableLiveData<*>?, message: String?, code: Int? = null) =
        postValue(liveData, RealDataWrap<Any?>(ERROR, null, message, code))

    /** True while the request behind [liveData] is loading. */
    @JvmStatic
    fun isLoading(liveData: LiveData<*>?): Boolean = (liveData?.value as? RealDataWrap<*>)?.status == LOADING

    @JvmStatic fun isPending(liveData: LiveData<*>?) = isLoading(liveData)
    @JvmStatic fun isTrue(liveData: LiveData<*>?) = isLoading(liveData)

    /** True when [liveData] holds no value, or a result without data. */
    @JvmStatic
    fun isEmptyValue(liveData: LiveData<*>?): Boolean {
        val value = liveData?.value
        return value == null || (value is RealDataWrap<*> && value.data == null)
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun observe(liveData: LiveData<*>, owner: LifecycleOwner, observer: Observer<*>) =
        (liveData as LiveData<Any?>).observe(owner, observer as Observer<Any?>)

    /** As the three-argument [observe]; [host] (the calling fragment) is not used. */
    @JvmStatic
    fun observe(liveData: LiveData<*>, owner: LifecycleOwner, @Suppress("UNUSED_PARAMETER") host: Any?, observer: Observer<*>) =
        observe(liveData, owner, observer)

    @JvmStatic
    fun observeWith(liveData: LiveData<*>, owner: LifecycleOwner, observer: Observer<*>) = observe(liveData, owner, observer)
}

/** Sets [value] as a success result (its callers' observers read a result wrapper). */
fun MutableLiveData<*>.setValueSafely(value: Any?) = LiveDataUtils.setSuccess(this, value)
fun MutableLiveData<*>.setValueOnMain(value: Any?) = LiveDataUtils.setValue(this, value)
fun LiveData<*>.getValueSafely(): Any? = LiveDataUtils.getValue(this)
fun LiveData<*>.isLoading() = LiveDataUtils.isLoading(this)
fun MutableLiveData<*>.setLoading() = LiveDataUtils.setLoading(this)
fun MutableLiveData<*>.markLoading() = LiveDataUtils.setLoading(this)
fun MutableLiveData<*>.postLoading() = LiveDataUtils.postLoading(this)
fun MutableLiveData<*>.setSuccess(data: Any?) = LiveDataUtils.setSuccess(this, data)
fun MutableLiveData<*>.markSuccess(data: Any?) = LiveDataUtils.setSuccess(this, data)
fun MutableLiveData<*>.postSuccess(data: Any?) = LiveDataUtils.postSuccess(this, data)
fun MutableLiveData<*>.setError(message: String?) = LiveDataUtils.setError(this, message)
fun MutableLiveData<*>.markError(message: String?) = LiveDataUtils.setError(this, message)
fun MutableLiveData<*>.postError(message: String?) = LiveDataUtils.postError(this, message)
