/*
 * Favourite toggle image: each constructor shows the unliked image with no id and makes a click
 * call toggleFavorite. That call needs the view to sit in a fragment, then either starts the
 * favourite coroutine on the activity's lifecycle scope or opens the guide screen for logged-out
 * users. updateFavoriteState is how callers set the id and the shown image.
 */
package com.dorvitec.ui.view

import com.dorvitec.module.android.widget.applyImageViewBackground
import android.content.Context
import views.setOnClick
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.lifecycle.lifecycleScope
import com.dorvitec.module.android.widget.BaseImageView
import com.dorvitec.dorvitec.R
import com.dorvitec.ui.module.sign.GuideFragment
import app.image2.CommonUtils
import app.config.DebugFlags
import kotlinx.coroutines.launch
import app.device2.UserSessionManager
import views.ViewUtils
import app.webview.toggleFavoriteCoroutine
import app.notification.AppNavigator

/**
 * 收藏和取消收藏
 */
class FavoritesImageView : BaseImageView {

    var favoriteId: String? = null
    var liked:Boolean = false

    var onFavoriteListener: ((Boolean) -> Unit)? = null
    /**
     * Read only by updateFavoriteState, so changing either resource shows up on its next call, not
     * immediately.
     */
    var likeImageRes:Int = R.drawable.tu_house_ic_collection_yes
    var unLikeImageRes:Int = R.drawable.tu_house_ic_collection_no

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        // Only this constructor applies a background from XML attributes; the image fields are
        // already set because property initializers run before secondary constructor bodies.
        applyImageViewBackground(attrs)
        updateFavoriteState(null,false)
        this.setOnClick(null){ toggleFavorite(it) }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        updateFavoriteState(null,false)
        this.setOnClick(null){ toggleFavorite(it) }
    }

    constructor(context: Context) : super(context){
        updateFavoriteState(null,false)
        this.setOnClick(null){ toggleFavorite(it) }
    }

    private val appCompatActivity:AppCompatActivity
        get() {
            return context as AppCompatActivity
        }

    /**
     * 收藏/取消收藏，未登录时打开引导页
     */
    fun toggleFavorite(view: View){
        // findFragment throws when the view is not inside a fragment; that is caught and the click
        // does nothing.
        val fragment = try {
            findFragment<Fragment>()
        } catch (e: Throwable) {
            if(DebugFlags.isDebug || DebugFlags.printStackTraces){
                e.printStackTrace()
            }
            null
        }
        if(fragment != null){
            if(UserSessionManager.isLoggedIn()){
                val favId = this.favoriteId
                // A logged-in click with no favoriteId does nothing, and the liked flag and image
                // are not changed here.
                if(favId != null){
                    appCompatActivity.lifecycleScope.launch { toggleFavoriteCoroutine(favId) }
                }
            }else{
                AppNavigator.startGuide(fragment.requireContext(), false)
            }
        }
    }

    /**
     * 更新当前点赞状态
     */
    fun updateFavoriteState(favoriteId: String?, liked: Boolean){
        this.liked = liked
        this.favoriteId = favoriteId

        if(liked){
            setImageResource(this.likeImageRes)
        }else{
            setImageResource(this.unLikeImageRes)
        }
    }

}
