/*
 * Gives typed access to the views of the fragment_master_search layout: a search box, a no-results
 * label, and five LinearLayout and DpadRecyclerView pairs named for live, movies, series, programs
 * and program channels. inflate creates the layout from ResourceIds.layout.fragment_master_search
 * and passes its root to bind. bind collects the twelve child views in order and constructs the
 * binding only if all are present; otherwise it throws with the missing id's name. Unlike
 * FragmentLiveBinding it does not implement ViewBinding, so it cannot be passed where that
 * interface is expected.
 */
package com.lanvovo.wesoprotvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.lanvovo.wesoprotvboxapp.ResourceIds;
import com.rubensousa.dpadrecyclerview.DpadRecyclerView;

/**
 * Holds typed references to the fragment_master_search layout (the dashboard's Search tab). It
 * exists only when every listed view has been found, so no field is null.
 */
public final class FragmentMasterSearchBinding {
  /**
   * bind casts the root to LinearLayout before storing it here, so a layout whose root is another
   * type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final TextView tvNoRecordFound;

  @NonNull
  public final LinearLayout llLive;

  @NonNull
  public final DpadRecyclerView rvLive;

  @NonNull
  public final LinearLayout llMovies;

  @NonNull
  public final DpadRecyclerView rvMovies;

  @NonNull
  public final LinearLayout llSeries;

  @NonNull
  public final DpadRecyclerView rvSeries;

  @NonNull
  public final LinearLayout llPrograms;

  @NonNull
  public final DpadRecyclerView rvPrograms;

  @NonNull
  public final LinearLayout llProgramChannels;

  @NonNull
  public final DpadRecyclerView rvProgramChannels;

  /**
   * Private, so bind is the only constructor path.
   */
  private FragmentMasterSearchBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etSearch,
      @NonNull TextView tvNoRecordFound,
      @NonNull LinearLayout llLive,
      @NonNull DpadRecyclerView rvLive,
      @NonNull LinearLayout llMovies,
      @NonNull DpadRecyclerView rvMovies,
      @NonNull LinearLayout llSeries,
      @NonNull DpadRecyclerView rvSeries,
      @NonNull LinearLayout llPrograms,
      @NonNull DpadRecyclerView rvPrograms,
      @NonNull LinearLayout llProgramChannels,
      @NonNull DpadRecyclerView rvProgramChannels) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.tvNoRecordFound = tvNoRecordFound;
    this.llLive = llLive;
    this.rvLive = rvLive;
    this.llMovies = llMovies;
    this.rvMovies = rvMovies;
    this.llSeries = llSeries;
    this.rvSeries = rvSeries;
    this.llPrograms = llPrograms;
    this.rvPrograms = rvPrograms;
    this.llProgramChannels = llProgramChannels;
    this.rvProgramChannels = rvProgramChannels;
  }

  /**
   * A plain method, not an override, since the class implements no interface; it returns the same
   * root view that bind received.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate overload here, so callers with no parent pass null and false. parent must be
   * non-null when attachToParent is true, or addView throws NullPointerException.
   */
  @NonNull
  public static FragmentMasterSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the layout root; attached by hand after.
    View root = inflater.inflate(ResourceIds.layout.fragment_master_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are looked up in order; the first one missing breaks out to the throw, which names it.
   */
  @NonNull
  public static FragmentMasterSearchBinding bind(@NonNull View rootView) {
    // Sits outside the labeled block so the failing id survives the break and can be named in the
    // exception.
    int id;
    missingId: {
      // Each lookup searches only the root's descendants, so none of these ids can be matched on
      // the root view itself.
      id = ResourceIds.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_no_record_found;
      TextView tvNoRecordFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRecordFound == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_live;
      LinearLayout llLive = ViewBindings.findChildViewById(rootView, id);
      if (llLive == null) {
        break missingId;
      }

      id = ResourceIds.id.rv_live;
      DpadRecyclerView rvLive = ViewBindings.findChildViewById(rootView, id);
      if (rvLive == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_movies;
      LinearLayout llMovies = ViewBindings.findChildViewById(rootView, id);
      if (llMovies == null) {
        break missingId;
      }

      id = ResourceIds.id.rv_movies;
      DpadRecyclerView rvMovies = ViewBindings.findChildViewById(rootView, id);
      if (rvMovies == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_series;
      LinearLayout llSeries = ViewBindings.findChildViewById(rootView, id);
      if (llSeries == null) {
        break missingId;
      }

      id = ResourceIds.id.rv_series;
      DpadRecyclerView rvSeries = ViewBindings.findChildViewById(rootView, id);
      if (rvSeries == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_programs;
      LinearLayout llPrograms = ViewBindings.findChildViewById(rootView, id);
      if (llPrograms == null) {
        break missingId;
      }

      id = ResourceIds.id.rv_programs;
      DpadRecyclerView rvPrograms = ViewBindings.findChildViewById(rootView, id);
      if (rvPrograms == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_program_channels;
      LinearLayout llProgramChannels = ViewBindings.findChildViewById(rootView, id);
      if (llProgramChannels == null) {
        break missingId;
      }

      id = ResourceIds.id.rv_program_channels;
      DpadRecyclerView rvProgramChannels = ViewBindings.findChildViewById(rootView, id);
      if (rvProgramChannels == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The arguments must follow the
      // constructor's order, which the compiler checks only by type, so swapping two
      // DpadRecyclerViews such as rvLive and rvMovies would still build.
      return new FragmentMasterSearchBinding((LinearLayout) rootView, etSearch, tvNoRecordFound, llLive, rvLive, llMovies, rvMovies, llSeries, rvSeries, llPrograms, rvPrograms, llProgramChannels, rvProgramChannels);
    }
    // Lookup order decides which id is reported: with both ll_series and rv_programs absent, the
    // message names only ll_series, in the package:id/ll_series form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
