/*
 * Inflates dialog_dorvitec_bottom_sheet and exposes its fragment container, headline and bottom
 * spacer on a BaseLinearLayout root. The inflate overloads build the view tree and attach it to
 * the parent if asked, then call bind. bind finds fcv, headLine and spaceBottom in turn and throws
 * with the resource name of the first one missing.
 */
package com.dorvitec.module.base.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.fragment.app.FragmentContainerView;

import com.dorvitec.module.android.widget.BaseLinearLayout;
import com.dorvitec.module.android.widget.BaseTextView;
import com.dorvitec.module.base.R;

import androidx.viewbinding.ViewBinding;

/**
 * Binds dialog_dorvitec_bottom_sheet; the constructor takes the views in lookup order (fcv, headLine,
 * spaceBottom), not in field order.
 */
public final class DialogDorvitecBottomSheetBinding implements ViewBinding {
  public final BaseLinearLayout rootView;

  /**
   * Filled from the spaceBottom ID; the dark bottom sheet uses the ID bottomSpace for its spacer
   * instead.
   */
  public final Space bottomSpace;

  public final FragmentContainerView fragmentContainer;

  public final BaseTextView headline;

  public DialogDorvitecBottomSheetBinding(BaseLinearLayout rootView,
      FragmentContainerView fragmentContainer, BaseTextView headline,
      Space bottomSpace) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.fragmentContainer = fragmentContainer;
    this.headline = headline;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static DialogDorvitecBottomSheetBinding inflate(LayoutInflater inflater) {
    // Without a parent, the root has no layout params from a container until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  public static DialogDorvitecBottomSheetBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned root the inflated view, while parent still shapes its
    // layout params.
    View root = inflater.inflate(R.layout.dialog_dorvitec_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogDorvitecBottomSheetBinding bind(View rootView) {
    int id;
    // A break jumps past the return with id set to the lookup that failed. If fcv exists but
    // headLine does not, the message names headLine and spaceBottom is never searched.
    missingId: {
      id = R.id.fcv;
      FragmentContainerView fcv = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fcv == null) {
        break missingId;
      }

      id = R.id.headLine;
      BaseTextView headLine = (BaseTextView) ViewBindings.findChildViewById(rootView, id);
      if (headLine == null) {
        break missingId;
      }

      id = R.id.spaceBottom;
      Space spaceBottom = (Space) ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      // The root must be a BaseLinearLayout or this cast throws ClassCastException before any
      // binding is made.
      return new DialogDorvitecBottomSheetBinding((BaseLinearLayout) rootView, fcv, headLine,
          spaceBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
