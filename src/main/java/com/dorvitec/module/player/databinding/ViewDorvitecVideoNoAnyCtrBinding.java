/*
 * Inflates or wraps the view_dorvitec_video_no_any_ctr layout and returns a binding over its
 * ConstraintLayout root. bind checks only that textureView exists and is a PlayerTextureView. No
 * playback controls are looked up. A missing textureView makes bind throw a NullPointerException
 * naming that id.
 */
package com.dorvitec.module.player.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorvitec.module.player.R;
import com.dorvitec.module.player.view.PlayerTextureView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for R.layout.view_dorvitec_video_no_any_ctr. bind checks for a single child, textureView.
 */
public final class ViewDorvitecVideoNoAnyCtrBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public static ViewDorvitecVideoNoAnyCtrBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDorvitecVideoNoAnyCtrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params. addView attaches the root
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.view_dorvitec_video_no_any_ctr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDorvitecVideoNoAnyCtrBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the single required id, so it is the only name the exception can report.
      id = R.id.textureView;
      PlayerTextureView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ViewDorvitecVideoNoAnyCtrBinding((ConstraintLayout) rootView);
    }
    // getResourceName gives the full resource name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public ViewDorvitecVideoNoAnyCtrBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
