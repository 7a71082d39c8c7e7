/*
 * Binds a layout rooted in a ConstraintLayout, keeping only its button and video view as fields.
 * bind still insists on four children, the title and content texts included, so the layout must
 * contain them all. The first one missing ends the search with a NullPointerException naming its
 * id.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorvitec.module.base.dorvitec.view.DorvitecFontButton;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.module.player.view.NoAnyControlsPlayerVideoView;

import androidx.viewbinding.ViewBinding;

public final class FragmentNewFeatureBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final DorvitecFontButton button;

  public final NoAnyControlsPlayerVideoView videoView;

  public FragmentNewFeatureBinding(ConstraintLayout rootView,
      DorvitecFontButton button, NoAnyControlsPlayerVideoView videoView) {
    this.rootView = rootView;
    this.button = button;
    this.videoView = videoView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static FragmentNewFeatureBinding inflate(LayoutInflater inflater) {
    // Detached inflate: there is no parent and so no layout params from one.
    return inflate(inflater, null, false);
  }

  public static FragmentNewFeatureBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; attaching is left to addView below, which needs a non-null parent.
    View root = inflater.inflate(2131558518, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentNewFeatureBinding bind(View rootView) {
    int id;
    missingId: {
      id = 2131362117;
      // Looked up only to confirm it is there and not kept; contentText below is treated the same
      // way.
      DorvitecFontText titleText = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362306;
      DorvitecFontButton button = (DorvitecFontButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131362653;
      // Cast to NoAnyControlsPlayerVideoView, so a view of another class under this id throws
      // ClassCastException.
      NoAnyControlsPlayerVideoView videoView = (NoAnyControlsPlayerVideoView) ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = 2131362880;
      DorvitecFontText contentText = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      // Only two of the four checked children reach the constructor.
      return new FragmentNewFeatureBinding((ConstraintLayout) rootView, button, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
