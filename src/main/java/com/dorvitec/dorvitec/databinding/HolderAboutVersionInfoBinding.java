/*
 * Builds a binding for holder_about_version_info, either by inflating the layout or by binding an
 * existing tree, and exposes the root and its versionText child. inflate creates the views and
 * always defers to bind. bind throws a NullPointerException naming the id when the child is
 * missing.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvitec.module.android.widget.BaseLinearLayout;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

/**
 * Binds holder_about_version_info: a BaseLinearLayout root holding one DorvitecFontText.
 */
public final class HolderAboutVersionInfoBinding implements ViewBinding {
  @NonNull
  public final BaseLinearLayout rootView;

  /**
   * Found under the versionText id among the root's children. findChildViewById searches only the
   * children, so this is never the root itself.
   */
  @NonNull
  public final DorvitecFontText versionText;

  public HolderAboutVersionInfoBinding(@NonNull BaseLinearLayout rootView,
      @NonNull DorvitecFontText versionText) {
    this.rootView = rootView;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderAboutVersionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderAboutVersionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.holder_about_version_info, parent, false);
    // The view is added only after it was inflated unattached, so bind receives the same root
    // either way. A null parent here throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderAboutVersionInfoBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.versionText;
      DorvitecFontText versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // The root must be a BaseLinearLayout. Any other root type fails with ClassCastException.
      return new HolderAboutVersionInfoBinding((BaseLinearLayout) rootView, versionText);
    }
    // Turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
