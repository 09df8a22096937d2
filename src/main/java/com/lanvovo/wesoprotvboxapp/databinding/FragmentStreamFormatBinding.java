/*
 * Binds the fragment_stream_format layout: a back image, a title, and two parallel groups, M3u8
 * and Ts, each made of a LinearLayout container, a RadioButton and a TextView label. inflate
 * creates the layout and passes the root to bind. bind looks up the children by ID in a fixed
 * order, uses the ConstraintLayout root itself as llContainer, and throws naming the first ID not
 * found. Fields are final and never reassigned.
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

public final class FragmentStreamFormatBinding {
  private final ConstraintLayout rootView;

  public final LinearLayout containerM3u8;

  public final LinearLayout containerTs;

  public final ImageView ivBack;

  /**
   * Set to the root view, not looked up, so it is always the same object as rootView.
   */
  public final ConstraintLayout llContainer;

  public final RadioButton rbM3u8;

  public final RadioButton rbTs;

  public final TextView tvM3u8;

  public final TextView tvTitle;

  public final TextView tvTs;

  /**
   * Private so that instances exist only after bind has found all eight looked-up children.
   */
  private FragmentStreamFormatBinding(ConstraintLayout rootView,
      LinearLayout containerM3u8, LinearLayout containerTs,
      ImageView ivBack, ConstraintLayout llContainer,
      RadioButton rbM3u8, RadioButton rbTs, TextView tvM3u8,
      TextView tvTitle, TextView tvTs) {
    this.rootView = rootView;
    this.containerM3u8 = containerM3u8;
    this.containerTs = containerTs;
    this.ivBack = ivBack;
    this.llContainer = llContainer;
    this.rbM3u8 = rbM3u8;
    this.rbTs = rbTs;
    this.tvM3u8 = tvM3u8;
    this.tvTitle = tvTitle;
    this.tvTs = tvTs;
  }

  public View getRoot() {
    return getRootLayout();
  }

  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  public static FragmentStreamFormatBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, the root is added to parent before bind runs, and parent must not
   * be null. Either way, parent supplies the layout parameters during inflation.
   */
  public static FragmentStreamFormatBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.layout.fragment_stream_format, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, since it is cast directly for llContainer. Each child
   * must have the class it is cast to, or bind fails with ClassCastException instead of the
   * missing-view error.
   */
  public static FragmentStreamFormatBinding bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.id.container_m3u8;
      LinearLayout containerM3u8 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerM3u8 == null) {
        break missingId;
      }

      id = ResourceIds.id.container_ts;
      LinearLayout containerTs = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerTs == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_back;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // No lookup here, so nothing can fail except the cast; id keeps the iv_back value.
      ConstraintLayout llContainer = (ConstraintLayout) rootView;

      // The two radio buttons are found separately; nothing in this class groups them or sets
      // which one is checked.
      id = ResourceIds.id.rb_m3u8;
      RadioButton rbM3u8 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbM3u8 == null) {
        break missingId;
      }

      id = ResourceIds.id.rb_ts;
      RadioButton rbTs = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbTs == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_m3u8;
      TextView tvM3u8 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvM3u8 == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_ts;
      TextView tvTs = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTs == null) {
        break missingId;
      }

      return new FragmentStreamFormatBinding((ConstraintLayout) rootView, containerM3u8,
          containerTs, ivBack, llContainer, rbM3u8, rbTs, tvM3u8, tvTitle, tvTs);
    }
    // For example, with rb_ts missing, the breaks stop at rb_ts, and the message carries its
    // resource name; tv_m3u8 and later IDs are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
