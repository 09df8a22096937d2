/*
 * Binds the subtitle font-style layout: a card, a back icon, a focus-driven list and three text
 * views. inflate inflates the layout without attaching it, optionally adds it to the parent, and
 * passes it to bind. bind resolves each child in order, stops at the first absent one, and throws
 * naming it. If every child is found, the views are frozen into final fields of a new instance.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.rubensousa.dpadrecyclerview.DpadRecyclerView;
import com.lanvovo.wesoprotvboxapp.ResourceIds;

public final class FragmentSubtitleFontStyleBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardview;

  @NonNull
  public final ImageView ivBack;

  /**
   * Same object as the root: bind casts rootView into this field instead of searching for a child.
   */
  @NonNull
  public final ConstraintLayout llContainer;

  /**
   * Must be present for bind to succeed; bind sets no adapter on it.
   */
  @NonNull
  public final DpadRecyclerView rvFontStyle;

  @NonNull
  public final TextView tvSample;

  @NonNull
  public final TextView tvSampleHeading;

  @NonNull
  public final TextView tvTitle;

  private FragmentSubtitleFontStyleBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardview, @NonNull ImageView ivBack,
      @NonNull ConstraintLayout llContainer, @NonNull DpadRecyclerView rvFontStyle,
      @NonNull TextView tvSample, @NonNull TextView tvSampleHeading, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.ivBack = ivBack;
    this.llContainer = llContainer;
    this.rvFontStyle = rvFontStyle;
    this.tvSample = tvSample;
    this.tvSampleHeading = tvSampleHeading;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubtitleFontStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubtitleFontStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. Here parent only provides layout params, so the
    // returned root is the inflated view and not the parent.
    View root = inflater.inflate(ResourceIds.layout.fragment_subtitle_font_style, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which then needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubtitleFontStyleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // id is assigned before each lookup, so a break leaves it holding the id of the first child
    // that was not found, and the code after the block reports exactly that one.
    missingId: {
      id = com.lanvovo.wesoprotvboxapp.ResourceIds.id.cardview;
      CardView cardview = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = com.lanvovo.wesoprotvboxapp.ResourceIds.id.iv_back;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // Unchecked cast: a non-ConstraintLayout root ends in ClassCastException rather than the
      // missing-view error.
      ConstraintLayout llContainer = (ConstraintLayout) rootView;

      id = com.lanvovo.wesoprotvboxapp.ResourceIds.id.rv_font_style;
      DpadRecyclerView rvFontStyle = (DpadRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvFontStyle == null) {
        break missingId;
      }

      id = com.lanvovo.wesoprotvboxapp.ResourceIds.id.tvSample;
      TextView tvSample = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSample == null) {
        break missingId;
      }

      id = com.lanvovo.wesoprotvboxapp.ResourceIds.id.tvSampleHeading;
      TextView tvSampleHeading = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSampleHeading == null) {
        break missingId;
      }

      id = com.lanvovo.wesoprotvboxapp.ResourceIds.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups returned a view.
      return new FragmentSubtitleFontStyleBinding((ConstraintLayout) rootView, cardview, ivBack,
          llContainer, rvFontStyle, tvSample, tvSampleHeading, tvTitle);
    }
    // Turns the int id into its package:type/entry resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
