/*
 * Deletes an item from one of the mine pages. Kind 0 treats the fragment as the history page and
 * launches deleteHistoryCoroutine. Any other kind treats it as the presets page and launches
 * deletePreset. Each job runs in that page's view model scope, so it is tied to the view model's
 * lifetime.
 */
package app.selterex

import androidx.lifecycle.viewModelScope
import app.preset.deletePreset
import com.dorvitec.api.bean.ApiHistoryBean
import com.dorvitec.api.bean.ApiPresetsBean
import com.dorvitec.ui.module.mine.AbstractMinePageFragment
import com.dorvitec.ui.module.mine_history.MineHistoryFragment
import com.dorvitec.ui.module.mine_presets.MinePresetsFragment
import java.io.Serializable
import kotlinx.coroutines.launch

class MineActionLambda(val fragment: AbstractMinePageFragment<*>, val item: Serializable, val position: Int, val kind: Int) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                // The fragment and item casts must match the kind, or invoke throws.
                val viewModel = (fragment as MineHistoryFragment).historyViewModel
                val cookUuid = (item as ApiHistoryBean).cookUuid
                viewModel.viewModelScope.launch { deleteHistoryCoroutine(viewModel, position, cookUuid) }
            }
            else -> {
                val presetViewModel = (fragment as MinePresetsFragment).presetViewModel
                val presetId = (item as ApiPresetsBean).getPresetId()
                // With no preset id, nothing is launched at all. A null cook UUID on the history
                // side still updates the local state inside the coroutine.
                if (presetId != null) {
                    presetViewModel.viewModelScope.launch { deletePreset(presetId, presetViewModel, position) }
                }
            }
        }
    }
}
