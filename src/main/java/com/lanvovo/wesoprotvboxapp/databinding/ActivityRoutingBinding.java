/*
 * Binds activity_routing, a layout whose only bound view is its ConstraintLayout root. The class
 * therefore carries no child fields, and bind performs no id lookups. The inflate overloads
 * produce the root, and bind simply wraps it.
 */
package com.lanvovo.wesoprotvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanvovo.wesoprotvboxapp.ResourceIds;

public final class ActivityRoutingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityRoutingBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoutingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoutingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.layout.activity_routing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoutingBinding bind(@NonNull View rootView) {
    // With no children to check, no missing-id exception can occur. The only failure is a
    // ClassCastException when the given view is not a ConstraintLayout.
    return new ActivityRoutingBinding((ConstraintLayout) rootView);
  }
}
