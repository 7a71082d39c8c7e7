/*
 * Zero-argument function object that acts by type. It either restarts the host activity with its
 * own intent after a region change, builds a WebViewObserver for the fragment, or reads a launch
 * argument from the fragment's Bundle.
 */
package app.device2

import app.core.CacheTableRepository
import app.region.RegionManager
import app.ui.callbacks2.WebViewObserver
import com.dorvitec.ui.common.fragment.DorvitecWebViewExFragment

/**
 * @param fragment 执行该操作的片段
 * @param type 该参数决定执行哪个分支
 */
class WebViewArgLambda(val fragment: DorvitecWebViewExFragment, val type: Int) : () -> Any?{
  override fun invoke(): Any? {
    return when(type) {
      0 -> {
        RegionManager.instance.notifyRegionChanged()
        CacheTableRepository.restartActivity(fragment.requireActivity(), fragment.requireActivity().intent)
        Unit
      }

      // Types map to observer ids 1→0, 2→1, 3→2, 5→3, 9→4 and 10→5, and any type not listed gets
      // 6. The observer is only returned here, not registered.
      1 -> WebViewObserver(fragment, 0)
      2 -> WebViewObserver(fragment, 1)
      3 -> WebViewObserver(fragment, 2)
      4 -> {  //isNavBarTranslate
        val arguments = fragment.arguments
        if (arguments != null) arguments.getBoolean("key_isNavBarTranslate") else false
      }

      5 -> WebViewObserver(fragment, 3)
      6 -> {  //activity
        val arguments = fragment.arguments
        if (arguments != null) arguments.getString("key_mode_activity") else null
      }

      7 -> {   //relativeUrl
        val arguments = fragment.arguments
        if (arguments != null) arguments.getString("key_relative_url") else null
      }

      8 -> {   //realUrl
        val arguments = fragment.arguments
        // Falls back to about:blank when the arguments or the key are missing, whereas types 6 and
        // 7 return null in that case.
        arguments?.getString("key_real_url") ?: "about:blank"
      }

      9 -> WebViewObserver(fragment, 4)
      10 -> WebViewObserver(fragment, 5)

      else -> WebViewObserver(fragment, 6)
    }
  }
}
