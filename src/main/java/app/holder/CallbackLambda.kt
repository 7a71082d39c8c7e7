package app.holder

import android.net.Uri
import android.view.View
import com.dorvitec.ui.module.pair_device.beans.WifiItemBean
import com.yalantis.ucrop.UCrop
import androidx.activity.result.ActivityResult

/** Shared callback; [type] selects how the incoming value is turned into the callback argument. */
class CallbackLambda(
    private val type: Int,
    private val callback: ((Any?) -> Any?)?,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                // The clicked View is only checked; the callback always receives
                // WifiItemBean.Manual.
                value as View
                callback!!.invoke(WifiItemBean.Manual)
            }

            1 -> {
                callback!!.invoke(value as Boolean)
            }

            2 -> {
                val intent = (value as ActivityResult).data
                // With no intent the callback still runs, with a null URI.
                val uri: Uri? = if (intent == null) null else UCrop.getOutput(intent)
                callback!!.invoke(uri)
            }

            3 -> {
                value as ActivityResult
                // This is the only branch that accepts a null callback; the others throw.
                callback?.invoke(value)
            }

            4 -> {
                callback!!.invoke(value as Boolean)
            }

            else -> {
                val map = value as Map<*, *>
                // True only when the map is non-empty and every value is true.
                callback!!.invoke(map.isNotEmpty() && map.values.all { it as Boolean })
            }
        }
    }
}
