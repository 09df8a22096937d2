/*
 * Binds the fragment_about layout to typed fields: eight children found by ID (two
 * ConstraintLayouts, four ImageViews and two TextViews) plus the root. Both inflate methods end in
 * bind, which either returns a fully populated binding or throws a NullPointerException naming the
 * first absent ID. llContainer is not looked up; it is the root view itself.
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

import com.lanvovo.wesoprotvboxapp.ResourceIds;

public final class FragmentAboutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout btnPrivacyPolicy;

  @NonNull
  public final ConstraintLayout btnTermsAndUsage;

  @NonNull
  public final ImageView ivPrivacyPolicy;

  @NonNull
  public final ImageView ivPrivacyPolicyLink;

  @NonNull
  public final ImageView ivTermsUsage;

  @NonNull
  public final ImageView ivTermsUsageLink;

  /**
   * The same object as the private rootView, assigned in bind from the root rather than found by
   * ID.
   */
  @NonNull
  public final ConstraintLayout llContainer;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvTermsUsage;

  /**
   * Private, so the only way to get an instance is through bind.
   */
  private FragmentAboutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnPrivacyPolicy, @NonNull ConstraintLayout btnTermsAndUsage,
      @NonNull ImageView ivPrivacyPolicy, @NonNull ImageView ivPrivacyPolicyLink,
      @NonNull ImageView ivTermsUsage, @NonNull ImageView ivTermsUsageLink,
      @NonNull ConstraintLayout llContainer, @NonNull TextView tvPrivacyPolicy,
      @NonNull TextView tvTermsUsage) {
    this.rootView = rootView;
    this.btnPrivacyPolicy = btnPrivacyPolicy;
    this.btnTermsAndUsage = btnTermsAndUsage;
    this.ivPrivacyPolicy = ivPrivacyPolicy;
    this.ivPrivacyPolicyLink = ivPrivacyPolicyLink;
    this.ivTermsUsage = ivTermsUsage;
    this.ivTermsUsageLink = ivTermsUsageLink;
    this.llContainer = llContainer;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvTermsUsage = tvTermsUsage;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root gets no container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams; attaching is done by the explicit addView below.
    View root = inflater.inflate(ResourceIds.layout.fragment_about, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Example: if btn_privacy_policy and btn_terms_and_usage are found but iv_privacy_policy is
    // not, id holds iv_privacy_policy at the break, so the exception message names that resource.
    missingId: {
      id = ResourceIds.id.btn_privacy_policy;
      ConstraintLayout btnPrivacyPolicy = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacyPolicy == null) {
        break missingId;
      }

      id = ResourceIds.id.btn_terms_and_usage;
      ConstraintLayout btnTermsAndUsage = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnTermsAndUsage == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_privacy_policy;
      ImageView ivPrivacyPolicy = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPrivacyPolicy == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_privacy_policy_link;
      ImageView ivPrivacyPolicyLink = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPrivacyPolicyLink == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_terms_usage;
      ImageView ivTermsUsage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTermsUsage == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_terms_usage_link;
      ImageView ivTermsUsageLink = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTermsUsageLink == null) {
        break missingId;
      }

      // This root cast runs after the six lookups above, so a missing child among them is reported
      // before a root of the wrong type.
      ConstraintLayout llContainer = (ConstraintLayout) rootView;

      id = ResourceIds.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_terms_usage;
      TextView tvTermsUsage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTermsUsage == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; rootView and llContainer receive the same
      // object.
      return new FragmentAboutBinding((ConstraintLayout) rootView, btnPrivacyPolicy,
          btnTermsAndUsage, ivPrivacyPolicy, ivPrivacyPolicyLink, ivTermsUsage, ivTermsUsageLink,
          llContainer, tvPrivacyPolicy, tvTermsUsage);
    }
    // getResourceName gives the full package:type/entry name of the failed id, for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
