/*
 * Binds the overheat page's layout to typed fields for its six child views. The inflate overloads
 * build the views and pass the root to bind. bind looks for the top bar, close button, device tab
 * list, no-probe prompt, temperature area and pager in that order, and stops at the first one
 * absent. Only a complete set yields a binding; its fields are final, and getRoot returns the
 * ConstraintLayout root.
 */
package com.dorvitec.dorvitec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.dorvitec.dorvitec.R;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;

/**
 * The overheat page: the top bar with its close button, device tabs, the no-probe prompt, the temperature area and the devices' pages.
 */
public final class FragmentOverheatLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final AppCompatImageView closeBtn;

  @NonNull
  public final RecyclerView goodRecyclerView;

  @NonNull
  public final DorvitecFontText noProbePromptTv;

  @NonNull
  public final FrameLayout temperatureView;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentOverheatLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout topBar, @NonNull AppCompatImageView closeBtn, @NonNull RecyclerView goodRecyclerView, @NonNull DorvitecFontText noProbePromptTv, @NonNull FrameLayout temperatureView, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.closeBtn = closeBtn;
    this.goodRecyclerView = goodRecyclerView;
    this.noProbePromptTv = noProbePromptTv;
    this.temperatureView = temperatureView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOverheatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOverheatLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the view. Attaching, if asked, is done by addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_overheat_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs in either case, so a layout that lacks a required view fails here even after the
    // root was added to parent.
    return bind(root);
  }

  /** Throws NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static FragmentOverheatLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so breaking out of the labelled block leaves it naming the
    // view that was not found.
    missingId: {
      id = R.id.topBar;
      FrameLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      id = R.id.closeBtn;
      AppCompatImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }
      id = R.id.goodRecyclerView;
      RecyclerView goodRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (goodRecyclerView == null) {
        break missingId;
      }
      id = R.id.noProbePromptTv;
      DorvitecFontText noProbePromptTv = ViewBindings.findChildViewById(rootView, id);
      if (noProbePromptTv == null) {
        break missingId;
      }
      id = R.id.temperatureView;
      FrameLayout temperatureView = ViewBindings.findChildViewById(rootView, id);
      if (temperatureView == null) {
        break missingId;
      }
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      // All six views were found. The root is cast to ConstraintLayout, so a different root type
      // throws ClassCastException.
      return new FragmentOverheatLayoutBinding((ConstraintLayout) rootView, topBar, closeBtn, goodRecyclerView, noProbePromptTv, temperatureView, viewPager);
    }
    // getResourceName turns the missing id into its full resource name for the message, such as
    // the pager's name when viewPager is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
