/*
 * Carries the settings for one styled run of text; a null field means that option is unset. It
 * compares, hashes and prints by every field. text is the only mutable field and is part of the
 * hash, so changing it while the bean is a hash key makes the entry unreachable.
 */
package app.core2

import android.graphics.drawable.Drawable
import android.view.View
import java.lang.ref.WeakReference

/**
 * url pairs a link string with a weakly held click listener, the same pair of values WeakUrlSpan
 * takes. spanWhatList holds extra span objects of any type.
 */
class SpanBean(

    /**
     * 文本内容
     */
    var text: String?,
    /**
     * 字体颜色
     */
    val textColor: Int? = null,
    /**
     * 字体大小
     */
    val textSize: Int? = null,
    /**字体点击回调*/
    val textClickListener: ((view: View?) -> Unit)? = null,
    /**
     * 字体样式
     */
    val typeface: Int? = null,
    val isBold: Boolean? = null,
    /**
     * 行高
     */
    val lineHeight: Int? = null,
    /**
     * 重力
     */
    val gravity: Int? = null,
    /**
     * 超链接
     */
    val url: Pair<String?, WeakReference<View.OnClickListener>?>? = null,
    /**
     * 插入图片
     */
    val drawable: Drawable? = null,
    /**
     * 插入图片高度
     */
    val drawableSize: Int? = null,
    val isUnderlineText: Boolean? = null,//下划线
    /**
     * 下划线颜色
     */
    val underlineColor: Int? = null,
    /**
     * 删除线
     */
    val strikethroughSpan: Boolean? = null,
    /**
     * 背景色
     */
    val backgroundColor: Int? = null,
    /**
     * 附加的span对象列表
     */
    val spanWhatList: List<Any?>? = null

){

    /**
     * Each field is compared with ==, so textClickListener and drawable compare by whatever equals
     * they define. For lambdas and Drawables that is usually identity, so two beans built with
     * separate but alike lambdas are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpanBean) return false

        if (text != other.text) return false
        if (textColor != other.textColor) return false
        if (textSize != other.textSize) return false
        if (textClickListener != other.textClickListener) return false
        if (typeface != other.typeface) return false
        if (isBold != other.isBold) return false
        if (lineHeight != other.lineHeight) return false
        if (gravity != other.gravity) return false
        // Pair compares its parts, and WeakReference does not override equals, so beans match here
        // only when they share the same WeakReference object, not merely the same listener.
        if (url != other.url) return false
        if (drawable != other.drawable) return false
        if (drawableSize != other.drawableSize) return false
        if (isUnderlineText != other.isUnderlineText) return false
        if (underlineColor != other.underlineColor) return false
        if (strikethroughSpan != other.strikethroughSpan) return false
        if (backgroundColor != other.backgroundColor) return false
        // List equality goes element by element in order, so the extra span objects must
        // themselves be equal.
        if (spanWhatList != other.spanWhatList) return false
        return true
    }

    /**
     * Follows equals field for field, so equal beans hash alike. Int fields enter as their own
     * value and nulls as 0. With only textColor = 5 set, the result is 5 × 31^14, wrapped on Int
     * overflow.
     */
    override fun hashCode(): Int {
        var result = text?.hashCode() ?: 0
        result = 31 * result + (textColor ?: 0)
        result = 31 * result + (textSize ?: 0)
        result = 31 * result + (textClickListener?.hashCode() ?: 0)
        result = 31 * result + (typeface?.hashCode() ?: 0)
        // Boolean hashes to 1231 for true and 1237 for false, so false and null (0) give different
        // hashes.
        result = 31 * result + (isBold?.hashCode() ?: 0)
        result = 31 * result + (lineHeight ?: 0)
        result = 31 * result + (gravity ?: 0)
        // The WeakReference inside the pair hashes by identity, matching the comparison in equals.
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (drawable?.hashCode() ?: 0)
        result = 31 * result + (drawableSize ?: 0)
        result = 31 * result + (isUnderlineText?.hashCode() ?: 0)
        result = 31 * result + (underlineColor ?: 0)
        result = 31 * result + (strikethroughSpan?.hashCode() ?: 0)
        result = 31 * result + (backgroundColor ?: 0)
        result = 31 * result + (spanWhatList?.hashCode() ?: 0)
        return result
    }

    /**
     * The listener, drawable and weak reference print with their default toString, so the
     * referenced listener itself is not shown.
     */
    override fun toString(): String {
        return "SpanBean(" +
                "text=$text, " +
                "textColor=$textColor, " +
                "textSize=$textSize, " +
                "textClickListener=$textClickListener, " +
                "typeface=$typeface, " +
                "isBold=$isBold, " +
                "lineHeight=$lineHeight, " +
                "gravity=$gravity, " +
                "url=$url, " +
                "drawable=$drawable, " +
                "drawableSize=$drawableSize, " +
                "isUnderlineText=$isUnderlineText, " +
                "underlineColor=$underlineColor, " +
                "strikethroughSpan=$strikethroughSpan, " +
                "backgroundColor=$backgroundColor, " +
                "spanWhatList=$spanWhatList" +
                ")"
    }
}
