/*
 * Inflates the fragment_open_s_l layout, or wraps a view tree already inflated from it, and
 * exposes its views as typed final fields. Both inflate overloads end in bind. bind resolves each
 * required child by id in a fixed order and hands them all to the private constructor, so an
 * instance exists only when every view was found. The root must be a ConstraintLayout and is kept
 * twice: privately for getRoot and publicly as llContainer. If any child is missing, bind throws a
 * NullPointerException naming the first absent id.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanvovo.wesoprotvboxapp.R;

public final class FragmentOpenSLBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout containerDisabled;

  @NonNull
  public final LinearLayout containerEnabled;

  @NonNull
  public final ImageView ivBack;

  /**
   * Refers to the same object as the root, because bind casts rootView instead of searching its
   * children for this view.
   */
  @NonNull
  public final ConstraintLayout llContainer;

  @NonNull
  public final RadioButton rbDisabled;

  @NonNull
  public final RadioButton rbEnabled;

  @NonNull
  public final TextView tvDisabled;

  @NonNull
  public final TextView tvEnabled;

  @NonNull
  public final TextView tvTitle;

  private FragmentOpenSLBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout containerDisabled, @NonNull LinearLayout containerEnabled,
      @NonNull ImageView ivBack, @NonNull ConstraintLayout llContainer,
      @NonNull RadioButton rbDisabled, @NonNull RadioButton rbEnabled,
      @NonNull TextView tvDisabled, @NonNull TextView tvEnabled, @NonNull TextView tvTitle) {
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

  /**
   * Returns the view a fragment should hand back as its content; it is the same object as
   * llContainer.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root receives no layout params from a container and is left
   * detached.
   */
  @NonNull
  public static FragmentOpenSLBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOpenSLBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout's own root rather than parent, while a
    // non-null parent still supplies layout params. Attaching is done by hand below, and
    // attachToParent true with a null parent fails on addView with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_open_s_l, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks children in field order and stops at the first miss: with both iv_back and tv_title
   * absent, the error names iv_back. A view found under an id but of another class, or a root that
   * is not a ConstraintLayout, raises ClassCastException instead.
   */
  @NonNull
  public static FragmentOpenSLBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.container_disabled;
      LinearLayout containerDisabled = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerDisabled == null) {
        break missingId;
      }

      id = R.id.container_enabled;
      LinearLayout containerEnabled = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerEnabled == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // Needs no lookup or null check because it is the root itself, so it sits between the child
      // lookups without affecting id.
      ConstraintLayout llContainer = (ConstraintLayout) rootView;

      id = R.id.rb_disabled;
      RadioButton rbDisabled = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbDisabled == null) {
        break missingId;
      }

      id = R.id.rb_enabled;
      RadioButton rbEnabled = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbEnabled == null) {
        break missingId;
      }

      id = R.id.tv_disabled;
      TextView tvDisabled = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDisabled == null) {
        break missingId;
      }

      id = R.id.tv_enabled;
      TextView tvEnabled = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEnabled == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentOpenSLBinding((ConstraintLayout) rootView, containerDisabled,
          containerEnabled, ivBack, llContainer, rbDisabled, rbEnabled, tvDisabled, tvEnabled,
          tvTitle);
    }
    // Converts the numeric id held in id into its resource name, of the form package:id/entry, so
    // the message points at the layout element.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
