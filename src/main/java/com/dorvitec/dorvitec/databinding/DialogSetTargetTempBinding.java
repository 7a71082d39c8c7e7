/*
 * Binds the dialog_set_target_temp layout, a LinearLayout root, to fields for its cancel and
 * confirm buttons, label texts, left and right images, a seek bar, a target frame, a
 * SwitchButtonsLayout and three value texts. bind is reached from both inflate overloads or called
 * directly on an existing root. It walks fourteen IDs in a fixed order, keeps thirteen of the
 * views and throws at the first one missing.
 */
package com.dorvitec.dorvitec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvitec.module.base.dorvitec.view.SwitchButtonsLayout;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontButton;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.dorvitec.R;

public final class DialogSetTargetTempBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DorvitecFontButton btnCancel;

  @NonNull
  public final DorvitecFontButton btnConfirm;

  @NonNull
  public final DorvitecFontText tvChoose;

  @NonNull
  public final DorvitecFontText tvSubtitle;

  @NonNull
  public final DorvitecFontText tvSwitchLabel;

  /**
   * vLeft and vRight come from the IDs iv_left and iv_right.
   */
  @NonNull
  public final AppCompatImageView vLeft;

  @NonNull
  public final AppCompatImageView vRight;

  @NonNull
  public final AppCompatSeekBar vSeekbar;

  @NonNull
  public final FrameLayout vTargetFrame;

  @NonNull
  public final SwitchButtonsLayout vTargetSwitch;

  @NonNull
  public final DorvitecFontText vTvMin;

  @NonNull
  public final DorvitecFontText vTvRotate;

  /**
   * vTvUnit is filled from the view with ID v_value, so renaming that ID in the layout changes
   * which lookup this field depends on.
   */
  @NonNull
  public final DorvitecFontText vTvUnit;

  public DialogSetTargetTempBinding(@NonNull LinearLayout rootView,
      @NonNull DorvitecFontButton btnCancel, @NonNull DorvitecFontButton btnConfirm,
      @NonNull DorvitecFontText tvChoose, @NonNull DorvitecFontText tvSubtitle,
      @NonNull DorvitecFontText tvSwitchLabel, @NonNull AppCompatImageView vLeft,
      @NonNull AppCompatImageView vRight, @NonNull AppCompatSeekBar vSeekbar,
      @NonNull FrameLayout vTargetFrame, @NonNull SwitchButtonsLayout vTargetSwitch,
      @NonNull DorvitecFontText vTvMin, @NonNull DorvitecFontText vTvRotate,
      @NonNull DorvitecFontText vTvUnit) {
    // The constructor only stores what it is given and checks nothing; bind is the path that
    // ensures each argument was actually found.
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.tvChoose = tvChoose;
    this.tvSubtitle = tvSubtitle;
    this.tvSwitchLabel = tvSwitchLabel;
    this.vLeft = vLeft;
    this.vRight = vRight;
    this.vSeekbar = vSeekbar;
    this.vTargetFrame = vTargetFrame;
    this.vTargetSwitch = vTargetSwitch;
    this.vTvMin = vTvMin;
    this.vTvRotate = vTvRotate;
    this.vTvUnit = vTvUnit;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetTargetTempBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetTargetTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params from parent without attaching it.
    // attachToParent true needs a non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_set_target_temp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetTargetTempBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnAction;
      // btnAction only has to exist. It is typed as View, so its class does not matter, and it is
      // not kept.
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

      id = R.id.tv_choose;
      DorvitecFontText tvChoose = ViewBindings.findChildViewById(rootView, R.id.tv_choose);
      if (tvChoose == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      DorvitecFontText tvSubtitle = ViewBindings.findChildViewById(rootView, R.id.tv_subtitle);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_switch_label;
      DorvitecFontText tvSwitchLabel = ViewBindings.findChildViewById(rootView, R.id.tv_switch_label);
      if (tvSwitchLabel == null) {
        break missingId;
      }

      id = R.id.iv_left;
      AppCompatImageView vLeft = ViewBindings.findChildViewById(rootView, R.id.iv_left);
      if (vLeft == null) {
        break missingId;
      }

      id = R.id.iv_right;
      AppCompatImageView vRight = ViewBindings.findChildViewById(rootView, R.id.iv_right);
      if (vRight == null) {
        break missingId;
      }

      id = R.id.v_seekbar;
      // Each typed lookup also acts as a type check. If v_seekbar is present but is not an
      // AppCompatSeekBar, the assignment throws ClassCastException instead of the missing-view
      // error.
      AppCompatSeekBar vSeekbar = ViewBindings.findChildViewById(rootView, R.id.v_seekbar);
      if (vSeekbar == null) {
        break missingId;
      }

      id = R.id.vTargetFrame;
      FrameLayout vTargetFrame = ViewBindings.findChildViewById(rootView, R.id.vTargetFrame);
      if (vTargetFrame == null) {
        break missingId;
      }

      id = R.id.vTargetSwitch;
      SwitchButtonsLayout vTargetSwitch = ViewBindings.findChildViewById(rootView, R.id.vTargetSwitch);
      if (vTargetSwitch == null) {
        break missingId;
      }

      id = R.id.v_tvMin;
      DorvitecFontText vTvMin = ViewBindings.findChildViewById(rootView, R.id.v_tvMin);
      if (vTvMin == null) {
        break missingId;
      }

      id = R.id.v_tvRotate;
      DorvitecFontText vTvRotate = ViewBindings.findChildViewById(rootView, R.id.v_tvRotate);
      if (vTvRotate == null) {
        break missingId;
      }

      id = R.id.v_value;
      // This is the last lookup, so reaching the return below means all fourteen IDs resolved.
      DorvitecFontText vTvUnit = ViewBindings.findChildViewById(rootView, R.id.v_value);
      if (vTvUnit == null) {
        break missingId;
      }

      // Fourteen positional arguments, six of them DorvitecFontText and two AppCompatImageView.
      // Reordering same-typed ones compiles but binds the wrong view to a field.
      return new DialogSetTargetTempBinding((LinearLayout) rootView, btnCancel, btnConfirm, tvChoose, tvSubtitle, tvSwitchLabel, vLeft, vRight, vSeekbar, vTargetFrame, vTargetSwitch, vTvMin, vTvRotate, vTvUnit);
    }
    // id is left at the step that broke out, for example R.id.v_tvMin when that view is absent,
    // and getResourceName yields its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
