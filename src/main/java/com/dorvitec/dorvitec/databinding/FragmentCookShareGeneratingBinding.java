/*
 * Binds the fragment_cook_share_generating layout, whose root is a LinearLayout, to typed fields
 * for a button, a video view, a progress indicator and a status text. Both inflate overloads
 * inflate the layout and hand its root to bind. bind looks up the four children in order, throws
 * on the first one missing, and otherwise constructs the binding from the root and the four views.
 */
package com.dorvitec.dorvitec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontButton;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.module.player.view.NoAnyControlsPlayerVideoView;
import com.dorvitec.dorvitec.R;

public final class FragmentCookShareGeneratingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Filled from the child with id shareButton; the field name and the id differ.
   */
  @NonNull
  public final DorvitecFontButton actionButton;

  @NonNull
  public final NoAnyControlsPlayerVideoView videoView;

  /**
   * Filled from the child with id generatingProgressIndicator.
   */
  @NonNull
  public final LinearProgressIndicator progressIndicator;

  /**
   * Filled from the child with id generatingStatusText.
   */
  @NonNull
  public final DorvitecFontText statusText;

  public FragmentCookShareGeneratingBinding(@NonNull LinearLayout rootView,
      @NonNull DorvitecFontButton actionButton, @NonNull NoAnyControlsPlayerVideoView videoView,
      @NonNull LinearProgressIndicator progressIndicator, @NonNull DorvitecFontText statusText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.videoView = videoView;
    this.progressIndicator = progressIndicator;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCookShareGeneratingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no LayoutParams come from the root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCookShareGeneratingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_cook_share_generating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCookShareGeneratingBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // A break skips the return and reaches the throw with id set to the failed lookup.
    missingId: {
      id = R.id.shareButton;
      DorvitecFontButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.videoView;
      NoAnyControlsPlayerVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.generatingProgressIndicator;
      LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.generatingStatusText;
      DorvitecFontText statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new FragmentCookShareGeneratingBinding((LinearLayout) rootView, actionButton,
          videoView, progressIndicator, statusText);
    }
    // The resource name is in package:type/entry form, naming the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
