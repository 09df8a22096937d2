/*
 * Gives callers typed references to the views of the custom_dialog_browser_forgot_password layout,
 * so they need no id lookups of their own. A caller either inflates the layout through one of the
 * inflate overloads, which both end in bind, or hands an existing root view straight to bind. bind
 * checks each of the four required views before the constructor runs, so an instance either holds
 * all of them or is never created.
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

public final class CustomDialogBrowserForgotPasswordBinding {
  /**
   * The layout's top-level view, handed out by getRoot; this is the view a caller adds to a parent
   * or window, while the public fields point at its descendants.
   */
  private final ConstraintLayout rootView;

  public final LinearLayout btnOk;

  public final LinearLayout containerInfo;

  public final TextView containerTop;

  public final TextView tvOk;

  private CustomDialogBrowserForgotPasswordBinding(ConstraintLayout rootView,
      LinearLayout btnOk, LinearLayout containerInfo,
      TextView containerTop, TextView tvOk) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.containerInfo = containerInfo;
    this.containerTop = containerTop;
    this.tvOk = tvOk;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CustomDialogBrowserForgotPasswordBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CustomDialogBrowserForgotPasswordBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToRoot) {
    // The parent goes to the inflater with false so the root can take layout parameters from it,
    // and adding it stays with the check below; attachToRoot true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.custom_dialog_browser_forgot_password, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CustomDialogBrowserForgotPasswordBinding bind(View rootView) {
    // Each lookup stores its id first so the error can name the missing view.
    int id;
    // Lookups run in a fixed order and the first null leaves the block, skipping the return; with
    // btn_ok found but container_info absent, id still holds R.id.container_info, so the message
    // ends in id/container_info.
    missingId: {
      id = R.id.btn_ok;
      LinearLayout btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.container_info;
      LinearLayout containerInfo = ViewBindings.findChildViewById(rootView, id);
      if (containerInfo == null) {
        break missingId;
      }

      id = R.id.container_top;
      TextView containerTop = ViewBindings.findChildViewById(rootView, id);
      if (containerTop == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new CustomDialogBrowserForgotPasswordBinding((ConstraintLayout) rootView, btnOk,
          containerInfo, containerTop, tvOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
