/*
 * Binds the holder_recipe_details_6z_5step_wt_temp layout: a ConstraintLayout root with two
 * DorvitecFontText children. The inflate overloads create the view detached, optionally add it to
 * a parent, then call bind. bind looks up weightText and then temp_text, and either builds the
 * binding or throws a NullPointerException naming the id it could not find.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

public final class HolderRecipeDetails6z5stepWtTempBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found under the camel-case R.id.weightText.
   */
  @NonNull
  public final DorvitecFontText weightText;

  /**
   * Found under R.id.temp_text.
   */
  @NonNull
  public final DorvitecFontText tempText;

  public HolderRecipeDetails6z5stepWtTempBinding(@NonNull ConstraintLayout rootView,
      @NonNull DorvitecFontText weightText, @NonNull DorvitecFontText tempText) {
    this.rootView = rootView;
    this.weightText = weightText;
    this.tempText = tempText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderRecipeDetails6z5stepWtTempBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderRecipeDetails6z5stepWtTempBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the root itself is returned. It is attached only on request,
    // and parent must then be non-null.
    View root = inflater.inflate(R.layout.holder_recipe_details_6z_5step_wt_temp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderRecipeDetails6z5stepWtTempBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried. If weightText is present but temp_text is absent, the break
    // leaves id at R.id.temp_text and the message names temp_text.
    missingId: {
      id = R.id.weightText;
      DorvitecFontText weightText = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (weightText == null) {
        break missingId;
      }

      id = R.id.temp_text;
      DorvitecFontText tempText = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (tempText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout, even when
      // both children were found.
      return new HolderRecipeDetails6z5stepWtTempBinding((ConstraintLayout) rootView, weightText,
          tempText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
