/*
 * Binds a small layout with a LinearLayout root and one region text. bind needs only region_text,
 * so a failure reports that id, or the cast fails if the root has another type.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentSignEmailRegionToprightBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DorvitecFontText regionText;

  public FragmentSignEmailRegionToprightBinding(@NonNull LinearLayout rootView,
      @NonNull DorvitecFontText regionText) {
    this.rootView = rootView;
    this.regionText = regionText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignEmailRegionToprightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignEmailRegionToprightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout parameters; the returned root is not yet attached.
    View root = inflater.inflate(R.layout.fragment_sign_email_region_topright, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignEmailRegionToprightBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, id is set once and is always region_text when the break is taken.
      id = R.id.region_text;
      DorvitecFontText regionText = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (regionText == null) {
        break missingId;
      }

      // rootView itself becomes the typed root field through this cast; it is not looked up by id.
      return new FragmentSignEmailRegionToprightBinding((LinearLayout) rootView, regionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
