/*
 * Base for the pairing pages that do not touch the Bluetooth connection. It fixes the back-press
 * handler, full-page mode and an empty title, and in pair mode 1 attaches viewTracker before the
 * base view setup. Its overrides are final, so subclasses vary only through getPairMode and their
 * own content.
 */
package com.dorvitec.ui.module.pair_device_wt

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.viewbinding.ViewBinding
import app.selsaria.PairFragmentLambda
import com.dorvitec.module.base.library.BaseBindingFragment
import bluetooth.BtBackPressCallback
import app.menu.LazyBinding
import app.viewmodel.lazyUnsafe

/**
 * 普通配网页基类（公用配置）
 */
abstract class AbstractNormalV2Fragment<Binding : ViewBinding> : BaseBindingFragment<Binding>() {
    private val tracker by lazyUnsafe(PairFragmentLambda(this, 0))

    private val viewTracker: LazyBinding by lazyUnsafe { PairFragmentLambda(this, 1).invoke() as LazyBinding }

    abstract fun getPairMode(): Int

    final override fun getBackPressedCallback(): OnBackPressedCallback {
        return BtBackPressCallback(true, 3)
    }

    final override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        if (getPairMode() == 1) {
            viewTracker.attach()
        }
        super.onViewCreated(view, savedInstanceState)
    }

    final override fun isFullPage(): Boolean {
        return true
    }

    /**
     * Entering the page registers nothing here; it only clears the title.
     */
    final override fun onPageSaveState(savedInstanceState: Bundle?) {
        setTitleText("")
    }
}
