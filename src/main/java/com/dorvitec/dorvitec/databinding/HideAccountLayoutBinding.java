/*
 * Inflates or binds the hide_account_layout view tree and wraps its LinearLayout root. The inflate
 * overloads create the tree and pass it to bind. bind checks that eight TextViews exist by id
 * before it builds the wrapper. The instance keeps only the root, so callers reach those TextViews
 * through getRoot. At the first missing id, bind stops and throws with that id's resource name.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorvitec.dorvitec.R;

public final class HideAccountLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public HideAccountLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HideAccountLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HideAccountLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build the root's layout params from it. Attaching
    // is left to the next step.
    View root = inflater.inflate(R.layout.hide_account_layout, parent, false);
    // attachToParent true needs a non-null parent, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HideAccountLayoutBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so a missing view can be reported by name.
    int id;
    // Each lookup sets id first and leaves the block on a null result, so the code after the block
    // knows which id failed. For example, if only tv_delete_account_reason is absent, the first
    // two lookups pass and the third breaks out with id set to that reason id.
    missingId: {
      id = R.id.tv_delete_account_confirm;
      TextView tvDeleteAccountConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteAccountConfirm == null) {
        break missingId;
      }

      id = R.id.tv_delete_account_notice;
      TextView tvDeleteAccountNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteAccountNotice == null) {
        break missingId;
      }

      id = R.id.tv_delete_account_reason;
      TextView tvDeleteAccountReason = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteAccountReason == null) {
        break missingId;
      }

      id = R.id.tv_delete_account_reason_device;
      TextView tvDeleteAccountReasonDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteAccountReasonDevice == null) {
        break missingId;
      }

      id = R.id.tv_delete_account_reason_no_needed;
      TextView tvDeleteAccountReasonNoNeeded = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteAccountReasonNoNeeded == null) {
        break missingId;
      }

      id = R.id.tv_delete_account_reason_not_use;
      TextView tvDeleteAccountReasonNotUse = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteAccountReasonNotUse == null) {
        break missingId;
      }

      id = R.id.tv_delete_account_reason_other;
      TextView tvDeleteAccountReasonOther = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteAccountReasonOther == null) {
        break missingId;
      }

      id = R.id.tv_delete_account_reason_privacy;
      TextView tvDeleteAccountReasonPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteAccountReasonPrivacy == null) {
        break missingId;
      }

      // All eight views were found, yet none is stored. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new HideAccountLayoutBinding((LinearLayout) rootView);
    }
    // Reached only through a break. getResourceName turns the numeric id into a package:type/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
