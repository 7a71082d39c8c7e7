/*
 * Binds the proxy settings screen: a switch, a save button and two input rows, one for host and
 * one for port. Each input row is an included layout. bind first finds the row's root view, then
 * wraps it in its own HolderInputEmailBinding and stores that nested binding instead of the raw
 * view.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvitec.module.android.widget.BaseLinearLayout;
import com.dorvitec.module.android.widget.BaseSwitch;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontButton;
import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentSetProxyBinding implements ViewBinding {
  @NonNull
  public final BaseLinearLayout rootView;

  /**
   * hostInput and portInput both use the HolderInputEmailBinding type. The two rows share one
   * structure and are told apart only by their ids.
   */
  @NonNull
  public final HolderInputEmailBinding hostInput;

  @NonNull
  public final DorvitecFontButton saveButton;

  @NonNull
  public final HolderInputEmailBinding portInput;

  @NonNull
  public final BaseSwitch proxySwitch;

  public FragmentSetProxyBinding(@NonNull BaseLinearLayout rootView,
      @NonNull HolderInputEmailBinding hostInput, @NonNull DorvitecFontButton saveButton,
      @NonNull HolderInputEmailBinding portInput, @NonNull BaseSwitch proxySwitch) {
    this.rootView = rootView;
    this.hostInput = hostInput;
    this.saveButton = saveButton;
    this.portInput = portInput;
    this.proxySwitch = proxySwitch;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetProxyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetProxyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached; the parent only lends layout parameters until the optional addView
    // below.
    View root = inflater.inflate(R.layout.fragment_set_proxy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetProxyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.host_input;
      View hostInput = ViewBindings.findChildViewById(rootView, id);
      if (hostInput == null) {
        break missingId;
      }
      // The nested bind runs right after its root is found and before the remaining lookups.
      // Anything it throws passes out of this method unchanged.
      HolderInputEmailBinding binding_hostInput = HolderInputEmailBinding.bind(hostInput);

      id = R.id.save_button;
      DorvitecFontButton saveButton = (DorvitecFontButton) ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // Lookup order is host_input, save_button, port_input, proxy_switch. A missing save_button
      // is reported even when port_input is missing too.
      id = R.id.port_input;
      View portInput = ViewBindings.findChildViewById(rootView, id);
      if (portInput == null) {
        break missingId;
      }
      HolderInputEmailBinding binding_portInput = HolderInputEmailBinding.bind(portInput);

      id = R.id.proxy_switch;
      BaseSwitch proxySwitch = (BaseSwitch) ViewBindings.findChildViewById(rootView, id);
      if (proxySwitch == null) {
        break missingId;
      }

      // The root must be a BaseLinearLayout for this cast to succeed.
      return new FragmentSetProxyBinding((BaseLinearLayout) rootView, binding_hostInput, saveButton,
          binding_portInput, proxySwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
