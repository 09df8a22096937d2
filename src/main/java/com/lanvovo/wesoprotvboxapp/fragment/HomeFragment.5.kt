package com.lanvovo.wesoprotvboxapp.fragment

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import androidx.fragment.app.Fragment
import coil.load
import coil.size.Scale
import com.lanvovo.wesoprotvboxapp.callback.CustomKeyboardCallbackListener
import com.lanvovo.wesoprotvboxapp.databinding.FragmentHomeBinding
import com.lanvovo.wesoprotvboxapp.model.RecentMoviesInfoModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst

// Home screen fragment. setSliderInfo fills the slider area of the home screen with the
// movie at a given index: title, image, description, rating, duration, release date,
// genre, director and quality labels, then starts the slide animations and schedules
// the next poster change.
class HomeFragment : Fragment(),CustomKeyboardCallbackListener {

    private lateinit var setSliderImages: ArrayList<RecentMoviesInfoModel>
    private var binding: FragmentHomeBinding? = null

    /**
     * Handler bound to the main looper, so the posted runnable runs on the UI thread.
     */
    private var handler = Handler(Looper.getMainLooper())
    private var runnable: Runnable? = null
    private val posterAutoScrollTime = 0

    private lateinit var youtubeTrailer: String

    private var screenNumber = 0

    private var slide_left: Animation? = null
/**
 * Precondition: setSliderImages must be initialized and index must be within its bounds.
 * Everything after the try block reads the list without a guard.
 */
private fun setSliderInfo(index: Int) {
        // poster slider movie information setup
        try {
            // Clear the previous movie's title text and image first, so neither stays visible
            // while the new title image loads.
            if (binding != null) {
                binding?.let { binding ->
                    binding.sliderMovieTitle.setText("")
                }
            }
            if (binding != null) {
                binding?.let { binding ->
                    binding.sliderMovieTitleImage.setImageResource(0)
                }
            }
            // A non-empty path means the title is shown as an image loaded from the small TMDB
            // base URL. Otherwise the movie name is shown as text.
            if (setSliderImages[index].tmdbMovieNameFilePath.isNotEmpty()) {
                val slideShowMovieTitleImg =
                    AppConst.TMDB_IMAGE_BASE_URL_SMALL + setSliderImages[index].tmdbMovieNameFilePath
                binding?.let {
                    val imgView = it.sliderMovieTitleImage
                    imgView.load(slideShowMovieTitleImg) {
                        scale(Scale.FILL)
                        // Fade the new title image in over 750 ms.
                        crossfade(750)
                        allowHardware(false)
                        // RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888, halving bitmap
                        // memory when the image allows it.
                        allowRgb565(true)

                        // These callbacks run after the load finishes, when binding may already be
                        // null, so every step checks binding again instead of using the captured
                        // it.
                        listener(onError = { _, _ ->
                            try {
                                // If the title image fails to load, the text name replaces it.
                                if (binding != null) {
                                    binding!!.sliderMovieTitleImage.visibility = View.GONE
                                }
                                if (binding != null) {
                                    binding!!.sliderMovieTitle.setText(setSliderImages[index].name)
                                }
                                if (binding != null) {
                                    binding!!.sliderMovieTitle.visibility = View.VISIBLE
                                }
                                if (binding != null) {
                                    binding!!.sliderMovieTitle.startAnimation(slide_left)
                                }
                            } catch (exception: java.lang.Exception) {
                            }
                        },
                            onSuccess = { _, _ ->
                                try {
                                    if (binding != null) {
                                        binding!!.sliderMovieTitleImage.startAnimation(slide_left)
                                    }
                                    if (binding != null) {
                                        binding!!.sliderMovieTitleImage.visibility = View.VISIBLE
                                    }
                                } catch (exception: java.lang.Exception) {
                                }
                            })
                    }
                }
            } else {
                if (binding != null) {
                    binding!!.sliderMovieTitleImage.visibility = View.GONE
                }
                if (binding != null) {
                    binding!!.sliderMovieTitle.text = setSliderImages[index].name
                }
                if (binding != null) {
                    binding!!.sliderMovieTitle.visibility = View.VISIBLE
                }
                if (binding != null) {
                    binding!!.sliderMovieTitle.startAnimation(slide_left)
                }
            }
        } catch (exception: Exception) {
            if (binding != null) {
                binding!!.sliderMovieTitleImage.visibility = View.GONE
            }
            if (binding != null) {
                binding!!.sliderMovieTitle.text = setSliderImages[index].name
            }
            if (binding != null) {
                binding!!.sliderMovieTitle.visibility = View.VISIBLE
            }
            if (binding != null) {
                binding!!.sliderMovieTitle.startAnimation(slide_left)
            }
        }
        if (!setSliderImages[index].description.isNullOrEmpty()) {
            if (binding != null) {
                binding!!.sliderMovieDescription.text = setSliderImages[index].description
            }
        } else {
            if (binding != null) {
                // An empty description becomes blank lines so the view still takes up several
                // lines of height instead of shrinking to one.
                binding!!.sliderMovieDescription.text = " \n \n \n"
            }
        }
        if (binding != null) {
            binding!!.sliderMovieDescription.visibility = View.VISIBLE
        }
        if (binding != null) {
            binding!!.sliderContainerRatingDuration.visibility = View.VISIBLE
        }
        if (binding != null) {
            binding!!.sliderContainerGenreDirector.visibility = View.VISIBLE
        }
        // Setting Rating.
        if (setSliderImages[index].rating != null && !setSliderImages[index].rating.equals("")) {
            // A rating of exactly "0" is treated as no rating and hides the whole rating
            // container.
            if (setSliderImages[index].rating == "0") {
                if (binding != null) {
                    binding!!.containerSliderTvRating.visibility = View.GONE
                }
            } else {
                // A one-character rating gets ".0" appended so all ratings show one decimal, e.g.
                // "7" becomes "7.0", while "7.5" is shown as is.
                if (setSliderImages[index].rating?.length == 1) {
                    if (binding != null) {
                        binding!!.sliderTvRating.text = setSliderImages[index].rating.toString() + ".0"
                    }
                } else {
                    if (binding != null) {
                        binding!!.sliderTvRating.text = setSliderImages[index].rating
                    }
                }
                if (binding != null) {
                    binding!!.containerSliderTvRating.visibility = View.VISIBLE
                }
            }
        } else {
            if (binding != null) {
                binding!!.containerSliderTvRating.visibility = View.GONE
            }
        }
        // Setting Duration For Movies and Season For Series.
        if (setSliderImages[index].type != null && setSliderImages[index].type.equals("movies")) {
            if (setSliderImages[index].duration != null && !setSliderImages[index].duration.equals("")) {
                if (binding != null) {
                    binding!!.sliderTvDuration.text = setSliderImages[index].duration
                }
                if (binding != null) {
                    binding!!.sliderTvDuration.visibility = View.VISIBLE
                }
            } else {
                if (binding != null) {
                    binding!!.sliderTvDuration.visibility = View.GONE
                }
            }
        } else if (setSliderImages[index].type != null && setSliderImages[index].type.equals("series")) {
            if (setSliderImages[index].seasons != 0) {
                if (binding != null) {
                    // For example, 3 seasons shows "3 Seasons". The plural is used even for 1.
                    binding!!.sliderTvDuration.text = "${setSliderImages[index].seasons} Seasons"
                }
                if (binding != null) {
                    binding!!.sliderTvDuration.visibility = View.VISIBLE
                }
            } else {
                if (binding != null) {
                    binding!!.sliderTvDuration.visibility = View.GONE
                }
            }
        }

        // Setting Release Date.
        if (setSliderImages[index].releaseDate != null && !setSliderImages[index].releaseDate.equals("")) {
            if (binding != null) binding!!.sliderTvReleaseDate.text =
                setSliderImages[index].releaseDate
            if (binding != null) {
                binding!!.sliderTvReleaseDate.visibility = View.VISIBLE
            }
        } else {
            if (binding != null) {
                binding!!.sliderTvReleaseDate.visibility = View.GONE
            }
        }

        // Setting Genre.
        if (setSliderImages[index].genre != null && !setSliderImages[index].genre.equals("")) {
            if (binding != null) binding!!.sliderTvGenre.text = setSliderImages[index].genre
            if (binding != null) binding!!.sliderTvGenre.visibility = View.VISIBLE
            if (binding != null) binding!!.sliderTvGenreTitle.visibility = View.VISIBLE
        } else {
            if (binding != null) binding!!.sliderTvGenre.visibility = View.GONE
            if (binding != null) binding!!.sliderTvGenreTitle.visibility = View.GONE
        }
        // Setting Director name.
        if (setSliderImages[index].director != null && !setSliderImages[index].director.equals("")) {
            if (binding != null) binding!!.sliderTvDirector.text = setSliderImages[index].director
            if (binding != null) binding!!.sliderTvDirector.visibility = View.VISIBLE
            if (binding != null) binding!!.sliderTvDirectorTitle.visibility = View.VISIBLE
        } else {
            // Missing director and audio quality use INVISIBLE, which keeps their space in the
            // layout. Missing genre and video quality use GONE, which removes it.
            if (binding != null) binding!!.sliderTvDirector.visibility = View.INVISIBLE
            if (binding != null) binding!!.sliderTvDirectorTitle.visibility = View.INVISIBLE
        }

        if (setSliderImages[index].videoQualityName != null && !setSliderImages[index].videoQualityName.equals(
                ""
            )
        ) {
            if (binding != null) binding!!.tvVideoQualityName.text =
                setSliderImages[index].videoQualityName
            if (binding != null) binding!!.tvVideoQualityName.visibility = View.VISIBLE
        } else {
            if (binding != null) binding!!.tvVideoQualityName.visibility = View.GONE
        }
        if (setSliderImages[index].audioQualityName != null && !setSliderImages[index].audioQualityName.equals(
                ""
            )
        ) {
            if (binding != null) binding!!.tvAudioQualityName.text =
                setSliderImages[index].audioQualityName
            if (binding != null) binding!!.tvAudioQualityName.visibility = View.VISIBLE
        } else {
            if (binding != null) binding!!.tvAudioQualityName.visibility = View.INVISIBLE
        }
        if (binding != null) {
            binding!!.sliderMovieTitle.startAnimation(slide_left)
        }
        if (binding != null) {
            binding!!.sliderMovieDescription.startAnimation(slide_left)
        }
        if (binding != null) {
            binding!!.sliderContainerRatingDuration.startAnimation(slide_left)
        }
        if (binding != null) {
            binding!!.sliderContainerGenreDirector.startAnimation(slide_left)
        }
        if (binding != null) {
            binding!!.button.startAnimation(slide_left)
        }

        // Setting the trailer button.
        val isTrailerExists = setSliderImages[index].youtubeTrailer
        if (isTrailerExists != null && !isTrailerExists.isEmpty()) {
            // youtubeTrailer is only assigned when a trailer exists. For a movie without one it
            // keeps the previous movie's value, and reading it before any assignment throws
            // UninitializedPropertyAccessException.
            youtubeTrailer = setSliderImages[index].youtubeTrailer!!
            if (binding != null) {
                binding!!.buttonTrailer.visibility = View.VISIBLE
            }
            if (binding != null) {
                binding!!.buttonTrailer.startAnimation(slide_left)
            }
        } else {
            if (binding != null) {
                binding!!.buttonTrailer.visibility = View.INVISIBLE
            }

        }

        // On screen number 1, focus moves to the main button after each slide change.
        if (screenNumber == 1) {
            if (binding != null) {
                binding!!.button.requestFocus()
            }
        }
        // The next poster change is posted only when runnable has been set. With
        // posterAutoScrollTime at 0 it is not really delayed and runs on the next pass of the main
        // looper.
        runnable?.let { handler.postDelayed(it, posterAutoScrollTime.toLong()) }
    }


}
