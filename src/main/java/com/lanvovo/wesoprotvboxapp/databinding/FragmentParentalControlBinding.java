/*
 * Binds the fragment_parental_control layout to typed fields: a ConstraintLayout row and two
 * LinearLayout rows, each paired with an ImageView and TextView, plus a SwitchCompat. inflate
 * builds the view tree and always passes it to bind. bind looks up every required child by id and
 * builds the instance only once all of them are found. Callers then reach the views through the
 * public fields and the root through getRoot or llContainer, which are the same object. A missing
 * child stops bind with a NullPointerException that names the absent id.
 */
package com.lanvovo.wesoprotvboxapp.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanvovo.wesoprotvboxapp.R;

public final class FragmentParentalControlBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ConstraintLayout, unlike the two LinearLayout rows below, so the layout element with
   * this id must be a ConstraintLayout or bind fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout btnEnableDisableAdultContent;

  @NonNull
  public final LinearLayout btnSetUpPinCode;

  @NonNull
  public final LinearLayout btnUpdatePinCode;

  @NonNull
  public final ImageView ivSetupPincode;

  @NonNull
  public final ImageView ivSwitchEnableDisableAdultContent;

  @NonNull
  public final ImageView ivUpdatePinCode;

  /**
   * Holds the root itself rather than a looked-up child, so it is always identical to what getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout llContainer;

  /**
   * Comes from AppCompat; the layout element must be a SwitchCompat or a subclass of it for the
   * cast in bind to pass.
   */
  @NonNull
  public final SwitchCompat switchAdultContent;

  @NonNull
  public final TextView tvSetupPincode;

  @NonNull
  public final TextView tvSwitchEnableDisableAdultContent;

  @NonNull
  public final TextView tvUpdatePinCode;

  private FragmentParentalControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnEnableDisableAdultContent,
      @NonNull LinearLayout btnSetUpPinCode, @NonNull LinearLayout btnUpdatePinCode,
      @NonNull ImageView ivSetupPincode, @NonNull ImageView ivSwitchEnableDisableAdultContent,
      @NonNull ImageView ivUpdatePinCode, @NonNull ConstraintLayout llContainer,
      @NonNull SwitchCompat switchAdultContent, @NonNull TextView tvSetupPincode,
      @NonNull TextView tvSwitchEnableDisableAdultContent, @NonNull TextView tvUpdatePinCode) {
    this.rootView = rootView;
    this.btnEnableDisableAdultContent = btnEnableDisableAdultContent;
    this.btnSetUpPinCode = btnSetUpPinCode;
    this.btnUpdatePinCode = btnUpdatePinCode;
    this.ivSetupPincode = ivSetupPincode;
    this.ivSwitchEnableDisableAdultContent = ivSwitchEnableDisableAdultContent;
    this.ivUpdatePinCode = ivUpdatePinCode;
    this.llContainer = llContainer;
    this.switchAdultContent = switchAdultContent;
    this.tvSetupPincode = tvSetupPincode;
    this.tvSwitchEnableDisableAdultContent = tvSwitchEnableDisableAdultContent;
    this.tvUpdatePinCode = tvUpdatePinCode;
  }

  /**
   * Gives the top of the inflated tree, which is the view to return from a fragment's onCreateView
   * or add to a container.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root is inflated without container layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static FragmentParentalControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParentalControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root, not parent, which
    // bind needs for its lookups. Attachment is then done explicitly, and requesting it with a
    // null parent throws a NullPointerException from addView.
    View root = inflater.inflate(R.layout.fragment_parental_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the ids in a fixed order and exits at the first one not found, so only that id is
   * reported. For example, if switch_adult_content and tv_update_pin_code are both absent, the
   * message names switch_adult_content. Views of the wrong class cause a ClassCastException rather
   * than this error.
   */
  @NonNull
  public static FragmentParentalControlBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.btn_enable_disable_adult_content;
      ConstraintLayout btnEnableDisableAdultContent =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnEnableDisableAdultContent == null) {
        break missingId;
      }

      id = R.id.btn_set_up_pin_code;
      LinearLayout btnSetUpPinCode = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnSetUpPinCode == null) {
        break missingId;
      }

      id = R.id.btn_update_pin_code;
      LinearLayout btnUpdatePinCode = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnUpdatePinCode == null) {
        break missingId;
      }

      id = R.id.iv_setup_pincode;
      ImageView ivSetupPincode = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSetupPincode == null) {
        break missingId;
      }

      id = R.id.iv_switch_enable_disable_adult_content;
      ImageView ivSwitchEnableDisableAdultContent =
          (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchEnableDisableAdultContent == null) {
        break missingId;
      }

      id = R.id.iv_update_pin_code;
      ImageView ivUpdatePinCode = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivUpdatePinCode == null) {
        break missingId;
      }

      // Cast without a null check because rootView is non-null by contract; a root of another
      // class throws ClassCastException here.
      ConstraintLayout llContainer = (ConstraintLayout) rootView;

      id = R.id.switch_adult_content;
      SwitchCompat switchAdultContent = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switchAdultContent == null) {
        break missingId;
      }

      id = R.id.tv_setup_pincode;
      TextView tvSetupPincode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSetupPincode == null) {
        break missingId;
      }

      id = R.id.tv_switch_enable_disable_adult_content;
      TextView tvSwitchEnableDisableAdultContent =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchEnableDisableAdultContent == null) {
        break missingId;
      }

      id = R.id.tv_update_pin_code;
      TextView tvUpdatePinCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUpdatePinCode == null) {
        break missingId;
      }

      return new FragmentParentalControlBinding((ConstraintLayout) rootView,
          btnEnableDisableAdultContent, btnSetUpPinCode, btnUpdatePinCode, ivSetupPincode,
          ivSwitchEnableDisableAdultContent, ivUpdatePinCode, llContainer, switchAdultContent,
          tvSetupPincode, tvSwitchEnableDisableAdultContent, tvUpdatePinCode);
    }
    // Reached only through a break, when id still holds the failed lookup; getResourceName turns
    // it into a readable package:id/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
