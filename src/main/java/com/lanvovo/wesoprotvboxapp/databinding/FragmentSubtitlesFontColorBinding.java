/*
 * Gives typed access to the views of the fragment_subtitles_font_color layout. The inflate
 * overloads build the view tree and hand its root to bind. bind looks up each required child by
 * id, stops at the first one absent, and otherwise passes them all to the private constructor. The
 * object holds only final references, so a caller reads the radio buttons, the color palette list
 * and the sample text fields directly. getRoot and getRootLayout both return the root
 * ConstraintLayout.
 */
package com.lanvovo.wesoprotvboxapp.databinding;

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
import androidx.viewbinding.ViewBindings;

import com.rubensousa.dpadrecyclerview.DpadRecyclerView;
import com.lanvovo.wesoprotvboxapp.ResourceIds;

/**
 * Instances come only from bind, so once one exists every field below refers to a view that was
 * found in the tree.
 */
public final class FragmentSubtitlesFontColorBinding {
  /**
   * Root of the inflated tree; llContainer holds this same object under another name.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardview;

  @NonNull
  public final LinearLayout containerBackgroundColor;

  @NonNull
  public final LinearLayout containerTextColor;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final TextView headingSubtitleBgColor;

  @NonNull
  public final ImageView ivBack;

  /**
   * Not a separate child: bind casts the root into this field, so it is identical to rootView.
   */
  @NonNull
  public final ConstraintLayout llContainer;

  @NonNull
  public final RadioButton rbBackgroundColor;

  @NonNull
  public final RadioButton rbTextColor;

  @NonNull
  public final DpadRecyclerView rvColorPalleteSubtitlesBackground;

  @NonNull
  public final TextView tvBackgroundColor;

  @NonNull
  public final TextView tvSample;

  @NonNull
  public final TextView tvSampleHeading;

  @NonNull
  public final TextView tvTextColor;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this. Arguments are positional and several share a type (six TextViews, two
   * RadioButtons, two LinearLayouts), so swapping two of them in the call would still compile but
   * wire the wrong views.
   */
  private FragmentSubtitlesFontColorBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardview, @NonNull LinearLayout containerBackgroundColor,
      @NonNull LinearLayout containerTextColor, @NonNull Guideline guidelineBottom,
      @NonNull TextView headingSubtitleBgColor, @NonNull ImageView ivBack,
      @NonNull ConstraintLayout llContainer, @NonNull RadioButton rbBackgroundColor,
      @NonNull RadioButton rbTextColor, @NonNull DpadRecyclerView rvColorPalleteSubtitlesBackground,
      @NonNull TextView tvBackgroundColor, @NonNull TextView tvSample,
      @NonNull TextView tvSampleHeading, @NonNull TextView tvTextColor, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.containerBackgroundColor = containerBackgroundColor;
    this.containerTextColor = containerTextColor;
    this.guidelineBottom = guidelineBottom;
    this.headingSubtitleBgColor = headingSubtitleBgColor;
    this.ivBack = ivBack;
    this.llContainer = llContainer;
    this.rbBackgroundColor = rbBackgroundColor;
    this.rbTextColor = rbTextColor;
    this.rvColorPalleteSubtitlesBackground = rvColorPalleteSubtitlesBackground;
    this.tvBackgroundColor = tvBackgroundColor;
    this.tvSample = tvSample;
    this.tvSampleHeading = tvSampleHeading;
    this.tvTextColor = tvTextColor;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same object as getRootLayout, typed as a plain View for callers that need no more
   * than that.
   */
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached to
   * nothing.
   */
  @NonNull
  public static FragmentSubtitlesFontColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach; attaching is done afterwards by addView. When
   * attachToParent is true, parent must be non-null or parent.addView throws NullPointerException.
   * A non-null parent still lets the inflater build the root's layout params even when it is not
   * attached.
   */
  @NonNull
  public static FragmentSubtitlesFontColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.layout.fragment_subtitles_font_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubtitlesFontColorBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // A failed lookup breaks out of this labelled block, and id still holds the id that failed.
    // Example: if cardview is found but container_background_color is not, the error names
    // container_background_color and the later lookups never run. Reaching the return inside the
    // block means every lookup succeeded.
    missingId: {
      id = ResourceIds.id.cardview;
      CardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = ResourceIds.id.container_background_color;
      LinearLayout containerBackgroundColor = ViewBindings.findChildViewById(rootView, id);
      if (containerBackgroundColor == null) {
        break missingId;
      }

      id = ResourceIds.id.container_text_color;
      LinearLayout containerTextColor = ViewBindings.findChildViewById(rootView, id);
      if (containerTextColor == null) {
        break missingId;
      }

      id = ResourceIds.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = ResourceIds.id.heading_subtitle_bg_color;
      TextView headingSubtitleBgColor = ViewBindings.findChildViewById(rootView, id);
      if (headingSubtitleBgColor == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The root is cast rather than looked up among its children. A root that is not a
      // ConstraintLayout throws ClassCastException here, before the remaining lookups.
      ConstraintLayout llContainer = (ConstraintLayout) rootView;

      id = ResourceIds.id.rb_background_color;
      RadioButton rbBackgroundColor = ViewBindings.findChildViewById(rootView, id);
      if (rbBackgroundColor == null) {
        break missingId;
      }

      id = ResourceIds.id.rb_text_color;
      RadioButton rbTextColor = ViewBindings.findChildViewById(rootView, id);
      if (rbTextColor == null) {
        break missingId;
      }

      id = ResourceIds.id.rv_color_pallete_subtitles_background;
      DpadRecyclerView rvColorPalleteSubtitlesBackground = ViewBindings.findChildViewById(rootView, id);
      if (rvColorPalleteSubtitlesBackground == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_background_color;
      TextView tvBackgroundColor = ViewBindings.findChildViewById(rootView, id);
      if (tvBackgroundColor == null) {
        break missingId;
      }

      id = ResourceIds.id.tvSample;
      TextView tvSample = ViewBindings.findChildViewById(rootView, id);
      if (tvSample == null) {
        break missingId;
      }

      id = ResourceIds.id.tvSampleHeading;
      TextView tvSampleHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvSampleHeading == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_text_color;
      TextView tvTextColor = ViewBindings.findChildViewById(rootView, id);
      if (tvTextColor == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentSubtitlesFontColorBinding((ConstraintLayout) rootView, cardview,
          containerBackgroundColor, containerTextColor, guidelineBottom, headingSubtitleBgColor,
          ivBack, llContainer, rbBackgroundColor, rbTextColor, rvColorPalleteSubtitlesBackground,
          tvBackgroundColor, tvSample, tvSampleHeading, tvTextColor, tvTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
