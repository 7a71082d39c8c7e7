/*
 * Gives typed access to the web view screen's views. Both inflate overloads end in bind, which can
 * also be called on its own with a root inflated elsewhere. bind searches for each required child
 * by id in a fixed order and builds the holder only after every search succeeds. The first failed
 * search ends binding with a NullPointerException that names that id.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvitec.module.android.widget.BaseFrameLayout;
import com.dorvitec.dorvitec.R;
import com.dorvitec.ui.view.DorvitecWebView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for R.layout.fragment_dorvitec_web_view: a BaseFrameLayout root, a FrameLayout container
 * and a DorvitecWebView.
 */
public final class FragmentDorvitecWebViewBinding implements ViewBinding {
  @NonNull
  public final BaseFrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final DorvitecWebView webView;

  public FragmentDorvitecWebViewBinding(@NonNull BaseFrameLayout rootView,
      @NonNull FrameLayout container, @NonNull DorvitecWebView webView) {
    this.rootView = rootView;
    this.container = container;
    this.webView = webView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDorvitecWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDorvitecWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that the inflater returns the layout's own root rather
    // than parent. A non-null parent still supplies the layout parameters.
    View root = inflater.inflate(R.layout.fragment_dorvitec_web_view, parent, false);
    // With attachToParent true the parent must not be null, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDorvitecWebViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before it searches, so breaking out of the block leaves id holding
    // exactly the one that was not found.
    missingId: {
      id = R.id.container;
      FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.web_view;
      DorvitecWebView webView = (DorvitecWebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is never looked up by id; it is only cast, so a root that is not a
      // BaseFrameLayout throws ClassCastException here.
      return new FragmentDorvitecWebViewBinding((BaseFrameLayout) rootView, container, webView);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
