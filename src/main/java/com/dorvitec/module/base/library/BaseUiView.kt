package com.dorvitec.module.base.library

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.dorvitec.module.base.databinding.ModuleBaseViewBaseUiErrorBinding
import com.dorvitec.module.base.databinding.ModuleBaseViewBaseUiLoadingBinding
import ui.dialog.UiBindingFactory

/**
 * Holds a page's content, with the loading and error views laid over it; each is inflated into
 * this view the first time it is used.
 */
class BaseUiView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val errorBinding: ModuleBaseViewBaseUiErrorBinding by lazy {
        UiBindingFactory(this, 0).invoke() as ModuleBaseViewBaseUiErrorBinding
    }

    val loadingBinding: ModuleBaseViewBaseUiLoadingBinding by lazy {
        UiBindingFactory(this, 1).invoke() as ModuleBaseViewBaseUiLoadingBinding
    }
}
