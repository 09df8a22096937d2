/*
 * Inflates or wraps the fragment_player_decoder layout and keeps typed references to its two
 * containers, two RadioButtons, three TextViews, a back ImageView and the ConstraintLayout root.
 * Every path to an instance runs through bind. bind searches the root's descendants by id in a
 * fixed order and calls the private constructor only when all of them resolve. The root is stored
 * twice, as the private rootView behind getRoot and as the public llContainer. A missing view ends
 * bind with a NullPointerException carrying its resource name.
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

public final class FragmentPlayerDecoderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout containerHardwareDecoder;

  @NonNull
  public final LinearLayout containerSoftwareDecoder;

  @NonNull
  public final ImageView ivBack;

  /**
   * Same object as the root; bind obtains it by casting rootView, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout llContainer;

  /**
   * Like every field here it is non-null once an instance exists, because bind refuses to
   * construct one while any lookup returns null.
   */
  @NonNull
  public final RadioButton rbHardwareDecoder;

  @NonNull
  public final RadioButton rbSoftwareDecoder;

  @NonNull
  public final TextView tvHardwareDecoder;

  @NonNull
  public final TextView tvSoftwareDecoder;

  @NonNull
  public final TextView tvTitle;

  private FragmentPlayerDecoderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout containerHardwareDecoder,
      @NonNull LinearLayout containerSoftwareDecoder, @NonNull ImageView ivBack,
      @NonNull ConstraintLayout llContainer, @NonNull RadioButton rbHardwareDecoder,
      @NonNull RadioButton rbSoftwareDecoder, @NonNull TextView tvHardwareDecoder,
      @NonNull TextView tvSoftwareDecoder, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.containerHardwareDecoder = containerHardwareDecoder;
    this.containerSoftwareDecoder = containerSoftwareDecoder;
    this.ivBack = ivBack;
    this.llContainer = llContainer;
    this.rbHardwareDecoder = rbHardwareDecoder;
    this.rbSoftwareDecoder = rbSoftwareDecoder;
    this.tvHardwareDecoder = tvHardwareDecoder;
    this.tvSoftwareDecoder = tvSoftwareDecoder;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root used as the fragment's content view, identical to llContainer.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, so the result carries no container layout
   * params.
   */
  @NonNull
  public static FragmentPlayerDecoderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerDecoderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false so the inflater returns the layout root that bind expects, while a
    // given parent still shapes its layout params. Adding to parent happens separately, and doing
    // so with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_player_decoder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first id that does not resolve, so with container_software_decoder and tv_title
   * both missing, only container_software_decoder is reported. A match of the wrong view class
   * throws ClassCastException instead.
   */
  @NonNull
  public static FragmentPlayerDecoderBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.container_hardware_decoder;
      LinearLayout containerHardwareDecoder =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerHardwareDecoder == null) {
        break missingId;
      }

      id = R.id.container_software_decoder;
      LinearLayout containerSoftwareDecoder =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerSoftwareDecoder == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // Has no null check because the root itself is used, so id keeps the last looked-up value
      // here.
      ConstraintLayout llContainer = (ConstraintLayout) rootView;

      id = R.id.rb_hardware_decoder;
      RadioButton rbHardwareDecoder = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbHardwareDecoder == null) {
        break missingId;
      }

      id = R.id.rb_software_decoder;
      RadioButton rbSoftwareDecoder = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbSoftwareDecoder == null) {
        break missingId;
      }

      id = R.id.tv_hardware_decoder;
      TextView tvHardwareDecoder = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHardwareDecoder == null) {
        break missingId;
      }

      id = R.id.tv_software_decoder;
      TextView tvSoftwareDecoder = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSoftwareDecoder == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentPlayerDecoderBinding((ConstraintLayout) rootView, containerHardwareDecoder,
          containerSoftwareDecoder, ivBack, llContainer, rbHardwareDecoder, rbSoftwareDecoder,
          tvHardwareDecoder, tvSoftwareDecoder, tvTitle);
    }
    // Turns the failed id into its package:id/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
