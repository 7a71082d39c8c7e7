/*
 * Binds views that are inflated straight into a caller-supplied parent instead of into a root of
 * their own. inflate requires that parent, adds the layout's views to it, and calls bind on the
 * parent. The parent thus becomes rootView, and the children are searched beneath it. bind checks
 * seven ids, keeps four views under new names, and throws naming the first id it cannot find.
 */
package com.dorvitec.dorvitec.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.dorvitec.module.android.widget.BaseProgressBar;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;
import com.dorvitec.module.nested.widget.NoTopEffectRecyclerView;

import androidx.viewbinding.ViewBinding;

public final class FragmentNotificationsBinding implements ViewBinding {
  /**
   * A plain View because it is whatever parent the caller passed to inflate, not a view from this
   * layout.
   */
  public final View rootView;

  public final Group emptyView;

  public final BaseProgressBar loadingView;

  public final FrameLayout container;

  public final NoTopEffectRecyclerView recyclerView;

  /**
   * Parameters are renamed on assignment: the Group becomes emptyView and the progress bar becomes
   * loadingView.
   */
  public FragmentNotificationsBinding(View rootView, Group group,
      BaseProgressBar progressBar, FrameLayout container,
      NoTopEffectRecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyView = group;
    this.loadingView = progressBar;
    this.container = container;
    this.recyclerView = recyclerView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static FragmentNotificationsBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // Checked up front because without a parent nothing could be attached to or bound from.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to the non-null parent, which is why its result is ignored
    // and bind receives parent.
    inflater.inflate(2131558520, parent);
    return bind(parent);
  }

  public static FragmentNotificationsBinding bind(View rootView) {
    int id;
    missingId: {
      id = 2131362191;
      // This text, the image and the guideline are required but get no field.
      DorvitecFontText textView = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = 2131362192;
      Group group = (Group) ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = 2131362193;
      AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131362313;
      Guideline itemPosition = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (itemPosition == null) {
        break missingId;
      }

      id = 2131362471;
      BaseProgressBar progressBar = (BaseProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131362581;
      // Found under the name refresh but stored as container.
      FrameLayout refresh = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = 2131362679;
      NoTopEffectRecyclerView recyclerView = (NoTopEffectRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentNotificationsBinding(rootView, group, progressBar, refresh, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
