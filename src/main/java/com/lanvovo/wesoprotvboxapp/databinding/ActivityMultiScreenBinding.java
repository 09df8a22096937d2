/*
 * Wraps activity_multi_screen, whose root is a FrameLayout, and exposes ten child views as typed
 * fields. The inflate overloads inflate the layout through ResourceIds and pass the root to bind.
 * bind resolves every id before building the instance, so a binding either holds all ten views or
 * is never created. Nothing else is stored, so these fields point at the same views the hierarchy
 * displays.
 */
package com.lanvovo.wesoprotvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvovo.wesoprotvboxapp.ResourceIds;

/**
 * The multi-screen layout chooser (activity_multi_screen): the six previews (deafult and
 * screen1..screen5), the area a chosen preview grows into, and the loading message.
 */
public final class ActivityMultiScreenBinding implements ViewBinding {
  /**
   * Root returned by getRoot. It is typed FrameLayout because bind casts the given root to that
   * type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout containerContentLayouts;

  @NonNull
  public final ImageView deafult;

  @NonNull
  public final ImageView screen1;

  @NonNull
  public final ImageView screen2;

  @NonNull
  public final ImageView screen3;

  @NonNull
  public final ImageView screen4;

  @NonNull
  public final ImageView screen5;

  /**
   * Declared only as View, so the dummy_container lookup accepts any view type without a cast
   * failure.
   */
  @NonNull
  public final View dummyContainer;

  @NonNull
  public final ProgressBar progressBarLoading;

  @NonNull
  public final TextView tvInfoMessage;

  /**
   * Plain assignment of the references bind has already checked for null. The private constructor
   * keeps bind as the only way to build an instance.
   */
  private ActivityMultiScreenBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout containerContentLayouts,
      @NonNull ImageView deafult,
      @NonNull ImageView screen1,
      @NonNull ImageView screen2,
      @NonNull ImageView screen3,
      @NonNull ImageView screen4,
      @NonNull ImageView screen5,
      @NonNull View dummyContainer,
      @NonNull ProgressBar progressBarLoading,
      @NonNull TextView tvInfoMessage) {
    this.rootView = rootView;
    this.containerContentLayouts = containerContentLayouts;
    this.deafult = deafult;
    this.screen1 = screen1;
    this.screen2 = screen2;
    this.screen3 = screen3;
    this.screen4 = screen4;
    this.screen5 = screen5;
    this.dummyContainer = dummyContainer;
    this.progressBarLoading = progressBarLoading;
    this.tvInfoMessage = tvInfoMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMultiScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching. The root is returned detached, without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultiScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only for layout params. Attach stays false so that inflate
    // returns the root itself, which bind needs.
    View root = inflater.inflate(ResourceIds.layout.activity_multi_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are looked up in order; the first one missing breaks out to the throw, which names it.
   */
  @NonNull
  public static ActivityMultiScreenBinding bind(@NonNull View rootView) {
    // Keeps the last id tried, so after a break it identifies the missing view for the message.
    int id;
    missingId: {
      // container_content_layouts is checked first, so it is the id named even when later views
      // are missing as well.
      id = ResourceIds.id.container_content_layouts;
      ConstraintLayout containerContentLayouts = ViewBindings.findChildViewById(rootView, id);
      if (containerContentLayouts == null) {
        break missingId;
      }

      id = ResourceIds.id.deafult;
      ImageView deafult = ViewBindings.findChildViewById(rootView, id);
      if (deafult == null) {
        break missingId;
      }

      id = ResourceIds.id.screen1;
      ImageView screen1 = ViewBindings.findChildViewById(rootView, id);
      if (screen1 == null) {
        break missingId;
      }

      id = ResourceIds.id.screen2;
      ImageView screen2 = ViewBindings.findChildViewById(rootView, id);
      if (screen2 == null) {
        break missingId;
      }

      id = ResourceIds.id.screen3;
      ImageView screen3 = ViewBindings.findChildViewById(rootView, id);
      if (screen3 == null) {
        break missingId;
      }

      id = ResourceIds.id.screen4;
      ImageView screen4 = ViewBindings.findChildViewById(rootView, id);
      if (screen4 == null) {
        break missingId;
      }

      id = ResourceIds.id.screen5;
      ImageView screen5 = ViewBindings.findChildViewById(rootView, id);
      if (screen5 == null) {
        break missingId;
      }

      id = ResourceIds.id.dummy_container;
      // No narrowing here: any View subclass satisfies this lookup.
      View dummyContainer = ViewBindings.findChildViewById(rootView, id);
      if (dummyContainer == null) {
        break missingId;
      }

      id = ResourceIds.id.progress_bar_loading;
      ProgressBar progressBarLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoading == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_info_message;
      TextView tvInfoMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoMessage == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. A layout whose root is not a FrameLayout
      // fails here with a ClassCastException.
      return new ActivityMultiScreenBinding((FrameLayout) rootView, containerContentLayouts, deafult, screen1, screen2, screen3, screen4, screen5, dummyContainer, progressBarLoading, tvInfoMessage);
    }
    // getResourceName gives the package:type/entry name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
