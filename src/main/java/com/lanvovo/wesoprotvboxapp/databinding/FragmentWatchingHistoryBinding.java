/*
 * Binds fragment_watching_history. bind finds ivBack, tvTitle, tvMessage and btnClear under a
 * ConstraintLayout root, throws naming the first id absent, and otherwise returns the object that
 * both inflate overloads hand back.
 */
package com.lanvovo.wesoprotvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanvovo.wesoprotvboxapp.ResourceIds;

/** View binding of fragment_watching_history.xml: the views the code reaches. */
public final class FragmentWatchingHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnClear;

  @NonNull
  public final ImageView ivBack;

  /**
   * The same object as the root, since bind passes rootView for it instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout llContainer;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  /**
   * Three TextView parameters come in a row, so bind's call must keep tvTitle, tvMessage and
   * btnClear in this order; a swap would still compile.
   */
  private FragmentWatchingHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout llContainer, @NonNull ImageView ivBack, @NonNull TextView tvTitle, @NonNull TextView tvMessage, @NonNull TextView btnClear) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.tvMessage = tvMessage;
    this.btnClear = btnClear;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWatchingHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Gives the root layout params from parent without attaching. addView runs only when
   * attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static FragmentWatchingHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.layout.fragment_watching_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWatchingHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked in this order, so if tv_title and btn_clear are both absent, only tv_title is
      // named.
      id = ResourceIds.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = ResourceIds.id.btn_clear;
      TextView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      // The cast follows all four lookups, so a root of another ViewGroup type fails here with
      // ClassCastException.
      return new FragmentWatchingHistoryBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView, ivBack, tvTitle, tvMessage, btnClear);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
