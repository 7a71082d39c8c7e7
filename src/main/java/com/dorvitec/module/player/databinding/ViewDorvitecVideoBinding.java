/*
 * Inflates or wraps the view_dorvitec_video layout and returns a binding over its ConstraintLayout
 * root. Both inflate overloads end in bind. bind checks, in order, a ShapeableImageView
 * ivPlayCenter, a CircularProgressIndicator loadingIndicator, an AppCompatSeekBar seekBar and a
 * PlayerTextureView textureView. It throws a NullPointerException naming the first one missing.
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

import androidx.viewbinding.ViewBinding;

/**
 * Binding for R.layout.view_dorvitec_video. Only the root is kept. bind still requires the four
 * player child views to be present.
 */
public final class ViewDorvitecVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public static ViewDorvitecVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDorvitecVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params. addView attaches the root
    // afterwards when attachToParent is true.
    View root = inflater.inflate(R.layout.view_dorvitec_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDorvitecVideoBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves the failing id in it. For example, if only
    // textureView is absent, the message names textureView after the first three checks succeed.
    missingId: {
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
      // The view under textureView must be a PlayerTextureView, or the typed assignment throws
      // ClassCastException.
      PlayerTextureView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ViewDorvitecVideoBinding((ConstraintLayout) rootView);
    }
    // getResourceName converts the id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public ViewDorvitecVideoBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
