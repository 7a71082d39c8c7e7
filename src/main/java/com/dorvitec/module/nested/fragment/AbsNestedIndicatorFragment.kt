/*
 * Provides a base fragment that puts a subclass's content below a toolbar and a nested refresh
 * indicator. When onPageSaveState runs, it styles the activity's toolbar and reads the content
 * ViewBinding class from the subclass's second generic argument. It then inflates that binding by
 * reflection into contentLayout and connects contentLayout and the indicator to the refresher.
 * contentViewBinding stays unset until that call, so it must not be read earlier.
 */
package com.dorvitec.module.nested.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.dorvitec.module.base.R
import com.dorvitec.module.base.library.BaseBindingFragment
import com.dorvitec.module.nested.R as NestedR
import com.dorvitec.module.nested.databinding.NestedIndicatorLayoutBinding
import com.dorvitec.ui.module.setting.NotificationListFragment
import reflection.findParameterizedSuperclass

abstract class AbsNestedIndicatorFragment<Void, ContentVB : ViewBinding> : BaseBindingFragment<NestedIndicatorLayoutBinding>() {

    /**
     * Assigned only in onPageSaveState; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contentViewBinding: ContentVB

    fun getContentBinding(): ContentVB = contentViewBinding

    /**
     * Open, so a subclass can choose the inflation path without being a NotificationListFragment.
     */
    open val isNotificationList: Boolean
        get() = this is NotificationListFragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Final, so no subclass can make this page full-page or give it a loading view.
     */
    final override fun isFullPage(): Boolean = false

    final override fun hasLoadingView(): Boolean = false

    @Suppress("UNCHECKED_CAST")
    override fun onPageSaveState(savedInstanceState: Bundle?) {
        val activity = requireActivity() as AppCompatActivity
        activity.apply {
            val toolbar = binding.toolbar
            // An action bar the activity already has is kept, not replaced by this toolbar.
            if (supportActionBar == null) {
                setSupportActionBar(toolbar)
            }
            toolbar.isTitleCentered = true
            toolbar.setBackgroundResource(R.color.color_toolbar_background)
            toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.toolbarLogo)
            toolbar.title = title
            toolbar.popupTheme = R.style.toolbarPopupTheme
            toolbar.titleTextAppearance = R.style.toolbarTitleTextAppearance
            toolbar.titleView?.setTextAppearance(this, toolbar.titleTextAppearance)
            toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
            val layoutInflater = this@AbsNestedIndicatorFragment.requireActivity().layoutInflater
            val contentLayout = binding.contentLayout
            val inflateIntoHost = isNotificationList
            // The content binding class is the second generic argument of the concrete fragment
            val bindingClass = this@AbsNestedIndicatorFragment.javaClass.findParameterizedSuperclass()?.let {
                (it.actualTypeArguments[1] as Class<*>).takeIf { clazz ->
                    ViewBinding::class.java.isAssignableFrom(clazz)
                }
            } ?: throw IllegalArgumentException("需要一个ViewBinding类型的泛型")
            // The two-argument inflate that ViewBinding generates for merge-rooted layouts
            // attaches the views to contentLayout itself, so the later addView runs only in the
            // other branch.
            contentViewBinding = if (inflateIntoHost) {
                bindingClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                    .invoke(null, layoutInflater, contentLayout) as ContentVB
            } else {
                // Inflating with no parent gives the root no parent layout params, so MATCH_PARENT
                // params are supplied when it is added.
                bindingClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
                    .invoke(null, layoutInflater, null, false) as ContentVB
            }
            if (!isNotificationList) {
                contentLayout.addView(
                    contentViewBinding.root, FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                )
            }
            // Runs after the content is in contentLayout, so the refresher gets the filled
            // container.
            binding.rootView.refresher.initEarlyAsSmooth(contentLayout, binding.indicator, false)
            binding.rootView.refresher.indicatorDeltaHoldY =
                resources.getDimension(NestedR.dimen.nested_indicator_toolbar_holdy)
        }
    }

}
