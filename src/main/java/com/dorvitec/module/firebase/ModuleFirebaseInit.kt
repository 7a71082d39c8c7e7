/*
 * Sets up Firebase for the application, then installs the Firebase event logger singleton as the
 * DebugFlags event listener, so later events go through Firebase.
 */
package com.dorvitec.module.firebase

import android.app.Application
import androidx.annotation.Keep
import com.google.firebase.FirebaseApp
import com.dorvitec.module.android.BaseInitializer
import app.config.DebugFlags
import firebase.tracking.FirebaseEventLogger

@Keep
class ModuleFirebaseInit : BaseInitializer() {
    override fun onCreate(app: Application) {
        FirebaseApp.initializeApp(app)
        DebugFlags.auto
        DebugFlags.eventListener = FirebaseEventLogger.instance
    }
}
