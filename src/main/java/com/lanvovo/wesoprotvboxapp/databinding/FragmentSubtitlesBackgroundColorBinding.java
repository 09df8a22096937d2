/*
 * Binds the subtitle background-color layout. Besides the shared card, back icon, title and sample
 * text, it has two radio buttons, a color list, and an opacity row with a slider and its label.
 * inflate inflates the layout detached, optionally adds it to the parent, then calls bind. bind
 * looks up each required child in a fixed order and throws on the first one it cannot find.
 * Otherwise it freezes every view into a final field of a new instance, which is the only way to
 * obtain one.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.slider.Slider;
import com.rubensousa.dpadrecyclerview.DpadRecyclerView;
import com.lanvovo.wesoprotvboxapp.ResourceIds;

public final class FragmentSubtitlesBackgroundColorBinding {
  /**
   * Private, and handed out through getRoot; the same object is also stored in llContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardview;

  @NonNull
  public final LinearLayout containerBackgroundColor;

  /**
   * The opacity row; bind requires it alongside seekbar and tvOpacity, but bind itself does not
   * link the three.
   */
  @NonNull
  public final LinearLayout containerOpacity;

  @NonNull
  public final LinearLayout containerTextColor;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final TextView headingSubtitleBgColor;

  @NonNull
  public final ImageView ivBack;

  /**
   * Filled from the root view itself rather than from a child lookup, so this field and getRoot
   * are one object.
   */
  @NonNull
  public final ConstraintLayout llContainer;

  @NonNull
  public final RadioButton rbBackgroundColor;

  @NonNull
  public final RadioButton rbTextColor;

  /**
   * Required list of colors; bind neither fills it nor sets its adapter or layout manager.
   */
  @NonNull
  public final DpadRecyclerView rvColorPalleteSubtitlesBackground;

  /**
   * A material Slider despite the field name. bind checks only that it exists and sets neither its
   * value range nor its listeners.
   */
  @NonNull
  public final Slider seekbar;

  @NonNull
  public final TextView tvBackgroundColor;

  @NonNull
  public final TextView tvOpacity;

  @NonNull
  public final TextView tvSample;

  @NonNull
  public final TextView tvSampleHeading;

  @NonNull
  public final TextView tvTextColor;

  @NonNull
  public final TextView tvTitle;

  private FragmentSubtitlesBackgroundColorBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardview, @NonNull LinearLayout containerBackgroundColor,
      @NonNull LinearLayout containerOpacity, @NonNull LinearLayout containerTextColor,
      @NonNull Guideline guidelineBottom, @NonNull TextView headingSubtitleBgColor,
      @NonNull ImageView ivBack, @NonNull ConstraintLayout llContainer,
      @NonNull RadioButton rbBackgroundColor, @NonNull RadioButton rbTextColor,
      @NonNull DpadRecyclerView rvColorPalleteSubtitlesBackground, @NonNull Slider seekbar,
      @NonNull TextView tvBackgroundColor, @NonNull TextView tvOpacity, @NonNull TextView tvSample,
      @NonNull TextView tvSampleHeading, @NonNull TextView tvTextColor, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.containerBackgroundColor = containerBackgroundColor;
    this.containerOpacity = containerOpacity;
    this.containerTextColor = containerTextColor;
    this.guidelineBottom = guidelineBottom;
    this.headingSubtitleBgColor = headingSubtitleBgColor;
    this.ivBack = ivBack;
    this.llContainer = llContainer;
    this.rbBackgroundColor = rbBackgroundColor;
    this.rbTextColor = rbTextColor;
    this.rvColorPalleteSubtitlesBackground = rvColorPalleteSubtitlesBackground;
    this.seekbar = seekbar;
    this.tvBackgroundColor = tvBackgroundColor;
    this.tvOpacity = tvOpacity;
    this.tvSample = tvSample;
    this.tvSampleHeading = tvSampleHeading;
    this.tvTextColor = tvTextColor;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubtitlesBackgroundColorBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes get no parent to turn them into layout
    // params, and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubtitlesBackgroundColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the new root instead of the parent. Attaching, when
    // asked for, is done separately below.
    View root = inflater.inflate(ResourceIds.layout.fragment_subtitles_background_color, parent, false);
    // When true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does all validation, so a layout lacking any of the required ids throws from this call.
    return bind(root);
  }

  @NonNull
  public static FragmentSubtitlesBackgroundColorBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // The label gives every failed lookup a single exit past the return. Since id is assigned just
    // before each lookup, it still holds the failing id when control lands on the throw. For
    // example, if both seekbar and tv_title are absent, the search stops at seekbar and that name
    // is the one reported.
    missingId: {
      id = com.lanvovo.wesoprotvboxapp.ResourceIds.id.cardview;
      CardView cardview = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = com.lanvovo.wesoprotvboxapp.ResourceIds.id.container_background_color;
      LinearLayout containerBackgroundColor = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerBackgroundColor == null) {
        break missingId;
      }

      id = com.lanvovo.wesoprotvboxapp.ResourceIds.id.container_opacity;
      LinearLayout containerOpacity = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerOpacity == null) {
        break missingId;
      }

      id = com.lanvovo.wesoprotvboxapp.ResourceIds.id.container_text_color;
      LinearLayout containerTextColor = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerTextColor == null) {
        break missingId;
      }

      id = com.lanvovo.wesoprotvboxapp.ResourceIds.id.guideline_bottom;
      Guideline guidelineBottom = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = com.lanvovo.wesoprotvboxapp.ResourceIds.id.heading_subtitle_bg_color;
      TextView headingSubtitleBgColor = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headingSubtitleBgColor == null) {
        break missingId;
      }

      id = com.lanvovo.wesoprotvboxapp.ResourceIds.id.iv_back;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // Unchecked cast with no lookup: if the root is not a ConstraintLayout this throws
      // ClassCastException instead of the missing-view exception.
      ConstraintLayout llContainer = (ConstraintLayout) rootView;

      id = com.lanvovo.wesoprotvboxapp.ResourceIds.id.rb_background_color;
      RadioButton rbBackgroundColor = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbBackgroundColor == null) {
        break missingId;
      }

      id = com.lanvovo.wesoprotvboxapp.ResourceIds.id.rb_text_color;
      RadioButton rbTextColor = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbTextColor == null) {
        break missingId;
      }

      id = com.lanvovo.wesoprotvboxapp.ResourceIds.id.rv_color_pallete_subtitles_background;
      DpadRecyclerView rvColorPalleteSubtitlesBackground = (DpadRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvColorPalleteSubtitlesBackground == null) {
        break missingId;
      }

      // The lookup is by id only. If the view under this id is not a Slider, the cast throws
      // ClassCastException, not the missing-view exception.
      id = com.lanvovo.wesoprotvboxapp.ResourceIds.id.seekbar;
      Slider seekbar = (Slider) ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = com.lanvovo.wesoprotvboxapp.ResourceIds.id.tv_background_color;
      TextView tvBackgroundColor = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBackgroundColor == null) {
        break missingId;
      }

      id = com.lanvovo.wesoprotvboxapp.ResourceIds.id.tvOpacity;
      TextView tvOpacity = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOpacity == null) {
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

      id = com.lanvovo.wesoprotvboxapp.ResourceIds.id.tv_text_color;
      TextView tvTextColor = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTextColor == null) {
        break missingId;
      }

      id = com.lanvovo.wesoprotvboxapp.ResourceIds.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all seventeen child lookups succeeded; the root is cast once more for
      // the private rootView field.
      return new FragmentSubtitlesBackgroundColorBinding((ConstraintLayout) rootView, cardview,
          containerBackgroundColor, containerOpacity, containerTextColor, guidelineBottom,
          headingSubtitleBgColor, ivBack, llContainer, rbBackgroundColor, rbTextColor,
          rvColorPalleteSubtitlesBackground, seekbar, tvBackgroundColor, tvOpacity, tvSample,
          tvSampleHeading, tvTextColor, tvTitle);
    }
    // getResourceName converts the int id into a package:type/entry name so the message says which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here means the layout and this binding disagree about which ids
    // exist.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
