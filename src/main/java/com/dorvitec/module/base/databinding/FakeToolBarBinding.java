/*
 * Binds the fake_tool_bar layout: a ConstraintLayout holding back and right image views and a
 * title text. inflate loads the layout, optionally adds it to a parent, then calls bind. bind
 * checks back, rightButton and title in that order, and the first one not found stops the checks
 * and goes into the exception message. On success the root and all three children are kept in
 * final fields.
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

public final class FakeToolBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final AppCompatImageView rightButton;

  @NonNull
  public final DorvitecFontText title;

  public FakeToolBarBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView back,
      @NonNull AppCompatImageView rightButton, @NonNull DorvitecFontText title) {
    this.rootView = rootView;
    this.back = back;
    this.rightButton = rightButton;
    this.title = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FakeToolBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FakeToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; it is attached explicitly below so that bind
    // receives the layout root and not the parent.
    View root = inflater.inflate(R.layout.fake_tool_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FakeToolBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.back;
      // findChildViewById searches below the given root, so the three views only need to be
      // somewhere under the ConstraintLayout.
      AppCompatImageView back = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.rightButton;
      AppCompatImageView rightButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.title;
      DorvitecFontText title = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded, so every field passed in is non-null.
      return new FakeToolBarBinding((ConstraintLayout) rootView, back, rightButton, title);
    }
    // id still holds the value set just before the failed lookup; a missing title, for example,
    // reports the title id even though back and rightButton were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
