package livedata

import androidx.lifecycle.MutableLiveData

/**
 * A store holding one result (status and data, as the observers receive it) that observers
 * follow; null until something is stored.
 */
class CacheState : MutableLiveData<RealDataWrap<Any?>?>()
