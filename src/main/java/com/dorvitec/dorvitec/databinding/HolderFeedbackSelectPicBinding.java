/*
 * Binds holder_feedback_select_pic, a FrameLayout holding a picture view, a select image, a cover
 * view and a position text. bind looks up the four children in a set order and keeps each in a
 * final field. It throws with the resource name of the first id it cannot find. The inflate
 * overloads create the tree and then call bind.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

public final class HolderFeedbackSelectPicBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivPic;

  @NonNull
  public final ShapeableImageView select;

  /**
   * Held as a plain View. It is only required to exist under the squareCover id.
   */
  @NonNull
  public final View squareCover;

  @NonNull
  public final DorvitecFontText tvPosition;

  public HolderFeedbackSelectPicBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivPic, @NonNull ShapeableImageView select,
      @NonNull View squareCover, @NonNull DorvitecFontText tvPosition) {
    this.rootView = rootView;
    this.ivPic = ivPic;
    this.select = select;
    this.squareCover = squareCover;
    this.tvPosition = tvPosition;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderFeedbackSelectPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderFeedbackSelectPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.holder_feedback_select_pic, parent, false);
    // A non-null parent is needed when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderFeedbackSelectPicBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so a missing view can be reported by name.
    int id;
    // Lookups go ivPic, select, squareCover, tvPosition. The break leaves id at the first one that
    // came back null.
    missingId: {
      id = R.id.ivPic;
      // The generic lookup casts without a check, so a view of another type under ivPic throws
      // ClassCastException here instead of being reported as missing.
      AppCompatImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.select;
      ShapeableImageView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = R.id.squareCover;
      View squareCover = ViewBindings.findChildViewById(rootView, id);
      if (squareCover == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      DorvitecFontText tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws.
      return new HolderFeedbackSelectPicBinding((FrameLayout) rootView, ivPic, select, squareCover,
          tvPosition);
    }
    // Reached only through a break, so id names a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
