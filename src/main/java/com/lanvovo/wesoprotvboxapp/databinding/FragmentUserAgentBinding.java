/*
 * Binds fragment_user_agent. bind finds ivBack, tvTitle, the EditText etUserAgent and the
 * TextViews btnSave and btnDefault under a ConstraintLayout root. It throws naming the first one
 * absent, and otherwise builds the object that both inflate overloads return.
 */
package com.lanvovo.wesoprotvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanvovo.wesoprotvboxapp.ResourceIds;

/** View binding of fragment_user_agent.xml: the views the code reaches. */
public final class FragmentUserAgentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnDefault;

  @NonNull
  public final TextView btnSave;

  /**
   * Typed as EditText, so its text can be read and changed through this field without a cast.
   */
  @NonNull
  public final EditText etUserAgent;

  @NonNull
  public final ImageView ivBack;

  /**
   * The same object as the root, since bind passes rootView for it.
   */
  @NonNull
  public final ConstraintLayout llContainer;

  @NonNull
  public final TextView tvTitle;

  /**
   * btnSave and btnDefault are both TextViews and adjacent; swapping them in bind's call would
   * compile and wire each field to the other view.
   */
  private FragmentUserAgentBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout llContainer, @NonNull ImageView ivBack, @NonNull TextView tvTitle, @NonNull EditText etUserAgent, @NonNull TextView btnSave, @NonNull TextView btnDefault) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.etUserAgent = etUserAgent;
    this.btnSave = btnSave;
    this.btnDefault = btnDefault;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserAgentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Gives the root layout params from parent without attaching. addView runs only when
   * attachToParent is true, and parent must be non-null then.
   */
  @NonNull
  public static FragmentUserAgentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.layout.fragment_user_agent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserAgentBinding bind(@NonNull View rootView) {
    // id is set before each search, so a break leaves it naming the view not found; the lookups
    // never match the root itself.
    int id;
    missingId: {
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

      id = ResourceIds.id.et_user_agent;
      EditText etUserAgent = ViewBindings.findChildViewById(rootView, id);
      if (etUserAgent == null) {
        break missingId;
      }

      id = ResourceIds.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = ResourceIds.id.btn_default;
      TextView btnDefault = ViewBindings.findChildViewById(rootView, id);
      if (btnDefault == null) {
        break missingId;
      }

      // The cast comes after all five lookups, so a root of the wrong ViewGroup type fails here
      // with ClassCastException.
      return new FragmentUserAgentBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView, ivBack, tvTitle, etUserAgent, btnSave, btnDefault);
    }
    // An absent btn_default, which is checked last, yields a message ending in ":id/btn_default".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
