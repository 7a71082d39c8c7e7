package app.ext

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.lazyUnsafe

/** [fragment]'s view-model provider, made when first used (the store exists once it is attached). */
fun obtainPageModel(fragment: Fragment): Lazy<ViewModelProvider> = lazyUnsafe { ViewModelProvider(fragment) }
