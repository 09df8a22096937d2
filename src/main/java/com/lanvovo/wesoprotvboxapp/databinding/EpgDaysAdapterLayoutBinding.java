/*
 * Binds the epg_days_adapter_layout views to typed fields. Both inflate methods end in bind, which
 * looks up the radio button and the name label by ID before building the binding. clDaysList and
 * the private root are the same ConstraintLayout, and a missing child ends in a
 * NullPointerException naming its ID.
 */
package com.lanvovo.wesoprotvboxapp.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanvovo.wesoprotvboxapp.ResourceIds;

public final class EpgDaysAdapterLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDaysList;

  @NonNull
  public final RadioButton ivCheckbox;

  @NonNull
  public final TextView tvName;

  private EpgDaysAdapterLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDaysList, @NonNull RadioButton ivCheckbox,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.clDaysList = clDaysList;
    this.ivCheckbox = ivCheckbox;
    this.tvName = tvName;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpgDaysAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpgDaysAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams. Attaching happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(ResourceIds.layout.epg_days_adapter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpgDaysAdapterLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Here the root cast comes first, so a root that is not a ConstraintLayout fails with
      // ClassCastException before either child lookup runs.
      ConstraintLayout clDaysList = (ConstraintLayout) rootView;

      id = ResourceIds.id.iv_checkbox;
      RadioButton ivCheckbox = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (ivCheckbox == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; rootView and clDaysList receive the same object.
      return new EpgDaysAdapterLayoutBinding((ConstraintLayout) rootView, clDaysList, ivCheckbox,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
