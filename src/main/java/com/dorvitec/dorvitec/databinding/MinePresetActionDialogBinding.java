/*
 * Binds a ConstraintLayout holding two DorvitecFontButton buttons, two AppCompatImageView images,
 * a RecyclerView and one further view that is required but not stored. inflate builds the tree
 * from a layout resource and calls bind. bind checks all six children by ID in a fixed order and
 * throws for the first one that is absent. Only when all six exist does it construct the binding,
 * which stores five children plus the root.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvitec.module.base.dorvitec.view.DorvitecFontButton;

import androidx.viewbinding.ViewBinding;

public final class MinePresetActionDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DorvitecFontButton firstButton;

  @NonNull
  public final DorvitecFontButton secondButton;

  @NonNull
  public final AppCompatImageView imageFirst;

  @NonNull
  public final AppCompatImageView imageSecond;

  @NonNull
  public final RecyclerView recyclerView;

  public MinePresetActionDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull DorvitecFontButton firstButton, @NonNull DorvitecFontButton secondButton,
      @NonNull AppCompatImageView imageFirst, @NonNull AppCompatImageView imageSecond,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static MinePresetActionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MinePresetActionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since it receives the inflated root
    // through addView.
    View root = inflater.inflate(2131558621, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MinePresetActionDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The IDs are checked in this order, so if firstButton and recyclerView are both missing,
      // the exception names firstButton's ID.
      id = 2131362001;
      DorvitecFontButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = 2131362002;
      DorvitecFontButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = 2131362045;
      AppCompatImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = 2131362108;
      AppCompatImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      // Required to be present, but not kept in the binding.
      id = 2131362457;
      // Only the view's presence matters, so the plain View type is enough and the assignment
      // cannot fail on type.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = 2131362679;
      // Because this is typed as RecyclerView, a view of another type under the ID throws
      // ClassCastException instead of taking the missing-ID path.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new MinePresetActionDialogBinding((ConstraintLayout) rootView, firstButton,
          secondButton, imageFirst, imageSecond, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
