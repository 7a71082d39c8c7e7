package app.update

import app.config.AppGlobals
import app.ui.UiState

class DownloadConfigBlock(
    private val total: Long,
    private val file: Long,
    private val force: Boolean
) : Function1<UiState, Unit> {
    override fun invoke(state: UiState) {
        val message = AppGlobals.getFormattedString(2131886334)
        // The title is length-limited before display.
        state.title = UiState.limitLength(message)
        // toInt keeps the low 32 bits, so 3,000,000,000 becomes -1,294,967,296.
        val value = total.toInt()
        val value2 = file.toInt()
        state.max = value
        state.progress = value2
        state.indeterminate = force
    }
}
