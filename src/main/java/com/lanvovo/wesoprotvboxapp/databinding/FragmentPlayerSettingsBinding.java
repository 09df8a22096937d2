/*
 * Binds the fragment_player_settings layout, whose ConstraintLayout root holds one required
 * DpadRecyclerView. inflate builds the tree and bind returns an instance only when that list
 * resolves.
 */
package com.lanvovo.wesoprotvboxapp.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.rubensousa.dpadrecyclerview.DpadRecyclerView;
import com.lanvovo.wesoprotvboxapp.R;

public final class FragmentPlayerSettingsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root, obtained by casting rootView rather than by id.
   */
  @NonNull
  public final ConstraintLayout llContainer;

  @NonNull
  public final DpadRecyclerView rvPlayerSettings;

  private FragmentPlayerSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout llContainer, @NonNull DpadRecyclerView rvPlayerSettings) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.rvPlayerSettings = rvPlayerSettings;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_player_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rv_player_settings is the only lookup that can fail. A root or list view of another class
   * raises ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static FragmentPlayerSettingsBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // Cast before the lookup without a null check, since the root needs no search.
      ConstraintLayout llContainer = (ConstraintLayout) rootView;

      id = R.id.rv_player_settings;
      DpadRecyclerView rvPlayerSettings =
          (DpadRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvPlayerSettings == null) {
        break missingId;
      }

      return new FragmentPlayerSettingsBinding((ConstraintLayout) rootView, llContainer,
          rvPlayerSettings);
    }
    // Names rv_player_settings in package:id/entry form when the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
