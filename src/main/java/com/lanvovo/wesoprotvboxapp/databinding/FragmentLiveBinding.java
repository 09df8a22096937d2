/*
 * Binds the views of the fragment_live layout to typed, final fields so callers skip repeated
 * findViewById calls and casts. Callers either use an inflate overload, which inflates
 * R.layout.fragment_live and hands the root to bind, or call bind directly on a view already
 * inflated from that layout. bind looks up each required id beneath the root in a fixed order and
 * wraps the included player layout in its own SmartersPlayerIjkLiveTvBinding. Only when every
 * lookup succeeds does it pass the results to the private constructor; the first missing id ends
 * the search with an exception naming that id. The object keeps no state beyond these references
 * and never searches the hierarchy again.
 */
package com.lanvovo.wesoprotvboxapp.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.rubensousa.dpadrecyclerview.DpadRecyclerView;

import com.lanvovo.wesoprotvboxapp.R;
import com.lanvovo.wesoprotvboxapp.utils.MyCustomEditText;

/**
 * Holds the views of fragment_live, the dashboard's Live tab (LiveFragment): the categories,
 * channels, player and EPG panels (children of layout) and the live player included in the player
 * panel (layoutSmartersPlayerLiveIjk). Only bind creates it, so every field is non-null; layout2 is
 * the root itself.
 */
public final class FragmentLiveBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the root view to ConstraintLayout before
   * it gets here, so a layout whose root is another type fails with ClassCastException in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCategories;

  @NonNull
  public final ConstraintLayout clChannels;

  @NonNull
  public final ConstraintLayout clEpg;

  @NonNull
  public final ConstraintLayout clPlayer;

  @NonNull
  public final LinearLayout containerDownloadingSmartersEpg;

  @NonNull
  public final LinearLayout containerLoadingChannels;

  @NonNull
  public final MyCustomEditText etSearchCategories;

  @NonNull
  public final MyCustomEditText etSearchChannels;

  @NonNull
  public final ImageView ivChannelLogoEpgSection;

  @NonNull
  public final ImageView ivFavUnfav;

  @NonNull
  public final ConstraintLayout layout;

  /**
   * A nested binding rather than a View, built by passing the view found under id
   * layout_smarters_player_live_ijk to SmartersPlayerIjkLiveTvBinding.bind; the player views
   * inside the include are reached through its fields.
   */
  @NonNull
  public final SmartersPlayerIjkLiveTvBinding layoutSmartersPlayerLiveIjk;

  @NonNull
  public final TextView noCategoryFound;

  @NonNull
  public final TextView noChannelFound;

  @NonNull
  public final ProgressBar progressEpgLoading;

  @NonNull
  public final DpadRecyclerView rvCategories;

  @NonNull
  public final DpadRecyclerView rvChannels;

  @NonNull
  public final TextView tvChannelNameEpgSection;

  @NonNull
  public final TextView tvDesc1;

  @NonNull
  public final TextView tvDesc2;

  @NonNull
  public final TextView tvDesc3;

  @NonNull
  public final TextView tvDesc4;

  @NonNull
  public final TextView tvEpgDownloading;

  @NonNull
  public final TextView tvEpgNotAvailable;

  @NonNull
  public final TextView tvGuideMessageFirsttime;

  @NonNull
  public final TextView tvTime1;

  @NonNull
  public final TextView tvTime2;

  @NonNull
  public final TextView tvTime3;

  @NonNull
  public final TextView tvTime4;

  @NonNull
  public final View vHorizontalLine;

  /**
   * Not looked up separately: the constructor sets it to the same object as rootView, so layout2
   * and getRoot() always return the same view.
   */
  @NonNull
  public final ConstraintLayout layout2;

  /**
   * Private, so instances come only from bind, which supplies every argument non-null; each
   * parameter is stored unchanged and no view is touched here.
   */
  private FragmentLiveBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clCategories, @NonNull ConstraintLayout clChannels, @NonNull ConstraintLayout clEpg, @NonNull ConstraintLayout clPlayer, @NonNull LinearLayout containerDownloadingSmartersEpg, @NonNull LinearLayout containerLoadingChannels, @NonNull MyCustomEditText etSearchCategories, @NonNull MyCustomEditText etSearchChannels, @NonNull ImageView ivChannelLogoEpgSection, @NonNull ImageView ivFavUnfav, @NonNull ConstraintLayout layout, @NonNull SmartersPlayerIjkLiveTvBinding layoutSmartersPlayerLiveIjk, @NonNull TextView noCategoryFound, @NonNull TextView noChannelFound, @NonNull ProgressBar progressEpgLoading, @NonNull DpadRecyclerView rvCategories, @NonNull DpadRecyclerView rvChannels, @NonNull TextView tvChannelNameEpgSection, @NonNull TextView tvDesc1, @NonNull TextView tvDesc2, @NonNull TextView tvDesc3, @NonNull TextView tvDesc4, @NonNull TextView tvEpgDownloading, @NonNull TextView tvEpgNotAvailable, @NonNull TextView tvGuideMessageFirsttime, @NonNull TextView tvTime1, @NonNull TextView tvTime2, @NonNull TextView tvTime3, @NonNull TextView tvTime4, @NonNull View vHorizontalLine) {
    this.rootView = rootView;
    this.clCategories = clCategories;
    this.clChannels = clChannels;
    this.clEpg = clEpg;
    this.clPlayer = clPlayer;
    this.containerDownloadingSmartersEpg = containerDownloadingSmartersEpg;
    this.containerLoadingChannels = containerLoadingChannels;
    this.etSearchCategories = etSearchCategories;
    this.etSearchChannels = etSearchChannels;
    this.ivChannelLogoEpgSection = ivChannelLogoEpgSection;
    this.ivFavUnfav = ivFavUnfav;
    this.layout = layout;
    this.layoutSmartersPlayerLiveIjk = layoutSmartersPlayerLiveIjk;
    this.noCategoryFound = noCategoryFound;
    this.noChannelFound = noChannelFound;
    this.progressEpgLoading = progressEpgLoading;
    this.rvCategories = rvCategories;
    this.rvChannels = rvChannels;
    this.tvChannelNameEpgSection = tvChannelNameEpgSection;
    this.tvDesc1 = tvDesc1;
    this.tvDesc2 = tvDesc2;
    this.tvDesc3 = tvDesc3;
    this.tvDesc4 = tvDesc4;
    this.tvEpgDownloading = tvEpgDownloading;
    this.tvEpgNotAvailable = tvEpgNotAvailable;
    this.tvGuideMessageFirsttime = tvGuideMessageFirsttime;
    this.tvTime1 = tvTime1;
    this.tvTime2 = tvTime2;
    this.tvTime3 = tvTime3;
    this.tvTime4 = tvTime4;
    this.vHorizontalLine = vHorizontalLine;
    this.layout2 = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent: the inflater has nothing to build LayoutParams from, so
   * the root's own layout_* attributes are not turned into LayoutParams.
   */
  @NonNull
  public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to inflate with attachToRoot false lets the inflater create LayoutParams from
   * the parent while still returning the layout's own root, which bind needs; attaching is then
   * done by hand. A true attachToParent with a null parent throws NullPointerException at addView,
   * so parent is required whenever attachToParent is true.
   */
  @NonNull
  public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view inflated from fragment_live, not only one produced by inflate.
   * ViewBindings.findChildViewById searches only the root's descendants and never matches the root
   * itself; layout2 is taken from rootView instead.
   */
  @NonNull
  public static FragmentLiveBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed, which the throw below reports.
    int id;
    // Labeled block used as a forward jump: every break missingId skips the remaining lookups and
    // the return, landing on the throw after the block.
    missingId: {
      id = R.id.cl_categories;
      ConstraintLayout clCategories = ViewBindings.findChildViewById(rootView, id);
      if (clCategories == null) {
        break missingId;
      }

      id = R.id.cl_channels;
      ConstraintLayout clChannels = ViewBindings.findChildViewById(rootView, id);
      if (clChannels == null) {
        break missingId;
      }

      id = R.id.cl_epg;
      ConstraintLayout clEpg = ViewBindings.findChildViewById(rootView, id);
      if (clEpg == null) {
        break missingId;
      }

      id = R.id.cl_player;
      ConstraintLayout clPlayer = ViewBindings.findChildViewById(rootView, id);
      if (clPlayer == null) {
        break missingId;
      }

      id = R.id.container_downloading_smarters_epg;
      LinearLayout containerDownloadingSmartersEpg = ViewBindings.findChildViewById(rootView, id);
      if (containerDownloadingSmartersEpg == null) {
        break missingId;
      }

      id = R.id.container_loading_channels;
      LinearLayout containerLoadingChannels = ViewBindings.findChildViewById(rootView, id);
      if (containerLoadingChannels == null) {
        break missingId;
      }

      id = R.id.et_search_categories;
      MyCustomEditText etSearchCategories = ViewBindings.findChildViewById(rootView, id);
      if (etSearchCategories == null) {
        break missingId;
      }

      id = R.id.et_search_channels;
      MyCustomEditText etSearchChannels = ViewBindings.findChildViewById(rootView, id);
      if (etSearchChannels == null) {
        break missingId;
      }

      id = R.id.iv_channel_logo_epg_section;
      ImageView ivChannelLogoEpgSection = ViewBindings.findChildViewById(rootView, id);
      if (ivChannelLogoEpgSection == null) {
        break missingId;
      }

      id = R.id.iv_fav_unfav;
      ImageView ivFavUnfav = ViewBindings.findChildViewById(rootView, id);
      if (ivFavUnfav == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // The include's id is looked up as a plain View, because only the nested binding built from
      // it is stored.
      id = R.id.layout_smarters_player_live_ijk;
      View layoutSmartersPlayerLiveIjk = ViewBindings.findChildViewById(rootView, id);
      if (layoutSmartersPlayerLiveIjk == null) {
        break missingId;
      }
      // The included layout is bound as soon as its view is found, before the lookups that follow,
      // so anything this call throws is raised before no_category_found and the later ids are
      // checked.
      SmartersPlayerIjkLiveTvBinding binding_layoutSmartersPlayerLiveIjk = SmartersPlayerIjkLiveTvBinding.bind(layoutSmartersPlayerLiveIjk);

      id = R.id.no_category_found;
      TextView noCategoryFound = ViewBindings.findChildViewById(rootView, id);
      if (noCategoryFound == null) {
        break missingId;
      }

      id = R.id.no_channel_found;
      TextView noChannelFound = ViewBindings.findChildViewById(rootView, id);
      if (noChannelFound == null) {
        break missingId;
      }

      id = R.id.progress_epg_loading;
      ProgressBar progressEpgLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressEpgLoading == null) {
        break missingId;
      }

      id = R.id.rv_categories;
      DpadRecyclerView rvCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvCategories == null) {
        break missingId;
      }

      id = R.id.rv_channels;
      DpadRecyclerView rvChannels = ViewBindings.findChildViewById(rootView, id);
      if (rvChannels == null) {
        break missingId;
      }

      id = R.id.tv_channel_name_epg_section;
      TextView tvChannelNameEpgSection = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelNameEpgSection == null) {
        break missingId;
      }

      id = R.id.tv_desc1;
      TextView tvDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc1 == null) {
        break missingId;
      }

      id = R.id.tv_desc2;
      TextView tvDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc2 == null) {
        break missingId;
      }

      id = R.id.tv_desc3;
      TextView tvDesc3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc3 == null) {
        break missingId;
      }

      id = R.id.tv_desc4;
      TextView tvDesc4 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc4 == null) {
        break missingId;
      }

      id = R.id.tv_epg_downloading;
      TextView tvEpgDownloading = ViewBindings.findChildViewById(rootView, id);
      if (tvEpgDownloading == null) {
        break missingId;
      }

      id = R.id.tv_epg_not_available;
      TextView tvEpgNotAvailable = ViewBindings.findChildViewById(rootView, id);
      if (tvEpgNotAvailable == null) {
        break missingId;
      }

      id = R.id.tv_guide_message_firsttime;
      TextView tvGuideMessageFirsttime = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideMessageFirsttime == null) {
        break missingId;
      }

      id = R.id.tv_time1;
      TextView tvTime1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime1 == null) {
        break missingId;
      }

      id = R.id.tv_time2;
      TextView tvTime2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime2 == null) {
        break missingId;
      }

      id = R.id.tv_time3;
      TextView tvTime3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime3 == null) {
        break missingId;
      }

      id = R.id.tv_time4;
      TextView tvTime4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime4 == null) {
        break missingId;
      }

      id = R.id.v_horizontal_line;
      View vHorizontalLine = ViewBindings.findChildViewById(rootView, id);
      if (vHorizontalLine == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast requires the layout's root to be a
      // ConstraintLayout. The arguments must follow the constructor's parameter order; many share
      // the TextView type, so swapping two of them would still compile.
      return new FragmentLiveBinding((ConstraintLayout) rootView, clCategories, clChannels, clEpg, clPlayer, containerDownloadingSmartersEpg, containerLoadingChannels, etSearchCategories, etSearchChannels, ivChannelLogoEpgSection, ivFavUnfav, layout, binding_layoutSmartersPlayerLiveIjk, noCategoryFound, noChannelFound, progressEpgLoading, rvCategories, rvChannels, tvChannelNameEpgSection, tvDesc1, tvDesc2, tvDesc3, tvDesc4, tvEpgDownloading, tvEpgNotAvailable, tvGuideMessageFirsttime, tvTime1, tvTime2, tvTime3, tvTime4, vHorizontalLine);
    }
    // Only reached via a break. getResourceName returns the full package:type/entry form, so a
    // missing cl_epg gives a name ending in :id/cl_epg, which is appended to the fixed message
    // prefix. If several views are missing, only the first in lookup order is named: with tv_desc2
    // and tv_time4 both absent, the message names tv_desc2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
