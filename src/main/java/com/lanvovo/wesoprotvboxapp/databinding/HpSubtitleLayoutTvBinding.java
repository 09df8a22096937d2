/*
 * Inflates or wraps hp_subtitle_layout_tv and returns a binding that holds only its root
 * FrameLayout. Both inflate overloads end in bind, which casts the given view and does not look
 * for any children.
 */
package com.lanvovo.wesoprotvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanvovo.wesoprotvboxapp.ResourceIds;

/**
 * Holds hp_subtitle_layout_tv, the subtitle strip included in the live player. The player reaches no
 * child of it through the binding, so only the root is kept.
 */
public final class HpSubtitleLayoutTvBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private HpSubtitleLayoutTvBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HpSubtitleLayoutTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HpSubtitleLayoutTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so the inflater only takes layout params from the parent;
    // the addView below does the attaching when it is asked for.
    View root = inflater.inflate(ResourceIds.layout.hp_subtitle_layout_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HpSubtitleLayoutTvBinding bind(@NonNull View rootView) {
    // A root that is not a FrameLayout fails here with a ClassCastException.
    return new HpSubtitleLayoutTvBinding((FrameLayout) rootView);
  }
}
