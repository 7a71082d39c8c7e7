/*
 * Binds the holder_recipe_details_7bottom_markup layout, which is a single Space view with no
 * children. inflate creates it and bind wraps it, so the binding exposes only the root. A root
 * that is not a Space fails the cast in bind.
 */
package com.dorvitec.dorvitec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

public final class HolderRecipeDetails7bottomMarkupBinding implements ViewBinding {
  @NonNull
  public final Space rootView;

  public HolderRecipeDetails7bottomMarkupBinding(@NonNull Space rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderRecipeDetails7bottomMarkupBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderRecipeDetails7bottomMarkupBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the Space itself is returned. It is added to parent only on
    // request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.holder_recipe_details_7bottom_markup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderRecipeDetails7bottomMarkupBinding bind(@NonNull View rootView) {
    // A null root would otherwise cast without error and give a binding whose root is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new HolderRecipeDetails7bottomMarkupBinding((Space) rootView);
  }
}
