/*
 * Sets up push messaging when a lifecycle owner is created. For an Activity it first asks Google
 * Play services to make itself available, then for any owner it requests the Firebase Messaging
 * token. Each task's completion goes to an MmkvOptions listener built with its own number. The
 * companion holds one shared observer and two lazily created LiveData holders.
 */
package app.startup

import android.app.Activity
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.options.MmkvOptions
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.messaging.FirebaseMessaging

class FirebaseLiveDataHolder : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // The availability call needs an Activity, so owners that are not Activities skip it, but
        // they still request the token below.
        if (owner is Activity) {
            //谷歌服务
            GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(owner).addOnCompleteListener(MmkvOptions(11))
        }
        Log.w("dorvitec_firebase", "firebase complete task ")
        val firebaseMessaging = FirebaseMessaging.getInstance()
        // The token arrives as a Task, so onCreate does not wait for it and the value is only seen
        // by the completion listener.
        val tokenTask = firebaseMessaging.token
        //获取token
        tokenTask.addOnCompleteListener(MmkvOptions(12))
    }

    companion object {
        /** The one the main screen runs for its activity (Play services check and push token). */
        val lifecycleObserver = FirebaseLiveDataHolder()

        /**
         * Each lazy calls its factory once on first access and returns that same MutableLiveData
         * from then on.
         */
        val lazyAlternateFactory = lazy(LiveDataFactory.alternateInstance)
        val lazyDefaultFactory = lazy(LiveDataFactory.defaultInstance)
    }
}
