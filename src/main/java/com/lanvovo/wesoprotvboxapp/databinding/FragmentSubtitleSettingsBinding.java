/*
 * Binds the subtitle settings screen, whose root holds a back icon, a title and a focus-driven
 * list of settings. Instances come only from bind, which the inflate overloads call after
 * inflating the layout. bind needs three children by id and reports the first one that is absent.
 * The root itself is reused as llContainer.
 */
package com.lanvovo.wesoprotvboxapp.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.rubensousa.dpadrecyclerview.DpadRecyclerView;
import com.lanvovo.wesoprotvboxapp.ResourceIds;

public final class FragmentSubtitleSettingsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Not looked up: bind stores the root view here, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout llContainer;

  /**
   * bind requires this list to exist, but any adapter has to be attached by the caller.
   */
  @NonNull
  public final DpadRecyclerView rvSubtitleSettings;

  @NonNull
  public final TextView tvTitle;

  private FragmentSubtitleSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull ConstraintLayout llContainer,
      @NonNull DpadRecyclerView rvSubtitleSettings, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llContainer = llContainer;
    this.rvSubtitleSettings = rvSubtitleSettings;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubtitleSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubtitleSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the method returns the inflated root. The parent, if given,
    // only shapes layout params, and adding it to the parent happens below.
    View root = inflater.inflate(ResourceIds.layout.fragment_subtitle_settings, parent, false);
    // Setting attachToParent true with a null parent fails at addView, so callers pair true with a
    // real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubtitleSettingsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // A failed lookup breaks out of this block with id still holding that child's id. For example,
    // if rv_subtitle_settings is absent, tv_title is never searched and the message names
    // rv_subtitle_settings.
    missingId: {
      id = com.lanvovo.wesoprotvboxapp.ResourceIds.id.iv_back;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, before the remaining
      // lookups run.
      ConstraintLayout llContainer = (ConstraintLayout) rootView;

      id = com.lanvovo.wesoprotvboxapp.ResourceIds.id.rv_subtitle_settings;
      DpadRecyclerView rvSubtitleSettings = (DpadRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvSubtitleSettings == null) {
        break missingId;
      }

      id = com.lanvovo.wesoprotvboxapp.ResourceIds.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentSubtitleSettingsBinding((ConstraintLayout) rootView, ivBack, llContainer,
          rvSubtitleSettings, tvTitle);
    }
    // getResourceName supplies the readable package:type/entry form of the failing id for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
