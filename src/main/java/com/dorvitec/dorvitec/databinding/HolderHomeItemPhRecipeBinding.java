/*
 * Binds the holder_home_item_ph_recipe layout, keeping only its ConstraintLayout root. bind still
 * requires two child views to be present and throws with the resource name of whichever is absent,
 * so a layout missing them is caught at bind time.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorvitec.module.android.widget.BaseView;
import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

public final class HolderHomeItemPhRecipeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public HolderHomeItemPhRecipeBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderHomeItemPhRecipeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderHomeItemPhRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with the parent supplying layout params; when attachToParent is true the
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.holder_home_item_ph_recipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderHomeItemPhRecipeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each null lookup breaks here with id left at the missing view, for the message built at the
    // end.
    missingId: {
      id = 2131362411;
      BaseView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131362875;
      BaseView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The image and subtitleText views were only checked for presence; the binding holds just
      // the root, which must be a ConstraintLayout.
      return new HolderHomeItemPhRecipeBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
