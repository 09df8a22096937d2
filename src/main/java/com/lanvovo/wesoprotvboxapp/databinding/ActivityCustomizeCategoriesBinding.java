/*
 * Wraps the inflated customize-categories screen so code can reach its title, hint, three tab
 * labels, category list and add and save buttons as typed fields. Callers either use an inflate
 * overload or pass an already inflated root to bind; both paths end in bind. bind looks each view
 * up by id once and throws at the first one that is missing. The fields are final and set in the
 * constructor, so a binding stays tied to one view tree.
 */
package com.lanvovo.wesoprotvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanvovo.wesoprotvboxapp.ResourceIds;

/** View binding of activity_customize_categories.xml: the views the code reaches. */
public final class ActivityCustomizeCategoriesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAddCategory;

  @NonNull
  public final TextView btnSave;

  /**
   * Not found by id: bind passes the root view itself here, so layout and getRoot() are the same
   * ConstraintLayout object.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final RecyclerView rvCategories;

  @NonNull
  public final TextView tabLive;

  @NonNull
  public final TextView tabMovies;

  @NonNull
  public final TextView tabSeries;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvTitle;

  private ActivityCustomizeCategoriesBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout, @NonNull TextView tvTitle, @NonNull TextView tvHint, @NonNull TextView tabLive, @NonNull TextView tabMovies, @NonNull TextView tabSeries, @NonNull RecyclerView rvCategories, @NonNull TextView btnAddCategory, @NonNull TextView btnSave) {
    this.rootView = rootView;
    this.layout = layout;
    this.tvTitle = tvTitle;
    this.tvHint = tvHint;
    this.tabLive = tabLive;
    this.tabMovies = tabMovies;
    this.tabSeries = tabSeries;
    this.rvCategories = rvCategories;
    this.btnAddCategory = btnAddCategory;
    this.btnSave = btnSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityCustomizeCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomizeCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, even when attachToParent is true. The add happens
    // below, so bind always receives the layout's own root rather than parent.
    View root = inflater.inflate(ResourceIds.layout.activity_customize_categories, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomizeCategoriesBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so after a break the error names exactly the
    // first view that was not found. Lookups run in this order and stop at the first miss.
    missingId: {
      id = ResourceIds.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = ResourceIds.id.tab_live;
      TextView tabLive = ViewBindings.findChildViewById(rootView, id);
      if (tabLive == null) {
        break missingId;
      }

      id = ResourceIds.id.tab_movies;
      TextView tabMovies = ViewBindings.findChildViewById(rootView, id);
      if (tabMovies == null) {
        break missingId;
      }

      id = ResourceIds.id.tab_series;
      TextView tabSeries = ViewBindings.findChildViewById(rootView, id);
      if (tabSeries == null) {
        break missingId;
      }

      id = ResourceIds.id.rv_categories;
      RecyclerView rvCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvCategories == null) {
        break missingId;
      }

      id = ResourceIds.id.btn_add_category;
      TextView btnAddCategory = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCategory == null) {
        break missingId;
      }

      id = ResourceIds.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout for both the root and layout; a root of any other
      // type throws ClassCastException.
      return new ActivityCustomizeCategoriesBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView, tvTitle, tvHint, tabLive, tabMovies, tabSeries, rvCategories, btnAddCategory, btnSave);
    }
    // Reached only through a break; it turns the last id tried into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
