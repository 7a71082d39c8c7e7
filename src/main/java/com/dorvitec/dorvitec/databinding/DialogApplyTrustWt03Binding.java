/*
 * Inflates or wraps the dialog_apply_trust_wt03 layout and returns a binding that holds only its
 * ConstraintLayout root. bind checks nine ids in a fixed order: wtIv first, then the wtIvS group,
 * then the wtS group. It throws a NullPointerException naming the first id that is absent. The
 * typed lookups also fix each child's view class, and none of the found views is kept.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

public final class DialogApplyTrustWt03Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public static DialogApplyTrustWt03Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogApplyTrustWt03Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent gives layout params without attaching. addView attaches
    // the root only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_apply_trust_wt03, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogApplyTrustWt03Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each search. After a break, it therefore names the view that was not
      // found.
      id = R.id.wtIv;
      ShapeableImageView wtIv = ViewBindings.findChildViewById(rootView, id);
      if (wtIv == null) {
        break missingId;
      }

      // wtIvS01 must be a DorvitecFontText, while wtIvS02 and wtIvS03 must be Space. Swapping a type
      // in the layout throws ClassCastException at that assignment.
      id = R.id.wtIvS01;
      DorvitecFontText wtIvS01 = ViewBindings.findChildViewById(rootView, id);
      if (wtIvS01 == null) {
        break missingId;
      }

      id = R.id.wtIvS02;
      Space wtIvS02 = ViewBindings.findChildViewById(rootView, id);
      if (wtIvS02 == null) {
        break missingId;
      }

      id = R.id.wtIvS03;
      Space wtIvS03 = ViewBindings.findChildViewById(rootView, id);
      if (wtIvS03 == null) {
        break missingId;
      }

      // In the wtS group, wtS01, wtS02 and wtS04 must be DorvitecFontText, while wtS03 and wtS04Iv
      // must be Space. A mismatch throws ClassCastException at that assignment.
      id = R.id.wtS01;
      DorvitecFontText wtS01 = ViewBindings.findChildViewById(rootView, id);
      if (wtS01 == null) {
        break missingId;
      }

      id = R.id.wtS02;
      DorvitecFontText wtS02 = ViewBindings.findChildViewById(rootView, id);
      if (wtS02 == null) {
        break missingId;
      }

      id = R.id.wtS03;
      Space wtS03 = ViewBindings.findChildViewById(rootView, id);
      if (wtS03 == null) {
        break missingId;
      }

      id = R.id.wtS04;
      DorvitecFontText wtS04 = ViewBindings.findChildViewById(rootView, id);
      if (wtS04 == null) {
        break missingId;
      }

      // wtS04Iv is the last check, so it is reported only when all eight earlier ids were found.
      id = R.id.wtS04Iv;
      Space wtS04Iv = ViewBindings.findChildViewById(rootView, id);
      if (wtS04Iv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new DialogApplyTrustWt03Binding((ConstraintLayout) rootView);
    }
    // getResourceName gives the full resource name of the missing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public DialogApplyTrustWt03Binding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
