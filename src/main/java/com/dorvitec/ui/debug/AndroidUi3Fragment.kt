/*
 * Debug page that hosts FragmentAndroidUi3Binding through BaseBindingFragment and does nothing in
 * onPageSaveState.
 */
package com.dorvitec.ui.debug

import android.os.Bundle
import com.dorvitec.module.base.library.BaseBindingFragment
import com.dorvitec.dorvitec.databinding.FragmentAndroidUi3Binding

class AndroidUi3Fragment : BaseBindingFragment<FragmentAndroidUi3Binding>() {
    override fun onPageSaveState(arguments: Bundle?) {
    }
}
