package com.dorvitec.module.firebase.push

import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import pushdata.FirebaseLiveDataHolder

class DorvitecFirebaseMessagingService : FirebaseMessagingService() {
    override fun onDeletedMessages() {
        super.onDeletedMessages()
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        Log.w("dorvitec_firebase", "message = ${message.data} ")
        // This callback runs off the main thread, so postValue is needed; messages posted before
        // the main thread dispatches collapse to the latest.
        FirebaseLiveDataHolder.messageLiveData.value.postValue(message)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.w("dorvitec_firebase", "on new token")
        FirebaseLiveDataHolder.tokenLiveData.value.postValue(token)
    }
}
