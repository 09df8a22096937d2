/*
 * Inflates or binds the two-box multiscreen_layout_5_exo grid and keeps typed references to two
 * llScreen containers, two included player boxes and tempOverlay. Both inflate paths finish in
 * bind, which finds each required view under the root, binds the two includes through their own
 * binding classes, and either returns the complete binding or throws an exception naming the
 * missing id.
 */
package com.lanvovo.wesoprotvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvovo.wesoprotvboxapp.ResourceIds;

/**
 * A multi-screen grid (multiscreen_layout_5_exo): boxes 1 and 2 side by side. The root is the ConstraintLayout the
 * constraint sets apply to (rootLayout); each box is an include inside its llScreen container.
 */
public final class MultiscreenLayout5ExoBinding implements ViewBinding {
  /**
   * Refers to the same view as rootLayout, since bind passes one root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout llScreen1;

  @NonNull
  public final LinearLayout llScreen2;

  /**
   * Wraps the view found under the include id screen1. The include's id overrides the included
   * root's id, so the lookup uses it.
   */
  @NonNull
  public final SmartersPlayerviewMultiLayout1ExoBinding screen1;

  @NonNull
  public final SmartersPlayerviewMultiLayout2ExoBinding screen2;

  @NonNull
  public final View tempOverlay;

  private MultiscreenLayout5ExoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout,
      @NonNull LinearLayout llScreen1,
      @NonNull LinearLayout llScreen2,
      @NonNull SmartersPlayerviewMultiLayout1ExoBinding screen1,
      @NonNull SmartersPlayerviewMultiLayout2ExoBinding screen2,
      @NonNull View tempOverlay) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.llScreen1 = llScreen1;
    this.llScreen2 = llScreen2;
    this.screen1 = screen1;
    this.screen2 = screen2;
    this.tempOverlay = tempOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means the root gets no container layout params and is not attached.
   */
  @NonNull
  public static MultiscreenLayout5ExoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, even when attaching is requested, so the parent still provides
   * layout params, and then adds the root explicitly.
   */
  @NonNull
  public static MultiscreenLayout5ExoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.layout.multiscreen_layout_5_exo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are looked up in order; the first one missing breaks out to the throw, which names it.
   */
  @NonNull
  public static MultiscreenLayout5ExoBinding bind(@NonNull View rootView) {
    int id;
    // If temp_overlay is missing, both boxes have already been bound and are thrown away, and the
    // message names temp_overlay because it was the last id assigned.
    missingId: {
      // A ClassCastException is thrown here if the root is not a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // The search covers the root's descendants but not the root itself.
      id = ResourceIds.id.ll_screen_1;
      LinearLayout llScreen1 = ViewBindings.findChildViewById(rootView, id);
      if (llScreen1 == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_screen_2;
      LinearLayout llScreen2 = ViewBindings.findChildViewById(rootView, id);
      if (llScreen2 == null) {
        break missingId;
      }

      id = ResourceIds.id.screen1;
      View screen1 = ViewBindings.findChildViewById(rootView, id);
      if (screen1 == null) {
        break missingId;
      }
      // Binding happens right after the lookup, before screen2 is searched for.
      SmartersPlayerviewMultiLayout1ExoBinding binding_screen1 = SmartersPlayerviewMultiLayout1ExoBinding.bind(screen1);

      id = ResourceIds.id.screen2;
      View screen2 = ViewBindings.findChildViewById(rootView, id);
      if (screen2 == null) {
        break missingId;
      }
      SmartersPlayerviewMultiLayout2ExoBinding binding_screen2 = SmartersPlayerviewMultiLayout2ExoBinding.bind(screen2);

      id = ResourceIds.id.temp_overlay;
      View tempOverlay = ViewBindings.findChildViewById(rootView, id);
      if (tempOverlay == null) {
        break missingId;
      }

      return new MultiscreenLayout5ExoBinding((ConstraintLayout) rootView, rootLayout, llScreen1, llScreen2, binding_screen1, binding_screen2, tempOverlay);
    }
    // Only reachable through a break. The int id becomes a package:type/entry string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
