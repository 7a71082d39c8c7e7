/*
 * Debug page that hosts FragmentAndroidUi1Binding through BaseBindingFragment and does nothing in
 * onPageSaveState.
 */
package com.dorvitec.ui.debug

import android.os.Bundle
import com.dorvitec.module.base.library.BaseBindingFragment
import com.dorvitec.dorvitec.databinding.FragmentAndroidUi1Binding

class AndroidUi1Fragment : BaseBindingFragment<FragmentAndroidUi1Binding>() {
    override fun onPageSaveState(arguments: Bundle?) {
    }
}
