/*
 * Wraps the custom_dialog_layout_switch_player layout so code can reach its title text, its
 * DpadRecyclerView, and the cancel and submit containers with their negative and positive labels
 * through typed fields. Either inflate overload creates the tree from that resource and delegates
 * to bind; bind can also be called directly on an existing tree. Each of the seven views is looked
 * up under the given root in a fixed order, and the first one missing aborts construction with a
 * NullPointerException naming its id. A returned instance therefore holds a non-null reference for
 * every public field.
 */
package com.lanvovo.wesoprotvboxapp.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.rubensousa.dpadrecyclerview.DpadRecyclerView;
import com.lanvovo.wesoprotvboxapp.R;

public final class CustomDialogLayoutSwitchPlayerBinding {
  private final ConstraintLayout rootView;

  /**
   * btnCancel and btnSubmit are the LinearLayout containers; the matching TextView labels are
   * tvNegativeButton and tvPositiveButton, held in separate fields.
   */
  public final LinearLayout btnCancel;

  public final LinearLayout btnSubmit;

  public final LinearLayout containerBtn;

  public final TextView containerTitle;

  /**
   * DpadRecyclerView from the dpadrecyclerview library; a view of another class under
   * rv_switch_player fails the cast in bind with ClassCastException instead of yielding null.
   */
  public final DpadRecyclerView rvSwitchPlayer;

  public final TextView tvNegativeButton;

  public final TextView tvPositiveButton;

  private CustomDialogLayoutSwitchPlayerBinding(ConstraintLayout rootView,
      LinearLayout btnCancel, LinearLayout btnSubmit,
      LinearLayout containerBtn, TextView containerTitle,
      DpadRecyclerView rvSwitchPlayer, TextView tvNegativeButton,
      TextView tvPositiveButton) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.containerBtn = containerBtn;
    this.containerTitle = containerTitle;
    this.rvSwitchPlayer = rvSwitchPlayer;
    this.tvNegativeButton = tvNegativeButton;
    this.tvPositiveButton = tvPositiveButton;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CustomDialogLayoutSwitchPlayerBinding inflate(LayoutInflater inflater) {
    // Passing null and false returns a detached root without parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  public static CustomDialogLayoutSwitchPlayerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToRoot) {
    // The inflater always receives false, and attaching is done below by addView; passing true
    // with a null parent therefore throws at that call.
    View root = inflater.inflate(R.layout.custom_dialog_layout_switch_player, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CustomDialogLayoutSwitchPlayerBinding bind(View rootView) {
    // Each lookup stores its id first so the error can name the missing view.
    int id;
    // Each lookup sets id before searching, so on a break id names the view that failed; if
    // btn_cancel and btn_submit resolve but container_btn does not, the message ends in
    // id/container_btn and the later four views are never searched.
    missingId: {
      id = R.id.btn_cancel;
      LinearLayout btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      LinearLayout btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.container_btn;
      LinearLayout containerBtn = ViewBindings.findChildViewById(rootView, id);
      if (containerBtn == null) {
        break missingId;
      }

      id = R.id.container_title;
      TextView containerTitle = ViewBindings.findChildViewById(rootView, id);
      if (containerTitle == null) {
        break missingId;
      }

      id = R.id.rv_switch_player;
      DpadRecyclerView rvSwitchPlayer = ViewBindings.findChildViewById(rootView, id);
      if (rvSwitchPlayer == null) {
        break missingId;
      }

      id = R.id.tv_negative_button;
      TextView tvNegativeButton = ViewBindings.findChildViewById(rootView, id);
      if (tvNegativeButton == null) {
        break missingId;
      }

      id = R.id.tv_positive_button;
      TextView tvPositiveButton = ViewBindings.findChildViewById(rootView, id);
      if (tvPositiveButton == null) {
        break missingId;
      }

      // Only reached after all seven checks pass; the cast requires the layout's top-level view to
      // be a ConstraintLayout.
      return new CustomDialogLayoutSwitchPlayerBinding((ConstraintLayout) rootView, btnCancel,
          btnSubmit, containerBtn, containerTitle, rvSwitchPlayer, tvNegativeButton,
          tvPositiveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
