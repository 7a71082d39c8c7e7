package app.calmelor

import android.content.Intent
import utils.AndroidUtils
import com.dorvitec.ui.module.share.CalmeLorFragment
import com.dorvitec.ui.module.share.CalmeLorResultFragment
import kotlinx.coroutines.delay

class FinishCalmeLorBroadcast(
    private val fragment: CalmeLorResultFragment
) {
    /**
     * Waits 50 ms, then broadcasts needFinish=true to the share screen.
     */
    suspend operator fun invoke() {
        // requireContext throws if the fragment is detached when the delay ends.
        delay(50)
        // asks the share screen to close itself
        fragment.requireContext().sendBroadcast(
            Intent("calmeLorFragment_broadcast").putExtra(
                "needFinish",
                true
            )
        )
        // CalmeLorFragment is also closed here, besides the broadcast.
        AndroidUtils.finishActivitiesOfClasses(CalmeLorFragment::class.java)
    }
}
