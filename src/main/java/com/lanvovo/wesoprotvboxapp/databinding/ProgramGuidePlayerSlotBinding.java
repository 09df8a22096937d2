package com.lanvovo.wesoprotvboxapp.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvovo.wesoprotvboxapp.ResourceIds;

/** The guide's preview-player slot (program_guide_player_slot): tempView covers it while nothing plays there. */
public final class ProgramGuidePlayerSlotBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View tempView;

  private ProgramGuidePlayerSlotBinding(@NonNull FrameLayout rootView, @NonNull View tempView) {
    this.rootView = rootView;
    this.tempView = tempView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgramGuidePlayerSlotBinding bind(@NonNull View rootView) {
    int id = ResourceIds.id.temp_view;
    View tempView = ViewBindings.findChildViewById(rootView, id);
    if (tempView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ProgramGuidePlayerSlotBinding((FrameLayout) rootView, tempView);
  }
}
