/*
 * Binds the fragment_subtitle layout: a back image, a title, and two parallel groups, Enabled and
 * Disabled, each with a LinearLayout container, a RadioButton and a TextView label. inflate builds
 * the layout and hands its root to bind. bind looks up the children by ID in a fixed order, reuses
 * the ConstraintLayout root as llContainer, and throws with the resource name of the first ID not
 * found. The resulting fields are final references.
 */
package com.lanvovo.wesoprotvboxapp.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanvovo.wesoprotvboxapp.ResourceIds;

public final class FragmentSubtitleBinding {
  private final ConstraintLayout rootView;

  public final LinearLayout containerDisabled;

  public final LinearLayout containerEnabled;

  public final ImageView ivBack;

  /**
   * The root view itself, assigned without lookup, so it is always the same object as rootView.
   */
  public final ConstraintLayout llContainer;

  public final RadioButton rbDisabled;

  public final RadioButton rbEnabled;

  public final TextView tvDisabled;

  public final TextView tvEnabled;

  public final TextView tvTitle;

  /**
   * Private so that every instance comes from bind after all eight looked-up children were found.
   */
  private FragmentSubtitleBinding(ConstraintLayout rootView,
      LinearLayout containerDisabled, LinearLayout containerEnabled,
      ImageView ivBack, ConstraintLayout llContainer,
      RadioButton rbDisabled, RadioButton rbEnabled, TextView tvDisabled,
      TextView tvEnabled, TextView tvTitle) {
    this.rootView = rootView;
    this.containerDisabled = containerDisabled;
    this.containerEnabled = containerEnabled;
    this.ivBack = ivBack;
    this.llContainer = llContainer;
    this.rbDisabled = rbDisabled;
    this.rbEnabled = rbEnabled;
    this.tvDisabled = tvDisabled;
    this.tvEnabled = tvEnabled;
    this.tvTitle = tvTitle;
  }

  public View getRoot() {
    return getRootLayout();
  }

  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no parent-specific layout
   * parameters.
   */
  public static FragmentSubtitleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Adds the root to parent only when attachToParent is true, and before bind runs. parent must be
   * non-null in that case.
   */
  public static FragmentSubtitleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.layout.fragment_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout because it is cast for llContainer. The Disabled views are
   * looked up before the Enabled ones, so when both are missing, the Disabled ID is the one
   * reported.
   */
  public static FragmentSubtitleBinding bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.id.container_disabled;
      LinearLayout containerDisabled = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerDisabled == null) {
        break missingId;
      }

      id = ResourceIds.id.container_enabled;
      LinearLayout containerEnabled = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerEnabled == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_back;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // No lookup and no null check; id keeps the iv_back value here.
      ConstraintLayout llContainer = (ConstraintLayout) rootView;

      // The two radio buttons are bound independently; this class does not link them or choose
      // which one is checked.
      id = ResourceIds.id.rb_disabled;
      RadioButton rbDisabled = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbDisabled == null) {
        break missingId;
      }

      id = ResourceIds.id.rb_enabled;
      RadioButton rbEnabled = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbEnabled == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_disabled;
      TextView tvDisabled = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDisabled == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_enabled;
      TextView tvEnabled = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEnabled == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentSubtitleBinding((ConstraintLayout) rootView, containerDisabled,
          containerEnabled, ivBack, llContainer, rbDisabled, rbEnabled, tvDisabled, tvEnabled,
          tvTitle);
    }
    // For example, if tv_enabled is missing, id was set to tv_enabled just before the null result.
    // The message names it, and tv_title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
