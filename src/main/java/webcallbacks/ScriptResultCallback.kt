package webcallbacks

import android.webkit.ValueCallback
import app.time.logDebug

/** Receives what a script run in the page returned, and logs it. */
class ScriptResultCallback : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        logDebug("script result $value", logTag = "dorvitec_h5")
    }
}
