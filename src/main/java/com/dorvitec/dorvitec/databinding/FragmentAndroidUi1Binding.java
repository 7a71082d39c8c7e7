/*
 * Binds the fragment_android_ui1 layout, which has a NestedScrollView root, and stores only that
 * root. bind still requires nine child IDs (four buttons, a switch, two texts and two
 * SwitchButtonsLayout groups) and throws at the first one absent. The layout must keep all of them
 * for this binding to work.
 */
package com.dorvitec.dorvitec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvitec.module.base.dorvitec.view.SwitchButton;
import com.dorvitec.module.base.dorvitec.view.SwitchButtonsLayout;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontButton;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.dorvitec.R;

public final class FragmentAndroidUi1Binding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  /**
   * The constructor takes just the root. None of the children that bind finds are kept, so code
   * needing them must look them up from getRoot().
   */
  public FragmentAndroidUi1Binding(@NonNull NestedScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAndroidUi1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAndroidUi1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since attachment happens through addView after
    // inflating with false.
    View root = inflater.inflate(R.layout.fragment_android_ui1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAndroidUi1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_ble;
      DorvitecFontButton btnBle = ViewBindings.findChildViewById(rootView, R.id.btn_ble);
      if (btnBle == null) {
        break missingId;
      }

      id = R.id.btn_ble1;
      DorvitecFontButton btnBle1 = ViewBindings.findChildViewById(rootView, R.id.btn_ble1);
      if (btnBle1 == null) {
        break missingId;
      }

      id = R.id.btn_ble2;
      DorvitecFontButton btnBle2 = ViewBindings.findChildViewById(rootView, R.id.btn_ble2);
      if (btnBle2 == null) {
        break missingId;
      }

      id = R.id.btn_ble3;
      DorvitecFontButton btnBle3 = ViewBindings.findChildViewById(rootView, R.id.btn_ble3);
      if (btnBle3 == null) {
        break missingId;
      }

      id = R.id.switches1;
      // switches1 is looked up as a SwitchButton, while vBarButton and vBleButton are
      // SwitchButtonsLayout. A view with one of these IDs but another class fails the cast on
      // assignment.
      SwitchButton switches1 = ViewBindings.findChildViewById(rootView, R.id.switches1);
      if (switches1 == null) {
        break missingId;
      }

      id = R.id.tvMrmBle1;
      DorvitecFontText tvMrmBle1 = ViewBindings.findChildViewById(rootView, R.id.tvMrmBle1);
      if (tvMrmBle1 == null) {
        break missingId;
      }

      id = R.id.tvMrmBle2;
      DorvitecFontText tvMrmBle2 = ViewBindings.findChildViewById(rootView, R.id.tvMrmBle2);
      if (tvMrmBle2 == null) {
        break missingId;
      }

      id = R.id.vBarButton;
      SwitchButtonsLayout vBarButton = ViewBindings.findChildViewById(rootView, R.id.vBarButton);
      if (vBarButton == null) {
        break missingId;
      }

      id = R.id.vBleButton;
      SwitchButtonsLayout vBleButton = ViewBindings.findChildViewById(rootView, R.id.vBleButton);
      if (vBleButton == null) {
        break missingId;
      }

      // The root must be a NestedScrollView; another root class throws ClassCastException here,
      // after all nine checks have passed.
      return new FragmentAndroidUi1Binding((NestedScrollView) rootView);
    }
    // For example, with btn_ble2 absent, the check breaks out with id equal to R.id.btn_ble2, and
    // getResourceName gives its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
