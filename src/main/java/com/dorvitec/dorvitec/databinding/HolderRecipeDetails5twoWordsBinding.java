/*
 * Binds the holder_recipe_details_5two_words layout to a typed object that holds its
 * ConstraintLayout root and two DorvitecFontText views. Both inflate overloads end in bind. A
 * caller can also hand an existing root to bind directly. bind looks up each child by id and
 * either returns a fully filled binding or throws.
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

public final class HolderRecipeDetails5twoWordsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found under R.id.value_text, not under an id spelled like the field.
   */
  @NonNull
  public final DorvitecFontText firstText;

  /**
   * Found under the camel-case R.id.unitText.
   */
  @NonNull
  public final DorvitecFontText secondText;

  public HolderRecipeDetails5twoWordsBinding(@NonNull ConstraintLayout rootView,
      @NonNull DorvitecFontText firstText, @NonNull DorvitecFontText secondText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderRecipeDetails5twoWordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderRecipeDetails5twoWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params here. Attaching happens on the
    // next line, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.holder_recipe_details_5two_words, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderRecipeDetails5twoWordsBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last id tried, so a break leaves it on the first missing view. For example,
    // with value_text present and unitText absent, the exception names unitText.
    missingId: {
      id = R.id.value_text;
      DorvitecFontText firstText = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.unitText;
      DorvitecFontText secondText = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      return new HolderRecipeDetails5twoWordsBinding((ConstraintLayout) rootView, firstText,
          secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
