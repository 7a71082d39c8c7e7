package app.loader

import app.region.RegionManager
import android.util.Patterns
import validation.isValidPassword

/**
 * Indexes 0, 3 and above change the region, each followed by a different factory. Index 1 checks
 * the trimmed value as an e-mail address and index 2 checks it as a password.
 */
internal class GuideTextHandler(private val mode: Int, private val index: Int) : (String) -> Any {

    override fun invoke(value: String): Any {
        return when (index) {
            0 -> {
                // After the region changes, clearCacheAction reloads the region list.
                RegionManager.changeRegion(value) { GuideLazyFactory.clearCacheAction() }
                Unit
            }
            1 -> Patterns.EMAIL_ADDRESS.matcher(value.trim()).matches()
            2 -> value.isValidPassword()
            3 -> {
                RegionManager.changeRegion(value) { GuideLazyFactory.resetAction() }
                Unit
            }
            else -> {
                RegionManager.changeRegion(value) { GuideLazyFactory.syncAction() }
                Unit
            }
        }
    }

    internal companion object {
        /**
         * Index 0 changes the region to the chosen value, which suits its use as the region picker
         * callback.
         */
        val trimAction = GuideTextHandler(1, 0)
        val parseAction = GuideTextHandler(1, 1)
        val encodeAction = GuideTextHandler(1, 2)
        val saveAction = GuideTextHandler(1, 3)
        val clearAction = GuideTextHandler(1, 4)
    }
}
