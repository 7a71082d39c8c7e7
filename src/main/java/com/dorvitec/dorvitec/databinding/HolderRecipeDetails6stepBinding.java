/*
 * Wraps the holder_recipe_details_6step layout: a ConstraintLayout root with ten required
 * children. These are five DorvitecFontText views, a ShapeableImageView, two AppCompatImageViews,
 * a Space and a ViewStubPro. Both inflate overloads inflate the layout detached, optionally add it
 * to the parent, then call bind. bind resolves the ten ids in a fixed order and either builds the
 * binding or throws a NullPointerException naming the first id it could not find. The binding only
 * holds references to these views and keeps no other state.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.dorvitec.module.android.view.ViewStubPro;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

public final class HolderRecipeDetails6stepBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DorvitecFontText headerText;

  @NonNull
  public final DorvitecFontText subtitleText;

  @NonNull
  public final ShapeableImageView shapeImage;

  @NonNull
  public final Space spacer;

  @NonNull
  public final AppCompatImageView leadingIcon;

  @NonNull
  public final DorvitecFontText titleText;

  @NonNull
  public final DorvitecFontText bodyText;

  @NonNull
  public final AppCompatImageView trailingIcon;

  @NonNull
  public final DorvitecFontText detailText;

  @NonNull
  public final ViewStubPro extraStub;

  /**
   * Stores the given views as they are, with no null or type checks. bind is the path that ensures
   * each reference is non-null and of the declared class.
   */
  public HolderRecipeDetails6stepBinding(@NonNull ConstraintLayout rootView,
      @NonNull DorvitecFontText headerText, @NonNull DorvitecFontText subtitleText,
      @NonNull ShapeableImageView shapeImage, @NonNull Space spacer,
      @NonNull AppCompatImageView leadingIcon, @NonNull DorvitecFontText titleText,
      @NonNull DorvitecFontText bodyText, @NonNull AppCompatImageView trailingIcon,
      @NonNull DorvitecFontText detailText, @NonNull ViewStubPro extraStub) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.subtitleText = subtitleText;
    this.shapeImage = shapeImage;
    this.spacer = spacer;
    this.leadingIcon = leadingIcon;
    this.titleText = titleText;
    this.bodyText = bodyText;
    this.trailingIcon = trailingIcon;
    this.detailText = detailText;
    this.extraStub = extraStub;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderRecipeDetails6stepBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderRecipeDetails6stepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the return value is the layout root itself, not the
    // parent. The parent is then added to only on request, and must be non-null in that case.
    View root = inflater.inflate(R.layout.holder_recipe_details_6step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderRecipeDetails6stepBinding bind(@NonNull View rootView) {
    int id;
    // The ids are checked strictly in the order below, and the first failure stops the search. For
    // example, if header_text and subtitle_text resolve but shape_image does not, id is left at
    // R.id.shape_image and the later seven ids are never looked up.
    missingId: {
      id = R.id.header_text;
      DorvitecFontText headerText = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      DorvitecFontText subtitleText = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.shape_image;
      ShapeableImageView shapeImage =
          (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (shapeImage == null) {
        break missingId;
      }

      // A Space only takes up layout room, but it is still required: without R.id.spacer, bind
      // throws just as for any other child.
      id = R.id.spacer;
      Space spacer = (Space) ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.leading_icon;
      AppCompatImageView leadingIcon =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = R.id.title_text;
      DorvitecFontText titleText = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.body_text;
      DorvitecFontText bodyText = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.trailing_icon;
      AppCompatImageView trailingIcon =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      id = R.id.detail_text;
      DorvitecFontText detailText = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      // extra_stub is looked up last, so it is reported missing only when all nine earlier ids
      // resolved.
      id = R.id.extra_stub;
      ViewStubPro extraStub = (ViewStubPro) ViewBindings.findChildViewById(rootView, id);
      if (extraStub == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the layout root is another
      // class. Each child cast above fails the same way if its id names a view of a different
      // class.
      return new HolderRecipeDetails6stepBinding((ConstraintLayout) rootView, headerText,
          subtitleText, shapeImage, spacer, leadingIcon, titleText, bodyText, trailingIcon,
          detailText, extraStub);
    }
    // getResources().getResourceName turns the int id into its package:type/entry name for the
    // message. It throws Resources.NotFoundException if the id is unknown to those resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
