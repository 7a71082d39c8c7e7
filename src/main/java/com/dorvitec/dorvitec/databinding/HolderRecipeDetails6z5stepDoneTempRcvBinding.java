/*
 * Binds the holder_recipe_details_6z_5step_done_temp_rcv layout, whose root is itself a
 * RecyclerView. The inflate overloads create the view and pass it to bind, which only null-checks
 * and casts the root and performs no child lookups.
 */
package com.dorvitec.dorvitec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

public final class HolderRecipeDetails6z5stepDoneTempRcvBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  public HolderRecipeDetails6z5stepDoneTempRcvBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderRecipeDetails6z5stepDoneTempRcvBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderRecipeDetails6z5stepDoneTempRcvBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.holder_recipe_details_6z_5step_done_temp_rcv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderRecipeDetails6z5stepDoneTempRcvBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass the cast below without error and yield a binding
    // holding null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView recyclerView = (RecyclerView) rootView;

    // The same reference is passed twice, so anything done through recyclerView acts on the root
    // view.
    return new HolderRecipeDetails6z5stepDoneTempRcvBinding(recyclerView, recyclerView);
  }
}
