package app.fragment.actions

import android.view.View
import app.region.RegionManager
import com.dorvitec.ui.module.sign.GuideFragment

/** The guide's loading view (its progress bar), in the call form the deferred actions use. */
fun GuideFragment.getLoadingView(): View = loadingView

/**
 * Tells the region's observers that the region changed. Called right after changeRegion's own
 * notice, on the same thread, it is merged with that one (LiveData keeps one pending post).
 */
fun RegionManager.onBlobUploadProgressUpdated() = notifyRegionChanged()
