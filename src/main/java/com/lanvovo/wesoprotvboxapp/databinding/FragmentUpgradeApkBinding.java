/*
 * Binds the fragment_upgrade_apk layout: three LinearLayout containers and four TextViews, among
 * them the title, the message and the later and update labels. inflate creates the tree and calls
 * bind. bind resolves all seven children by id in order and fails on the first one missing. Unlike
 * the other bindings, the root is not exposed as a field and is reached only through getRoot or
 * getRootLayout.
 */
package com.lanvovo.wesoprotvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.lanvovo.wesoprotvboxapp.ResourceIds;

/**
 * Built only by bind, so all seven view fields are non-null once an instance exists.
 */
public final class FragmentUpgradeApkBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout containerBtn;

  @NonNull
  public final LinearLayout containerContent;

  @NonNull
  public final LinearLayout containerProgress;

  @NonNull
  public final TextView tvLater;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpdate;

  /**
   * Parameters are positional, and four of them are TextViews, so swapping two in the call from
   * bind would compile but mislabel the views.
   */
  private FragmentUpgradeApkBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout containerBtn, @NonNull LinearLayout containerContent,
      @NonNull LinearLayout containerProgress, @NonNull TextView tvLater,
      @NonNull TextView tvMessage, @NonNull TextView tvTitle, @NonNull TextView tvUpdate) {
    this.rootView = rootView;
    this.containerBtn = containerBtn;
    this.containerContent = containerContent;
    this.containerProgress = containerProgress;
    this.tvLater = tvLater;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
    this.tvUpdate = tvUpdate;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentUpgradeApkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is added to parent only when attachToParent is true, and then parent must be
   * non-null, or addView throws NullPointerException.
   */
  @NonNull
  public static FragmentUpgradeApkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.layout.fragment_upgrade_apk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpgradeApkBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // A break leaves this block with id naming the view that failed, so the lookups after it are
    // skipped. Example: if tv_later is missing, the three containers are already resolved and the
    // message names tv_later.
    missingId: {
      id = ResourceIds.id.container_btn;
      LinearLayout containerBtn = ViewBindings.findChildViewById(rootView, id);
      if (containerBtn == null) {
        break missingId;
      }

      id = ResourceIds.id.container_content;
      LinearLayout containerContent = ViewBindings.findChildViewById(rootView, id);
      if (containerContent == null) {
        break missingId;
      }

      id = ResourceIds.id.container_progress;
      LinearLayout containerProgress = ViewBindings.findChildViewById(rootView, id);
      if (containerProgress == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_later;
      TextView tvLater = ViewBindings.findChildViewById(rootView, id);
      if (tvLater == null) {
        break missingId;
      }

      id = ResourceIds.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = ResourceIds.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_update;
      TextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed. A root that is not a
      // ConstraintLayout therefore fails with ClassCastException instead of the missing-view
      // message.
      return new FragmentUpgradeApkBinding((ConstraintLayout) rootView, containerBtn,
          containerContent, containerProgress, tvLater, tvMessage, tvTitle, tvUpdate);
    }
    // Converts the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
