/*
 * Turns an inflated fragment_exo_track tree into typed references: the root, stored as both
 * rootView and layout, and rvTracks found by id. It offers only the three-argument inflate and
 * checks its one id with a plain if instead of a labelled block.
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

/** One page of the track selection dialog (fragment_exo_track): the root is {@code layout}, the list is rvTracks. */
public final class FragmentExoTrackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final DpadRecyclerView rvTracks;

  private FragmentExoTrackBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout,
      @NonNull DpadRecyclerView rvTracks) {
    this.rootView = rootView;
    this.layout = layout;
    this.rvTracks = rvTracks;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExoTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // attachToRoot is false so the inflater returns this layout's root, which bind then uses.
    View root = inflater.inflate(ResourceIds.layout.fragment_exo_track, parent, false);
    if (attachToRoot) {
      // Throws NullPointerException if attachToRoot is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExoTrackBinding bind(@NonNull View rootView) {
    // The lookup runs before the root is cast, so a missing rv_tracks is reported even when the
    // root has the wrong type.
    int id = ResourceIds.id.rv_tracks;
    DpadRecyclerView rvTracks = ViewBindings.findChildViewById(rootView, id);
    if (rvTracks == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // One cast fills both rootView and layout, so the two fields always hold the same object.
    ConstraintLayout layout = (ConstraintLayout) rootView;
    return new FragmentExoTrackBinding(layout, layout, rvTracks);
  }
}
