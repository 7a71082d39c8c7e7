/*
 * Loads the H5 home page into the fragment's web view. An http indexPath is used as is; any other
 * is resolved against H5Manager.baseUrl. The chosen url is recorded in H5Manager.currentUrl before
 * loading.
 */
package app.mirera

import app.time.logDebugWithThread
import com.dorvitec.dorvitec.databinding.FragmentDorvitecWebViewBinding
import com.dorvitec.ui.module.devices.DevicesH5RealFragment

class HomePageLoadTask(private val fragment: DevicesH5RealFragment) {
    suspend operator fun invoke() {
        val url = if (H5Manager.indexPath.startsWith("http")) {
            H5Manager.indexPath
        } else {
            H5Manager.resolveUrl(H5Manager.indexPath)
        }
        logDebugWithThread(tag = "dorvitec_h5", msg = "parse and load home page: $url")
        try {
            H5Manager.currentUrl = url
            (fragment.bindingImpl.binding as FragmentDorvitecWebViewBinding).webView.loadUrl(url)
        } catch (e: Exception) {

        }
    }

}
