/*
 * Binds the fragment_cook_share_result layout to typed fields for three buttons, a video view and
 * a nested FakeToolBarBinding. Both inflate overloads inflate the layout and pass its
 * ConstraintLayout root to bind. bind looks up six children by id in order and throws on the first
 * missing one. It binds the tool bar view through FakeToolBarBinding.bind before it constructs
 * this binding.
 */
package com.dorvitec.dorvitec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvitec.module.base.databinding.FakeToolBarBinding;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontButton;
import com.dorvitec.module.player.view.HasTimePlayerVideoView;
import com.dorvitec.dorvitec.R;

public final class FragmentCookShareResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from the child with id resultShareButton.
   */
  @NonNull
  public final DorvitecFontButton shareButton;

  @NonNull
  public final DorvitecFontButton saveButton;

  @NonNull
  public final DorvitecFontButton doneButton;

  /**
   * A nested binding built over the view found under id toolBar.
   */
  @NonNull
  public final FakeToolBarBinding toolBar;

  /**
   * Filled from the child with id resultVideoView.
   */
  @NonNull
  public final HasTimePlayerVideoView videoView;

  /**
   * Arguments map to fields by position; the three buttons share a type, so their order must match
   * the call in bind.
   */
  public FragmentCookShareResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull DorvitecFontButton shareButton, @NonNull DorvitecFontButton saveButton,
      @NonNull DorvitecFontButton doneButton, @NonNull FakeToolBarBinding toolBar,
      @NonNull HasTimePlayerVideoView videoView) {
    this.rootView = rootView;
    this.shareButton = shareButton;
    this.saveButton = saveButton;
    this.doneButton = doneButton;
    this.toolBar = toolBar;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCookShareResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes produce no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCookShareResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_cook_share_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCookShareResultBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btnLayout;
      Barrier btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.resultShareButton;
      DorvitecFontButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.saveButton;
      DorvitecFontButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.doneButton;
      DorvitecFontButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.toolBar;
      // Looked up as a plain View; the nested binding's bind resolves the included view's own
      // children.
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      FakeToolBarBinding binding_toolBar = FakeToolBarBinding.bind(toolBar);

      id = R.id.resultVideoView;
      HasTimePlayerVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout.
      return new FragmentCookShareResultBinding((ConstraintLayout) rootView, shareButton,
          saveButton, doneButton, binding_toolBar, videoView);
    }
    // The resource name is in package:type/entry form, naming the id the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
