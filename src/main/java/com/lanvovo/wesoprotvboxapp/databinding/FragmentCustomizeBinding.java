/*
 * Binds fragment_customize to its two category buttons and its root, which also fills llContainer.
 * Either inflate overload builds the tree and passes the root to bind. bind checks both TextViews
 * by id and throws a NullPointerException naming the first one that is missing.
 */
package com.lanvovo.wesoprotvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanvovo.wesoprotvboxapp.ResourceIds;

/** View binding of fragment_customize.xml: the views the code reaches. */
public final class FragmentCustomizeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAddEditCategories;

  @NonNull
  public final TextView btnReorderCategories;

  @NonNull
  public final ConstraintLayout llContainer;

  /**
   * The parameter order differs from the field declaration order: llContainer comes before the
   * buttons, and reorder comes before add/edit. bind must pass its arguments in this constructor
   * order.
   */
  private FragmentCustomizeBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout llContainer, @NonNull TextView btnReorderCategories, @NonNull TextView btnAddEditCategories) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.btnReorderCategories = btnReorderCategories;
    this.btnAddEditCategories = btnAddEditCategories;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that bind gets the layout's root, not the parent.
    View root = inflater.inflate(ResourceIds.layout.fragment_customize, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomizeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Reorder is looked up first, so when both buttons are absent only btn_reorder_categories is
      // reported.
      id = ResourceIds.id.btn_reorder_categories;
      TextView btnReorderCategories = ViewBindings.findChildViewById(rootView, id);
      if (btnReorderCategories == null) {
        break missingId;
      }

      id = ResourceIds.id.btn_add_edit_categories;
      TextView btnAddEditCategories = ViewBindings.findChildViewById(rootView, id);
      if (btnAddEditCategories == null) {
        break missingId;
      }

      // The root fills both rootView and llContainer, so the two fields are the same object. It is
      // cast rather than searched for because findChildViewById does not match the root itself.
      return new FragmentCustomizeBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView, btnReorderCategories, btnAddEditCategories);
    }
    // Converts the failing id into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
