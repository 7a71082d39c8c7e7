/*
 * Binds the debug layout's button and log text. inflate builds the layout, and bind finds both
 * children by ID under the LinearLayout root. If either is missing, bind throws a
 * NullPointerException that names it.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvitec.dorvitec.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentDebugDeviceh5Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button debugButton;

  @NonNull
  public final TextView logText;

  public FragmentDebugDeviceh5Binding(@NonNull LinearLayout rootView,
      @NonNull Button debugButton, @NonNull TextView logText) {
    this.rootView = rootView;
    this.debugButton = debugButton;
    this.logText = logText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDebugDeviceh5Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDebugDeviceh5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent only for layout params; the addView below attaches it,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_debug_deviceh5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDebugDeviceh5Binding bind(@NonNull View rootView) {
    int id;
    // If the button is missing, id still holds the button's ID when the break jumps below. If the
    // log text is missing, id holds the log text's ID. Either way the message names the view that
    // is actually absent.
    missingId: {
      id = 2131361998;
      Button debugButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (debugButton == null) {
        break missingId;
      }

      id = 2131362033;
      TextView logText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (logText == null) {
        break missingId;
      }

      return new FragmentDebugDeviceh5Binding((LinearLayout) rootView, debugButton, logText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
