package app.permission

import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Runs a block that needs a runtime permission: at once when the permission is granted, else
 * after the user grants it (one request at a time; a denial drops the block).
 */
class PermissionRequester(private val fragment: Fragment) {
    private var pending: (() -> Unit)? = null
    private val launcher = fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        val block = pending
        pending = null
        if (granted) block?.invoke()
    }

    fun request(permission: String, block: () -> Unit) {
        val context = fragment.context ?: return
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            block()
        } else if (pending == null) {
            pending = block
            Handler(Looper.getMainLooper()).post { launcher.launch(permission) }
        }
    }
}

/** Registers a [PermissionRequester] with this fragment; call it while the fragment is created. */
fun Fragment.createActivityResultHandler() = PermissionRequester(this)
