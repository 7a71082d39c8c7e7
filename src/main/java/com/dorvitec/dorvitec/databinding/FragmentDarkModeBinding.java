/*
 * Gives typed access to the dark-mode settings layout: its rows, their icons and a SwitchButton.
 * inflate builds the layout and hands the root to bind. bind finds six required children by ID in
 * a fixed order and passes them, with the LinearLayout root, to the constructor. A missing child
 * stops bind with a NullPointerException that names its resource.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.dorvitec.module.base.dorvitec.view.SwitchButton;
import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentDarkModeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout themeRow;

  @NonNull
  public final AppCompatImageView themeIcon;

  @NonNull
  public final LinearLayout followSystemRow;

  @NonNull
  public final LinearLayout scheduleRow;

  @NonNull
  public final AppCompatImageView scheduleIcon;

  @NonNull
  public final SwitchButton darkModeSwitch;

  public FragmentDarkModeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout themeRow,
      @NonNull AppCompatImageView themeIcon, @NonNull LinearLayout followSystemRow,
      @NonNull LinearLayout scheduleRow, @NonNull AppCompatImageView scheduleIcon,
      @NonNull SwitchButton darkModeSwitch) {
    this.rootView = rootView;
    this.themeRow = themeRow;
    this.themeIcon = themeIcon;
    this.followSystemRow = followSystemRow;
    this.scheduleRow = scheduleRow;
    this.scheduleIcon = scheduleIcon;
    this.darkModeSwitch = darkModeSwitch;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDarkModeBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the short form for no parent and no attaching; the root then has no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDarkModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not handed to the inflater; the root is added afterwards with addView, so
    // a true flag with a null parent fails at that call.
    View root = inflater.inflate(R.layout.fragment_dark_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDarkModeBinding bind(@NonNull View rootView) {
    int id;
    // In this labeled block each lookup writes its ID into id first. A break therefore lands below
    // with id naming the view that was not found. Reaching the return means all six views were
    // present.
    missingId: {
      id = 2131362101;
      LinearLayout themeRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (themeRow == null) {
        break missingId;
      }

      id = 2131362102;
      AppCompatImageView themeIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (themeIcon == null) {
        break missingId;
      }

      id = 2131362351;
      LinearLayout followSystemRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (followSystemRow == null) {
        break missingId;
      }

      id = 2131362448;
      LinearLayout scheduleRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (scheduleRow == null) {
        break missingId;
      }

      id = 2131362449;
      AppCompatImageView scheduleIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (scheduleIcon == null) {
        break missingId;
      }

      id = 2131362804;
      // If the view under this ID is not a SwitchButton, the cast throws ClassCastException
      // instead of taking the missing-ID path.
      SwitchButton darkModeSwitch = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
      if (darkModeSwitch == null) {
        break missingId;
      }

      // The root is cast to LinearLayout to match the type of the rootView field; any other root
      // type throws ClassCastException.
      return new FragmentDarkModeBinding((LinearLayout) rootView, themeRow, themeIcon,
          followSystemRow, scheduleRow, scheduleIcon, darkModeSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
