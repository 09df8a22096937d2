/*
 * Holds direct references to the views of the subtitle font-size layout, so callers do not have to
 * look them up again. An instance comes only from bind. Callers either call bind on a view they
 * already inflated, or use an inflate overload, which inflates the layout and then hands the
 * result to bind. bind checks every required child in a fixed order and throws on the first one it
 * cannot find. On success the private constructor stores each view in a final field, so the
 * references never change afterwards.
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

import com.rubensousa.dpadrecyclerview.DpadRecyclerView;
import com.lanvovo.wesoprotvboxapp.ResourceIds;

public final class FragmentSubtitleFontSizeBinding {
  /**
   * Kept private and reached through getRoot; bind also stores this same object in llContainer.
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
   * Not a separate child: bind assigns the root view itself here, so this field and getRoot return
   * one object.
   */
  @NonNull
  public final ConstraintLayout llContainer;

  @NonNull
  public final RadioButton rbBackgroundColor;

  @NonNull
  public final RadioButton rbTextColor;

  /**
   * bind only requires this list to exist; it sets no adapter or layout manager, so the owner has
   * to attach them.
   */
  @NonNull
  public final DpadRecyclerView rvFontSize;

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

  private FragmentSubtitleFontSizeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardview, @NonNull LinearLayout containerBackgroundColor,
      @NonNull LinearLayout containerTextColor, @NonNull Guideline guidelineBottom,
      @NonNull TextView headingSubtitleBgColor, @NonNull ImageView ivBack,
      @NonNull ConstraintLayout llContainer, @NonNull RadioButton rbBackgroundColor,
      @NonNull RadioButton rbTextColor, @NonNull DpadRecyclerView rvFontSize,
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
    this.rvFontSize = rvFontSize;
    this.tvBackgroundColor = tvBackgroundColor;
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
  public static FragmentSubtitleFontSizeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a parent, so its layout_
    // attributes are dropped and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubtitleFontSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when a parent is given. The parent then only
    // supplies layout params. Attaching is done by hand below, so the view returned is the
    // inflated root rather than the parent.
    View root = inflater.inflate(ResourceIds.layout.fragment_subtitle_font_size, parent, false);
    // Passing attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookup and validation happen in bind, so an inflated layout that lacks a required id throws
    // here.
    return bind(root);
  }

  @NonNull
  public static FragmentSubtitleFontSizeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // The labelled block lets any failed lookup skip the return and fall through to the throw
    // below. id is set before every lookup, so after a break it still names the child that was not
    // found. For example, if iv_back and tv_title are both absent, the search stops at iv_back and
    // only that name is reported.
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

      // Cast rather than looked up, and not null-checked. A root that is not a ConstraintLayout
      // fails here with ClassCastException instead of the missing-view exception.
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

      id = com.lanvovo.wesoprotvboxapp.ResourceIds.id.rv_font_size;
      DpadRecyclerView rvFontSize = (DpadRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvFontSize == null) {
        break missingId;
      }

      id = com.lanvovo.wesoprotvboxapp.ResourceIds.id.tv_background_color;
      TextView tvBackgroundColor = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBackgroundColor == null) {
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

      // Reached only when all fourteen lookups found a view; the root is cast again for the
      // private rootView field.
      return new FragmentSubtitleFontSizeBinding((ConstraintLayout) rootView, cardview,
          containerBackgroundColor, containerTextColor, guidelineBottom, headingSubtitleBgColor,
          ivBack, llContainer, rbBackgroundColor, rbTextColor, rvFontSize, tvBackgroundColor,
          tvSample, tvSampleHeading, tvTextColor, tvTitle);
    }
    // getResources().getResourceName turns the numeric id into a readable package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown when the inflated layout and this binding disagree, for example a layout variant that
    // leaves out one of these ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
