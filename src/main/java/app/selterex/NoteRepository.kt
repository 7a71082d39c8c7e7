/*
 * Sends a history entry's note to the server and reports success as a boolean instead of throwing.
 * Any exception is logged and yields false.
 */
package app.selterex

import api.ApiClient
import app.api.data.ServerApi
import app.toast2.Toast
import app.user.BaseViewModel
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiError
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecTokenExpiredException

class NoteRepository : BaseViewModel() {
    suspend fun modifyNote(cookUuid: String, note: String): Boolean {
        try {
            ApiClient.request(ServerApi, "app/history/modify", hashMapOf("historyNote" to note, "cookUuid" to cookUuid))
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            // Only these two error types show their message as a toast; other failures stay
            // silent.
            if (e is DorvitecTokenExpiredException || e is DorvitecApiError) {
                Toast.showTextToast(e.message)
            }
            return false
        }
    }
}
