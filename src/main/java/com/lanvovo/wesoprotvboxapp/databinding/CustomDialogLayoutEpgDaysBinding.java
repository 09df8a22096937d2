/*
 * Holds typed references to the views of the custom_dialog_layout_epg_days layout: a title text, a
 * DpadRecyclerView and a row with cancel and save buttons plus their labels. inflate builds the
 * tree from that resource and hands it to bind; bind alone can also wrap a tree inflated
 * elsewhere. Seven lookups run in a set order under the root, and the binding exists only when all
 * succeed, so its public fields are non-null once it is returned. A missing view stops
 * construction with a NullPointerException that carries the id's resource name.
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

public final class CustomDialogLayoutEpgDaysBinding {
  private final ConstraintLayout rootView;

  public final LinearLayout btnCancel;

  public final LinearLayout btnSave;

  public final LinearLayout containerBtn;

  public final TextView containerTop;

  /**
   * Found through the rv_devices id inside this layout; the lookup is scoped to rootView, so other
   * layouts using the same id do not affect it.
   */
  public final DpadRecyclerView rvDevices;

  public final TextView tvCancel;

  public final TextView tvSave;

  private CustomDialogLayoutEpgDaysBinding(ConstraintLayout rootView,
      LinearLayout btnCancel, LinearLayout btnSave,
      LinearLayout containerBtn, TextView containerTop,
      DpadRecyclerView rvDevices, TextView tvCancel, TextView tvSave) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.containerBtn = containerBtn;
    this.containerTop = containerTop;
    this.rvDevices = rvDevices;
    this.tvCancel = tvCancel;
    this.tvSave = tvSave;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CustomDialogLayoutEpgDaysBinding inflate(LayoutInflater inflater) {
    // No parent and no attach: the root is returned loose and gets its layout parameters from
    // whatever container the caller later adds it to.
    return inflate(inflater, null, false);
  }

  public static CustomDialogLayoutEpgDaysBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToRoot) {
    // false goes to the inflater whatever attachToRoot says; with a parent given, the root still
    // picks up parameters from it before the optional addView below.
    View root = inflater.inflate(R.layout.custom_dialog_layout_epg_days, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CustomDialogLayoutEpgDaysBinding bind(View rootView) {
    // Each lookup stores its id first so the error can name the missing view.
    int id;
    // The labeled block lets every failed lookup share one exit; e.g. if only tv_save is absent,
    // six views resolve, id ends as R.id.tv_save and the message ends in id/tv_save.
    missingId: {
      id = R.id.btn_cancel;
      LinearLayout btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_save;
      LinearLayout btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.container_btn;
      LinearLayout containerBtn = ViewBindings.findChildViewById(rootView, id);
      if (containerBtn == null) {
        break missingId;
      }

      id = R.id.container_top;
      TextView containerTop = ViewBindings.findChildViewById(rootView, id);
      if (containerTop == null) {
        break missingId;
      }

      id = R.id.rv_devices;
      DpadRecyclerView rvDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvDevices == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws ClassCastException, even after
      // every lookup succeeded.
      return new CustomDialogLayoutEpgDaysBinding((ConstraintLayout) rootView, btnCancel, btnSave,
          containerBtn, containerTop, rvDevices, tvCancel, tvSave);
    }
    // getResourceName turns the numeric id into a package:type/entry string so the failure can be
    // traced to one view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
