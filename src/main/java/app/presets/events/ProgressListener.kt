package app.presets.events

import app.core2.BindResponse
import app.toast2.ToastBuilder
import ui.dialog.DialogHost

/**
 * What a page does for each state of a request's result (BindResponse): by default loading shows
 * the page's loading view, success clears it, and a failure clears it and toasts the message.
 */
interface ProgressListener {
    fun onLoading(host: DialogHost, response: BindResponse) = host.showLoading(null)

    fun onSuccess(host: DialogHost, response: BindResponse) = host.clearStatusViews()

    fun onFailure(host: DialogHost, response: BindResponse) {
        host.clearStatusViews()
        val message = response.message
        if (!message.isNullOrEmpty()) {
            ToastBuilder().apply {
                type = "fail"
                text = message
                bindToTopActivity()
            }.show()
        }
    }
}
