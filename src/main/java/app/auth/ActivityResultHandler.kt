package app.auth

import android.content.Context
import android.content.Intent
import app.time.trackClick
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Base of the Google and Facebook sign-in handlers. It observes the activity's lifecycle and adds
 * a headless [host] fragment to it: the host runs the pending sign-in request once it is attached
 * and hands the activity's results on to [onActivityResult]. How a sign-in ends goes to the
 * [listeners].
 */
abstract class ActivityResultHandler(val activity: AppCompatActivity) : DefaultLifecycleObserver {

    val listeners: MutableList<ThirdLoginListener> = ArrayList()

    val host = ResultHostFragment().also { it.handler = this }

    /** The fragment the sign-in runs from: the headless host. */
    val fragment: Fragment get() = host

    init {
        val manager = activity.supportFragmentManager
        if (!manager.isStateSaved) {
            manager.beginTransaction().add(host, HOST_TAG + hashCode()).commitAllowingStateLoss()
        }
    }

    abstract fun startLogin()

    abstract fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    fun onActivityResultByFragment(requestCode: Int, resultCode: Int, data: Intent?) =
        onActivityResult(requestCode, resultCode, data)

    /** Tracks how a sign-in ended, as the e-mail sign pages do: "signin" or "signup" with its pairs. */
    fun logEvent(context: Context, event: AuthEvent) {
        val name = if (event.action === AuthAction.Login) "signin" else "signup"
        val reason = event.failReason
        if (reason?.second == null) {
            context.trackClick(name, event.methodPair, event.resultPair)
        } else {
            context.trackClick(name, event.methodPair, event.resultPair, reason.first to reason.second!!)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        listeners.clear()
    }

    /** Headless fragment that starts the pending request once attached and receives results. */
    class ResultHostFragment : Fragment() {
        var handler: ActivityResultHandler? = null
        var pendingAction: (() -> Unit)? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val action = pendingAction
            pendingAction = null
            action?.invoke()
        }

        @Deprecated("Deprecated in Java")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            handler?.onActivityResultByFragment(requestCode, resultCode, data)
        }
    }

    companion object {
        private const val HOST_TAG = "third_login_host_"
    }
}
