/*
 * Builds the frame around a page's content view and later shows or hides the loading and error
 * layers inside it. createView asks the PageHost whether it is a full page, uses a fake toolbar
 * and has a loading view. Depending on the answers, it builds a vertical root with a toolbar row
 * and an optional BaseUiView, builds a bare BaseUiView, or builds nothing and returns the content
 * view as is. The fields it fills are what the status methods and getToolbar read later, so until
 * createView has built the matching views the status calls do nothing and getToolbar returns null.
 */
package ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import app.ui.myinfo.ClickActionHandler
import com.dorvitec.module.android.widget.BaseLinearLayout
import com.dorvitec.module.base.R
import com.dorvitec.module.base.databinding.FakeToolBarBinding
import com.dorvitec.module.base.databinding.ModuleBaseViewBaseUiErrorBinding
import com.dorvitec.module.base.databinding.ModuleBaseViewBaseUiLoadingBinding
import com.dorvitec.module.base.library.BaseUiView
import com.dorvitec.module.base.dorvitec.view.DorvitecToolBar
import androidx.core.content.ContextCompat
import views.dp
import views.gone
import views.hide
import views.setOnClick
import views.visible

class BaseUiDelegate : DialogHost {
    /**
     * Set only when the host has a loading view; the status methods are no-ops while it is null.
     */
    var baseUiView: BaseUiView? = null
    /**
     * Set only for full pages.
     */
    var rootLayout: BaseLinearLayout? = null
    @JvmField
    var toolbar: DorvitecToolBar? = null
    /**
     * Set instead of toolbar when the host asks for a fake toolbar.
     */
    var fakeToolbarBinding: FakeToolBarBinding? = null

    override fun clearStatusViews() {
        baseUiView?.apply {
            loadingBinding.root.gone()
            errorBinding.root.gone()
        }
    }

    fun createView(
        self: PageHost,
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The content goes into the BaseUiView when one is added, otherwise straight into this
        // root after the toolbar row.
        fun createFullView(): ViewGroup {
            return BaseLinearLayout(inflater.context).apply {
                rootLayout = this
                orientation = LinearLayout.VERTICAL
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                // The toolbar row is 48dp high for either kind of toolbar.
                val toolbarHeight = dp(48)
                // Toolbar
                if (self.useFakeToolbar()) {
                    fakeToolbarBinding = FakeToolBarBinding.inflate(inflater).apply {
                        // The fake toolbar's back image sends a back press to the activity.
                        this.back.also { imageView-> imageView.setOnClick(null, ViewActionLambda.BACK_PRESS) }
                        addView(this.root, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, toolbarHeight))
                    }
                } else {
                    val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toolbarHeight).apply {
                        marginEnd = dp(8)
                    }

                    val dorvitecToolBar= DorvitecToolBar(inflater.context).apply {
                        // Outside an AppCompatActivity, the toolbar is added without any of this styling
                        // or action-bar setup.
                        if(this.context is AppCompatActivity){
                            val mymainActivity =  this.context as AppCompatActivity
                            // The toolbar becomes the support action bar unless the activity shows
                            // its own window action bar, which is kept.
                            if(mymainActivity.supportActionBar==null || mymainActivity.findViewById<View>(androidx.appcompat.R.id.action_bar)==null){
                                mymainActivity.setSupportActionBar(this)
                            }
                            setTitleCentered(true)
                            setBackgroundResource(R.color.color_toolbar_background)
                            setNavigationIcon(ContextCompat.getDrawable(mymainActivity,R.drawable.toolbarLogo))
                            setTitle(mymainActivity.title)
                            setPopupTheme(R.style.toolbarPopupTheme)
                            setTitleTextAppearance(mymainActivity, R.style.toolbarTitleTextAppearance)
                            setNavigationOnClickListener(ClickActionHandler(mymainActivity,2))
                        }
                    }

                    // This is assigned even when the context is not an AppCompatActivity, so
                    // getToolbar still returns a toolbar, just an unstyled one.
                    toolbar = dorvitecToolBar

                    addView(dorvitecToolBar, lp)
                }
                // BaseUiView
                if (self.hasLoadingView()) {
                    val uiView = BaseUiView(inflater.context)
                    this@BaseUiDelegate.baseUiView = uiView // 保存baseUiView，用于填充子容器
                    addView(uiView,LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                }
            }
        }

        fun createChildView(): ViewGroup? {
            if (!self.hasLoadingView()) {
                return null
            }
            // In child mode the BaseUiView itself becomes the returned root, and no toolbar is
            // created.
            return BaseUiView(inflater.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                this@BaseUiDelegate.baseUiView = this // 保存baseUiView，用于填充子容器
            }
        }
        // 获取父容器
        val parentView = if (self.isFullPage()) createFullView() else createChildView()
        // A page without a navigation bar keeps its toolbar row (the first child) out of sight.
        if (parentView != null && parentView === rootLayout && self is BaseFragment && !self.hasNavBar()) {
            parentView.getChildAt(0)?.visibility = View.GONE
        }
        // The content is inflated against the frame when there is one, otherwise against the
        // caller's container.
        val contentView = self.createContentView(inflater, parentView ?: container)

        // 添加子容器到父容器
        return parentView?.apply {
            // 只有在有父容器且子容器没有添加父容器的情况下才添加
            if (contentView.parent == null) {
                // Keeps the content's own layout params if it has any, else makes it fill the
                // parent.
                val lp = contentView.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                // In full-page mode the content goes to the BaseUiView when present and otherwise
                // to the root; in child mode baseUiView is always set.
                baseUiView?.addView(contentView, lp) ?: rootLayout?.addView(contentView, lp)
            }
        } ?: contentView
    }

    fun showError(
        message: String?,
        visibility: Int,
        button: Pair<String, ((View) -> Unit)?>?,
        block: (ModuleBaseViewBaseUiErrorBinding.() -> Unit)?
    ) {
        baseUiView?.run {
            loadingBinding.root.gone()
            errorBinding.root.visible()
            errorBinding.tvContent.text = message
            // The button shows only when the pair carries an action, but its text is set whenever
            // a pair is given.
            val hasButton = button?.second != null
            errorBinding.button.apply {
                if (hasButton) visible() else hide()
            }
            button?.let {
                errorBinding.button.text = it.first
                it.second?.let { action -> errorBinding.button.setOnClick(null, action) }
            }
            // The block runs after the defaults, so it can override the text or visibility set
            // above.
            block?.invoke(errorBinding)
        }
    }

    override fun showLoading(block: (ModuleBaseViewBaseUiLoadingBinding.() -> Unit)?) {
        baseUiView?.let {
            // The loading and error layers are kept exclusive: showing one hides the other.
            it.loadingBinding.root.visible()
            it.errorBinding.root.gone()
            block?.invoke(it.loadingBinding)
        }
    }

    override fun getToolbar(): DorvitecToolBar? {
        return toolbar
    }

}
