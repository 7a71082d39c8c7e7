/*
 * Binds holder_bt_search_wifi_item_manual, a ConstraintLayout whose only exposed view is the root.
 * bind still requires one child under the versionText id and throws a NullPointerException naming
 * that id when it is absent. inflate creates the tree and delegates to bind.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

public final class HolderBtSearchWifiItemManualBinding implements ViewBinding {
  /**
   * The only view reference kept; callers reach children through it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  public HolderBtSearchWifiItemManualBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderBtSearchWifiItemManualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderBtSearchWifiItemManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for the root's layout params. Attachment follows if requested.
    View root = inflater.inflate(R.layout.holder_bt_search_wifi_item_manual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderBtSearchWifiItemManualBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so a missing view can be reported by name.
    int id;
    missingId: {
      // The DorvitecFontText under versionText must be present for binding to succeed, but it is not
      // stored in any field.
      id = R.id.versionText;
      DorvitecFontText customWts = ViewBindings.findChildViewById(rootView, id);
      if (customWts == null) {
        break missingId;
      }

      // Returned only when the versionText child exists. The root must be a ConstraintLayout, or
      // the cast throws.
      return new HolderBtSearchWifiItemManualBinding((ConstraintLayout) rootView);
    }
    // With a single lookup, id here is always versionText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
