/*
 * Binds fragment_epg_source to a back arrow, a title, the list of sources, two action buttons and
 * a status line under a ConstraintLayout root. The inflate overloads build the tree and pass its
 * root to bind. bind resolves the six children in a fixed order and throws a NullPointerException
 * naming the first missing one. The root doubles as llContainer.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanvovo.wesoprotvboxapp.ResourceIds;

/** View binding of fragment_epg_source.xml: the views the code reaches. */
public final class FragmentEpgSourceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAddEpgSource;

  @NonNull
  public final TextView btnRefreshEpgSource;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ConstraintLayout llContainer;

  @NonNull
  public final RecyclerView rvEpgSources;

  @NonNull
  public final TextView tvEpgStatus;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters follow bind's lookup order. Four TextViews are among them, three of them adjacent,
   * so swapped arguments compile and bind the wrong view without any error.
   */
  private FragmentEpgSourceBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout llContainer, @NonNull ImageView ivBack, @NonNull TextView tvTitle, @NonNull RecyclerView rvEpgSources, @NonNull TextView btnAddEpgSource, @NonNull TextView btnRefreshEpgSource, @NonNull TextView tvEpgStatus) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.rvEpgSources = rvEpgSources;
    this.btnAddEpgSource = btnAddEpgSource;
    this.btnRefreshEpgSource = btnRefreshEpgSource;
    this.tvEpgStatus = tvEpgStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEpgSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEpgSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the layout's root, as bind expects.
    View root = inflater.inflate(ResourceIds.layout.fragment_epg_source, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEpgSourceBinding bind(@NonNull View rootView) {
    int id;
    // Each missing view breaks out of this block to the exception below, and id keeps the failing
    // id for the message.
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

      id = ResourceIds.id.rv_epg_sources;
      // Typed as a plain RecyclerView, so any RecyclerView subclass in the layout passes the
      // assignment. A non-RecyclerView with this id fails with ClassCastException.
      RecyclerView rvEpgSources = ViewBindings.findChildViewById(rootView, id);
      if (rvEpgSources == null) {
        break missingId;
      }

      id = ResourceIds.id.btn_add_epg_source;
      TextView btnAddEpgSource = ViewBindings.findChildViewById(rootView, id);
      if (btnAddEpgSource == null) {
        break missingId;
      }

      id = ResourceIds.id.btn_refresh_epg_source;
      TextView btnRefreshEpgSource = ViewBindings.findChildViewById(rootView, id);
      if (btnRefreshEpgSource == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_epg_status;
      TextView tvEpgStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvEpgStatus == null) {
        break missingId;
      }

      // The root is cast once for rootView and once for llContainer, so both fields hold the same
      // object. A non-ConstraintLayout root fails here only after all the lookups have passed.
      return new FragmentEpgSourceBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView, ivBack, tvTitle, rvEpgSources, btnAddEpgSource, btnRefreshEpgSource, tvEpgStatus);
    }
    // Gives the missing view's resource name rather than its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
