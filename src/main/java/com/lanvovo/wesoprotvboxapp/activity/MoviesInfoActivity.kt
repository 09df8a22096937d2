/*
 * Shows a movie's details page and fills it in stages: intent extras first, then panel info
 * through VodPresenter, then TMDB data through SearchMoviesPresenter, with a related-movies row
 * loaded alongside. Each panel callback, success or error, ends in requestTMDBInfo, which searches
 * by title when no TMDB id is known and calls itself again once a search returns one. tmdbID,
 * youtubeTrailer, durationSecs and containerExtension are shared between the stages, so some later
 * sources only fill what earlier ones left empty. The play label and the favourite toggle read
 * either the local database or the in-memory cloud-mode lists, depending on the storage setting.
 */
package com.lanvovo.wesoprotvboxapp.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import coil.size.Scale
import com.google.firebase.database.FirebaseDatabase
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.adapter.CastAndCrewAdapter
import com.lanvovo.wesoprotvboxapp.adapter.RelatedMoviesAdapter
import com.lanvovo.wesoprotvboxapp.callback.SearchTMDBMoviesCallback
import com.lanvovo.wesoprotvboxapp.callback.TMDBCastsCallback
import com.lanvovo.wesoprotvboxapp.callback.TMDBGenreCallback
import com.lanvovo.wesoprotvboxapp.callback.TMDBMovieImageCallback
import com.lanvovo.wesoprotvboxapp.callback.TMDBPersonInfoCallback
import com.lanvovo.wesoprotvboxapp.callback.TMDBTrailerCallback
import com.lanvovo.wesoprotvboxapp.callback.VODSingleStreamInfoCallback
import com.lanvovo.wesoprotvboxapp.callback.VodInfoCallback
import com.lanvovo.wesoprotvboxapp.databinding.ActivityMoviesInfoBinding
import com.lanvovo.wesoprotvboxapp.interfaces.SearchMoviesInterface
import com.lanvovo.wesoprotvboxapp.interfaces.VodInterface
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.presenter.SearchMoviesPresenter
import com.lanvovo.wesoprotvboxapp.presenter.VodPresenter
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/**
 * A movie's info page. It opens with what the row handed over (title, cover, rating, genre), then
 * shows the panel's details (get_vod_info: plot, director, release date, duration, backdrop,
 * trailer), TMDB's cast with photos, genres, title logo and trailer, and the same category's other
 * movies. Buttons: play, trailer (YouTubePlayerActivity) and favourite.
 */
class MoviesInfoActivity : BaseActivity(), VodInterface, SearchMoviesInterface {

    var binding: ActivityMoviesInfoBinding? = null
    var context: Context? = null

    var streamID: String? = null
    var categoryID: String? = null
    var title: String? = null
    var num: String? = null
    private var streamType: String? = null
    private var containerExtension: String? = null
    private var url: String? = null
    private var tmdbID: String? = null
    private var youtubeTrailer: String? = null
    /**
     * Stays 0 until the panel reports a duration; while it is 0, TMDB's runtime is shown instead.
     */
    private var durationSecs = 0

    /**
     * The cloud-mode toggle flips this flag; showFavouriteState keeps it in step with the button.
     */
    var isCurrentStreamFavorite = false
    /**
     * Filled by loadRelatedMovies, then filtered to remove this movie.
     */
    var relatedMoviesList: ArrayList<LiveStreamsDBModel> = ArrayList()
    var layoutManagerRelatedMovies: RecyclerView.LayoutManager? = null
    var adapterRelatedMovies: RelatedMoviesAdapter? = null

    private var vodPresenter: VodPresenter? = null
    private var searchMoviesPresenter: SearchMoviesPresenter? = null
    private val linearInterpolator = LinearInterpolator()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMoviesInfoBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        context = this
        streamID = intent.getStringExtra("streamID")
        categoryID = intent.getStringExtra("categoryID")
        title = intent.getStringExtra("title")
        num = intent.getStringExtra("num")
        streamType = intent.getStringExtra("streamType")
        containerExtension = intent.getStringExtra("containerExtension")
        url = intent.getStringExtra("url")
        tmdbID = intent.getStringExtra("tmdbID")

        binding?.tvMovieName?.text = title
        showRating(intent.getStringExtra("movieRating"))
        showText(binding?.tvGenre, intent.getStringExtra("genre"))
        loadImage(intent.getStringExtra("cover"), binding?.ivCover)
        // Hidden until some source supplies a trailer key (see showTrailer).
        binding?.clTrailer?.visibility = View.GONE
        showFavouriteState(isFavourite())

        binding?.clPlay?.setOnClickListener { play() }
        binding?.clTrailer?.setOnClickListener { openTrailer() }
        binding?.clAddToFav?.setOnClickListener { toggleFavourite() }
        binding?.clPlay?.requestFocus()

        vodPresenter = VodPresenter(this, this)
        searchMoviesPresenter = SearchMoviesPresenter(this, this)
        // Panel details and the related row are requested at the same time; neither waits for the
        // other.
        requestVodInfo()
        loadRelatedMoviesRow()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, so the label reflects a position saved by the player
        // in the meantime.
        showPlayOrResume()
    }

    override fun onDestroy() {
        // Cancelling the pending calls keeps their callbacks from touching views after the
        // activity is gone.
        vodPresenter?.cancelAllCallsIfRunning()
        searchMoviesPresenter?.cancelAllCallsIfRunning()
        super.onDestroy()
    }

    // ---- panel details

    private fun requestVodInfo() {
        if (Common.getCurrentAPPType(this) == AppConst.TYPE_ONESTREAM_API) {
            // The token the import works with: none is stored for the token API yet.
            vodPresenter?.vodInfoOneStream(streamID, "")
            return
        }
        val prefs = getSharedPreferences(AppConst.LOGIN_SHARED_PREFERENCE, MODE_PRIVATE)
        // A non-numeric or missing stream id skips the panel and goes straight to TMDB.
        val id = streamID?.toIntOrNull()
        if (id == null) {
            requestTMDBInfo()
            return
        }
        // Credentials come from the login preferences and default to "".
        vodPresenter?.vodInfo(prefs.getString(AppConst.LOGIN_PREF_USERNAME, ""), prefs.getString(AppConst.LOGIN_PREF_PASSWORD, ""), id)
    }

    override fun vodInfo(vodAllCategoriesCallback: VodInfoCallback?) {
        val info = vodAllCategoriesCallback?.info
        if (info != null) {
            // The plot falls back to the description when the panel gives no plot.
            showText(binding?.tvPlot, info.plot ?: info.description)
            showText(binding?.tvDirector, info.director)
            showText(binding?.tvReleaseDate, info.releaseDate)
            // Genre and rating replace the intent values only when the panel has them.
            if (!info.genre.isNullOrEmpty()) showText(binding?.tvGenre, info.genre)
            if (!info.rating.isNullOrEmpty()) showRating(info.rating)
            durationSecs = info.durationSecs ?: 0
            // The panel gives seconds and showDuration takes minutes: 5400 s gives 90 min.
            showDuration(durationSecs / 60)
            // The first backdrop path wins; otherwise the single backdrop field is used.
            loadImage(info.backdropPath.firstOrNull() ?: info.backdrop, binding?.ivBackdrop)
            if (!info.movieImage.isNullOrEmpty()) loadImage(info.movieImage, binding?.ivCover)
            showTrailer(info.youtubeTrailer)
            // The panel's TMDB id is used only when the intent brought none.
            if (tmdbID.isNullOrEmpty()) tmdbID = info.tmdbId
        }
        vodAllCategoriesCallback?.movieData?.containerExtension?.let { if (containerExtension.isNullOrEmpty()) containerExtension = it }
        // TMDB is queried after the panel has answered, so youtubeTrailer is already known when
        // the trailer check runs.
        requestTMDBInfo()
    }

    /**
     * A panel error still goes on to TMDB, so the page gets whatever TMDB has.
     */
    override fun vodInfoError(error: String?) = requestTMDBInfo()

    override fun vodInfoOneStream(vodAllCategoriesCallback: VODSingleStreamInfoCallback?) {
        val info = vodAllCategoriesCallback?.info
        if (info != null) {
            showText(binding?.tvPlot, info.plot)
            showText(binding?.tvDirector, info.director)
            showText(binding?.tvReleaseDate, info.releaseDate)
            if (!info.genre.isNullOrEmpty()) showText(binding?.tvGenre, info.genre)
            if (!info.rating.isNullOrEmpty()) showRating(info.rating)
            durationSecs = info.durationSecs ?: 0
            showDuration(durationSecs / 60)
            // Unlike the other panel, the cover and container extension are not taken from this
            // response.
            loadImage(info.backdropPath?.firstOrNull() ?: info.backdrop, binding?.ivBackdrop)
            showTrailer(info.youtubeTrailer)
            if (tmdbID.isNullOrEmpty()) tmdbID = info.tmdbID
        }
        requestTMDBInfo()
    }

    override fun vodInfoErrorOneStream(error: String?) = requestTMDBInfo()

    // ---- TMDB

    /** With a TMDB id: cast, genres, title logo and (when the panel had none) the trailer; without one, a search by title first. */
    private fun requestTMDBInfo() {
        val id = tmdbID?.trim()
        // A blank id or "0" counts as no id and leads to a title search; with no title either,
        // nothing is requested.
        if (id.isNullOrEmpty() || id == "0") {
            if (!title.isNullOrEmpty()) searchMoviesPresenter?.getMovieInfo(title)
            return
        }
        searchMoviesPresenter?.getCasts(id)
        searchMoviesPresenter?.getMovieImages(id)
        // A non-numeric id still gets cast and images, but no genre or trailer request.
        id.toIntOrNull()?.let {
            searchMoviesPresenter?.getGenre(it)
            if (youtubeTrailer.isNullOrEmpty()) searchMoviesPresenter?.getTrailer(it)
        }
    }

    override fun getMovieInfo(searchTMDBMoviesCallback: SearchTMDBMoviesCallback?) {
        // Only the first search result is used; an empty result ends the TMDB chain.
        val found = searchTMDBMoviesCallback?.results?.firstOrNull()?.id ?: return
        tmdbID = found.toString()
        requestTMDBInfo()
    }

    override fun getCasts(tmdbCastsCallbacks: TMDBCastsCallback?) {
        val cast = tmdbCastsCallbacks?.cast.orEmpty()
        if (binding?.tvDirector?.text.isNullOrEmpty()) {
            // The crew's directors fill the director line only if the panel left it empty; several
            // are joined with ", ".
            showText(binding?.tvDirector, tmdbCastsCallbacks?.crew?.filter { it.job == "Director" }?.joinToString { it.name.orEmpty() })
        }
        // Without cast the cast title and row stay hidden.
        if (cast.isEmpty()) return
        binding?.rvCast?.setSmoothScrollBehavior(CastImagesSmoothScrollConfig(linearInterpolator))
        binding?.rvCast?.adapter = CastAndCrewAdapter(cast, this, false, "")
        binding?.tvCastTitle?.visibility = View.VISIBLE
        binding?.rvCast?.visibility = View.VISIBLE
    }

    override fun getCastImages(tmdbCastsCallbacks: TMDBCastsCallback?) = getCasts(tmdbCastsCallbacks)

    override fun getGenre(tmdbGenreCallback: TMDBGenreCallback?) {
        val genres = tmdbGenreCallback?.genres?.mapNotNull { it.name }.orEmpty()
        if (genres.isNotEmpty()) showText(binding?.tvGenre, genres.joinToString(", "))
        // TMDB runtime is already in minutes and is used only when the panel gave no duration.
        if (durationSecs == 0) showDuration(tmdbGenreCallback?.runtime ?: 0)
    }

    override fun getTrailer(tmdbTrailerCallback: TMDBTrailerCallback?) {
        // Prefers a YouTube video of type "Trailer", then any YouTube video; with none,
        // showTrailer ignores the null.
        val trailer = tmdbTrailerCallback?.results?.firstOrNull { it.site == "YouTube" && it.type == "Trailer" }
            ?: tmdbTrailerCallback?.results?.firstOrNull { it.site == "YouTube" }
        showTrailer(trailer?.key)
    }

    override fun getMovieImages(tmdbMovieImageCallback: TMDBMovieImageCallback?) {
        // Only the first logo is used, loaded through the small TMDB image base URL.
        val logo = tmdbMovieImageCallback?.logos?.firstOrNull()?.filePath ?: return
        loadImage(AppConst.TMDB_IMAGE_BASE_URL_SMALL + logo, binding?.ivTitleLogo)
        binding?.ivTitleLogo?.visibility = View.VISIBLE
    }

    override fun getMovieImagesFailed() {}

    override fun getPerson(tmdbPersonInfoCallback: TMDBPersonInfoCallback?) {}

    override fun atStart() {}

    override fun onFinish() {}

    override fun onFailed(errorMessage: String?) {}

    // ---- related movies

    /** Up to 15 other movies of the category, shuffled (RelatedMoviesLoader), below the details. */
    private fun loadRelatedMoviesRow() {
        lifecycleScope.launch {
            // Tells the loader whether a category id is present to search by.
            val isCategoryAvailable = Ref.BooleanRef().apply { element = !categoryID.isNullOrEmpty() }
            withContext(Dispatchers.IO) {
                try {
                    // Load failures are swallowed; the list keeps whatever it already held.
                    loadRelatedMovies(this@MoviesInfoActivity, isCategoryAvailable)
                } catch (_: Exception) {
                }
            }
            // The movie being shown is removed from its own related row.
            relatedMoviesList = relatedMoviesList.filterTo(ArrayList()) { it.streamId != streamID }
            // With nothing left, the row and its title stay hidden.
            if (relatedMoviesList.isEmpty()) return@launch
            adapterRelatedMovies = RelatedMoviesAdapter(this@MoviesInfoActivity, relatedMoviesList, lifecycleScope)
            binding?.rvRelatedMovies?.apply {
                setExtraLayoutSpaceStrategy(RelatedMoviesExtraLayoutSpace(this@MoviesInfoActivity))
                addOnLayoutCompletedListener(RelatedMoviesLayoutListener(this@MoviesInfoActivity))
                setSmoothScrollBehavior(RelatedMoviesSmoothScrollConfig(linearInterpolator))
                adapter = adapterRelatedMovies
                visibility = View.VISIBLE
            }
            binding?.tvRelatedTitle?.visibility = View.VISIBLE
        }
    }

    // ---- buttons

    private fun play() {
        Common.playWithPlayerVOD(
            this, "movies", streamID.orEmpty(), streamType, containerExtension, num, title, url, durationSecs, "movie_info"
        )
    }

    /**
     * Play reads Resume while the movie has a saved position in the watch history (the cloud's in
     * cloud storage mode), where the player then goes on from: the check the player makes.
     */
    private fun showPlayOrResume() {
        lifecycleScope.launch {
            val saved = withContext(Dispatchers.IO) {
                if (Common.getAppStoragePreferenceMode(this@MoviesInfoActivity) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE)
                    // Checks a copy of the shared list made by toList; any entry with this stream
                    // id counts as a saved position.
                    AppConst.movieRecentList.toList().any { it.streamID == streamID }
                else (Common.repo?.isStreamAvailableInRecentWatch(streamID, Common.getUserID(this@MoviesInfoActivity)) ?: 0) > 0
            }
            binding?.tvPlay?.text = getString(if (saved) R.string.resume else R.string.play)
        }
    }

    private fun openTrailer() {
        // Without a trailer key the button does nothing.
        val trailer = youtubeTrailer ?: return
        startActivity(Intent(this, YouTubePlayerActivity::class.java).putExtra(AppConst.YOUTUBE_TRAILER, trailer))
    }

    private fun isFavourite(): Boolean =
        if (Common.getAppStoragePreferenceMode(this) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE)
            /**
             * Cloud mode checks the in-memory favourites list; local mode checks the favourites
             * map by stream id.
             */
            AppConst.movieFavouritesList.toList().any { it.streamId == streamID }
        else AppConst.movieFavoriteMapLocalDB.containsKey(streamID)

    /**
     * Local storage: ToggleMovieFavourite writes the change and updates the button. Cloud storage:
     * the movie's key under the user's Firebase favourites is written or removed. Either way the
     * Movies tab refreshes this movie's posters when it is shown again.
     */
    private fun toggleFavourite() {
        val id = streamID ?: return
        // The id is added once, so the Movies tab refreshes each changed movie a single time.
        if (!AppConst.moviesStreamIDsToNotify.contains(id)) AppConst.moviesStreamIDsToNotify.add(id)
        AppConst.shouldCheckFavoriteStatusInMovies = true
        if (Common.getAppStoragePreferenceMode(this) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            val favourites = FirebaseDatabase.getInstance().reference
                .child(Common.getFirebaseRootNodeAddress(this, AppConst.useMD5forFirebaseEncryption))
                .child(AppConst.PARENT_PATH_FAV).child(AppConst.CHILD_PATH_MOVIES)
            // The direction comes from the current flag. Adding stores the time in seconds
            // (milliseconds / 1000) under the movie id.
            val adding = !isCurrentStreamFavorite
            if (adding) favourites.updateChildren(mapOf<String, Any>(id to System.currentTimeMillis() / 1000))
            else favourites.child(id).removeValue()
            isCurrentStreamFavorite = adding
            // The button updates at once, without waiting for the Firebase write to finish.
            showFavouriteState(adding)
            adapterRelatedMovies?.notifySingleStreamID(id)
            return
        }
        lifecycleScope.launch { toggleMovieFavourite(this@MoviesInfoActivity) }
    }

    private fun showFavouriteState(favourite: Boolean) {
        // Also sets the flag that the cloud-mode toggle reads next time.
        isCurrentStreamFavorite = favourite
        binding?.ivAddToFav?.setImageResource(if (favourite) R.drawable.add_to_fav_heart else R.drawable.icon_add_to_fav)
        binding?.tvAddToFav?.text = getString(if (favourite) R.string.remove_fav else R.string.add_fav)
    }

    // ---- views

    private fun showTrailer(trailer: String?) {
        // Empty keys are ignored, so a later source with no trailer cannot hide one already found.
        if (trailer.isNullOrEmpty()) return
        youtubeTrailer = trailer
        binding?.clTrailer?.visibility = View.VISIBLE
    }

    private fun showRating(rating: String?) {
        val value = rating?.toDoubleOrNull()
        // Hidden when the rating is not a number or is 0.
        binding?.tvRating?.visibility = if (value == null || value == 0.0) View.GONE else View.VISIBLE
        // A one-character rating gets ".0": "7" becomes "7.0", while "7.5" stays as it is.
        binding?.tvRating?.text = if (rating?.length == 1) "$rating.0" else rating
    }

    private fun showDuration(minutes: Int) {
        // Zero or negative minutes leave the view unchanged; 95 minutes shows as 1 and 35.
        if (minutes <= 0) return
        showText(binding?.tvDuration, getString(R.string.duration_hours_minutes, minutes / 60, minutes % 60))
    }

    private fun showText(view: android.widget.TextView?, text: String?) {
        view?.text = text.orEmpty()
        // Null or empty text hides the view instead of leaving an empty line.
        view?.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun loadImage(image: String?, view: android.widget.ImageView?) {
        if (image.isNullOrEmpty() || view == null) return
        // Scale.FILL fills the target, and allowHardware(false) makes Coil decode to a software
        // bitmap.
        Coil.imageLoader(this).enqueue(
            ImageRequest.Builder(this).data(image).target(view).scale(Scale.FILL).allowHardware(false).build()
        )
    }
}
