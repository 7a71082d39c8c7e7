/*
 * Inflates layout resource 2131558533 and builds a binding that holds the root ConstraintLayout
 * and thirteen named children. Among them are the action button, cover image, favorite and share
 * icons, title and subtitle texts, a RecyclerView, a tab layout and an overlay FrameLayout. Either
 * inflate overload passes the root to bind. bind looks up each child in ascending id order, stops
 * with an exception at the first one missing, and passes the found views to the constructor.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvitec.module.android.widget.BaseShapeableImageView;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontButton;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.module.base.dorvitec.view.DorvitecTabLayout;
import com.dorvitec.ui.view.FavoritesImageView;

import androidx.viewbinding.ViewBinding;

public final class FragmentRecipeDetailsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Found under id 2131361987. The remaining fields follow the same pattern and are non-null
     * once bind returns.
     */
    @NonNull
    public final DorvitecFontButton actionButton;

    /**
     * Declared as plain View, so any view class with this id is accepted.
     */
    @NonNull
    public final View backgroundView;

    @NonNull
    public final FrameLayout overlayFrame;

    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * A ConstraintLayout Group, which holds references to other views rather than containing them.
     */
    @NonNull
    public final Group contentGroup;

    @NonNull
    public final BaseShapeableImageView coverImage;

    @NonNull
    public final FavoritesImageView favoriteIcon;

    @NonNull
    public final AppCompatImageView shareIcon;

    @NonNull
    public final DorvitecFontText subtitleText;

    @NonNull
    public final DorvitecFontText titleText;

    @NonNull
    public final RecyclerView recipeList;

    @NonNull
    public final DorvitecTabLayout tabLayout;

    @NonNull
    public final View separatorView;

    /**
     * Parameter order differs from the order in which the fields are declared. Callers must follow
     * this signature, not the field list.
     */
    public FragmentRecipeDetailsBinding(@NonNull ConstraintLayout rootView,
            @NonNull View backgroundView, @NonNull DorvitecFontButton actionButton,
            @NonNull ConstraintLayout contentLayout, @NonNull DorvitecFontText titleText,
            @NonNull BaseShapeableImageView coverImage, @NonNull FavoritesImageView favoriteIcon,
            @NonNull AppCompatImageView shareIcon, @NonNull DorvitecFontText subtitleText, @NonNull RecyclerView recipeList,
            @NonNull DorvitecTabLayout tabLayout, @NonNull View separatorView, @NonNull Group contentGroup,
            @NonNull FrameLayout overlayFrame) {
        this.rootView = rootView;
        this.backgroundView = backgroundView;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.coverImage = coverImage;
        this.favoriteIcon = favoriteIcon;
        this.shareIcon = shareIcon;
        this.subtitleText = subtitleText;
        this.recipeList = recipeList;
        this.tabLayout = tabLayout;
        this.separatorView = separatorView;
        this.contentGroup = contentGroup;
        this.overlayFrame = overlayFrame;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRecipeDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent has to be non-null because addView is called on it.
     */
    @NonNull
    public static FragmentRecipeDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the root gets matching layout params. The view is attached
        // below if requested.
        View root = inflater.inflate(2131558533, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws ClassCastException if the root is not a ConstraintLayout. Throws NullPointerException
     * naming the smallest missing id, since the ids are checked in ascending order.
     */
    @NonNull
    public static FragmentRecipeDetailsBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break carries the failing id. For example, if
        // recipeList is the first absent view, id is 2131362679.
        missingId: {
            id = 2131361957;
            // Declared as View, so only absence can fail here. The typed lookups that follow also
            // throw ClassCastException when the class does not match.
            View backgroundView = ViewBindings.findChildViewById(rootView, id);
            if (backgroundView == null) {
                break missingId;
            }

            id = 2131361987;
            DorvitecFontButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            // This nested ConstraintLayout is a child found by id, separate from the root, which
            // is cast from rootView.
            id = 2131362202;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = 2131362343;
            DorvitecFontText titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131362409;
            BaseShapeableImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            // FavoritesImageView is the declared type, so a plain image view under this id fails
            // the cast.
            id = 2131362414;
            FavoritesImageView favoriteIcon = ViewBindings.findChildViewById(rootView, id);
            if (favoriteIcon == null) {
                break missingId;
            }

            id = 2131362593;
            AppCompatImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
            if (shareIcon == null) {
                break missingId;
            }

            id = 2131362594;
            DorvitecFontText subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131362679;
            RecyclerView recipeList = ViewBindings.findChildViewById(rootView, id);
            if (recipeList == null) {
                break missingId;
            }

            id = 2131362814;
            DorvitecTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = 2131362815;
            View viewCover = ViewBindings.findChildViewById(rootView, id);
            if (viewCover == null) {
                break missingId;
            }

            id = 2131362816;
            View separatorView = ViewBindings.findChildViewById(rootView, id);
            if (separatorView == null) {
                break missingId;
            }

            // A Group is itself a view in the hierarchy, so it is found like any other child.
            id = 2131362817;
            Group contentGroup = ViewBindings.findChildViewById(rootView, id);
            if (contentGroup == null) {
                break missingId;
            }

            // Last check before construction. Only after this succeeds are all thirteen children
            // ready to pass along.
            id = 2131362971;
            FrameLayout overlayFrame = ViewBindings.findChildViewById(rootView, id);
            if (overlayFrame == null) {
                break missingId;
            }

            // Passed by position. titleText and subtitleText are both DorvitecFontText, and
            // backgroundView and separatorView are both View, so a swap here compiles silently.
            return new FragmentRecipeDetailsBinding((ConstraintLayout) rootView, backgroundView, actionButton,
                    contentLayout, titleText, coverImage, favoriteIcon, shareIcon, subtitleText, recipeList, tabLayout,
                    separatorView, contentGroup, overlayFrame);
        }
        // Turns the failing id into its resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
