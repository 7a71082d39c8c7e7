/*
 * Handles the server reply to a report upload by removing the uploaded report files once the
 * server confirms them. When the response has no error and its JSON body has success set to true,
 * each file named in validReports is deleted through ColorResolver. Both mode branches run the
 * same steps. Any other reply leaves the files on disk.
 */
package app.anr

import core.ConnectivityListener
import core.NetworkResponse
import app.ui.ColorResolver
import org.json.JSONException
import report.CodeClickListener

/**
 * validReports names the files to delete on success.
 */
class ReportUploadCallback(
    val mode: Int,
    val validReports: List<CodeClickListener>
) : ConnectivityListener {
    override fun onResponse(response: NetworkResponse) {
        when (mode) {
            0 -> {
                val reports = validReports
                try {
                    if (response.error == null) {
                        val json = response.body
                        // getBoolean throws JSONException if the key is missing or not a boolean,
                        // and the catch below then deletes nothing.
                        if (json != null && json.getBoolean("success")) {
                            for (report in reports) {
                                ColorResolver.deleteReport(report.fileName)
                            }
                        }
                    }
                } catch (ignored: JSONException) {
                }
            }
            else -> {
                val reports = validReports
                try {
                    if (response.error == null) {
                        val json = response.body
                        if (json != null && json.getBoolean("success")) {
                            for (report in reports) {
                                ColorResolver.deleteReport(report.fileName)
                            }
                        }
                    }
                } catch (ignored: JSONException) {
                }
            }
        }
    }
}
