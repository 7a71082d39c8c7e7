package app.ui.wifipair

import androidx.activity.result.ActivityResult

// The result of the started screen is not needed.
object IgnoreResultLambda : (ActivityResult) -> Unit {

    /**
     * SearchWifiClickHandler action 3 uses this, and any result is dropped.
     */
    override fun invoke(result: ActivityResult) {
        return
    }
}
