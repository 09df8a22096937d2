/*
 * Binds fragment_epg_settings to its root and one DpadRecyclerView. bind performs a single lookup,
 * and a missing rv_epg_settings raises a NullPointerException naming it. The root is reused as
 * llContainer.
 */
package com.lanvovo.wesoprotvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanvovo.wesoprotvboxapp.ResourceIds;
import com.rubensousa.dpadrecyclerview.DpadRecyclerView;

/** View binding of fragment_epg_settings.xml: the views the code reaches. */
public final class FragmentEpgSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout llContainer;

  @NonNull
  public final DpadRecyclerView rvEpgSettings;

  private FragmentEpgSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout llContainer, @NonNull DpadRecyclerView rvEpgSettings) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.rvEpgSettings = rvEpgSettings;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEpgSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container resolves the root's layout_* attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEpgSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so bind receives the layout's own root.
    View root = inflater.inflate(ResourceIds.layout.fragment_epg_settings, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEpgSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.id.rv_epg_settings;
      // Only descendants are searched. A view with this id that is not a DpadRecyclerView fails
      // with ClassCastException.
      DpadRecyclerView rvEpgSettings = ViewBindings.findChildViewById(rootView, id);
      if (rvEpgSettings == null) {
        break missingId;
      }

      // The same cast root fills both rootView and llContainer, because findChildViewById never
      // returns the root itself.
      return new FragmentEpgSettingsBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView, rvEpgSettings);
    }
    // Reports the missing view by resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
