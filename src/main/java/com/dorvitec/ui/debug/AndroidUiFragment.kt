/*
 * Debug page on FragmentAndroidUiBinding that reports itself as a full page and does nothing in
 * onPageSaveState.
 */
package com.dorvitec.ui.debug

import android.os.Bundle
import com.dorvitec.module.base.library.BaseBindingFragment
import com.dorvitec.dorvitec.databinding.FragmentAndroidUiBinding

class AndroidUiFragment : BaseBindingFragment<FragmentAndroidUiBinding>() {
    override fun isFullPage(): Boolean = true

    override fun onPageSaveState(arguments: Bundle?) {
    }
}
