/*
 * Maps the custom_layout_add_epg_source_popup layout onto typed fields: a title text, an entry
 * view, and cancel and save containers with their labels in a button row. The inflate overloads
 * create the tree from that resource and pass it to bind, which can also take a root inflated
 * elsewhere. bind resolves all seven views in a fixed order and builds the binding only when none
 * is null, reporting the first missing id through a NullPointerException otherwise. The binding
 * keeps only final references, so it reflects the tree it was built from.
 */
package com.lanvovo.wesoprotvboxapp.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanvovo.wesoprotvboxapp.R;

public final class CustomLayoutAddEpgSourcePopupBinding {
  private final ConstraintLayout rootView;

  public final LinearLayout btnCancel;

  public final LinearLayout btnSave;

  public final LinearLayout containerBtn;

  public final TextView containerTop;

  /**
   * Held only as View, so text methods need a cast by the caller; bind accepts any view class
   * under et_add_epg_source.
   */
  public final View etAddEpgSource;

  public final TextView tvCancel;

  public final TextView tvSave;

  private CustomLayoutAddEpgSourcePopupBinding(ConstraintLayout rootView,
      LinearLayout btnCancel, LinearLayout btnSave,
      LinearLayout containerBtn, TextView containerTop,
      View etAddEpgSource, TextView tvCancel, TextView tvSave) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.containerBtn = containerBtn;
    this.containerTop = containerTop;
    this.etAddEpgSource = etAddEpgSource;
    this.tvCancel = tvCancel;
    this.tvSave = tvSave;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CustomLayoutAddEpgSourcePopupBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and does not attach, leaving the caller to set layout parameters
    // when the root is placed.
    return inflate(inflater, null, false);
  }

  public static CustomLayoutAddEpgSourcePopupBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToRoot) {
    // false reaches the inflater whatever the flag says, and attaching, if requested, is done
    // below; a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.custom_layout_add_epg_source_popup, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CustomLayoutAddEpgSourcePopupBinding bind(View rootView) {
    // Each lookup stores its id first so the error can name the missing view.
    int id;
    // The first null lookup breaks out with id pointing at that view; with btn_cancel present but
    // btn_save absent, the message ends in id/btn_save and no later view is searched.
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

      id = R.id.et_add_epg_source;
      // Because the declared type is View, this lookup only fails when no view carries the id, not
      // when its class differs.
      View etAddEpgSource = ViewBindings.findChildViewById(rootView, id);
      if (etAddEpgSource == null) {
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

      // The cast needs a ConstraintLayout at the layout's root, else ClassCastException follows
      // even though every lookup passed.
      return new CustomLayoutAddEpgSourcePopupBinding((ConstraintLayout) rootView, btnCancel,
          btnSave, containerBtn, containerTop, etAddEpgSource, tvCancel, tvSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
