/*
 * Inflates or wraps the view_dorvitec_video_time layout and returns a binding over its
 * ConstraintLayout root. bind runs the same four lookups as the plain video binding, with
 * bottomCover before them and a PlayerTimerView timeTv after. It throws a NullPointerException
 * naming the first id not found. None of the found children is kept.
 */
package com.dorvitec.module.player.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.dorvitec.module.player.R;
import com.dorvitec.module.player.view.PlayerTextureView;
import com.dorvitec.module.player.view.PlayerTimerView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for R.layout.view_dorvitec_video_time. bind checks six children; bottomCover is typed as a
 * plain View, so any view type passes for it.
 */
public final class ViewDorvitecVideoTimeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public static ViewDorvitecVideoTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDorvitecVideoTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params. The root is attached
    // explicitly when attachToParent is true.
    View root = inflater.inflate(R.layout.view_dorvitec_video_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDorvitecVideoTimeBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break carries the failing id. If bottomCover is absent,
    // the exception names it before any other view is checked.
    missingId: {
      id = R.id.bottomCover;
      View bottomCover = ViewBindings.findChildViewById(rootView, id);
      if (bottomCover == null) {
        break missingId;
      }

      id = R.id.ivPlayCenter;
      ShapeableImageView ivPlayCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayCenter == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      CircularProgressIndicator loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.seekBar;
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.textureView;
      PlayerTextureView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      // timeTv is checked last, so it is reported only when the five views before it were found.
      // It must be a PlayerTimerView or the assignment throws ClassCastException.
      id = R.id.timeTv;
      PlayerTimerView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ViewDorvitecVideoTimeBinding((ConstraintLayout) rootView);
    }
    // getResourceName converts the missing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public ViewDorvitecVideoTimeBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
