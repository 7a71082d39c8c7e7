/*
 * Binds the dialog_set_cooking_temp layout, rooted in a ConstraintLayout, to fields for its cancel
 * and confirm buttons, two ViewStubPro stubs with their texts, a spacer and a value text.
 * Inflating always ends in bind, which checks ten child IDs in a fixed order and throws at the
 * first one missing. Eight of the found views go into the constructor, while btnAction and
 * v_switch must exist but are not stored.
 */
package com.dorvitec.dorvitec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvitec.module.android.view.ViewStubPro;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontButton;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.dorvitec.R;

public final class DialogSetCookingTempBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DorvitecFontButton btnCancel;

  @NonNull
  public final DorvitecFontButton btnConfirm;

  @NonNull
  public final ViewStubPro leftStub;

  /**
   * tvChoose holds the view with ID leftStubText, and tvTitle holds the one with ID rightStubText.
   */
  @NonNull
  public final DorvitecFontText tvChoose;

  @NonNull
  public final ViewStubPro rightStub;

  @NonNull
  public final DorvitecFontText tvTitle;

  /**
   * vSpace is filled from the view with ID v_line.
   */
  @NonNull
  public final Space vSpace;

  @NonNull
  public final DorvitecFontText vValue;

  public DialogSetCookingTempBinding(@NonNull ConstraintLayout rootView,
      @NonNull DorvitecFontButton btnCancel, @NonNull DorvitecFontButton btnConfirm,
      @NonNull ViewStubPro leftStub, @NonNull DorvitecFontText tvChoose,
      @NonNull ViewStubPro rightStub, @NonNull DorvitecFontText tvTitle, @NonNull Space vSpace,
      @NonNull DorvitecFontText vValue) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.leftStub = leftStub;
    this.tvChoose = tvChoose;
    this.rightStub = rightStub;
    this.tvTitle = tvTitle;
    this.vSpace = vSpace;
    this.vValue = vValue;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetCookingTempBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetCookingTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here, and attachment happens through
    // addView. attachToParent true with a null parent therefore fails at that call.
    View root = inflater.inflate(R.layout.dialog_set_cooking_temp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetCookingTempBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnAction;
      // btnAction is looked up as a plain View and only its presence is checked, so a view of any
      // class with this ID satisfies bind.
      View btnAction = ViewBindings.findChildViewById(rootView, R.id.btnAction);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      DorvitecFontButton btnCancel = ViewBindings.findChildViewById(rootView, R.id.btn_cancel);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      DorvitecFontButton btnConfirm = ViewBindings.findChildViewById(rootView, R.id.btn_confirm);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.leftStub;
      ViewStubPro leftStub = ViewBindings.findChildViewById(rootView, R.id.leftStub);
      if (leftStub == null) {
        break missingId;
      }

      id = R.id.leftStubText;
      DorvitecFontText tvChoose = ViewBindings.findChildViewById(rootView, R.id.leftStubText);
      if (tvChoose == null) {
        break missingId;
      }

      id = R.id.rightStub;
      ViewStubPro rightStub = ViewBindings.findChildViewById(rootView, R.id.rightStub);
      if (rightStub == null) {
        break missingId;
      }

      id = R.id.rightStubText;
      DorvitecFontText tvTitle = ViewBindings.findChildViewById(rootView, R.id.rightStubText);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_line;
      Space vLine = ViewBindings.findChildViewById(rootView, R.id.v_line);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.v_switch;
      // A view with ID v_switch that is not a FrameLayout fails the cast on assignment. bind
      // requires it but passes it to no field.
      FrameLayout vSwitch = ViewBindings.findChildViewById(rootView, R.id.v_switch);
      if (vSwitch == null) {
        break missingId;
      }

      id = R.id.v_value;
      DorvitecFontText vValue = ViewBindings.findChildViewById(rootView, R.id.v_value);
      if (vValue == null) {
        break missingId;
      }

      // Arguments are matched by position. Three of them are DorvitecFontText, so swapping two of
      // those still compiles.
      return new DialogSetCookingTempBinding((ConstraintLayout) rootView, btnCancel, btnConfirm, leftStub, tvChoose, rightStub, tvTitle, vLine, vValue);
    }
    // If, say, btn_confirm is absent, id still holds R.id.btn_confirm from the step that broke
    // out, and the message names that resource in full.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
