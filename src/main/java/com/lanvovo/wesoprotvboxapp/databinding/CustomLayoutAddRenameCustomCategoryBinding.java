/*
 * Binds the custom_layout_add_rename_custom_category layout to typed fields: a title text, an
 * EditText, a message row with its text, and cancel and save containers with labels in a button
 * row. Both inflate overloads inflate that resource and finish in bind, which can also wrap an
 * existing tree. bind searches nine ids under the root in a fixed order and creates the binding
 * only when all are found, so a returned instance has no null fields. When one is missing, the id
 * of the first missing view is turned into its resource name and thrown as a NullPointerException.
 */
package com.lanvovo.wesoprotvboxapp.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanvovo.wesoprotvboxapp.R;

public final class CustomLayoutAddRenameCustomCategoryBinding {
  private final ConstraintLayout rootView;

  public final LinearLayout btnCancel;

  public final LinearLayout btnSave;

  public final LinearLayout containerBtn;

  /**
   * A LinearLayout around tvMessage; bind requires both, so neither field is null on a built
   * binding.
   */
  public final LinearLayout containerMessage;

  public final TextView containerTop;

  /**
   * Typed as EditText here, so its text can be read without a cast; the lookup's cast fails with
   * ClassCastException if the view under et_add_epg_source is of another class.
   */
  public final EditText etAddEpgSource;

  public final TextView tvCancel;

  public final TextView tvMessage;

  public final TextView tvSave;

  private CustomLayoutAddRenameCustomCategoryBinding(ConstraintLayout rootView,
      LinearLayout btnCancel, LinearLayout btnSave,
      LinearLayout containerBtn, LinearLayout containerMessage,
      TextView containerTop, EditText etAddEpgSource,
      TextView tvCancel, TextView tvMessage, TextView tvSave) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.containerBtn = containerBtn;
    this.containerMessage = containerMessage;
    this.containerTop = containerTop;
    this.etAddEpgSource = etAddEpgSource;
    this.tvCancel = tvCancel;
    this.tvMessage = tvMessage;
    this.tvSave = tvSave;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CustomLayoutAddRenameCustomCategoryBinding inflate(LayoutInflater inflater) {
    // Null parent with no attach returns a root that has no parent-derived layout parameters until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  public static CustomLayoutAddRenameCustomCategoryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToRoot) {
    // The inflater is always told false; when attachToRoot is true the root is added below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_layout_add_rename_custom_category, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CustomLayoutAddRenameCustomCategoryBinding bind(View rootView) {
    // Each lookup stores its id first so the error can name the missing view.
    int id;
    // One exit serves all nine checks; if the first four resolve and container_top does not, id
    // equals R.id.container_top at the break and the message ends in id/container_top.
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

      id = R.id.container_message;
      LinearLayout containerMessage = ViewBindings.findChildViewById(rootView, id);
      if (containerMessage == null) {
        break missingId;
      }

      id = R.id.container_top;
      TextView containerTop = ViewBindings.findChildViewById(rootView, id);
      if (containerTop == null) {
        break missingId;
      }

      id = R.id.et_add_epg_source;
      EditText etAddEpgSource = ViewBindings.findChildViewById(rootView, id);
      if (etAddEpgSource == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // tv_message is searched after tv_cancel; when both are absent, only tv_cancel is named,
      // since the order decides which missing view is reported.
      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // Reached after all nine lookups succeed; the root must be a ConstraintLayout for this cast
      // to pass.
      return new CustomLayoutAddRenameCustomCategoryBinding((ConstraintLayout) rootView, btnCancel,
          btnSave, containerBtn, containerMessage, containerTop, etAddEpgSource, tvCancel,
          tvMessage, tvSave);
    }
    // Resolves the stored id to a package:type/entry name so the error text identifies the view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
