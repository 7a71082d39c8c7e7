/*
 * Binds the fragment_dorvitec_debug layout, whose root is a SwipeNestedLayout holding a
 * BaseRecyclerView. inflate loads the layout, optionally attaches it, and passes it to bind. bind
 * requires rcv under the root and throws NullPointerException with its resource name when rcv is
 * absent. The root and rcv are stored once as final fields, and getRoot returns the
 * SwipeNestedLayout.
 */
package com.dorvitec.module.base.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvitec.module.android.view.SwipeNestedLayout;
import com.dorvitec.module.android.widget.BaseRecyclerView;
import com.dorvitec.module.base.R;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for fragment_dorvitec_debug. rcv is never null once built.
 */
public final class FragmentDorvitecDebugBinding implements ViewBinding {
  @NonNull
  public final SwipeNestedLayout rootView;

  @NonNull
  public final BaseRecyclerView rcv;

  public FragmentDorvitecDebugBinding(@NonNull SwipeNestedLayout rootView,
      @NonNull BaseRecyclerView rcv) {
    this.rootView = rootView;
    this.rcv = rcv;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDorvitecDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDorvitecDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dorvitec_debug, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDorvitecDebugBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.rcv;
      // Only descendants of rootView are searched, so an rcv id on the root itself would not be
      // found.
      BaseRecyclerView rcv = (BaseRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      // The root must be a SwipeNestedLayout, otherwise the cast throws ClassCastException.
      return new FragmentDorvitecDebugBinding((SwipeNestedLayout) rootView, rcv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
