/*
 * Binds the dialog_switch_custom layout but keeps only its BaseLinearLayout root, so any child
 * must be found from getRoot(). bind still requires five child IDs to be present and throws for
 * the first one missing. The layout cannot drop any of them without breaking this binding.
 */
package com.dorvitec.dorvitec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvitec.module.android.widget.BaseLinearLayout;
import com.dorvitec.module.android.widget.BaseTextInputLayout;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontEdit;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.dorvitec.R;

public final class DialogSwitchCustomBinding implements ViewBinding {
  @NonNull
  public final BaseLinearLayout rootView;

  public DialogSwitchCustomBinding(@NonNull BaseLinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSwitchCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSwitchCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, because the root is attached through addView
    // rather than by the inflater.
    View root = inflater.inflate(R.layout.dialog_switch_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSwitchCustomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action;
      // Both action and cancel are looked up as DorvitecFontText, so a view with either ID but
      // another class fails the cast on assignment.
      DorvitecFontText action = ViewBindings.findChildViewById(rootView, R.id.action);
      if (action == null) {
        break missingId;
      }

      id = R.id.cancel;
      DorvitecFontText cancel = ViewBindings.findChildViewById(rootView, R.id.cancel);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.layout_edit;
      BaseTextInputLayout layoutEdit = ViewBindings.findChildViewById(rootView, R.id.layout_edit);
      if (layoutEdit == null) {
        break missingId;
      }

      id = R.id.litStringTv;
      DorvitecFontEdit litStringTv = ViewBindings.findChildViewById(rootView, R.id.litStringTv);
      if (litStringTv == null) {
        break missingId;
      }

      id = R.id.v_value;
      // The v_value view is held in a local named tvTag and, like the other lookups here, is
      // dropped after the presence check.
      DorvitecFontText tvTag = ViewBindings.findChildViewById(rootView, R.id.v_value);
      if (tvTag == null) {
        break missingId;
      }

      // Only the root is passed on, cast to BaseLinearLayout; a root of another class throws
      // ClassCastException.
      return new DialogSwitchCustomBinding((BaseLinearLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
