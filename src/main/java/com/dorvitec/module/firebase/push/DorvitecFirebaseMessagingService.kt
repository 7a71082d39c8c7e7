/*
 * Relays Firebase Cloud Messaging callbacks into shared LiveData holders: each incoming message
 * goes to the alternate holder and each refreshed token to the default one, after a log line.
 */
package com.dorvitec.module.firebase.push

import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.startup.FirebaseLiveDataHolder
import androidx.lifecycle.MutableLiveData

class DorvitecFirebaseMessagingService : FirebaseMessagingService() {
    override fun onDeletedMessages() {
        super.onDeletedMessages()
    }

    /**
     * postValue is used because the service invokes these callbacks off the main thread; the cast
     * throws ClassCastException if the holder is not mutable.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        Log.w("dorvitec_firebase", "message = ${message.data} ")
        (FirebaseLiveDataHolder.lazyAlternateFactory.value as MutableLiveData<Any?>).postValue(message)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.w("dorvitec_firebase", "on new token")
        (FirebaseLiveDataHolder.lazyDefaultFactory.value as MutableLiveData<Any?>).postValue(token)
    }
}
