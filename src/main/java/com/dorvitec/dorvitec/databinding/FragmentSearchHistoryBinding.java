/*
 * Binds the search history screen: three icons, an edit field, a FlowLayout and an empty-state
 * text, under a ConstraintLayout root. The two inflate overloads end in bind, which requires all
 * six children before it builds the holder.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorvitec.module.android.widget.BaseImageView;
import com.dorvitec.module.android.widget.FlowLayout;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontEdit;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentSearchHistoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BaseImageView backIcon;

  @NonNull
  public final DorvitecFontEdit searchEdit;

  @NonNull
  public final FlowLayout historyLayout;

  @NonNull
  public final BaseImageView deleteIcon;

  @NonNull
  public final BaseImageView searchIcon;

  @NonNull
  public final DorvitecFontText emptyText;

  public FragmentSearchHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull BaseImageView backIcon, @NonNull DorvitecFontEdit searchEdit,
      @NonNull FlowLayout historyLayout, @NonNull BaseImageView deleteIcon,
      @NonNull BaseImageView searchIcon, @NonNull DorvitecFontText emptyText) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.searchEdit = searchEdit;
    this.historyLayout = historyLayout;
    this.deleteIcon = deleteIcon;
    this.searchIcon = searchIcon;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. The root comes back unattached and is added
    // below only when asked.
    View root = inflater.inflate(R.layout.fragment_search_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before binding, so if a lookup fails the root has already been added to
    // the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSearchHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order back_icon, search_edit, history_layout, delete_icon, search_icon,
    // empty_text, and the first null result decides the error. If delete_icon and empty_text are
    // both absent, the message names delete_icon.
    missingId: {
      id = R.id.back_icon;
      // If the view under this id has a different type, the cast throws ClassCastException instead
      // of taking the missing-id path.
      BaseImageView backIcon = (BaseImageView) ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.search_edit;
      DorvitecFontEdit searchEdit = (DorvitecFontEdit) ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.history_layout;
      FlowLayout historyLayout = (FlowLayout) ViewBindings.findChildViewById(rootView, id);
      if (historyLayout == null) {
        break missingId;
      }

      id = R.id.delete_icon;
      BaseImageView deleteIcon = (BaseImageView) ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.search_icon;
      BaseImageView searchIcon = (BaseImageView) ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.empty_text;
      DorvitecFontText emptyText = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // This line is reached only when all six lookups found a view. The root itself must be a
      // ConstraintLayout, or the cast throws ClassCastException.
      return new FragmentSearchHistoryBinding((ConstraintLayout) rootView, backIcon, searchEdit,
          historyLayout, deleteIcon, searchIcon, emptyText);
    }
    // Turns the remembered id into its resource name, for example package:id/search_edit, so the
    // exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
