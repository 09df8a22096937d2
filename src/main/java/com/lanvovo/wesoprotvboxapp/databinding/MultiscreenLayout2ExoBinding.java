/*
 * Inflates or binds the multiscreen_layout_2_exo grid and keeps typed references to its four
 * llScreen containers, the four included player boxes and tempOverlay. Both inflate overloads end
 * in bind. bind looks up every required view below the root, wraps each included box in that box's
 * own binding class, and then either builds the instance or throws an exception naming the first
 * id it could not find. Every field is final and is set once by the private constructor, so an
 * instance exists only after all lookups have succeeded.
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
 * A multi-screen grid (multiscreen_layout_2_exo): box 1 over boxes 2, 3 and 4. The root is the ConstraintLayout the
 * constraint sets apply to (rootLayout); each box is an include inside its llScreen container.
 */
public final class MultiscreenLayout2ExoBinding implements ViewBinding {
  /**
   * This is the same object as rootLayout, because both come from the one view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout llScreen1;

  @NonNull
  public final LinearLayout llScreen2;

  @NonNull
  public final LinearLayout llScreen3;

  @NonNull
  public final LinearLayout llScreen4;

  /**
   * Built by passing the view found under the include id screen1 to that layout's bind. An
   * include's id replaces the id of the root it pulls in, so the lookup uses screen1.
   */
  @NonNull
  public final SmartersPlayerviewMultiLayout1ExoBinding screen1;

  @NonNull
  public final SmartersPlayerviewMultiLayout2ExoBinding screen2;

  @NonNull
  public final SmartersPlayerviewMultiLayout3ExoBinding screen3;

  @NonNull
  public final SmartersPlayerviewMultiLayout4ExoBinding screen4;

  @NonNull
  public final View tempOverlay;

  private MultiscreenLayout2ExoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout,
      @NonNull LinearLayout llScreen1,
      @NonNull LinearLayout llScreen2,
      @NonNull LinearLayout llScreen3,
      @NonNull LinearLayout llScreen4,
      @NonNull SmartersPlayerviewMultiLayout1ExoBinding screen1,
      @NonNull SmartersPlayerviewMultiLayout2ExoBinding screen2,
      @NonNull SmartersPlayerviewMultiLayout3ExoBinding screen3,
      @NonNull SmartersPlayerviewMultiLayout4ExoBinding screen4,
      @NonNull View tempOverlay) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.llScreen1 = llScreen1;
    this.llScreen2 = llScreen2;
    this.llScreen3 = llScreen3;
    this.llScreen4 = llScreen4;
    this.screen1 = screen1;
    this.screen2 = screen2;
    this.screen3 = screen3;
    this.screen4 = screen4;
    this.tempOverlay = tempOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * unattached.
   */
  @NonNull
  public static MultiscreenLayout2ExoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attachToParent is true, so the parent still
   * supplies the root's layout params. The root is then added by hand, and in both cases the
   * result goes through bind.
   */
  @NonNull
  public static MultiscreenLayout2ExoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.layout.multiscreen_layout_2_exo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are looked up in order; the first one missing breaks out to the throw, which names it.
   */
  @NonNull
  public static MultiscreenLayout2ExoBinding bind(@NonNull View rootView) {
    int id;
    // If ll_screen_3 is absent, id was last set to ll_screen_3 before the break, so that is the
    // name reported. The llScreen1 and llScreen2 already found are dropped.
    missingId: {
      // A root of any other type fails here with a ClassCastException before any child is looked
      // up.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // findChildViewById searches only the root's descendants, so an id placed on the root itself
      // would not match.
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

      id = ResourceIds.id.ll_screen_3;
      LinearLayout llScreen3 = ViewBindings.findChildViewById(rootView, id);
      if (llScreen3 == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_screen_4;
      LinearLayout llScreen4 = ViewBindings.findChildViewById(rootView, id);
      if (llScreen4 == null) {
        break missingId;
      }

      id = ResourceIds.id.screen1;
      View screen1 = ViewBindings.findChildViewById(rootView, id);
      if (screen1 == null) {
        break missingId;
      }
      // Each included box is bound as soon as it is found, so its own bind runs before the later
      // ids are checked.
      SmartersPlayerviewMultiLayout1ExoBinding binding_screen1 = SmartersPlayerviewMultiLayout1ExoBinding.bind(screen1);

      id = ResourceIds.id.screen2;
      View screen2 = ViewBindings.findChildViewById(rootView, id);
      if (screen2 == null) {
        break missingId;
      }
      SmartersPlayerviewMultiLayout2ExoBinding binding_screen2 = SmartersPlayerviewMultiLayout2ExoBinding.bind(screen2);

      id = ResourceIds.id.screen3;
      View screen3 = ViewBindings.findChildViewById(rootView, id);
      if (screen3 == null) {
        break missingId;
      }
      SmartersPlayerviewMultiLayout3ExoBinding binding_screen3 = SmartersPlayerviewMultiLayout3ExoBinding.bind(screen3);

      id = ResourceIds.id.screen4;
      View screen4 = ViewBindings.findChildViewById(rootView, id);
      if (screen4 == null) {
        break missingId;
      }
      SmartersPlayerviewMultiLayout4ExoBinding binding_screen4 = SmartersPlayerviewMultiLayout4ExoBinding.bind(screen4);

      id = ResourceIds.id.temp_overlay;
      View tempOverlay = ViewBindings.findChildViewById(rootView, id);
      if (tempOverlay == null) {
        break missingId;
      }

      return new MultiscreenLayout2ExoBinding((ConstraintLayout) rootView, rootLayout, llScreen1, llScreen2, llScreen3, llScreen4, binding_screen1, binding_screen2, binding_screen3, binding_screen4, tempOverlay);
    }
    // Reached only through a break. getResourceName turns the int id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
