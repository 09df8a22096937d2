/*
 * Binds activity_tvguide, whose FrameLayout root holds one required child, fragment_container,
 * which is itself a FrameLayout. The inflate overloads inflate the layout through ResourceIds and
 * defer to bind. bind checks that single id and either returns a binding or throws an exception
 * naming the missing view.
 */
package com.lanvovo.wesoprotvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvovo.wesoprotvboxapp.ResourceIds;

public final class ActivityTvguideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Stores the root and the container; bind has already confirmed that the container exists.
   */
  private ActivityTvguideBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTvguideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTvguideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the layout root for bind. A given parent still
    // contributes layout params.
    View root = inflater.inflate(ResourceIds.layout.activity_tvguide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTvguideBinding bind(@NonNull View rootView) {
    // With only one view to check, no labeled block is needed; the check and the throw sit inline.
    int id = ResourceIds.id.fragment_container;
    FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
    if (fragmentContainer == null) {
      // getResourceName reports the id in package:type/entry form.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root cast fails with a ClassCastException if the layout's root element is not a
    // FrameLayout.
    return new ActivityTvguideBinding((FrameLayout) rootView, fragmentContainer);
  }
}
