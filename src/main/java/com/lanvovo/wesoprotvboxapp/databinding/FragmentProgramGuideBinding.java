/*
 * Binds the fragment_program_guide tree: a FrameLayout root with an image, six TextViews, a
 * RecyclerView grid, a ProgressBar and a shadow View. It also holds two included layouts, kept as
 * binding objects of their own rather than as views. Both inflate overloads end in bind, which
 * searches a fixed list of ids under the root, throws naming the first one absent, and otherwise
 * builds the object. The two nested bindings are created during that same pass from the views
 * found at their include ids.
 */
package com.lanvovo.wesoprotvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvovo.wesoprotvboxapp.ResourceIds;

/** The program guide (fragment_program_guide): header, filter bar, grid, options sidebar. */
public final class FragmentProgramGuideBinding implements ViewBinding {
  /**
   * Returned by getRoot after a FrameLayout cast in bind; unlike the other screens bound here, no
   * public field also holds the root.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView programguideDetailImage;

  /**
   * Holds the binding made from the view with id layout_smarters_player_live_ijk, not that view
   * itself.
   */
  @NonNull
  public final SmartersPlayerIjkLiveTvBinding layoutSmartersPlayerLiveIjk;

  @NonNull
  public final TextView programguideCategoriesBox;

  @NonNull
  public final TextView programguideDayFilter;

  @NonNull
  public final TextView programguideTimeOfDayFilter;

  @NonNull
  public final TextView programguideJumpToLive;

  @NonNull
  public final TextView programguideMenu;

  @NonNull
  public final RecyclerView programguideGrid;

  @NonNull
  public final ProgressBar programguideLoading;

  @NonNull
  public final TextView programguideErrorMessage;

  @NonNull
  public final View viewDialogShadow;

  /**
   * Like layoutSmartersPlayerLiveIjk, a nested binding, made from the view with id
   * programguide_options.
   */
  @NonNull
  public final FragmentTVGuideOptionsBinding programguideOptions;

  /**
   * Only bind calls this. Six parameters are TextViews, so their order must match bind's call by
   * hand; a swap compiles and quietly ties a field to another view.
   */
  private FragmentProgramGuideBinding(@NonNull FrameLayout rootView, @NonNull ImageView programguideDetailImage, @NonNull SmartersPlayerIjkLiveTvBinding layoutSmartersPlayerLiveIjk, @NonNull TextView programguideCategoriesBox, @NonNull TextView programguideDayFilter, @NonNull TextView programguideTimeOfDayFilter, @NonNull TextView programguideJumpToLive, @NonNull TextView programguideMenu, @NonNull RecyclerView programguideGrid, @NonNull ProgressBar programguideLoading, @NonNull TextView programguideErrorMessage, @NonNull View viewDialogShadow, @NonNull FragmentTVGuideOptionsBinding programguideOptions) {
    this.rootView = rootView;
    this.programguideDetailImage = programguideDetailImage;
    this.layoutSmartersPlayerLiveIjk = layoutSmartersPlayerLiveIjk;
    this.programguideCategoriesBox = programguideCategoriesBox;
    this.programguideDayFilter = programguideDayFilter;
    this.programguideTimeOfDayFilter = programguideTimeOfDayFilter;
    this.programguideJumpToLive = programguideJumpToLive;
    this.programguideMenu = programguideMenu;
    this.programguideGrid = programguideGrid;
    this.programguideLoading = programguideLoading;
    this.programguideErrorMessage = programguideErrorMessage;
    this.viewDialogShadow = viewDialogShadow;
    this.programguideOptions = programguideOptions;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProgramGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent gives the root layout params from it without attaching. addView attaches only
   * on request and then needs a non-null parent. bind runs afterwards, so an absent id throws with
   * the root already in parent.
   */
  @NonNull
  public static FragmentProgramGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.layout.fragment_program_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is set before each search so that a break leaves it naming the view not found.
   * findChildViewById looks only below the root and never matches the root itself.
   */
  @NonNull
  public static FragmentProgramGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.id.programguide_detail_image;
      ImageView programguideDetailImage = ViewBindings.findChildViewById(rootView, id);
      if (programguideDetailImage == null) {
        break missingId;
      }

      // The include is found first as a plain View, so an absent include is reported under this id
      // before any nested binding is tried.
      id = ResourceIds.id.layout_smarters_player_live_ijk;
      View layoutSmartersPlayerLiveIjkView = ViewBindings.findChildViewById(rootView, id);
      if (layoutSmartersPlayerLiveIjkView == null) {
        break missingId;
      }
      // Built before the next lookup, so the nested bind runs before programguide_categories_box
      // is even checked.
      SmartersPlayerIjkLiveTvBinding layoutSmartersPlayerLiveIjk = SmartersPlayerIjkLiveTvBinding.bind(layoutSmartersPlayerLiveIjkView);

      id = ResourceIds.id.programguide_categories_box;
      TextView programguideCategoriesBox = ViewBindings.findChildViewById(rootView, id);
      if (programguideCategoriesBox == null) {
        break missingId;
      }

      id = ResourceIds.id.programguide_day_filter;
      TextView programguideDayFilter = ViewBindings.findChildViewById(rootView, id);
      if (programguideDayFilter == null) {
        break missingId;
      }

      id = ResourceIds.id.programguide_time_of_day_filter;
      TextView programguideTimeOfDayFilter = ViewBindings.findChildViewById(rootView, id);
      if (programguideTimeOfDayFilter == null) {
        break missingId;
      }

      id = ResourceIds.id.programguide_jump_to_live;
      TextView programguideJumpToLive = ViewBindings.findChildViewById(rootView, id);
      if (programguideJumpToLive == null) {
        break missingId;
      }

      id = ResourceIds.id.programguide_menu;
      TextView programguideMenu = ViewBindings.findChildViewById(rootView, id);
      if (programguideMenu == null) {
        break missingId;
      }

      id = ResourceIds.id.programguide_grid;
      RecyclerView programguideGrid = ViewBindings.findChildViewById(rootView, id);
      if (programguideGrid == null) {
        break missingId;
      }

      id = ResourceIds.id.programguide_loading;
      ProgressBar programguideLoading = ViewBindings.findChildViewById(rootView, id);
      if (programguideLoading == null) {
        break missingId;
      }

      id = ResourceIds.id.programguide_error_message;
      TextView programguideErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (programguideErrorMessage == null) {
        break missingId;
      }

      id = ResourceIds.id.view_dialog_shadow;
      View viewDialogShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewDialogShadow == null) {
        break missingId;
      }

      id = ResourceIds.id.programguide_options;
      View programguideOptionsView = ViewBindings.findChildViewById(rootView, id);
      if (programguideOptionsView == null) {
        break missingId;
      }
      // The options include is wrapped the same way, as the last step before construction.
      FragmentTVGuideOptionsBinding programguideOptions = FragmentTVGuideOptionsBinding.bind(programguideOptionsView);

      // The FrameLayout cast comes last, so a root of another ViewGroup type passes every lookup
      // and then fails here with ClassCastException.
      return new FragmentProgramGuideBinding((FrameLayout) rootView, programguideDetailImage, layoutSmartersPlayerLiveIjk, programguideCategoriesBox, programguideDayFilter, programguideTimeOfDayFilter, programguideJumpToLive, programguideMenu, programguideGrid, programguideLoading, programguideErrorMessage, viewDialogShadow, programguideOptions);
    }
    // An absent programguide_grid, for example, gives a message ending in ":id/programguide_grid",
    // the full name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
