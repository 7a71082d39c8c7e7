/*
 * Opens the editor for one saved preset. It fetches the preset by id, then packs it with its list
 * index into arguments for AddPresetsFragment hosted in WebFragmentContainerActivity. The intent
 * goes to MinePresetsCallback with event 1, which launches it and sends the result to the handler
 * that replaces the row.
 */
package app.preset

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.dorvitec.api.bean.ApiPresetsBean
import com.dorvitec.module.android.mvvm.binding.WebFragmentContainerActivity
import com.dorvitec.ui.module.add_presets.AddPresetsFragment
import com.dorvitec.ui.module.mine_presets.MinePresetsFragment
import kotlinx.coroutines.withContext

suspend fun MinePresetsFragment.editPresetCoroutine(presetId: String?, index: Int) {
    val viewModel = presetViewModel
    val preset: ApiPresetsBean? = if (presetId == null) {
        null
    } else {
        // The fetch runs under the view model scope's context. A null id or a failed fetch ends
        // the edit silently at the elvis return below.
        withContext(viewModel.viewModelScope.coroutineContext) {
            fetchPresetCoroutine(presetId)
        }
    }
    preset ?: return
    val context = requireContext()
    val intentBlock = MinePresetsCallback(fragment = this@editPresetCoroutine, eventType = 1)
    // A preset without a device model throws instead of opening the editor.
    if (preset.deviceModel == null) {
        throw RuntimeException("error must has a deviceModel in data!")
    }
    val bundle = Bundle()
    bundle.putSerializable("DORVITEC_PARAMS_1", preset)
    // onModificationSucceed reads the row to replace from DORVITEC_PARAMS_2 of the result.
    bundle.putInt("DORVITEC_PARAMS_2", index)
    bundle.putInt("DORVITEC_PARAMS_3", 2)
    val intent = Intent(context, WebFragmentContainerActivity::class.java)
    intent.putExtra("KEY_FRAGMENT_CLS_NAME", AddPresetsFragment::class.java)
    intent.putExtra("KEY_FRAGMENT_ARGUMENTS", bundle)
    intentBlock(intent)
}
