/*
 * Binds the custom_dialog_layout_devices_list layout to typed fields: two button containers, their
 * labels, a title text, a button row and a DpadRecyclerView for the list. Both inflate overloads
 * create the view tree from that resource and pass it to bind, which can also wrap a tree the
 * caller inflated elsewhere. bind resolves the seven views one by one under the given root and
 * creates the binding only when every one is present; otherwise it throws a NullPointerException
 * naming the first id it could not find. The instance holds only final references and no other
 * state.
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

public final class CustomDialogLayoutDevicesListBinding {
  /**
   * Same object that was passed to bind or created by inflate; callers show this view, not a field
   * below.
   */
  private final ConstraintLayout rootView;

  public final LinearLayout btnActivate;

  public final LinearLayout btnClose;

  public final LinearLayout containerBtn;

  public final TextView containerTop;

  /**
   * Typed as DpadRecyclerView from the dpadrecyclerview library; the generic lookup in bind casts
   * at assignment, so a view of another class under rv_devices throws ClassCastException rather
   * than returning null.
   */
  public final DpadRecyclerView rvDevices;

  public final TextView tvActivate;

  public final TextView tvClose;

  private CustomDialogLayoutDevicesListBinding(ConstraintLayout rootView,
      LinearLayout btnActivate, LinearLayout btnClose,
      LinearLayout containerBtn, TextView containerTop,
      DpadRecyclerView rvDevices, TextView tvActivate,
      TextView tvClose) {
    this.rootView = rootView;
    this.btnActivate = btnActivate;
    this.btnClose = btnClose;
    this.containerBtn = containerBtn;
    this.containerTop = containerTop;
    this.rvDevices = rvDevices;
    this.tvActivate = tvActivate;
    this.tvClose = tvClose;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CustomDialogLayoutDevicesListBinding inflate(LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout parameters from, so the caller
    // supplies them when adding getRoot to a container.
    return inflate(inflater, null, false);
  }

  public static CustomDialogLayoutDevicesListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToRoot) {
    // attachToRoot is not forwarded: the inflater always gets false and the add happens here, so a
    // true flag with a null parent ends in a NullPointerException at addView.
    View root = inflater.inflate(R.layout.custom_dialog_layout_devices_list, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CustomDialogLayoutDevicesListBinding bind(View rootView) {
    // Each lookup stores its id first so the error can name the missing view.
    int id;
    // A null from any lookup jumps past the constructor call with id still set to that view's id;
    // if btn_activate and btn_close resolve but container_btn does not, the thrown message ends in
    // id/container_btn.
    missingId: {
      id = R.id.btn_activate;
      LinearLayout btnActivate = ViewBindings.findChildViewById(rootView, id);
      if (btnActivate == null) {
        break missingId;
      }

      id = R.id.btn_close;
      LinearLayout btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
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

      id = R.id.tv_activate;
      TextView tvActivate = ViewBindings.findChildViewById(rootView, id);
      if (tvActivate == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null; the cast needs the inflated root
      // to be a ConstraintLayout.
      return new CustomDialogLayoutDevicesListBinding((ConstraintLayout) rootView, btnActivate,
          btnClose, containerBtn, containerTop, rvDevices, tvActivate, tvClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
