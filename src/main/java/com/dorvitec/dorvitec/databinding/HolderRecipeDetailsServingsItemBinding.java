/*
 * Binds the holder_recipe_details_servings_item layout: a ConstraintLayout root with a divider
 * View, an AppCompatImageView and a DorvitecFontText. The inflate overloads inflate detached,
 * optionally attach, and delegate to bind. bind resolves divider, icon_view and servings_text in
 * that order and either builds the binding or throws a NullPointerException naming the first id it
 * could not find.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

public final class HolderRecipeDetailsServingsItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Held as a plain View, so bind applies no cast and any view class with R.id.divider satisfies
   * it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final DorvitecFontText servingsText;

  /**
   * Stores the views with no checks; only bind verifies that each exists and has the expected
   * class.
   */
  public HolderRecipeDetailsServingsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull AppCompatImageView iconView,
      @NonNull DorvitecFontText servingsText) {
    this.rootView = rootView;
    this.divider = divider;
    this.iconView = iconView;
    this.servingsText = servingsText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderRecipeDetailsServingsItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderRecipeDetailsServingsItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the root itself is returned. It is attached on the next line
    // only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.holder_recipe_details_servings_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderRecipeDetailsServingsItemBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id on the missing view. For example, with divider found and icon_view absent,
    // the message names icon_view and servings_text is never looked up.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon_view;
      AppCompatImageView iconView =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.servings_text;
      DorvitecFontText servingsText = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (servingsText == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout runs last and throws ClassCastException if the layout
      // root is of another class.
      return new HolderRecipeDetailsServingsItemBinding((ConstraintLayout) rootView, divider,
          iconView, servingsText);
    }
    // Builds the exception text from the package:type/entry resource name of the id left by the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
