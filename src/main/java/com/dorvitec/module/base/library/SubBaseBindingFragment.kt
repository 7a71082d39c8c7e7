package com.dorvitec.module.base.library

import app.time.trackScreen
import androidx.viewbinding.ViewBinding

/**
 * 既支持tab切换会触发的生命周期
 */
abstract class SubBaseBindingFragment<Binding : ViewBinding> : BaseBindingFragment<Binding>() {
    /**
     * 是否暂停
     */
    private var paused: Boolean? = null

    /**
     * 是否隐藏
     */
    private var hidden: Boolean? = null

    /**
     * Tracks only when the fragment is shown again while resumed. The first visibility report,
     * when curHidden is still null, is never tracked.
     */
    final override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        val curHidden = this.hidden
        this.hidden = hidden
        if (!hidden && paused == false && curHidden != null) { // 非隐藏并非暂停
            trackScreen(javaClass, false)
        }
    }

    final override fun onPause() {
        super.onPause()
        paused = true
    }

    final override fun onResume() {
        super.onResume()
        // paused is null only on the first resume. hidden stays null until onHiddenChanged runs,
        // so later resumes track unless the fragment has been reported as hidden.
        if ((paused == null || hidden != true)) { // 首次加载或未隐藏
            trackScreen(javaClass, false)
        }
        // Set after the check, so that the first resume is still recognised by the null value.
        paused = false
    }
}
