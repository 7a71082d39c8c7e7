/*
 * Inflates the nested indicator layout and keeps its NestedConstraintLayout root plus three
 * required children in final fields. The children are a content ConstraintLayout, a circular
 * progress indicator and a toolbar. Both inflate overloads go through bind, which looks up each
 * child by ID in a fixed order. It throws on the first child that is missing.
 */
package com.dorvitec.module.nested.databinding;

import com.dorvitec.module.nested.R;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.dorvitec.module.base.dorvitec.view.DorvitecToolBar;
import com.dorvitec.module.nested.layout.NestedConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class NestedIndicatorLayoutBinding implements ViewBinding {
  public final NestedConstraintLayout rootView;

  /**
   * Found under the contentHost ID, so the field name and the layout ID differ.
   */
  public final ConstraintLayout contentLayout;

  public final CircularProgressIndicator indicator;

  /**
   * Found under the myToolbar ID rather than one matching this field name.
   */
  public final DorvitecToolBar toolbar;

  public NestedIndicatorLayoutBinding(NestedConstraintLayout rootView,
      ConstraintLayout contentLayout, CircularProgressIndicator indicator,
      DorvitecToolBar toolbar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.indicator = indicator;
    this.toolbar = toolbar;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static NestedIndicatorLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NestedIndicatorLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets matching layout params. Attaching happens below, so a
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.nested_indicator_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NestedIndicatorLayoutBinding bind(View rootView) {
    // Holds the ID currently being looked up, so after any break it identifies the child that was
    // missing.
    int id;
    missingId: {
      id = R.id.contentHost;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.indicator;
      CircularProgressIndicator indicator = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.myToolbar;
      DorvitecToolBar toolbar = (DorvitecToolBar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the inflated root is not a
      // NestedConstraintLayout.
      return new NestedIndicatorLayoutBinding((NestedConstraintLayout) rootView, contentLayout,
          indicator, toolbar);
    }
    // Example: if the indicator is absent, id equals R.id.indicator, and the message carries its
    // full resource name ending in id/indicator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
