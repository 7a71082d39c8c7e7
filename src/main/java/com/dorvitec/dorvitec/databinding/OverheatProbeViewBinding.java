/*
 * Gives typed access to one panel inflated from the overheat_probe_view layout. bind first reads
 * the two images. Then, for the ambient point and for points 1 to 5 in turn, it reads a dot image
 * and a DorvitecFontText label, and binds a nested include through
 * OverheatTemperatureTextviewBinding.bind. The first id that is not found ends the search with a
 * NullPointerException naming it; the binding is built only when all twenty views are present.
 * FragmentOverheatViewBinding.bind calls bind for each of its eight probe includes, so changing
 * this layout's ids affects all of them.
 */
package com.dorvitec.dorvitec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorvitec.dorvitec.R;
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText;

/**
 * One probe of the overheat page: its index and probe images and, for the ambient point and points 1 to 5, a dot, a label and a temperature text.
 */
public final class OverheatProbeViewBinding implements ViewBinding {
  /**
   * The panel root; when bound from the page it is the included view itself, and bind casts it to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * indexImage and probeImage are the only two views outside the six point groups.
   */
  @NonNull
  public final AppCompatImageView indexImage;

  @NonNull
  public final AppCompatImageView probeImage;

  /**
   * Each point has three fields in a fixed pattern: dot image, label text and temperature binding.
   * The ambient group comes first, then dot1, t1Tv and tempT1Tv, on up to dot5, t5Tv and tempT5Tv.
   */
  @NonNull
  public final AppCompatImageView dotAmbient;

  @NonNull
  public final DorvitecFontText tAmbientTv;

  /**
   * A binding object over the nested view found under tempAmbientTv, not the view itself.
   */
  @NonNull
  public final OverheatTemperatureTextviewBinding tempAmbientTv;

  @NonNull
  public final AppCompatImageView dot1;

  @NonNull
  public final DorvitecFontText t1Tv;

  @NonNull
  public final OverheatTemperatureTextviewBinding tempT1Tv;

  @NonNull
  public final AppCompatImageView dot2;

  @NonNull
  public final DorvitecFontText t2Tv;

  @NonNull
  public final OverheatTemperatureTextviewBinding tempT2Tv;

  @NonNull
  public final AppCompatImageView dot3;

  @NonNull
  public final DorvitecFontText t3Tv;

  @NonNull
  public final OverheatTemperatureTextviewBinding tempT3Tv;

  @NonNull
  public final AppCompatImageView dot4;

  @NonNull
  public final DorvitecFontText t4Tv;

  @NonNull
  public final OverheatTemperatureTextviewBinding tempT4Tv;

  @NonNull
  public final AppCompatImageView dot5;

  @NonNull
  public final DorvitecFontText t5Tv;

  @NonNull
  public final OverheatTemperatureTextviewBinding tempT5Tv;

  /**
   * Private; it is only called from bind after all twenty references were found non-null.
   */
  private OverheatProbeViewBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView indexImage, @NonNull AppCompatImageView probeImage, @NonNull AppCompatImageView dotAmbient, @NonNull DorvitecFontText tAmbientTv, @NonNull OverheatTemperatureTextviewBinding tempAmbientTv, @NonNull AppCompatImageView dot1, @NonNull DorvitecFontText t1Tv, @NonNull OverheatTemperatureTextviewBinding tempT1Tv, @NonNull AppCompatImageView dot2, @NonNull DorvitecFontText t2Tv, @NonNull OverheatTemperatureTextviewBinding tempT2Tv, @NonNull AppCompatImageView dot3, @NonNull DorvitecFontText t3Tv, @NonNull OverheatTemperatureTextviewBinding tempT3Tv, @NonNull AppCompatImageView dot4, @NonNull DorvitecFontText t4Tv, @NonNull OverheatTemperatureTextviewBinding tempT4Tv, @NonNull AppCompatImageView dot5, @NonNull DorvitecFontText t5Tv, @NonNull OverheatTemperatureTextviewBinding tempT5Tv) {
    this.rootView = rootView;
    this.indexImage = indexImage;
    this.probeImage = probeImage;
    this.dotAmbient = dotAmbient;
    this.tAmbientTv = tAmbientTv;
    this.tempAmbientTv = tempAmbientTv;
    this.dot1 = dot1;
    this.t1Tv = t1Tv;
    this.tempT1Tv = tempT1Tv;
    this.dot2 = dot2;
    this.t2Tv = t2Tv;
    this.tempT2Tv = tempT2Tv;
    this.dot3 = dot3;
    this.t3Tv = t3Tv;
    this.tempT3Tv = tempT3Tv;
    this.dot4 = dot4;
    this.t4Tv = t4Tv;
    this.tempT4Tv = tempT4Tv;
    this.dot5 = dot5;
    this.t5Tv = t5Tv;
    this.tempT5Tv = tempT5Tv;
  }

  /**
   * Returns the root stored at bind; when bound from FragmentOverheatViewBinding, this is the view
   * found under the include's id, such as probe1.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, layout_* attributes on the root are ignored and nothing is attached.
   */
  @NonNull
  public static OverheatProbeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since it receives the view through
   * addView.
   */
  @NonNull
  public static OverheatProbeViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so inflate returns this layout's root rather than the parent; the
    // parent, if there is one, only shapes the layout params.
    View root = inflater.inflate(R.layout.overheat_probe_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must already be inflated from overheat_probe_view or an include of it; lookups run in
   * field order, and the first absent id ends them.
   */
  @NonNull
  public static OverheatProbeViewBinding bind(@NonNull View rootView) {
    // Set before each lookup, so at the throw it holds the id that failed.
    int id;
    // Every break leaves this block and skips the return, reaching the single throw below.
    missingId: {
      id = R.id.indexImage;
      // findChildViewById looks only below the root; the assignment casts to AppCompatImageView,
      // so a view of another class under this id throws ClassCastException here.
      AppCompatImageView indexImage = ViewBindings.findChildViewById(rootView, id);
      if (indexImage == null) {
        break missingId;
      }

      id = R.id.probeImage;
      AppCompatImageView probeImage = ViewBindings.findChildViewById(rootView, id);
      if (probeImage == null) {
        break missingId;
      }

      id = R.id.dotAmbient;
      AppCompatImageView dotAmbient = ViewBindings.findChildViewById(rootView, id);
      if (dotAmbient == null) {
        break missingId;
      }

      id = R.id.tAmbientTv;
      DorvitecFontText tAmbientTv = ViewBindings.findChildViewById(rootView, id);
      if (tAmbientTv == null) {
        break missingId;
      }

      id = R.id.tempAmbientTv;
      // Kept as a plain View because it is passed on to the nested binding rather than stored.
      View tempAmbientTvView = ViewBindings.findChildViewById(rootView, id);
      if (tempAmbientTvView == null) {
        break missingId;
      }
      // A failure inside the nested bind is thrown by that class with its own id, not by this
      // method's throw.
      OverheatTemperatureTextviewBinding tempAmbientTv = OverheatTemperatureTextviewBinding.bind(tempAmbientTvView);

      id = R.id.dot1;
      AppCompatImageView dot1 = ViewBindings.findChildViewById(rootView, id);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.t1Tv;
      DorvitecFontText t1Tv = ViewBindings.findChildViewById(rootView, id);
      if (t1Tv == null) {
        break missingId;
      }

      id = R.id.tempT1Tv;
      View tempT1TvView = ViewBindings.findChildViewById(rootView, id);
      if (tempT1TvView == null) {
        break missingId;
      }
      OverheatTemperatureTextviewBinding tempT1Tv = OverheatTemperatureTextviewBinding.bind(tempT1TvView);

      id = R.id.dot2;
      AppCompatImageView dot2 = ViewBindings.findChildViewById(rootView, id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.t2Tv;
      DorvitecFontText t2Tv = ViewBindings.findChildViewById(rootView, id);
      if (t2Tv == null) {
        break missingId;
      }

      id = R.id.tempT2Tv;
      View tempT2TvView = ViewBindings.findChildViewById(rootView, id);
      if (tempT2TvView == null) {
        break missingId;
      }
      OverheatTemperatureTextviewBinding tempT2Tv = OverheatTemperatureTextviewBinding.bind(tempT2TvView);

      id = R.id.dot3;
      AppCompatImageView dot3 = ViewBindings.findChildViewById(rootView, id);
      if (dot3 == null) {
        break missingId;
      }

      id = R.id.t3Tv;
      DorvitecFontText t3Tv = ViewBindings.findChildViewById(rootView, id);
      if (t3Tv == null) {
        break missingId;
      }

      id = R.id.tempT3Tv;
      View tempT3TvView = ViewBindings.findChildViewById(rootView, id);
      if (tempT3TvView == null) {
        break missingId;
      }
      OverheatTemperatureTextviewBinding tempT3Tv = OverheatTemperatureTextviewBinding.bind(tempT3TvView);

      id = R.id.dot4;
      AppCompatImageView dot4 = ViewBindings.findChildViewById(rootView, id);
      if (dot4 == null) {
        break missingId;
      }

      id = R.id.t4Tv;
      DorvitecFontText t4Tv = ViewBindings.findChildViewById(rootView, id);
      if (t4Tv == null) {
        break missingId;
      }

      id = R.id.tempT4Tv;
      View tempT4TvView = ViewBindings.findChildViewById(rootView, id);
      if (tempT4TvView == null) {
        break missingId;
      }
      OverheatTemperatureTextviewBinding tempT4Tv = OverheatTemperatureTextviewBinding.bind(tempT4TvView);

      id = R.id.dot5;
      AppCompatImageView dot5 = ViewBindings.findChildViewById(rootView, id);
      if (dot5 == null) {
        break missingId;
      }

      id = R.id.t5Tv;
      DorvitecFontText t5Tv = ViewBindings.findChildViewById(rootView, id);
      if (t5Tv == null) {
        break missingId;
      }

      id = R.id.tempT5Tv;
      View tempT5TvView = ViewBindings.findChildViewById(rootView, id);
      if (tempT5TvView == null) {
        break missingId;
      }
      OverheatTemperatureTextviewBinding tempT5Tv = OverheatTemperatureTextviewBinding.bind(tempT5TvView);

      // Reached only after all twenty lookups; it throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new OverheatProbeViewBinding((ConstraintLayout) rootView, indexImage, probeImage, dotAmbient, tAmbientTv, tempAmbientTv, dot1, t1Tv, tempT1Tv, dot2, t2Tv, tempT2Tv, dot3, t3Tv, tempT3Tv, dot4, t4Tv, tempT4Tv, dot5, t5Tv, tempT5Tv);
    }
    // The name includes package and type, so it ends in id/dot3 when dot3 was the first missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    // concat joins the fixed prefix and the name; this message is the only place the missing id is
    // reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
