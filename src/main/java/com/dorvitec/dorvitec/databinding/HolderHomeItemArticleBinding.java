/*
 * Binds the holder_home_item_article layout, exposing its shapeable image and the title and
 * subtitle texts as final fields. Inflation without a parent delegates to the three-argument
 * inflate, which inflates detached, adds the root to the parent if asked, then calls bind to
 * resolve the children.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorvitec.module.android.widget.BaseShapeableImageView;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

public final class HolderHomeItemArticleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BaseShapeableImageView image;

  @NonNull
  public final DorvitecFontText titleText;

  @NonNull
  public final DorvitecFontText subtitleText;

  public HolderHomeItemArticleBinding(@NonNull ConstraintLayout rootView,
      @NonNull BaseShapeableImageView image, @NonNull DorvitecFontText titleText,
      @NonNull DorvitecFontText subtitleText) {
    this.rootView = rootView;
    this.image = image;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderHomeItemArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderHomeItemArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the inflater build layout params from it; the
    // root is attached by hand just after, if requested.
    View root = inflater.inflate(R.layout.holder_home_item_article, parent, false);
    // This path requires a non-null parent, since parent.addView runs without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderHomeItemArticleBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups go image, title, subtitle; the first null breaks out with id naming that view, and
    // later views are not searched.
    missingId: {
      id = 2131362411;
      BaseShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131362873;
      DorvitecFontText titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362875;
      DorvitecFontText subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Reached only when all three views exist; a root that is not a ConstraintLayout fails this
      // cast.
      return new HolderHomeItemArticleBinding((ConstraintLayout) rootView, image, titleText,
          subtitleText);
    }
    // The numeric id is turned into its resource name so the exception message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
