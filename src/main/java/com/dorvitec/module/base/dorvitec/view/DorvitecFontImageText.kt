/*
 * Reads eight width and height sizes plus a text padding from XML. It then gives each existing
 * compound drawable its bounds, using the XML size on a side where one is set and the drawable's
 * intrinsic size where it is not. This happens once, in the attribute constructors; drawables set
 * later are not resized.
 */
package com.dorvitec.module.base.dorvitec.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.dorvitec.module.base.R

/**
 * A font text whose compound drawables take the sizes given by the drawable*Width/Height
 * attributes (0 keeps a drawable's own size) and sit drawableTextPadding away from the text.
 */
open class DorvitecFontImageText : DorvitecFontText {
    /**
     * Width and height pairs in start, top, end, bottom order: index 2k is a width and 2k+1 its
     * height, and 0 means unset.
     */
    private val sizes = IntArray(8)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readSizes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readSizes(attrs)
    }

    private fun readSizes(attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.DorvitecFontImageText)
        // The order of these ids must match the pair layout of sizes that sized reads.
        intArrayOf(
            R.styleable.DorvitecFontImageText_drawableStartWidth, R.styleable.DorvitecFontImageText_drawableStartHeight,
            R.styleable.DorvitecFontImageText_drawableTopWidth, R.styleable.DorvitecFontImageText_drawableTopHeight,
            R.styleable.DorvitecFontImageText_drawableEndWidth, R.styleable.DorvitecFontImageText_drawableEndHeight,
            R.styleable.DorvitecFontImageText_drawableBottomWidth, R.styleable.DorvitecFontImageText_drawableBottomHeight,
        ).forEachIndexed { i, index -> sizes[i] = array.getDimensionPixelSize(index, 0) }
        // The current padding is the fallback, so leaving the attribute out changes nothing.
        compoundDrawablePadding = array.getDimensionPixelSize(
            R.styleable.DorvitecFontImageText_drawableTextPadding, compoundDrawablePadding
        )
        array.recycle()
        val d = compoundDrawablesRelative
        // compoundDrawablesRelative comes back as start, top, end, bottom, which matches the pair
        // offsets 0, 2, 4 and 6.
        setCompoundDrawablesRelative(sized(d[0], 0), sized(d[1], 2), sized(d[2], 4), sized(d[3], 6))
    }

    private fun sized(drawable: Drawable?, at: Int): Drawable? {
        if (drawable == null) return null
        // Each dimension falls back on its own: a start width of 24px with height 0 gives a
        // drawable 24px wide at its intrinsic height.
        val width = sizes[at].takeIf { it > 0 } ?: drawable.intrinsicWidth
        val height = sizes[at + 1].takeIf { it > 0 } ?: drawable.intrinsicHeight
        drawable.setBounds(0, 0, width, height)
        return drawable
    }
}
