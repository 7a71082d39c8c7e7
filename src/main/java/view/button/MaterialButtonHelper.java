/*
 * Keeps a MaterialButton's styling values and builds its background. The background is a
 * RippleDrawable whose content is an InsetDrawable around two g_2 layers, a stroked underlay below
 * the main tinted and stroked shape, and whose mask is a third g_2. The getters dig these layers
 * back out, so setShapeAppearance and updateTint can change the existing drawables in place, while
 * updateBackground rebuilds them from the current fields. Fields are assigned directly, so they
 * must be set before updateBackground runs.
 */
package view.button;

import G9.m;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

import com.google.android.material.R;
import com.google.android.material.button.MaterialButton;

import i0.Y_2;

import java.util.WeakHashMap;

import n5.f_2;
import n5.g_2;
import n5.k_2;
import n5.v_2;

public final class MaterialButtonHelper {

    public int cornerRadius;

    public PorterDuff.Mode backgroundTintMode;

    public ColorStateList backgroundTint;

    public ColorStateList rippleColor;

    public ColorStateList strokeColor;

    public int strokeWidth;

    /**
     * Shape model used for all three g_2 drawables that updateBackground builds;
     * setShapeAppearance pushes a new model into whichever of them exist.
     */
    public k_2 shapeAppearance;

    public g_2 rippleMask;

    /**
     * Null until updateBackground runs, and in that case both getters return null.
     */
    public RippleDrawable rippleDrawable;

    /**
     * The four insets are applied around the layered shape by the InsetDrawable; updateInsets
     * offsets the button padding by the same amounts.
     */
    public int insetLeft;

    public int insetTop;

    public int insetRight;

    public int insetBottom;

    public int elevationOverlay;

    public final MaterialButton materialButton;

    /**
     * When true, the underlay is stroked in the theme's colorSurface; when false, in color 0,
     * which is transparent.
     */
    public boolean useSurfaceColor = false;

    public boolean checkable;

    /**
     * When true, updateInsets only shifts the padding and keeps the current background, whose
     * InsetDrawable still carries the old insets.
     */
    public boolean backgroundReady = false;

    public boolean shouldUpdateTint = false;

    public boolean shouldDrawBorder = true;


    public MaterialButtonHelper(MaterialButton materialButton, k_2 shapeAppearanceModel) {
        this.materialButton = materialButton;
        this.shapeAppearance = shapeAppearanceModel;
    }

    /**
     * Returns layer 2 when there are more than two layers, layer 1 when there are exactly two, and
     * null otherwise. A RippleDrawable built with a mask holds the mask as its second layer, so
     * for updateBackground's drawable this is rippleMask.
     */
    public final v_2 getInnerShapeDrawable() {
        LayerDrawable layerDrawable = this.rippleDrawable;
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 1) {
            return this.rippleDrawable.getNumberOfLayers() > 2 ? (v_2) this.rippleDrawable.getDrawable(2) : (v_2) this.rippleDrawable.getDrawable(1);
        }
        return null;
    }

    /**
     * Unwraps layer 0, the InsetDrawable, to its LayerDrawable. Passing false picks index 1, the
     * main shape; passing true picks index 0, the underlay. The casts assume the structure
     * updateBackground builds.
     */
    public final g_2 getShapeDrawable(boolean isPressed) {
        LayerDrawable layerDrawable = this.rippleDrawable;
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 0) {
            return (g_2) ((LayerDrawable) ((InsetDrawable) this.rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(!isPressed ? 1 : 0);
        }
        return null;
    }

    public final void setShapeAppearance(k_2 shapeAppearanceModel) {
        this.shapeAppearance = shapeAppearanceModel;
        // The model is stored first, so it is used even before any drawable exists.
        if (getShapeDrawable(false) != null) {
            getShapeDrawable(false).setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (getShapeDrawable(true) != null) {
            getShapeDrawable(true).setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (getInnerShapeDrawable() != null) {
            getInnerShapeDrawable().setShapeAppearanceModel(shapeAppearanceModel);
        }
    }

    /**
     * Padding moves by the change in inset, so content keeps its distance from the visible
     * background: with paddingTop 20, an old insetTop of 6 and top 10, the new top padding is 24.
     */
    public final void updateInsets(int top, int bottom) {
        WeakHashMap weakHashMap = Y_2.a;
        View view = this.materialButton;
        int paddingStart = view.getPaddingStart();
        int paddingTop = view.getPaddingTop();
        int paddingEnd = view.getPaddingEnd();
        int paddingBottom = view.getPaddingBottom();
        int oldInsetTop = this.insetTop;
        int oldInsetBottom = this.insetBottom;
        // The new insets are stored before the rebuild so the new InsetDrawable picks them up.
        this.insetBottom = bottom;
        this.insetTop = top;
        if (!this.backgroundReady) {
            updateBackground();
        }
        view.setPaddingRelative(paddingStart, (paddingTop + top) - oldInsetTop, paddingEnd, (paddingBottom + bottom) - oldInsetBottom);
    }

    public final void updateBackground() {
        int colorForState;

        // Main layer: background tint, optional tint mode, stroke width and stroke color, all
        // taken from the fields.
        g_2 materialShapeDrawable = new g_2(this.shapeAppearance);
        MaterialButton materialButton = this.materialButton;
        materialShapeDrawable.j(materialButton.getContext());
        Z.a_2.h(materialShapeDrawable, this.backgroundTint);
        PorterDuff.Mode mode = this.backgroundTintMode;
        if (mode != null) {
            Z.a_2.i(materialShapeDrawable, mode);
        }
        float width = this.strokeWidth;
        ColorStateList colorStateList = this.strokeColor;
        // Stroke width is written straight into the state field k, followed by invalidateSelf to
        // request a redraw.
        materialShapeDrawable.c.k = width;
        materialShapeDrawable.invalidateSelf();
        f_2 state = materialShapeDrawable.c;
        // This is a reference comparison, so a different but equal ColorStateList still triggers
        // onStateChange.
        if (state.d != colorStateList) {
            state.d = colorStateList;
            materialShapeDrawable.onStateChange(materialShapeDrawable.getState());
        }
        // Underlay layer: tinted with color 0, with the same stroke width and a stroke in
        // colorSurface or 0.
        g_2 materialShapeDrawable2 = new g_2(this.shapeAppearance);
        materialShapeDrawable2.setTint(0);
        float surfaceWidth = this.strokeWidth;
        if (this.useSurfaceColor) {
            colorForState = m.j(materialButton, R.attr.colorSurface);
        } else {
            colorForState = 0;
        }
        materialShapeDrawable2.c.k = surfaceWidth;
        materialShapeDrawable2.invalidateSelf();
        ColorStateList valueOf = ColorStateList.valueOf(colorForState);
        f_2 state2 = materialShapeDrawable2.c;
        if (state2.d != valueOf) {
            state2.d = valueOf;
            materialShapeDrawable2.onStateChange(materialShapeDrawable2.getState());
        }
        this.rippleMask = new g_2(this.shapeAppearance);
        // Tint -1 is opaque white, so the mask covers the shape's full outline.
        Z.a_2.g(this.rippleMask, -1);
        // The underlay goes at index 0 and the main shape at index 1, which is the order
        // getShapeDrawable's indices expect.
        this.rippleDrawable = new RippleDrawable(l5.a_2.b(this.rippleColor), new InsetDrawable(new LayerDrawable(new Drawable[]{materialShapeDrawable2, materialShapeDrawable}), this.insetLeft, this.insetTop, this.insetRight, this.insetBottom), this.rippleMask);
        materialButton.setInternalBackground(this.rippleDrawable);
        // Elevation overlay and the button's current drawable state go onto the new main layer so
        // it matches the button at once.
        g_2 shapeDrawable = getShapeDrawable(false);
        if (shapeDrawable != null) {
            shapeDrawable.k(this.elevationOverlay);
            shapeDrawable.setState(materialButton.getDrawableState());
        }
    }

    /**
     * Refreshes stroke width and stroke colors on the existing layers without rebuilding them. It
     * does nothing before updateBackground has run, and it touches the underlay only when the main
     * layer exists.
     */
    public final void updateTint() {
        int defaultColor;

        g_2 shapeDrawable = getShapeDrawable(false);
        g_2 shapeDrawable2 = getShapeDrawable(true);
        if (shapeDrawable != null) {
            float width = this.strokeWidth;
            ColorStateList colorStateList = this.strokeColor;
            shapeDrawable.c.k = width;
            shapeDrawable.invalidateSelf();
            f_2 state = shapeDrawable.c;
            if (state.d != colorStateList) {
                state.d = colorStateList;
                shapeDrawable.onStateChange(shapeDrawable.getState());
            }
            if (shapeDrawable2 != null) {
                float surfaceWidth = this.strokeWidth;
                if (this.useSurfaceColor) {
                    defaultColor = m.j(this.materialButton, R.attr.colorSurface);
                } else {
                    defaultColor = 0;
                }
                shapeDrawable2.c.k = surfaceWidth;
                shapeDrawable2.invalidateSelf();
                ColorStateList valueOf = ColorStateList.valueOf(defaultColor);
                f_2 state2 = shapeDrawable2.c;
                if (state2.d != valueOf) {
                    state2.d = valueOf;
                    shapeDrawable2.onStateChange(shapeDrawable2.getState());
                }
            }
        }
    }
}
