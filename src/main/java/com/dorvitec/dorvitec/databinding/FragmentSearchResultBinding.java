/*
 * Binds the search result screen, whose root is a NestedRecyclerViewLayout. The holder keeps the
 * empty-state text and the progress bar. bind checks three ids in turn and throws
 * NullPointerException naming the first one it cannot find.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;

import com.dorvitec.module.android.widget.BaseProgressBar;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.module.nested.layout.NestedRecyclerViewLayout;
import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentSearchResultBinding implements ViewBinding {
  @NonNull
  public final NestedRecyclerViewLayout rootView;

  /**
   * This is the text found under R.id.result_empty_text, not under an id named empty_text.
   */
  @NonNull
  public final DorvitecFontText emptyText;

  @NonNull
  public final BaseProgressBar progressBar;

  public FragmentSearchResultBinding(@NonNull NestedRecyclerViewLayout rootView,
      @NonNull DorvitecFontText emptyText, @NonNull BaseProgressBar progressBar) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is always the layout root and never the
    // parent.
    View root = inflater.inflate(R.layout.fragment_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.result_empty_text;
      DorvitecFontText emptyText = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The guideline must be present for binding to succeed, but no field keeps it, so callers
      // cannot reach it through this holder.
      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      BaseProgressBar progressBar = (BaseProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root cast fixes the layout's top-level type. A root of a different type fails here
      // with ClassCastException even though every child was found.
      return new FragmentSearchResultBinding((NestedRecyclerViewLayout) rootView, emptyText,
          progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
