/*
 * Function object for the web fragment. Type 0 changes the region to the given string and passes a
 * callback that runs WebViewArgLambda type 0. Other types send the page a scene-transition message
 * built from a Boolean.
 */
package app.device2

import app.time.logDebug
import app.region.RegionManager
import com.dorvitec.ui.common.fragment.DorvitecWebViewExFragment

/**
 * @param fragment 执行该操作的片段
 * @param type 该参数决定执行哪个分支
 */
class WebViewFragmentCallback(val fragment: DorvitecWebViewExFragment, val type: Int) : (Any?) -> Any? {
  override fun invoke(arg: Any?): Any? {
    return when (type) {
      0 -> { //type == 0
        RegionManager.instance.changeRegion(arg as String) { WebViewArgLambda(fragment, 0)() }
        return Unit
      }

      else -> { //type != 0
        //前后台切换时通知 web
        arg as Boolean
        // Nothing is logged or sent while the fragment is not attached.
        if (!fragment.attached) return Unit
        logDebug("appBackground RunListener:: " + fragment.h5Helper.sceneTransitionMessage(arg), logTag = "DorvitecWebViewFragment")
        fragment
            .sendEventToH5(fragment.h5Helper.sceneTransitionMessage(arg), false)
        Unit
      }
    }
  }
}
