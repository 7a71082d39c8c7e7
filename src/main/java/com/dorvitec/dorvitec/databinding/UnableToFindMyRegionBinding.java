/*
 * Binds a LinearLayout holding an AppCompatImageView icon and a DorvitecFontTextLink. inflate
 * builds the tree from a layout resource and calls bind. bind finds the icon, then the link, and
 * throws naming the first ID not found. On success, the constructor stores root, icon and link in
 * the public final fields.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.dorvitec.module.base.dorvitec.view.DorvitecFontTextLink;

import androidx.viewbinding.ViewBinding;

public final class UnableToFindMyRegionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final DorvitecFontTextLink link;

  public UnableToFindMyRegionBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull DorvitecFontTextLink link) {
    this.rootView = rootView;
    this.icon = icon;
    this.link = link;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static UnableToFindMyRegionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnableToFindMyRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, addView is called on parent, so parent must be non-null.
    View root = inflater.inflate(2131558697, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnableToFindMyRegionBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = 2131362377;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // This ID value is also used in HolderSwitchEnvironmentBinding for a DorvitecFontText; only
      // the view inside this root is returned.
      id = 2131362851;
      // The found view is cast to DorvitecFontTextLink, so a view of a different type under this ID
      // throws ClassCastException.
      DorvitecFontTextLink link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new UnableToFindMyRegionBinding((LinearLayout) rootView, icon, link);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown rather than returned as null, so callers of bind and inflate get
    // either a complete binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
