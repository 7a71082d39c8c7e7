/*
 * Wraps the two AndroidX visual-media picker contracts in one contract whose output is always a
 * list, choosing single or multiple selection by pickMode. The same pickMode must stay in place
 * from createIntent to parseResult, because each call goes to the matching delegate.
 */
package app.picker

import android.content.Intent
import android.net.Uri
import android.content.Context
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts.PickMultipleVisualMedia
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia

class DocumentPickContract : ActivityResultContract<PickVisualMediaRequest, List<*>>() {

    /**
     * Both delegates are lateinit, so they must be assigned before a launch; reading an unset one
     * throws.
     */
    lateinit var documentPicker: PickVisualMedia

    lateinit var multiFilePicker: PickMultipleVisualMedia

    // 1 picks a single item; any other value picks several
    @JvmField
    var pickMode: Int = 0

    override fun createIntent(context: Context, input: PickVisualMediaRequest): Intent {
        return if (pickMode == 1) {
            documentPicker.createIntent(context, input)
        } else {
            multiFilePicker.createIntent(context, input)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): List<*> {
        return if (pickMode == 1) {
            val uri = documentPicker.parseResult(resultCode, intent)
            // A cancelled single pick parses to null and becomes an empty list, so callers get the
            // same list shape as in the multiple case.
            if (uri != null) listOf(uri) else emptyList<Uri>()
        } else {
            multiFilePicker.parseResult(resultCode, intent)
        }
    }

    /**
     * Returning null means the picker is always launched and no result is supplied early.
     */
    override fun getSynchronousResult(
        context: Context,
        input: PickVisualMediaRequest,
    ): SynchronousResult<List<*>>? = null
}
