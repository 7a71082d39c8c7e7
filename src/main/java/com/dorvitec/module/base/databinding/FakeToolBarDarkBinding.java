/*
 * Binds the fake_tool_bar_dark layout, a ConstraintLayout with a back image view and a title text.
 * bind checks back first and then title. If either is absent, it throws with that view's resource
 * name. Unlike the other fields, title is not passed to the constructor; the constructor finds it
 * again under the root.
 */
package com.dorvitec.module.base.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorvitec.module.base.R;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for fake_tool_bar_dark. The root, back and title views are exposed as fields.
 */
public final class FakeToolBarDarkBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final DorvitecFontText title;

  public FakeToolBarDarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView back) {
    this.rootView = rootView;
    this.back = back;
    // title is resolved from rootView at construction rather than taken as an argument. When
    // called through bind, that lookup repeats the one bind already confirmed succeeds.
    this.title = ViewBindings.findChildViewById(rootView, R.id.title);
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FakeToolBarDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FakeToolBarDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only lends layout params here; attaching happens below so the returned tree is the
    // layout root.
    View root = inflater.inflate(R.layout.fake_tool_bar_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FakeToolBarDarkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.back;
      AppCompatImageView back = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.title;
      DorvitecFontText title = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only back is passed on. The title found above serves as a presence check, and the
      // constructor looks it up once more.
      return new FakeToolBarDarkBinding((ConstraintLayout) rootView, back);
    }
    // The name reported is for whichever of back or title was looked up last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
