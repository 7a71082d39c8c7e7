/*
 * Inflates or wraps the dialog_apply_trust_wt10 layout and returns a binding holding only its
 * ConstraintLayout root. bind requires one child, the ShapeableImageView wtIv. If wtIv is missing,
 * bind throws a NullPointerException carrying that id's resource name.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

public final class DialogApplyTrustWt10Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public static DialogApplyTrustWt10Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogApplyTrustWt10Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params. The root is added
    // afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_apply_trust_wt10, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogApplyTrustWt10Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // wtIv is the only required id here, so it is the only name the exception can carry.
      id = R.id.wtIv;
      ShapeableImageView wtIv = ViewBindings.findChildViewById(rootView, id);
      if (wtIv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new DialogApplyTrustWt10Binding((ConstraintLayout) rootView);
    }
    // getResourceName gives the full resource name of the missing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public DialogApplyTrustWt10Binding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
