/*
 * Binds fragment_settings_options. bind finds ivBack, tvTitle and llOptions under a
 * ConstraintLayout root, throws naming the first one absent, and otherwise builds the object that
 * both inflate overloads return.
 */
package com.lanvovo.wesoprotvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanvovo.wesoprotvboxapp.ResourceIds;

/** View binding of fragment_settings_options.xml: the views the code reaches. */
public final class FragmentSettingsOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Not looked up: bind passes the root for it, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout llContainer;

  @NonNull
  public final LinearLayout llOptions;

  @NonNull
  public final TextView tvTitle;

  /**
   * The parameter order differs from the field order; bind's call follows this list, with the root
   * given twice.
   */
  private FragmentSettingsOptionsBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout llContainer, @NonNull ImageView ivBack, @NonNull TextView tvTitle, @NonNull LinearLayout llOptions) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.llOptions = llOptions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent gives the root layout params from it without attaching. addView runs only when
   * attachToParent is true, and parent must be non-null then.
   */
  @NonNull
  public static FragmentSettingsOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.layout.fragment_settings_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsOptionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_options;
      LinearLayout llOptions = ViewBindings.findChildViewById(rootView, id);
      if (llOptions == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after the three lookups, so a root of another ViewGroup
      // type passes them and fails here with ClassCastException.
      return new FragmentSettingsOptionsBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView, ivBack, tvTitle, llOptions);
    }
    // An absent ll_options gives a message ending in ":id/ll_options".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
