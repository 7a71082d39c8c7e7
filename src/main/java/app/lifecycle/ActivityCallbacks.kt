package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.activity.ComponentActivity
import app.startup.FirebaseLiveDataHolder
import com.dorvitec.SplashAppActivity

/**
 * Activity callbacks the application registers, by kind. Kind 2 attaches the Firebase start-up
 * observer (Play services check and push token) to the first activity after the splash, once per
 * process.
 */
class ActivityCallbacks(private val kind: Int) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (kind != 2 || firebaseAttached || activity is SplashAppActivity || activity !is ComponentActivity) return
        firebaseAttached = true
        activity.lifecycle.addObserver(FirebaseLiveDataHolder())
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        private var firebaseAttached = false
    }
}
