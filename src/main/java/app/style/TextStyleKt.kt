/*
 * Styling helpers for paints, text views and view backgrounds. loadTypeface reads asset fonts
 * through the shared typefaceCache, a lazy map created by TypefaceCacheFactory, and both font
 * setters use it. getBaselineOffset centers text vertically. applyBackground reads styled
 * attributes from a TypedArray and chooses one of three outcomes. It wraps an existing background
 * in a ripple, builds a stateful GradientDrawable with an optional stroke, or sets a ripple over a
 * plain solid color.
 */
package app.style

import android.app.Application
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.view.View
import android.widget.TextView
import app.config.AppGlobals
import ui.text.FontPaint

/**
 * Typefaces loaded from assets, keyed by asset path.
 */
val typefaceCache = lazy(TypefaceCacheFactory)

/**
 * Returns the distance from a vertical center line to the baseline that centers the glyph box. For
 * example, top -40 and bottom 10 give 50 / 2 - 10 = 15, so the baseline goes at centerY + 15 and
 * the box spans centerY - 25 to centerY + 25.
 */
fun FontPaint.getBaselineOffset(): Float {
    val metrics = fontMetrics
    val bottom = metrics.bottom
    val top = metrics.top
    return (bottom - top) / 2f - bottom
}

fun loadTypeface(context: Application, assetName: String?): Typeface? {
    // A null or empty name returns null without touching the cache.
    if (assetName.isNullOrEmpty()) return null
    val cache = typefaceCache.value
    val cached = cache[assetName]
    if (cached != null) return cached
    // A typeface is created only on a cache miss and is stored under its asset name, so later
    // calls get the same instance.
    val created = Typeface.createFromAsset(context.assets, assetName)
    typefaceCache.value[assetName] = created
    return created
}

/**
 * Each attr parameter is an index into attrs.
 */
fun View.applyBackground(
    attrs: TypedArray,
    attrBgColor: Int,
    attrSolidOnly: Int,
    attrNormalColor: Int,
    attrPressedColor: Int,
    attrDisabledColor: Int,
    attrRadius: Int,
    attrTopLeft: Int,
    attrTopRight: Int,
    attrBottomLeft: Int,
    attrBottomRight: Int,
    attrStrokeColor: Int,
    attrStrokeWidth: Int,
    attrBgShape: Int,
    attrBgAlpha: Int
) {
    val solidColor = attrs.getColor(attrBgColor, Color.TRANSPARENT)
    val currentBg = background
    // When a background already exists, every other attribute is ignored. It is wrapped in a
    // ripple only when the solid color is not transparent, and otherwise left as is.
    if (currentBg != null) {
        if (solidColor != Color.TRANSPARENT) {
            background = RippleDrawable(ColorStateList.valueOf(solidColor), currentBg, null)
        }
        return
    }

    val solidOnly = attrs.getBoolean(attrSolidOnly, false)
    val bgAlpha = attrs.getFloat(attrBgAlpha, -1f)
    val normalColor = attrs.getColor(attrNormalColor, Color.TRANSPARENT)
    val bgShape = attrs.getInt(attrBgShape, -1)

    // Order matters, because ColorStateList picks the first entry that matches. Pressed comes
    // first, then disabled (a negative state means "not enabled"). The normal entry goes last as
    // the fallback for all other states.
    val stateColors = ArrayList<Pair<IntArray, Int>>()
    val pressedColor = attrs.getColor(attrPressedColor, Color.TRANSPARENT)
    if (pressedColor != Color.TRANSPARENT) {
        stateColors.add(intArrayOf(android.R.attr.state_pressed) to pressedColor)
    }
    val disabledColor = attrs.getColor(attrDisabledColor, Color.TRANSPARENT)
    if (disabledColor != Color.TRANSPARENT) {
        stateColors.add(intArrayOf(-android.R.attr.state_enabled) to disabledColor)
    }
    if (normalColor != Color.TRANSPARENT) {
        stateColors.add(intArrayOf(0) to normalColor)
    }

    val strokeColor = attrs.getColor(attrStrokeColor, Color.TRANSPARENT)

    // The gradient path is taken when any state color or a stroke color is set. A stroke alone
    // gives a drawable with no fill.
    if (stateColors.size > 0 || strokeColor != Color.TRANSPARENT) {
        val drawable = GradientDrawable()
        val ripple: Drawable = drawable
        // Mask layer of the ripple; only built when there are no state colors
        var solidDrawable: GradientDrawable? = null
        if (stateColors.size > 0) {
            val stateArray = arrayOfNulls<IntArray>(stateColors.size)
            val colorArray = IntArray(stateColors.size)
            var idx = 0
            while (idx < stateColors.size) {
                val pair = stateColors[idx]
                stateArray[idx] = pair.first
                colorArray[idx] = pair.second
                idx++
            }
            drawable.setColor(ColorStateList(stateArray, colorArray))
        } else if (solidColor != Color.TRANSPARENT) {
            solidDrawable = GradientDrawable()
            solidDrawable.setColor(solidColor)
        }

        // A uniform radius of 0 or more takes precedence. Otherwise the four corner radii are
        // used, and if all four are 0 the corners stay square.
        val radius = attrs.getDimension(attrRadius, -1f)
        if (radius >= 0f) {
            drawable.cornerRadius = radius
            solidDrawable?.cornerRadius = radius
        } else {
            val topLeft = attrs.getDimension(attrTopLeft, 0f)
            val topRight = attrs.getDimension(attrTopRight, 0f)
            val bottomLeft = attrs.getDimension(attrBottomLeft, 0f)
            val bottomRight = attrs.getDimension(attrBottomRight, 0f)
            if (topLeft != 0f || topRight != 0f || bottomLeft != 0f || bottomRight != 0f) {
                // GradientDrawable takes x and y pairs clockwise from top-left, so each radius is
                // repeated and the order is top-left, top-right, bottom-right, bottom-left.
                val radii = floatArrayOf(
                    topLeft, topLeft,
                    topRight, topRight,
                    bottomRight, bottomRight,
                    bottomLeft, bottomLeft
                )
                drawable.cornerRadii = radii
                solidDrawable?.cornerRadii = radii
            }
        }

        if (strokeColor != Color.TRANSPARENT) {
            // A missing stroke width defaults to 1 pixel, truncated to an int.
            val strokeWidth = attrs.getDimension(attrStrokeWidth, 1f).toInt()
            drawable.setStroke(strokeWidth, strokeColor)
        }

        if (bgShape >= 0) {
            drawable.shape = bgShape
            solidDrawable?.shape = bgShape
        }

        // Values up to 1 are a fraction, larger ones an absolute alpha
        if (bgAlpha in 0.0f..255.0f) {
            // For example, 0.5 gives 127 and 128 gives 128. Values outside 0 to 255, including the
            // default of -1, leave the alpha untouched.
            if (bgAlpha <= 1.0f) {
                drawable.alpha = (bgAlpha * 255.0f).toInt()
            } else {
                drawable.alpha = bgAlpha.toInt()
            }
        }

        // A solid color becomes the ripple color over the gradient. The mask is solidDrawable,
        // which is null whenever state colors exist.
        background = if (solidColor != Color.TRANSPARENT) {
            RippleDrawable(ColorStateList.valueOf(solidColor), ripple, solidDrawable)
        } else {
            ripple
        }
        return
    }

    // With no state colors, no stroke and no solid color, the view keeps no background.
    if (solidColor == Color.TRANSPARENT) return

    // A shape gives a GradientDrawable mask in that shape. Otherwise solidOnly means no mask, and
    // without it a ColorDrawable is the mask. The ripple has no content layer.
    val rippleDrawable: Drawable? = if (bgShape >= 0) {
        GradientDrawable().apply {
            this.shape = bgShape
            this.setColor(solidColor)
        }
    } else {
        if (solidOnly) null else ColorDrawable(solidColor)
    }
    background = RippleDrawable(ColorStateList.valueOf(solidColor), null, rippleDrawable)
}

fun Paint.applyPaintFont(assetName: String?) {
    val app = AppGlobals.getApplication()
    val tf = loadTypeface(app, assetName) ?: return
    // If the cached typeface is already the same instance, nothing is reassigned.
    if (tf == typeface) return
    typeface = tf
}

fun TextView.applyViewFont(assetName: String?) {
    // In the layout editor's edit mode, the font is left unchanged.
    if (isInEditMode) return
    val app = AppGlobals.getApplication()
    val tf = loadTypeface(app, assetName) ?: return
    if (tf == typeface) return
    setTypeface(tf)
}
