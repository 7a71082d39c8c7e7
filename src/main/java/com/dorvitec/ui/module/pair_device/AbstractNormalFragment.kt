/*
 * Base for full pages that do not join the Bluetooth session: it clears the title and, when the
 * page reports items, builds and loads a LazyBinding; back presses use BtBackPressCallback with
 * selector 1.
 */
package com.dorvitec.ui.module.pair_device

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import bluetooth.BtBackPressCallback
import app.bluetooth.NormalFragmentLambda
import com.dorvitec.module.base.library.BaseBindingFragment
import androidx.viewbinding.ViewBinding
import app.menu.LazyBinding
import app.viewmodel.lazyUnsafe

abstract class AbstractNormalFragment<Binding : ViewBinding> : BaseBindingFragment<Binding>() {
    private val deviceName: String by lazyUnsafe { NormalFragmentLambda(this, 0)() as String }
    private val statusHelper: Lazy<Any?> = lazyUnsafe(NormalFragmentLambda(this, 1))

    final override fun getBackPressedCallback(): OnBackPressedCallback = BtBackPressCallback(true, 1)

    abstract fun getItemCount(): Int

    final override fun isFullPage(): Boolean = true

    override fun onPageSaveState(instanceState: Bundle?) {
        setTitleText("")
        // With zero items the lazy helper is never built.
        if (getItemCount() > 0) {
            (statusHelper.value as LazyBinding).load()
        }
    }
}
