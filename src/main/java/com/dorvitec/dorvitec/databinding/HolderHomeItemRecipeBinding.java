/*
 * Binds the holder_home_item_recipe layout, holding its tag name text, two blur views, favorites
 * icon, cover image, title and subtitle in final fields. bind looks up eight children in a fixed
 * order, including a Space that is checked but not kept, and throws with the resource name of the
 * first one missing. The inflate overloads produce the root and hand it to bind.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorvitec.module.android.widget.BaseShapeableImageView;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.dorvitec.R;
import com.dorvitec.ui.view.FavoritesImageView;
import com.dorvitec.ui.view.TagNameFontText;

import androidx.viewbinding.ViewBinding;

import eightbitlab.com.blurview.BlurView;

public final class HolderHomeItemRecipeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TagNameFontText tagName;

  @NonNull
  public final BlurView blurViewFirst;

  @NonNull
  public final FavoritesImageView favorites;

  @NonNull
  public final BaseShapeableImageView cover;

  @NonNull
  public final DorvitecFontText subtitle;

  @NonNull
  public final DorvitecFontText title;

  @NonNull
  public final BlurView blurViewSecond;

  public HolderHomeItemRecipeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TagNameFontText tagName, @NonNull BlurView blurViewFirst,
      @NonNull FavoritesImageView favorites, @NonNull BaseShapeableImageView cover,
      @NonNull DorvitecFontText subtitle, @NonNull DorvitecFontText title,
      @NonNull BlurView blurViewSecond) {
    this.rootView = rootView;
    this.tagName = tagName;
    this.blurViewFirst = blurViewFirst;
    this.favorites = favorites;
    this.cover = cover;
    this.subtitle = subtitle;
    this.title = title;
    this.blurViewSecond = blurViewSecond;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderHomeItemRecipeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderHomeItemRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so it takes layout params from the parent; attaching is done
    // manually below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.holder_home_item_recipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderHomeItemRecipeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block; id then still holds the id of that view, which
    // the code after the block turns into a readable name.
    missingId: {
      id = 2131362133;
      // The Space must exist for bind to succeed, though it is not passed to the constructor and
      // gets no field.
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = 2131362135;
      TagNameFontText tagName = ViewBindings.findChildViewById(rootView, id);
      if (tagName == null) {
        break missingId;
      }

      id = 2131362136;
      BlurView blurViewFirst = ViewBindings.findChildViewById(rootView, id);
      if (blurViewFirst == null) {
        break missingId;
      }

      id = 2131362264;
      FavoritesImageView favorites = ViewBindings.findChildViewById(rootView, id);
      if (favorites == null) {
        break missingId;
      }

      id = 2131362411;
      BaseShapeableImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = 2131362875;
      DorvitecFontText subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = 2131362912;
      DorvitecFontText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131362913;
      BlurView blurViewSecond = ViewBindings.findChildViewById(rootView, id);
      if (blurViewSecond == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root must be a ConstraintLayout,
      // otherwise the cast throws ClassCastException before the binding exists.
      return new HolderHomeItemRecipeBinding((ConstraintLayout) rootView, tagName, blurViewFirst,
          favorites, cover, subtitle, title, blurViewSecond);
    }
    // getResourceName maps the stored id to its full name in package:type/entry form, so the
    // message identifies the view missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
