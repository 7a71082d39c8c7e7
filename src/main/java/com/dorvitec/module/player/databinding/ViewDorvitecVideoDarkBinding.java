/*
 * Inflates or wraps the view_dorvitec_video_dark layout and returns a binding that keeps its
 * ConstraintLayout root. bind checks six ids in order and throws a NullPointerException naming the
 * first absent one. Some ids are shared with the other player layouts but expect different view
 * types here. ivPlayCenter and loadingIndicator must be FrameLayouts, and the progress indicator
 * sits under loading instead.
 */
package com.dorvitec.module.player.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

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
 * Binding for R.layout.view_dorvitec_video_dark. Only the root is kept, but bind requires six child
 * views, two more than the plain video layout.
 */
public final class ViewDorvitecVideoDarkBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public static ViewDorvitecVideoDarkBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDorvitecVideoDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params. The root is added by hand
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.view_dorvitec_video_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDorvitecVideoDarkBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so the break path names exactly the view whose lookup
    // returned null.
    missingId: {
      id = R.id.ivPlayBtn;
      ShapeableImageView ivPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayBtn == null) {
        break missingId;
      }

      // In this layout ivPlayCenter must be a FrameLayout, while the plain video binding expects a
      // ShapeableImageView under the same id. Reusing the wrong layout file throws
      // ClassCastException here.
      id = R.id.ivPlayCenter;
      FrameLayout ivPlayCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayCenter == null) {
        break missingId;
      }

      id = R.id.loading;
      CircularProgressIndicator loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // loadingIndicator is likewise a FrameLayout here. The CircularProgressIndicator is looked
      // up under loading just above.
      id = R.id.loadingIndicator;
      FrameLayout loadingIndicator = ViewBindings.findChildViewById(rootView, id);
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

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ViewDorvitecVideoDarkBinding((ConstraintLayout) rootView);
    }
    // getResourceName converts the missing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public ViewDorvitecVideoDarkBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
