package selection

import app.calmelor.CalmeLorClickHandler
import app.observer.DataObserver
import com.dorvitec.ui.module.share.CalmeLorFragment

/**
 * Hears the share page's picked media change (kind 1) and has the share button follow it, with the
 * chart video URL the page holds.
 */
data class SelectionListener(val fragment: CalmeLorFragment, val kind: Int) : DataObserver {
    override fun onDataChanged(info: Any) {
        CalmeLorClickHandler(0, fragment)(fragment.h5UploadUrl)
    }
}
