/*
 * Inflates or wraps the fragment_player_selection_common layout and exposes a back ImageView, a
 * DpadRecyclerView list, a title TextView and the ConstraintLayout root. Each inflate call passes
 * the tree to bind. bind resolves the children by id in a fixed order and constructs the instance
 * only if all three are present. Otherwise it throws a NullPointerException that names the first
 * missing id.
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

import com.rubensousa.dpadrecyclerview.DpadRecyclerView;
import com.lanvovo.wesoprotvboxapp.R;

public final class FragmentPlayerSelectionCommonBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Refers to the root itself, so it always equals what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout llContainer;

  @NonNull
  public final DpadRecyclerView rvSwitchPlayer;

  @NonNull
  public final TextView tvTitle;

  private FragmentPlayerSelectionCommonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull ConstraintLayout llContainer,
      @NonNull DpadRecyclerView rvSwitchPlayer, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llContainer = llContainer;
    this.rvSwitchPlayer = rvSwitchPlayer;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerSelectionCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the returned view is the layout root, then adds it to parent on
   * request; attachToParent true with a null parent throws a NullPointerException.
   */
  @NonNull
  public static FragmentPlayerSelectionCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_player_selection_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks iv_back, rv_switch_player and tv_title in that order and reports only the first one
   * absent; if iv_back and tv_title are both missing, the error names iv_back.
   */
  @NonNull
  public static FragmentPlayerSelectionCommonBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // Needs no lookup because it is the root, so it cannot cause the missing-view exit.
      ConstraintLayout llContainer = (ConstraintLayout) rootView;

      id = R.id.rv_switch_player;
      DpadRecyclerView rvSwitchPlayer =
          (DpadRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvSwitchPlayer == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentPlayerSelectionCommonBinding((ConstraintLayout) rootView, ivBack,
          llContainer, rvSwitchPlayer, tvTitle);
    }
    // Reached only after a break, with id still set to the failed lookup, which is rendered as
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
