/*
 * A placeholder tab fragment whose own view is an empty LinearLayout. The H5 content lives in
 * MainFragment.containerView, which this fragment shows on resume and hides on pause. The first
 * resume while H5Manager.busy is false starts loading the H5 page with the app dictionary list. It
 * then sets busy, so later resumes do not start another load.
 */
package app.mirera

import app.time.logDebug
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.dialog.BaseFragment
import com.dorvitec.module.android.usertracker.IScreenInterrupt
import com.dorvitec.ui.module.main.MainFragment
import app.device2.UserSessionManager
import java.util.concurrent.CopyOnWriteArrayList
import app.debug.FileLog
import views.gone
import views.hide
import views.show

class MainH5Fragment : BaseFragment(),
    IScreenInterrupt {

    override fun onCreateView2(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A MineViewModel observer, tied to this fragment's lifecycle, is attached only while the
        // page LiveData has no value yet.
        if (H5Manager.pageLiveData.value  == null){
            H5Manager.pageLiveData.observe(this, MineViewModel())
        }
        return LinearLayout(inflater.context)
    }

    override fun onPause() {
        super.onPause()
        MainFragment.progressBar?.hide()
        MainFragment.containerView?.gone()
    }

    override fun onResume() {
        super.onResume()

        // The progress bar stays visible until pageLiveData holds a page.
        if (H5Manager.pageLiveData.value != null){
            MainFragment.progressBar?.hide()
        }else{
            MainFragment.progressBar?.show()
        }
        MainFragment.containerView?.show()

        if (!H5Manager.busy) {
            logDebug("initEarly: start show real H5!!!", logTag = "dorvitec_h5")
            H5Manager.startLoad("onFirstShow", UserSessionManager.getAppDictList(), false)
            H5Manager.busy = true
        }
    }

    companion object {
        @JvmField
        val observers: CopyOnWriteArrayList<Any> = CopyOnWriteArrayList()
    }
}
