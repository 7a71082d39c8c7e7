/*
 * Shows a user's avatar in a frame: every constructor adds one padded image view that fills the
 * frame, and loadAvatar fills it either with a remote image built from the user's avatar URL or
 * with the tu_icon_no drawable when there is no user or no URL.
 */
package com.dorvitec.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.dorvitec.api.bean.ApiUserInfoBean
import com.dorvitec.module.android.widget.BaseFrameLayout
import com.dorvitec.module.android.widget.BaseImageView
import com.dorvitec.dorvitec.R
import app.image2.CommonUtils
import links.buildImageUrl
import views.ViewUtils
import app.webview.ApplyErrorLambda

/**
 * 头像展示View
 */
class AvatarSimpleView : BaseFrameLayout{

    val imageView:BaseImageView= BaseImageView(context).apply {
        // Layout previews skip ViewUtils and use 2 raw pixels; at runtime the padding is 2dp on
        // every side.
        val padding = if (isInEditMode){
            2
        }else{
            ViewUtils.dp(2)
        }
        setPadding(padding, padding, padding, padding)

    }

    constructor(context: Context,attrs: AttributeSet?,defStyleAttr:Int) : super(context, attrs , defStyleAttr) {
        addView(imageView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT))
    }

    constructor(context: Context,attrs: AttributeSet?) : super(context, attrs) {
        addView(imageView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT))
    }

    constructor(context: Context) : super(context) {
        addView(imageView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT))
    }

    /**
     * 加载头像
     */
    fun loadAvatar(bean:ApiUserInfoBean?){
        // A null user and a null or blank URL both set tu_icon_no, so in these cases any earlier
        // avatar is replaced by the placeholder.
        if(bean == null){
            imageView.setImageResource(R.drawable.tu_icon_no)
            return
        }
        val avatarUrl = bean.avatarUrl
        if(avatarUrl.isNullOrBlank()){
            imageView.setImageResource(R.drawable.tu_icon_no)
        }else{
            CommonUtils.loadImage(imageView, avatarUrl.buildImageUrl("588x0"), ApplyErrorLambda)
        }
    }

}
