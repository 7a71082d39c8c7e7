package app.ui.wifipair

import app.result.ResultCallback

// The result of the started screen is not needed.
object IgnoreResultLambda : (ResultCallback) -> Unit {

    /**
     * SearchWifiClickHandler action 3 uses this, and any result is dropped.
     */
    override fun invoke(result: ResultCallback) {
        return
    }
}
