/*
 * Binds fragment_epg_days to a back arrow, a title, and past-day and future-day containers with
 * their labels, all under a ConstraintLayout root. The inflate overloads create the tree and pass
 * the root to bind. bind looks up the six children in order and throws a NullPointerException
 * naming the first one that is absent. The root is reused as llContainer, so no lookup is needed
 * for it.
 */
package com.lanvovo.wesoprotvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanvovo.wesoprotvboxapp.ResourceIds;

/** View binding of fragment_epg_days.xml: the views the code reaches. */
public final class FragmentEpgDaysBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout containerFutureDays;

  @NonNull
  public final LinearLayout containerPastDays;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ConstraintLayout llContainer;

  @NonNull
  public final TextView tvFutureDays;

  @NonNull
  public final TextView tvPastDays;

  @NonNull
  public final TextView tvTitle;

  /**
   * The parameters follow bind's lookup order, not the field declaration order. The two
   * LinearLayouts, and the TextViews among tvTitle, tvPastDays and tvFutureDays, share types, so a
   * swap would compile and bind the wrong view.
   */
  private FragmentEpgDaysBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout llContainer, @NonNull ImageView ivBack, @NonNull TextView tvTitle, @NonNull LinearLayout containerPastDays, @NonNull TextView tvPastDays, @NonNull LinearLayout containerFutureDays, @NonNull TextView tvFutureDays) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.containerPastDays = containerPastDays;
    this.tvPastDays = tvPastDays;
    this.containerFutureDays = containerFutureDays;
    this.tvFutureDays = tvFutureDays;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEpgDaysBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root's layout_* attributes are not applied until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEpgDaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view is the layout's root, which bind
    // needs.
    View root = inflater.inflate(ResourceIds.layout.fragment_epg_days, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attaching with a null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEpgDaysBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks from this block to the exception below, and id then holds the id that
    // failed.
    missingId: {
      id = ResourceIds.id.iv_back;
      // Searches only below rootView, not rootView itself. A matching id with another view type
      // fails with ClassCastException.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ResourceIds.id.container_past_days;
      LinearLayout containerPastDays = ViewBindings.findChildViewById(rootView, id);
      if (containerPastDays == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_past_days;
      TextView tvPastDays = ViewBindings.findChildViewById(rootView, id);
      if (tvPastDays == null) {
        break missingId;
      }

      id = ResourceIds.id.container_future_days;
      LinearLayout containerFutureDays = ViewBindings.findChildViewById(rootView, id);
      if (containerFutureDays == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_future_days;
      TextView tvFutureDays = ViewBindings.findChildViewById(rootView, id);
      if (tvFutureDays == null) {
        break missingId;
      }

      // rootView and llContainer both receive the same cast root. A root that is not a
      // ConstraintLayout fails here, after all six lookups have succeeded.
      return new FragmentEpgDaysBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView, ivBack, tvTitle, containerPastDays, tvPastDays, containerFutureDays, tvFutureDays);
    }
    // Names the missing view by resource name instead of its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
