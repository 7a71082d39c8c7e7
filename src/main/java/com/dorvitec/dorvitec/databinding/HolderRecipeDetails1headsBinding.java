/*
 * Maps the views of R.layout.holder_recipe_details_1heads onto fifteen typed final fields. Either
 * inflate overload builds the layout unattached, adds it to a parent when asked, and passes the
 * root to bind. bind looks up twenty-two child ids in a fixed, nested order: fourteen are stored,
 * eight only have to exist, and the root itself becomes root. The first id that is not found ends
 * the search with a NullPointerException naming it, so the layout must keep every one of these
 * views, even those that no field exposes.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.dorvitec.module.android.view.ViewStubPro;
import com.dorvitec.module.android.widget.BaseConstraintLayout;
import com.dorvitec.module.android.widget.FlowLayout;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontImageText;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

public final class HolderRecipeDetails1headsBinding implements ViewBinding {
    public final BaseConstraintLayout contentLayout;
    public final ShapeableImageView coverImage;
    public final DorvitecFontText infoText1;
    public final DorvitecFontText infoText2;
    public final DorvitecFontText infoText3;
    public final DorvitecFontText infoText4;
    public final DorvitecFontImageText leftIconText;
    public final DorvitecFontText nameText;
    public final ConstraintLayout root;
    public final DorvitecFontText sourceText;
    public final ViewStubPro stubView;
    public final DorvitecFontImageText rightIconText;
    public final ShapeableImageView avatarImage;
    public final FlowLayout tagLayout;
    public final DorvitecFontText titleText;

    /**
     * Fifteen positional arguments, several of them adjacent and of the same type. The first
     * DorvitecFontImageText becomes leftIconText and the second becomes rightIconText. The four
     * trailing DorvitecFontText arguments become infoText1 to infoText4.
     */
    public HolderRecipeDetails1headsBinding(ConstraintLayout constraintLayout, DorvitecFontText dorvitecFontText, FlowLayout flowLayout, DorvitecFontText dorvitecFontText2, ShapeableImageView shapeableImageView, DorvitecFontText dorvitecFontText3, DorvitecFontImageText dorvitecFontImageText, DorvitecFontImageText dorvitecFontImageText2, ShapeableImageView shapeableImageView2, DorvitecFontText dorvitecFontText4, DorvitecFontText dorvitecFontText5, DorvitecFontText dorvitecFontText6, DorvitecFontText dorvitecFontText7, BaseConstraintLayout baseConstraintLayout, ViewStubPro viewStubPro) {
        // Assignments follow the argument order except leftIconText, which is set last; the order
        // has no effect because each field is final and set exactly once.
        this.root = constraintLayout;
        this.titleText = dorvitecFontText;
        this.tagLayout = flowLayout;
        this.sourceText = dorvitecFontText2;
        this.coverImage = shapeableImageView;
        this.nameText = dorvitecFontText3;
        this.rightIconText = dorvitecFontImageText2;
        this.avatarImage = shapeableImageView2;
        this.infoText1 = dorvitecFontText4;
        this.infoText2 = dorvitecFontText5;
        this.infoText3 = dorvitecFontText6;
        this.infoText4 = dorvitecFontText7;
        this.contentLayout = baseConstraintLayout;
        this.stubView = viewStubPro;
        this.leftIconText = dorvitecFontImageText;
    }

    /**
     * Searches ids 2131362325 through 2131362346 in increasing order, skipping 2131362330 and
     * 2131362332, then 2131362488 and 2131362947. Each lookup is nested in the previous success,
     * so a missing id stops the search before later ids are tried, and only the failing id appears
     * in the message.
     */
    public static HolderRecipeDetails1headsBinding bind(View view) {
        // i holds the id being looked up, reported if that view is missing
        int i = 2131362325;
        DorvitecFontText dorvitecFontText = (DorvitecFontText) ViewBindings.findChildViewById(view, 2131362325);
        if (dorvitecFontText != null) {
            i = 2131362326;
            // 2131362326 becomes tagLayout; titleText came from 2131362325 above.
            FlowLayout flowLayout = (FlowLayout) ViewBindings.findChildViewById(view, 2131362326);
            if (flowLayout != null) {
                i = 2131362327;
                // The ShapeableImageView at 2131362327 and the DorvitecFontText at 2131362328 are
                // cast and checked but then dropped. The cast still runs, so a view of another
                // type there throws ClassCastException even though no field holds it.
                if (((ShapeableImageView) ViewBindings.findChildViewById(view, 2131362327)) != null) {
                    i = 2131362328;
                    if (((DorvitecFontText) ViewBindings.findChildViewById(view, 2131362328)) != null) {
                        i = 2131362329;
                        DorvitecFontText dorvitecFontText2 = (DorvitecFontText) ViewBindings.findChildViewById(view, 2131362329);
                        if (dorvitecFontText2 != null) {
                            i = 2131362331;
                            // 2131362329 was stored as sourceText; 2131362331 becomes coverImage.
                            ShapeableImageView shapeableImageView = (ShapeableImageView) ViewBindings.findChildViewById(view, 2131362331);
                            if (shapeableImageView != null) {
                                i = 2131362333;
                                // 2131362333 and 2131362334 are presence checks only, like
                                // 2131362336 and 2131362337 after nameText at 2131362335.
                                if (((ShapeableImageView) ViewBindings.findChildViewById(view, 2131362333)) != null) {
                                    i = 2131362334;
                                    if (((DorvitecFontText) ViewBindings.findChildViewById(view, 2131362334)) != null) {
                                        i = 2131362335;
                                        DorvitecFontText dorvitecFontText3 = (DorvitecFontText) ViewBindings.findChildViewById(view, 2131362335);
                                        if (dorvitecFontText3 != null) {
                                            i = 2131362336;
                                            if (((ShapeableImageView) ViewBindings.findChildViewById(view, 2131362336)) != null) {
                                                i = 2131362337;
                                                if (((DorvitecFontText) ViewBindings.findChildViewById(view, 2131362337)) != null) {
                                                    i = 2131362338;
                                                    // 2131362338 and 2131362339 become leftIconText and
                                                    // rightIconText, matching the first and second
                                                    // DorvitecFontImageText constructor arguments;
                                                    // swapping these ids in the layout swaps the fields.
                                                    DorvitecFontImageText dorvitecFontImageText = (DorvitecFontImageText) ViewBindings.findChildViewById(view, 2131362338);
                                                    if (dorvitecFontImageText != null) {
                                                        i = 2131362339;
                                                        DorvitecFontImageText dorvitecFontImageText2 = (DorvitecFontImageText) ViewBindings.findChildViewById(view, 2131362339);
                                                        if (dorvitecFontImageText2 != null) {
                                                            i = 2131362340;
                                                            // 2131362340 becomes avatarImage.
                                                            ShapeableImageView shapeableImageView2 = (ShapeableImageView) ViewBindings.findChildViewById(view, 2131362340);
                                                            if (shapeableImageView2 != null) {
                                                                i = 2131362341;
                                                                // 2131362341, 2131362342 and 2131362343 become
                                                                // infoText1 to infoText3. infoText4 does not come
                                                                // from the next id: 2131362344 and 2131362345 are
                                                                // presence checks, and infoText4 is 2131362346.
                                                                DorvitecFontText dorvitecFontText4 = (DorvitecFontText) ViewBindings.findChildViewById(view, 2131362341);
                                                                if (dorvitecFontText4 != null) {
                                                                    i = 2131362342;
                                                                    DorvitecFontText dorvitecFontText5 = (DorvitecFontText) ViewBindings.findChildViewById(view, 2131362342);
                                                                    if (dorvitecFontText5 != null) {
                                                                        i = 2131362343;
                                                                        DorvitecFontText dorvitecFontText6 = (DorvitecFontText) ViewBindings.findChildViewById(view, 2131362343);
                                                                        if (dorvitecFontText6 != null) {
                                                                            i = 2131362344;
                                                                            if (((ShapeableImageView) ViewBindings.findChildViewById(view, 2131362344)) != null) {
                                                                                i = 2131362345;
                                                                                if (((DorvitecFontText) ViewBindings.findChildViewById(view, 2131362345)) != null) {
                                                                                    i = 2131362346;
                                                                                    DorvitecFontText dorvitecFontText7 = (DorvitecFontText) ViewBindings.findChildViewById(view, 2131362346);
                                                                                    if (dorvitecFontText7 != null) {
                                                                                        i = 2131362488;
                                                                                        // 2131362488 becomes contentLayout; the cast
                                                                                        // requires a BaseConstraintLayout, not just any
                                                                                        // ConstraintLayout.
                                                                                        BaseConstraintLayout baseConstraintLayout = (BaseConstraintLayout) ViewBindings.findChildViewById(view, 2131362488);
                                                                                        if (baseConstraintLayout != null) {
                                                                                            i = 2131362947;
                                                                                            // The ViewStubPro at 2131362947 must still be
                                                                                            // findable as a child of view when bind runs.
                                                                                            ViewStubPro viewStubPro = (ViewStubPro) ViewBindings.findChildViewById(view, 2131362947);
                                                                                            if (viewStubPro != null) {
                                                                                                // Reached only after all twenty-two lookups succeed,
                                                                                                // and view must be a ConstraintLayout for the root
                                                                                                // cast. Several adjacent arguments share a type, so
                                                                                                // reordering them would still compile but put views
                                                                                                // in the wrong fields.
                                                                                                return new HolderRecipeDetails1headsBinding((ConstraintLayout) view, dorvitecFontText, flowLayout, dorvitecFontText2, shapeableImageView, dorvitecFontText3, dorvitecFontImageText, dorvitecFontImageText2, shapeableImageView2, dorvitecFontText4, dorvitecFontText5, dorvitecFontText6, dorvitecFontText7, baseConstraintLayout, viewStubPro);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // i equals the id of the lookup that returned null. For example, if only 2131362340 is
        // absent, every earlier lookup succeeds, i is 2131362340 and the message names that
        // resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static HolderRecipeDetails1headsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static HolderRecipeDetails1headsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false so that inflate returns the root for bind; the view is
        // added to viewGroup by hand only when attachToParent is true, which needs a non-null
        // viewGroup.
        View inflate = layoutInflater.inflate(R.layout.holder_recipe_details_1heads, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public final View getRoot() {
        // Returns the ConstraintLayout passed to bind, not contentLayout.
        return this.root;
    }
}
