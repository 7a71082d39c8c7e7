/*
 * Debug page on FragmentAndroidUi2Binding that builds a DispatchLambda with itself and code 1 at
 * construction, before any lifecycle callback.
 */
package com.dorvitec.ui.debug

import android.os.Bundle
import com.dorvitec.module.base.library.BaseBindingFragment
import com.dorvitec.dorvitec.databinding.FragmentAndroidUi2Binding
import app.webview.DispatchLambda

class AndroidUi2Fragment : BaseBindingFragment<FragmentAndroidUi2Binding>() {
    init {
        DispatchLambda(this, 1)
    }

    override fun onPageSaveState(arguments: Bundle?) {
    }
}
