/*
 * Routes each observed value, cast to BindResponse, to the listener's loading, success or failure
 * handler for status 1, 2 or 3, with the dialog host; other statuses are ignored.
 */
package app.presets.events

import androidx.lifecycle.Observer
import app.core2.BindResponse
import ui.dialog.DialogHost

class PresetEventObserver(
    val listener: ProgressListener,
    val helper: DialogHost
) : Observer<Any>
{
    override fun onChanged(response: Any)
    {
        val res = response as BindResponse
        when (res.status)
        {
            1 -> listener.onLoading(helper, res)
            2 -> listener.onSuccess(helper, res)
            3 -> listener.onFailure(helper, res)
        }
    }
}
