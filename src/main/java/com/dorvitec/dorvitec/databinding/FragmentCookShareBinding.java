/*
 * Binds the fragment_cook_share layout, whose root is a FrameLayout, and includes a nested
 * FakeToolBarBinding for the tool bar view inside it. Both inflate overloads inflate the layout
 * and pass its root to bind. bind looks up thirteen children by id and throws on the first missing
 * one. It builds the nested binding from the tool bar view before constructing this binding from
 * the root, the found views and that nested binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvitec.module.base.databinding.FakeToolBarBinding;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontButton;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.dorvitec.R;

public final class FragmentCookShareBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Filled from the child with id shareButton.
   */
  @NonNull
  public final DorvitecFontButton shareButton;

  /**
   * Filled from the child with id shareIconView.
   */
  @NonNull
  public final AppCompatImageView iconView;

  /**
   * Filled from the child with id shareTitleText.
   */
  @NonNull
  public final DorvitecFontText titleText;

  /**
   * Filled from the child with id shareRecyclerView.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Filled from the child with id shareSubtitleText.
   */
  @NonNull
  public final DorvitecFontText subtitleText;

  /**
   * A nested binding whose own root is the view found under id toolBar; its children are reached
   * through it rather than through fields here.
   */
  @NonNull
  public final FakeToolBarBinding toolBar;

  /**
   * Filled from the child with id container; the field name and the id differ.
   */
  @NonNull
  public final FrameLayout contentLayout;

  /**
   * Arguments map to fields by position; titleText and subtitleText share a type, so swapping them
   * compiles but shows text in the wrong view.
   */
  public FragmentCookShareBinding(@NonNull FrameLayout rootView,
      @NonNull DorvitecFontButton shareButton, @NonNull AppCompatImageView iconView,
      @NonNull DorvitecFontText titleText, @NonNull RecyclerView recyclerView,
      @NonNull DorvitecFontText subtitleText, @NonNull FakeToolBarBinding toolBar,
      @NonNull FrameLayout contentLayout) {
    this.rootView = rootView;
    this.shareButton = shareButton;
    this.iconView = iconView;
    this.titleText = titleText;
    this.recyclerView = recyclerView;
    this.subtitleText = subtitleText;
    this.toolBar = toolBar;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCookShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes produce no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCookShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_cook_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCookShareBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // A break skips the return and reaches the throw with id set to the failed lookup.
    missingId: {
      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.shareButton;
      DorvitecFontButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.shareLabelText;
      DorvitecFontText labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.shareIconView;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.shareTitleText;
      DorvitecFontText titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.shareRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recycleView;
      FrameLayout recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.shareSubtitleText;
      DorvitecFontText subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.textView;
      DorvitecFontText textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      DorvitecFontText textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.toolBar;
      // Looked up as a plain View, because the nested binding's bind, not this method, knows the
      // included view's type and children.
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      // Whatever FakeToolBarBinding.bind does about missing children of the included view happens
      // inside that call; only the null checks in this method lead to its own message.
      FakeToolBarBinding binding_toolBar = FakeToolBarBinding.bind(toolBar);

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a FrameLayout.
      return new FragmentCookShareBinding((FrameLayout) rootView, shareButton, iconView, titleText,
          recyclerView, subtitleText, binding_toolBar, container);
    }
    // The resource name is in package:type/entry form, naming the missing id exactly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
