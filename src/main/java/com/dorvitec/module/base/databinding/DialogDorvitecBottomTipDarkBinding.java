/*
 * Inflates dialog_dorvitec_bottom_tip_dark and binds the same four IDs as the light tip: btOne,
 * headLine, tvContent and tvTitle. It keeps the button, content and title on a BaseLinearLayout
 * root. The inflate overloads always finish in bind, so an instance exists only after every lookup
 * has succeeded.
 */
package com.dorvitec.module.base.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvitec.module.android.widget.BaseLinearLayout;
import com.dorvitec.module.android.widget.BaseTextView;
import com.dorvitec.module.base.R;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontButton;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;

import androidx.viewbinding.ViewBinding;

public final class DialogDorvitecBottomTipDarkBinding implements ViewBinding {
  public final BaseLinearLayout rootView;

  public final DorvitecFontButton button;

  public final DorvitecFontText content;

  public final DorvitecFontText title;

  public DialogDorvitecBottomTipDarkBinding(BaseLinearLayout rootView,
      DorvitecFontButton button, DorvitecFontText content,
      DorvitecFontText title) {
    this.rootView = rootView;
    this.button = button;
    this.content = content;
    this.title = title;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static DialogDorvitecBottomTipDarkBinding inflate(LayoutInflater inflater) {
    // No parent is supplied, so the returned root is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  public static DialogDorvitecBottomTipDarkBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added only when attachToParent is true, so bind gets the
    // dark layout's root.
    View root = inflater.inflate(R.layout.dialog_dorvitec_bottom_tip_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogDorvitecBottomTipDarkBinding bind(View rootView) {
    int id;
    // Each null result breaks here with id still set to that lookup. For example, if btOne and
    // headLine exist but tvContent does not, the exception names tvContent and tvTitle is never
    // searched.
    missingId: {
      id = R.id.btOne;
      DorvitecFontButton button = (DorvitecFontButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // headLine must be present for the bind to continue, just as in the light tip.
      id = R.id.headLine;
      BaseTextView headLine = (BaseTextView) ViewBindings.findChildViewById(rootView, id);
      if (headLine == null) {
        break missingId;
      }

      id = R.id.tvContent;
      DorvitecFontText content = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      DorvitecFontText title = (DorvitecFontText) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The BaseLinearLayout cast ties this binding to a layout with that root type.
      return new DialogDorvitecBottomTipDarkBinding((BaseLinearLayout) rootView, button, content,
          title);
    }
    // The numeric ID becomes a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
