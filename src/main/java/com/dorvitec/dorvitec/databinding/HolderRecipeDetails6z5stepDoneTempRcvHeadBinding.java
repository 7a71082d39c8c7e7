/*
 * Binds the holder_recipe_details_6z_5step_done_temp_rcv_head layout, whose root view is a
 * DorvitecFontText. inflate creates the view, optionally attaches it to a parent, and hands it to
 * bind. bind null-checks and casts the root and needs no id lookups. A root of another class fails
 * the cast with ClassCastException.
 */
package com.dorvitec.dorvitec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

/**
 * The whole layout is one DorvitecFontText. rootView and subtitleText refer to the same view, so a
 * change made through either shows in both.
 */
public final class HolderRecipeDetails6z5stepDoneTempRcvHeadBinding implements ViewBinding {
  @NonNull
  public final DorvitecFontText rootView;

  @NonNull
  public final DorvitecFontText subtitleText;

  public HolderRecipeDetails6z5stepDoneTempRcvHeadBinding(@NonNull DorvitecFontText rootView,
      @NonNull DorvitecFontText subtitleText) {
    this.rootView = rootView;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderRecipeDetails6z5stepDoneTempRcvHeadBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflated text view gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderRecipeDetails6z5stepDoneTempRcvHeadBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the text view itself is returned. It is added to parent below
    // only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.holder_recipe_details_6z_5step_done_temp_rcv_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderRecipeDetails6z5stepDoneTempRcvHeadBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so this check must come before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    DorvitecFontText subtitleText = (DorvitecFontText) rootView;

    return new HolderRecipeDetails6z5stepDoneTempRcvHeadBinding((DorvitecFontText) rootView,
        subtitleText);
  }
}
