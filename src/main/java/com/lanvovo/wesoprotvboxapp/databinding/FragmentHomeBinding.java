/*
 * Binds the views of the fragment_home layout to typed fields so the Home screen code can reach
 * them without repeated id lookups. The inflate methods build the view tree, optionally add it to
 * a parent, and hand the root to bind. bind casts the root, then looks up each required child by
 * id in a fixed order. It either builds the binding from all of them or throws, naming the first
 * id it could not find. Every field is final and set once by the private constructor, so a new
 * view tree needs a new inflate or bind call.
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
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.rubensousa.dpadrecyclerview.DpadRecyclerView;
import com.lanvovo.wesoprotvboxapp.R;

/**
 * Holds the views of fragment_home, the dashboard's Home screen. Only bind creates it, so every
 * field is non-null.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Same object as constraintLayoutSmarterHome; getRoot returns it so the layout can be returned
   * from onCreateView or added to a parent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A TextView rather than a Button: HomeFragment only needs text colour, selection and focus.
   * Its tag is "watch_now", which the focus listener tests.
   */
  @NonNull
  public final TextView button;

  /**
   * Like the other child fields, it is filled only by bind's lookup, which throws rather than
   * store null. Callers can use it without a null check, but nothing here sets its visibility or
   * content.
   */
  @NonNull
  public final LinearLayout buttonContainer;

  /**
   * Tagged "watch_trailer" for the focus listener. Starts INVISIBLE until a slide has a trailer.
   */
  @NonNull
  public final TextView buttonTrailer;

  /**
   * Not a separate child: bind casts the root view itself into this field, so
   * constraintLayoutSmarterHome and getRoot always refer to the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutSmarterHome;

  @NonNull
  public final LinearLayout containerNoContent;

  @NonNull
  public final LinearLayout containerSliderText;

  @NonNull
  public final LinearLayout containerSliderTvRating;

  @NonNull
  public final LinearLayout containerTopPicks;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageViewMenuBlur;

  /**
   * The lookup result is assigned to a RadioGroup variable, so the layout must declare a
   * RadioGroup or a subclass under this id; any other view class fails in bind with
   * ClassCastException instead of a missing-view error.
   */
  @NonNull
  public final RadioGroup indicatorGroup;

  /**
   * Holds the parts that move between the Home screen's states. Every direct child has an id
   * because HomeFragment clones this layout into a ConstraintSet and applies the arrangements
   * of fragment_home_2, _3, _3_empty_slider, _4 and _5 to it.
   */
  @NonNull
  public final ConstraintLayout layout2;

  @NonNull
  public final TextView movieGenreTopPics;

  @NonNull
  public final TextView movieNameTopPics;

  @NonNull
  public final ImageView movieTitleImageInfo;

  /**
   * Typed as plain View, so any view class in the layout satisfies this id, but callers only get
   * View methods without casting. The same holds for posterBGColorPalleteView and
   * viewParentTopShadow.
   */
  @NonNull
  public final View palleteOverlayView;

  /**
   * Its id is written in camel case, as the other screens that share this name use it.
   */
  @NonNull
  public final View posterBGColorPalleteView;

  /**
   * The direct child of layout2 that wraps tvTopPicks and rvTopAdded, so rvTopAdded's layout
   * params are ConstraintLayout.LayoutParams.
   */
  @NonNull
  public final ConstraintLayout recentMovieList;

  /**
   * rvContinueWatchingSeries, rvMainContent and rvTopAdded are DpadRecyclerView, the library's
   * RecyclerView subclass. The layout must declare that class, not a plain RecyclerView, under
   * these ids, or bind throws ClassCastException.
   */
  @NonNull
  public final DpadRecyclerView rvContinueWatchingSeries;

  @NonNull
  public final DpadRecyclerView rvMainContent;

  @NonNull
  public final DpadRecyclerView rvTopAdded;

  @NonNull
  public final LinearLayout sliderContainerGenreDirector;

  @NonNull
  public final LinearLayout sliderContainerRatingDuration;

  @NonNull
  public final ImageView sliderImageView1;

  @NonNull
  public final TextView sliderMovieDescription;

  @NonNull
  public final TextView sliderMovieTitle;

  @NonNull
  public final ImageView sliderMovieTitleImage;

  @NonNull
  public final TextView sliderTvDirector;

  @NonNull
  public final TextView sliderTvDirectorTitle;

  @NonNull
  public final TextView sliderTvDuration;

  @NonNull
  public final TextView sliderTvGenre;

  @NonNull
  public final TextView sliderTvGenreTitle;

  @NonNull
  public final TextView sliderTvRating;

  @NonNull
  public final TextView sliderTvReleaseDate;

  @NonNull
  public final TextView tvAudioQualityName;

  @NonNull
  public final TextView tvContinueWatchingMovies;

  @NonNull
  public final TextView tvContinueWatchingSeries;

  @NonNull
  public final TextView tvMovieDuration;

  @NonNull
  public final TextView tvMovieGenere;

  @NonNull
  public final TextView tvMovieName;

  @NonNull
  public final TextView tvReleaseDate;

  @NonNull
  public final TextView tvTopPicks;

  @NonNull
  public final TextView tvVideoQualityName;

  @NonNull
  public final View viewParentTopShadow;

  /**
   * Private, so bind is the only way to build an instance. Many neighbouring parameters share a
   * type, such as long runs of TextView, so swapping two arguments in bind's call would still
   * compile and bind views to the wrong fields.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView button,
      @NonNull LinearLayout buttonContainer, @NonNull TextView buttonTrailer,
      @NonNull ConstraintLayout constraintLayoutSmarterHome,
      @NonNull LinearLayout containerNoContent, @NonNull LinearLayout containerSliderText,
      @NonNull LinearLayout containerSliderTvRating, @NonNull LinearLayout containerTopPicks,
      @NonNull ImageView imageView2, @NonNull ImageView imageViewMenuBlur,
      @NonNull RadioGroup indicatorGroup, @NonNull ConstraintLayout layout2,
      @NonNull TextView movieGenreTopPics, @NonNull TextView movieNameTopPics,
      @NonNull ImageView movieTitleImageInfo, @NonNull View palleteOverlayView,
      @NonNull View posterBGColorPalleteView, @NonNull ConstraintLayout recentMovieList,
      @NonNull DpadRecyclerView rvContinueWatchingSeries, @NonNull DpadRecyclerView rvMainContent,
      @NonNull DpadRecyclerView rvTopAdded, @NonNull LinearLayout sliderContainerGenreDirector,
      @NonNull LinearLayout sliderContainerRatingDuration, @NonNull ImageView sliderImageView1,
      @NonNull TextView sliderMovieDescription, @NonNull TextView sliderMovieTitle,
      @NonNull ImageView sliderMovieTitleImage, @NonNull TextView sliderTvDirector,
      @NonNull TextView sliderTvDirectorTitle, @NonNull TextView sliderTvDuration,
      @NonNull TextView sliderTvGenre, @NonNull TextView sliderTvGenreTitle,
      @NonNull TextView sliderTvRating, @NonNull TextView sliderTvReleaseDate,
      @NonNull TextView tvAudioQualityName, @NonNull TextView tvContinueWatchingMovies,
      @NonNull TextView tvContinueWatchingSeries, @NonNull TextView tvMovieDuration,
      @NonNull TextView tvMovieGenere, @NonNull TextView tvMovieName,
      @NonNull TextView tvReleaseDate, @NonNull TextView tvTopPicks,
      @NonNull TextView tvVideoQualityName, @NonNull View viewParentTopShadow) {
    // No null checks happen here; the @NonNull annotations are not enforced at run time, so
    // non-null fields depend entirely on bind rejecting every missing view first.
    this.rootView = rootView;
    this.button = button;
    this.buttonContainer = buttonContainer;
    this.buttonTrailer = buttonTrailer;
    this.constraintLayoutSmarterHome = constraintLayoutSmarterHome;
    this.containerNoContent = containerNoContent;
    this.containerSliderText = containerSliderText;
    this.containerSliderTvRating = containerSliderTvRating;
    this.containerTopPicks = containerTopPicks;
    this.imageView2 = imageView2;
    this.imageViewMenuBlur = imageViewMenuBlur;
    this.indicatorGroup = indicatorGroup;
    this.layout2 = layout2;
    this.movieGenreTopPics = movieGenreTopPics;
    this.movieNameTopPics = movieNameTopPics;
    this.movieTitleImageInfo = movieTitleImageInfo;
    this.palleteOverlayView = palleteOverlayView;
    this.posterBGColorPalleteView = posterBGColorPalleteView;
    this.recentMovieList = recentMovieList;
    this.rvContinueWatchingSeries = rvContinueWatchingSeries;
    this.rvMainContent = rvMainContent;
    this.rvTopAdded = rvTopAdded;
    this.sliderContainerGenreDirector = sliderContainerGenreDirector;
    this.sliderContainerRatingDuration = sliderContainerRatingDuration;
    this.sliderImageView1 = sliderImageView1;
    this.sliderMovieDescription = sliderMovieDescription;
    this.sliderMovieTitle = sliderMovieTitle;
    this.sliderMovieTitleImage = sliderMovieTitleImage;
    this.sliderTvDirector = sliderTvDirector;
    this.sliderTvDirectorTitle = sliderTvDirectorTitle;
    this.sliderTvDuration = sliderTvDuration;
    this.sliderTvGenre = sliderTvGenre;
    this.sliderTvGenreTitle = sliderTvGenreTitle;
    this.sliderTvRating = sliderTvRating;
    this.sliderTvReleaseDate = sliderTvReleaseDate;
    this.tvAudioQualityName = tvAudioQualityName;
    this.tvContinueWatchingMovies = tvContinueWatchingMovies;
    this.tvContinueWatchingSeries = tvContinueWatchingSeries;
    this.tvMovieDuration = tvMovieDuration;
    this.tvMovieGenere = tvMovieGenere;
    this.tvMovieName = tvMovieName;
    this.tvReleaseDate = tvReleaseDate;
    this.tvTopPicks = tvTopPicks;
    this.tvVideoQualityName = tvVideoQualityName;
    this.viewParentTopShadow = viewParentTopShadow;
  }

  /**
   * Always the same view as constraintLayoutSmarterHome, never a wrapper around it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater has no parent to build layout params from, so the root's
   * own layout_ attributes from the XML are dropped. The caller must set params when adding the
   * view somewhere.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only supplies layout params unless attachToParent is true. With
   * attachToParent true the parent must be non-null, because it is used directly to add the root.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater's own attach flag stays false even when the caller asks to attach. With true
    // it would return the parent rather than the inflated root, and bind needs the layout's root.
    // The parent still lets the inflater build matching layout params.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflating gives the same tree as LayoutInflater's attach, while
      // root still refers to the layout's top view. A null parent with attachToParent true throws
      // NullPointerException here.
      parent.addView(root);
    }
    // bind runs after addView, so if a required view is missing, the exception comes after the
    // root has already been added to the parent.
    return bind(root);
  }

  /**
   * Works on any already inflated fragment_home tree, for example one inflated elsewhere and
   * passed in. The root must be a ConstraintLayout, and every id below must be present somewhere
   * beneath it.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The root itself fills the constraintLayoutSmarterHome field. A root that is not a
    // ConstraintLayout fails here with ClassCastException before any child is looked up.
    ConstraintLayout constraintLayoutSmarterHome = (ConstraintLayout) rootView;
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed, which the error message needs.
    int id;
    // Each failed lookup breaks out of this block, skips the return, and falls through to the
    // throw. The String declared later with the same name does not clash, because Java keeps
    // labels and variables in separate namespaces.
    missingId: {
      // Lookups run in this fixed order, and the first failure stops the search. For example, if
      // both button_trailer and layout2 were missing, only button_trailer would be reported, and
      // fixing it would then reveal layout2.
      id = R.id.button;
      // ViewBindings.findChildViewById searches each child of the root and that child's whole
      // subtree, but not the root itself. That is why constraintLayoutSmarterHome comes from the
      // cast above and not from a lookup. If an id appears twice, the match found first in child
      // order wins.
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.button_trailer;
      TextView buttonTrailer = ViewBindings.findChildViewById(rootView, id);
      if (buttonTrailer == null) {
        break missingId;
      }

      id = R.id.container_no_content;
      LinearLayout containerNoContent = ViewBindings.findChildViewById(rootView, id);
      if (containerNoContent == null) {
        break missingId;
      }

      id = R.id.container_slider_text;
      LinearLayout containerSliderText = ViewBindings.findChildViewById(rootView, id);
      if (containerSliderText == null) {
        break missingId;
      }

      id = R.id.container_slider_tv_rating;
      LinearLayout containerSliderTvRating = ViewBindings.findChildViewById(rootView, id);
      if (containerSliderTvRating == null) {
        break missingId;
      }

      id = R.id.container_top_picks;
      LinearLayout containerTopPicks = ViewBindings.findChildViewById(rootView, id);
      if (containerTopPicks == null) {
        break missingId;
      }

      id = R.id.image_view_2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.image_view_menu_blur;
      ImageView imageViewMenuBlur = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMenuBlur == null) {
        break missingId;
      }

      id = R.id.indicator_group;
      RadioGroup indicatorGroup = ViewBindings.findChildViewById(rootView, id);
      if (indicatorGroup == null) {
        break missingId;
      }

      id = R.id.layout2;
      // Finding layout2 does not narrow later searches. Views nested inside it are still found
      // from the root, because each lookup descends through all children's subtrees.
      ConstraintLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.movie_genre_top_pics;
      TextView movieGenreTopPics = ViewBindings.findChildViewById(rootView, id);
      if (movieGenreTopPics == null) {
        break missingId;
      }

      id = R.id.movie_name_top_pics;
      TextView movieNameTopPics = ViewBindings.findChildViewById(rootView, id);
      if (movieNameTopPics == null) {
        break missingId;
      }

      id = R.id.movie_title_image_info;
      ImageView movieTitleImageInfo = ViewBindings.findChildViewById(rootView, id);
      if (movieTitleImageInfo == null) {
        break missingId;
      }

      id = R.id.pallete_overlay_view;
      View palleteOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (palleteOverlayView == null) {
        break missingId;
      }

      id = R.id.posterBGColorPalleteView;
      View posterBGColorPalleteView = ViewBindings.findChildViewById(rootView, id);
      if (posterBGColorPalleteView == null) {
        break missingId;
      }

      id = R.id.recent_movie_list;
      // recentMovieList sits inside layout2, one level below the root's children, yet the lookup
      // still reaches it because the search covers whole subtrees.
      ConstraintLayout recentMovieList = ViewBindings.findChildViewById(rootView, id);
      if (recentMovieList == null) {
        break missingId;
      }

      id = R.id.rv_continue_watching_series;
      DpadRecyclerView rvContinueWatchingSeries = ViewBindings.findChildViewById(rootView, id);
      if (rvContinueWatchingSeries == null) {
        break missingId;
      }

      id = R.id.rv_main_content;
      DpadRecyclerView rvMainContent = ViewBindings.findChildViewById(rootView, id);
      if (rvMainContent == null) {
        break missingId;
      }

      id = R.id.rv_top_added;
      // rvTopAdded is nested inside recentMovieList, inside layout2, and is found the same way.
      // Moving it deeper in the layout needs no change here, as long as the id and class stay the
      // same.
      DpadRecyclerView rvTopAdded = ViewBindings.findChildViewById(rootView, id);
      if (rvTopAdded == null) {
        break missingId;
      }

      id = R.id.slider_container_genre_director;
      LinearLayout sliderContainerGenreDirector = ViewBindings.findChildViewById(rootView, id);
      if (sliderContainerGenreDirector == null) {
        break missingId;
      }

      id = R.id.slider_container_rating_duration;
      LinearLayout sliderContainerRatingDuration = ViewBindings.findChildViewById(rootView, id);
      if (sliderContainerRatingDuration == null) {
        break missingId;
      }

      id = R.id.slider_image_view1;
      ImageView sliderImageView1 = ViewBindings.findChildViewById(rootView, id);
      if (sliderImageView1 == null) {
        break missingId;
      }

      id = R.id.slider_movie_description;
      TextView sliderMovieDescription = ViewBindings.findChildViewById(rootView, id);
      if (sliderMovieDescription == null) {
        break missingId;
      }

      id = R.id.slider_movie_title;
      TextView sliderMovieTitle = ViewBindings.findChildViewById(rootView, id);
      if (sliderMovieTitle == null) {
        break missingId;
      }

      id = R.id.slider_movie_title_image;
      ImageView sliderMovieTitleImage = ViewBindings.findChildViewById(rootView, id);
      if (sliderMovieTitleImage == null) {
        break missingId;
      }

      id = R.id.slider_tv_director;
      TextView sliderTvDirector = ViewBindings.findChildViewById(rootView, id);
      if (sliderTvDirector == null) {
        break missingId;
      }

      id = R.id.slider_tv_director_title;
      TextView sliderTvDirectorTitle = ViewBindings.findChildViewById(rootView, id);
      if (sliderTvDirectorTitle == null) {
        break missingId;
      }

      id = R.id.slider_tv_duration;
      TextView sliderTvDuration = ViewBindings.findChildViewById(rootView, id);
      if (sliderTvDuration == null) {
        break missingId;
      }

      id = R.id.slider_tv_genre;
      TextView sliderTvGenre = ViewBindings.findChildViewById(rootView, id);
      if (sliderTvGenre == null) {
        break missingId;
      }

      id = R.id.slider_tv_genre_title;
      TextView sliderTvGenreTitle = ViewBindings.findChildViewById(rootView, id);
      if (sliderTvGenreTitle == null) {
        break missingId;
      }

      id = R.id.slider_tv_rating;
      TextView sliderTvRating = ViewBindings.findChildViewById(rootView, id);
      if (sliderTvRating == null) {
        break missingId;
      }

      id = R.id.slider_tv_release_date;
      TextView sliderTvReleaseDate = ViewBindings.findChildViewById(rootView, id);
      if (sliderTvReleaseDate == null) {
        break missingId;
      }

      id = R.id.tv_audio_quality_name;
      TextView tvAudioQualityName = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioQualityName == null) {
        break missingId;
      }

      id = R.id.tv_continue_watching_movies;
      TextView tvContinueWatchingMovies = ViewBindings.findChildViewById(rootView, id);
      if (tvContinueWatchingMovies == null) {
        break missingId;
      }

      id = R.id.tv_continue_watching_series;
      TextView tvContinueWatchingSeries = ViewBindings.findChildViewById(rootView, id);
      if (tvContinueWatchingSeries == null) {
        break missingId;
      }

      id = R.id.tv_movie_duration;
      TextView tvMovieDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvMovieDuration == null) {
        break missingId;
      }

      id = R.id.tv_movie_genere;
      TextView tvMovieGenere = ViewBindings.findChildViewById(rootView, id);
      if (tvMovieGenere == null) {
        break missingId;
      }

      id = R.id.tv_movie_name;
      TextView tvMovieName = ViewBindings.findChildViewById(rootView, id);
      if (tvMovieName == null) {
        break missingId;
      }

      id = R.id.tv_release_date;
      TextView tvReleaseDate = ViewBindings.findChildViewById(rootView, id);
      if (tvReleaseDate == null) {
        break missingId;
      }

      id = R.id.tv_top_picks;
      TextView tvTopPicks = ViewBindings.findChildViewById(rootView, id);
      if (tvTopPicks == null) {
        break missingId;
      }

      id = R.id.tv_video_quality_name;
      TextView tvVideoQualityName = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoQualityName == null) {
        break missingId;
      }

      id = R.id.view_parent_top_shadow;
      // This is the last required lookup. Reaching the return below means every field's view
      // exists with the expected class, which is what makes all the public fields safe to read
      // without null checks.
      View viewParentTopShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewParentTopShadow == null) {
        break missingId;
      }

      // rootView is cast again here to fill rootView, alongside constraintLayoutSmarterHome from
      // the earlier cast, so both fields hold the same object. Arguments must stay in exactly the
      // constructor's parameter order.
      return new FragmentHomeBinding((ConstraintLayout) rootView, button, buttonContainer,
          buttonTrailer, constraintLayoutSmarterHome, containerNoContent, containerSliderText,
          containerSliderTvRating, containerTopPicks, imageView2, imageViewMenuBlur, indicatorGroup,
          layout2, movieGenreTopPics, movieNameTopPics, movieTitleImageInfo, palleteOverlayView,
          posterBGColorPalleteView, recentMovieList, rvContinueWatchingSeries, rvMainContent,
          rvTopAdded, sliderContainerGenreDirector, sliderContainerRatingDuration, sliderImageView1,
          sliderMovieDescription, sliderMovieTitle, sliderMovieTitleImage, sliderTvDirector,
          sliderTvDirectorTitle, sliderTvDuration, sliderTvGenre, sliderTvGenreTitle,
          sliderTvRating, sliderTvReleaseDate, tvAudioQualityName, tvContinueWatchingMovies,
          tvContinueWatchingSeries, tvMovieDuration, tvMovieGenere, tvMovieName, tvReleaseDate,
          tvTopPicks, tvVideoQualityName, viewParentTopShadow);
    }
    // Reached only through a break, so id is the failing one. getResourceName gives the full form,
    // for example com.lanvovo.wesoprotvboxapp:id/layout2, which names both the package and the id
    // type.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so inflate and bind declare nothing and callers are not forced to
    // handle it. The message then reads, for example, Missing required view with ID:
    // com.lanvovo.wesoprotvboxapp:id/layout2, naming the one id found missing first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
