/*
 * Gives typed access to the TV dashboard screen: a header with logo, announcement, profile and VPN
 * cards, five tab labels (home, live, movies, series, search), a content frame, a loading spinner
 * and a shadow view. Both inflate overloads end in bind, which resolves every view by id in one
 * pass and throws when any is missing. A binding that was built therefore never holds a null
 * field. The root must be a ConstraintLayout, and the header container is a separate child found
 * by id rather than the root itself.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvovo.wesoprotvboxapp.ResourceIds;

/**
 * Holds fourteen child views plus the root, all final and set once by the private constructor.
 * Instances come only from inflate or bind.
 */
public final class ActivityDashboardTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerHeader;

  /**
   * Typed as a plain View, so any view class under this id satisfies the lookup; only its presence
   * is checked.
   */
  @NonNull
  public final View announcementDot;

  @NonNull
  public final CardView cvAnnouncement;

  @NonNull
  public final CardView cvProfile;

  @NonNull
  public final CardView cvVpn;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tabHome;

  @NonNull
  public final TextView tabLive;

  @NonNull
  public final TextView tabMovies;

  @NonNull
  public final TextView tabSeries;

  @NonNull
  public final TextView tabSearch;

  /**
   * The generic lookup infers the type from this assignment, so a view of a different class under
   * this id fails with ClassCastException instead of a missing-view error.
   */
  @NonNull
  public final FrameLayout flDashboardContent;

  @NonNull
  public final ProgressBar pbLoader;

  @NonNull
  public final View viewDialogShadow;

  private ActivityDashboardTvBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout containerHeader, @NonNull View announcementDot, @NonNull CardView cvAnnouncement, @NonNull CardView cvProfile, @NonNull CardView cvVpn, @NonNull ImageView ivLogo, @NonNull TextView tabHome, @NonNull TextView tabLive, @NonNull TextView tabMovies, @NonNull TextView tabSeries, @NonNull TextView tabSearch, @NonNull FrameLayout flDashboardContent, @NonNull ProgressBar pbLoader, @NonNull View viewDialogShadow) {
    this.rootView = rootView;
    this.containerHeader = containerHeader;
    this.announcementDot = announcementDot;
    this.cvAnnouncement = cvAnnouncement;
    this.cvProfile = cvProfile;
    this.cvVpn = cvVpn;
    this.ivLogo = ivLogo;
    this.tabHome = tabHome;
    this.tabLive = tabLive;
    this.tabMovies = tabMovies;
    this.tabSeries = tabSeries;
    this.tabSearch = tabSearch;
    this.flDashboardContent = flDashboardContent;
    this.pbLoader = pbLoader;
    this.viewDialogShadow = viewDialogShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDashboardTvBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with no parent and no attaching, so the root gets no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDashboardTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater, and attaching is done by hand afterwards. This way
    // bind works on the inflated root, not on parent.
    View root = inflater.inflate(ResourceIds.layout.activity_dashboard_tv, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDashboardTvBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, after a break, it still holds the id that was
    // not found. For example, if cv_vpn is absent, the lookups of container_header through
    // cv_profile succeed and the message names cv_vpn.
    missingId: {
      id = ResourceIds.id.container_header;
      ConstraintLayout containerHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerHeader == null) {
        break missingId;
      }

      id = ResourceIds.id.announcement_dot;
      View announcementDot = ViewBindings.findChildViewById(rootView, id);
      if (announcementDot == null) {
        break missingId;
      }

      id = ResourceIds.id.cv_announcement;
      CardView cvAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (cvAnnouncement == null) {
        break missingId;
      }

      id = ResourceIds.id.cv_profile;
      CardView cvProfile = ViewBindings.findChildViewById(rootView, id);
      if (cvProfile == null) {
        break missingId;
      }

      id = ResourceIds.id.cv_vpn;
      CardView cvVpn = ViewBindings.findChildViewById(rootView, id);
      if (cvVpn == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = ResourceIds.id.tab_home;
      TextView tabHome = ViewBindings.findChildViewById(rootView, id);
      if (tabHome == null) {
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

      id = ResourceIds.id.tab_search;
      TextView tabSearch = ViewBindings.findChildViewById(rootView, id);
      if (tabSearch == null) {
        break missingId;
      }

      id = ResourceIds.id.fl_dashboard_content;
      FrameLayout flDashboardContent = ViewBindings.findChildViewById(rootView, id);
      if (flDashboardContent == null) {
        break missingId;
      }

      id = ResourceIds.id.pb_loader;
      ProgressBar pbLoader = ViewBindings.findChildViewById(rootView, id);
      if (pbLoader == null) {
        break missingId;
      }

      // This lookup uses the camelCase id viewDialogShadow, so the layout must declare that exact
      // spelling.
      id = ResourceIds.id.viewDialogShadow;
      View viewDialogShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewDialogShadow == null) {
        break missingId;
      }

      // Only the root is cast explicitly here; a root that is not a ConstraintLayout throws
      // ClassCastException after all lookups have passed.
      return new ActivityDashboardTvBinding((ConstraintLayout) rootView, containerHeader, announcementDot, cvAnnouncement, cvProfile, cvVpn, ivLogo, tabHome, tabLive, tabMovies, tabSeries, tabSearch, flDashboardContent, pbLoader, viewDialogShadow);
    }
    // The label and this local share the name missingId, which Java allows because labels have
    // their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
