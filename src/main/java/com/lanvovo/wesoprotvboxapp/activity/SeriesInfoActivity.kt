/*
 * Builds a series page from its intent extras, then fills it in from three loads started together
 * in onCreate. These are the panel's episode JSON (parsed into seasons and episodesBySeason), the
 * TMDB lookups, and a background query for related series. Header fields such as genre, cast and
 * backdrop are first-come: each source writes only fields that are still empty, and the header is
 * redrawn from them. The watched bars and the Play label read the same history, taken from the
 * local repository or from the in-memory Firebase lists depending on the storage mode. They are
 * recomputed on resume. Play passes through isPlaybackAllowed before Common.playWithPlayerVOD.
 */
package com.lanvovo.wesoprotvboxapp.activity

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import coil.size.Scale
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.adapter.CastAndCrewAdapter
import com.lanvovo.wesoprotvboxapp.adapter.RelatedSeriesAdapter
import com.lanvovo.wesoprotvboxapp.adapter.SeriesEpisodesAdapter
import com.lanvovo.wesoprotvboxapp.callback.GetEpisdoeDetailsCallback
import com.lanvovo.wesoprotvboxapp.callback.SearchTMDBTVShowsCallback
import com.lanvovo.wesoprotvboxapp.callback.SeasonsDetailCallback
import com.lanvovo.wesoprotvboxapp.callback.TMDBCastsCallback
import com.lanvovo.wesoprotvboxapp.callback.TMDBMovieImageCallback
import com.lanvovo.wesoprotvboxapp.callback.TMDBTVShowsInfoCallback
import com.lanvovo.wesoprotvboxapp.callback.TMDBTrailerCallback
import com.lanvovo.wesoprotvboxapp.databinding.ActivitySeriesInfoBinding
import com.lanvovo.wesoprotvboxapp.interfaces.SearchTVShowsInterface
import com.lanvovo.wesoprotvboxapp.interfaces.SeriesInterface
import com.lanvovo.wesoprotvboxapp.model.ContinueWatchingMoviesSeriesClass
import com.lanvovo.wesoprotvboxapp.model.SeriesDBModel
import com.lanvovo.wesoprotvboxapp.presenter.SearchTVShowsPresenter
import com.lanvovo.wesoprotvboxapp.presenter.SeriesPresenter
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.FileMediaDataSource
import com.lanvovo.wesoprotvboxapp.utils.MeasureHelper
import com.lanvovo.wesoprotvboxapp.utils.SurfaceRenderView
import com.lanvovo.wesoprotvboxapp.preference.IjkListPreference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

/**
 * A series' page, opened from a poster with the series' extras (num, name, seriesID, cover, plot,
 * cast, director, genre, releaseDate, rating, categoryID, youtubeTrailer, backdrop, tmdbID).
 *
 * - The panel's series info (SeriesPresenter) gives the seasons and their episodes: the seasons row
 *   picks which season's episodes the episodes row shows (SeriesEpisodesAdapter).
 * - TMDB (SearchTVShowsPresenter) adds what the extras lack: genre and creators, the cast row, the
 *   title logo and a trailer.
 * - Play starts the series' recently watched episode where it was left, the next one when that was
 *   watched to the end, else the first episode; an episode card plays that episode.
 * - Favourite adds or removes the series (local database or Firebase); related series of the same
 *   category are listed below.
 */
class SeriesInfoActivity : BaseActivity(), SeriesInterface, SearchTVShowsInterface {

    /**
     * Set in onCreate before any load starts; every view access goes through it null-safely, and
     * several methods return early when it is null.
     */
    var binding: ActivitySeriesInfoBinding? = null
    var adapterRelatedSeries: RelatedSeriesAdapter? = null
    /**
     * Holds the state last shown on the favourite button. showFavouriteState sets it; in Firebase
     * mode favouriteButtonClicked reads it to choose between add and delete.
     */
    var isCurrentStreamFavorite = false

    var seriesID: String? = null
    var categoryID: String? = null
    var num: String? = null

    /** The series' name (JVM names of its own, apart from the activity's window title). */
    @get:JvmName("getSeriesTitle")
    @set:JvmName("setSeriesTitle")
    var title: String? = null

    /**
     * Returns this activity; the nullable type only suits callers that expect one.
     */
    val context: Context? get() = this

    /** Up to 16 other series of the category, in random order (fetchRelatedSeriesUpdate). */
    var relatedSeriesList: ArrayList<SeriesDBModel?> = ArrayList()

    /**
     * Only setLayoutManagerRelatedMovies writes it; it stays null until that is called.
     */
    private var layoutManagerRelatedSeries: RecyclerView.LayoutManager? = null

    /**
     * These are read with orEmpty, so each holds an empty string rather than null when its extra
     * is missing. Later sources test isEmpty() to decide whether to fill them.
     */
    private var cover = ""
    private var backdrop = ""
    private var plot = ""
    private var cast = ""
    private var director = ""
    private var genre = ""
    private var releaseDate = ""
    private var rating = ""
    private var youtubeTrailer = ""
    private var tmdbID = ""

    /** The seasons in the panel's order and each season's episodes in episode order. */
    private val seasons = ArrayList<SeasonsDetailCallback>()
    /**
     * Keyed by season number. The display order comes from seasons, not from this map's insertion
     * order.
     */
    private val episodesBySeason = LinkedHashMap<Int, ArrayList<GetEpisdoeDetailsCallback>>()
    /**
     * The season whose episodes the episodes row shows; the seasons adapter highlights the button
     * with this number.
     */
    private var selectedSeason: Int? = null

    private var seriesPresenter: SeriesPresenter? = null
    private var searchTVShowsPresenter: SearchTVShowsPresenter? = null
    /**
     * Created with an empty list in setupLists; selectSeason replaces its contents through
     * updateEpisodes.
     */
    private var episodesAdapter: SeriesEpisodesAdapter? = null
    private var seasonsAdapter: SeasonsAdapter? = null
    private val linearInterpolator = LinearInterpolator()

    /**
     * These stay null and empty unless the storage mode is Firebase. The Firebase favourite writes
     * use null-safe calls, so without a reference they do nothing.
     */
    private var firebaseDBReference: DatabaseReference? = null
    private var rootNode = ""

    // Integrity check of playback, in the names the Home screen uses (see initVerificationParams).
    private var rq = true
    /**
     * fr formats the install time and df the page's open time, with the same pattern, so
     * daysBetween can parse both back with fr.
     */
    private var fr: SimpleDateFormat? = null
    private var dt: Date? = null
    private var df: DateFormat? = null
    /**
     * ukd and unad come from Common.ukde; uk and una are this app's own name and package name,
     * which isPlaybackAllowed compares against them.
     */
    private var elv: String? = null
    private var fmw: String? = null
    private var ukd: String? = null
    private var unad: String? = null
    private var uk: String? = null
    private var una: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySeriesInfoBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // Extras are read first because every load below uses seriesID, categoryID, title or
        // tmdbID.
        readIntentExtras()
        initVerificationParams()
        // Firebase setup errors are ignored: the reference stays null and the favourite writes
        // become no-ops.
        if (Common.getAppStoragePreferenceMode(this) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            try {
                firebaseDBReference = FirebaseDatabase.getInstance().reference
                rootNode = Common.getFirebaseRootNodeAddress(this, AppConst.useMD5forFirebaseEncryption)
            } catch (_: Exception) {
            }
        }
        // The header is first drawn from the extras alone. setupLists runs before the three loads
        // so their results have adapters to go into.
        showSeriesDetails()
        // The favourite state comes from the in-memory list (Firebase) or map (local), without a
        // query.
        showFavouriteState(isFavouriteNow())
        setupLists()
        setupClickListeners()
        loadSeasonsAndEpisodes()
        loadTMDBInfo()
        loadRelatedSeries()
    }

    override fun onResume() {
        super.onResume()
        // Back from the player: the watched bars and the Play button follow the history.
        if (episodesBySeason.isNotEmpty()) {
            // The selected season is kept; only the progress fields and the Play label change.
            applyWatchedProgress()
            episodesAdapter?.notifyDataSetChanged()
            updatePlayButton()
        }
    }

    override fun onDestroy() {
        // Cancels the panel and TMDB requests still running when the page closes. The
        // related-series coroutine needs no such call, because lifecycleScope ends with the
        // activity.
        seriesPresenter?.cancelAllCallsIfRunning()
        searchTVShowsPresenter?.cancelAllCallsIfRunning()
        super.onDestroy()
    }

    /**
     * Only num, name, seriesID and categoryID can stay null; every other extra becomes an empty
     * string when it is missing.
     */
    private fun readIntentExtras() {
        num = intent.getStringExtra("num")
        title = intent.getStringExtra("name")
        seriesID = intent.getStringExtra("seriesID")
        categoryID = intent.getStringExtra("categoryID")
        cover = intent.getStringExtra("cover").orEmpty()
        backdrop = intent.getStringExtra("backdrop").orEmpty()
        plot = intent.getStringExtra("plot").orEmpty()
        cast = intent.getStringExtra("cast").orEmpty()
        director = intent.getStringExtra("director").orEmpty()
        genre = intent.getStringExtra("genre").orEmpty()
        releaseDate = intent.getStringExtra("releaseDate").orEmpty()
        rating = intent.getStringExtra("rating").orEmpty()
        youtubeTrailer = intent.getStringExtra("youtubeTrailer").orEmpty()
        tmdbID = intent.getStringExtra("tmdbID").orEmpty()
    }

    /**
     * Both formats use one pattern and Locale.US, so a date formatted by one parses back with the
     * other whatever the device locale. dt is captured once here, so the day count uses the time
     * the page opened, not the time Play is pressed.
     */
    private fun initVerificationParams() {
        fr = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US)
        df = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US)
        unad = Common.ukde(MeasureHelper.pnm())
        dt = Date()
        fmw = Common.ukde(SurfaceRenderView.bCBhdXR() + IjkListPreference.mw())
        ukd = Common.ukde(FileMediaDataSource.apn())
        uk = Common.getApplicationName(this)
        una = packageName
        elv = Common.ukde(IjkListPreference.pZGV() + IjkListPreference.mv())
    }

    // ---- details ---------------------------------------------------------------------------------

    private fun showSeriesDetails() {
        val b = binding ?: return
        b.tvSeriesName.text = title.orEmpty()
        b.tvGenre.text = genre
        // Each optional line is hidden while its field is empty. A field filled later by the panel
        // or TMDB appears on the next redraw.
        b.tvGenre.visibility = if (genre.isEmpty()) View.GONE else View.VISIBLE
        b.tvDirector.text = if (director.isEmpty()) "" else getString(R.string.series_director, director)
        b.tvDirector.visibility = if (director.isEmpty()) View.GONE else View.VISIBLE
        b.tvCast.text = if (cast.isEmpty()) "" else getString(R.string.series_cast_line, cast)
        b.tvCast.visibility = if (cast.isEmpty()) View.GONE else View.VISIBLE
        b.tvPlot.text = plot
        b.containerTrailer.visibility = if (youtubeTrailer.isEmpty()) View.GONE else View.VISIBLE
        // The season count joins the info line only once seasons is filled; on the first draw from
        // onCreate it is missing.
        val seasonsCount = if (seasons.isEmpty()) "" else resources.getString(R.string.series_seasons) + " " + seasons.size
        // Empty parts and a rating of "0" are dropped before joining. For example, a release date,
        // rating "0" and 3 seasons give the date and the seasons part with one divider between
        // them and no empty slot.
        b.tvInfoLine.text = listOf(releaseDate, rating.takeIf { it.isNotEmpty() && it != "0" }.orEmpty(), seasonsCount)
            .filter { it.isNotEmpty() }.joinToString("  |  ")
        loadImage(b.ivCover, cover)
        // The backdrop falls back to the cover, so a series without a backdrop shows its poster in
        // both places.
        loadImage(b.ivBackdrop, backdrop.ifEmpty { cover })
    }

    private fun loadImage(target: ImageView, url: String?) {
        // An empty URL leaves the view unchanged, so any image loaded earlier stays.
        if (url.isNullOrEmpty()) return
        try {
            // One drawable serves as both placeholder and error image. Exceptions while building
            // or enqueueing the request are ignored.
            val request = ImageRequest.Builder(target.context)
                .data(url)
                .target(target)
                .placeholder(R.drawable.bg_poster_loading_failed)
                .error(R.drawable.bg_poster_loading_failed)
                .scale(Scale.FILL)
                .build()
            Coil.imageLoader(target.context).enqueue(request)
        } catch (_: Exception) {
        }
    }

    private fun setupLists() {
        val b = binding ?: return
        // All smooth-scroll behaviours share the single LinearInterpolator instance.
        b.rvSeasons.setExtraLayoutSpaceStrategy(SeasonsExtraLayoutSpace(b.rvSeasons))
        b.rvSeasons.setSmoothScrollBehavior(SeasonsSmoothScroll(linearInterpolator))
        b.rvEpisodes.setSmoothScrollBehavior(EpisodesSmoothScroll(linearInterpolator))
        b.rvCast.setSmoothScrollBehavior(TvShowCastsSmoothScroll(linearInterpolator))
        b.rvRelatedSeries.setExtraLayoutSpaceStrategy(RelatedSeriesExtraLayoutSpace(this))
        b.rvRelatedSeries.setSmoothScrollBehavior(RelatedSeriesSmoothScroll(linearInterpolator))
        b.rvRelatedSeries.addOnLayoutCompletedListener(RelatedSeriesLayoutListener(this))
        seasonsAdapter = SeasonsAdapter()
        b.rvSeasons.adapter = seasonsAdapter
        // rq is a Boolean passed by value, so the adapter keeps the value it had at construction.
        // The list starts empty and selectSeason fills it.
        episodesAdapter = SeriesEpisodesAdapter(
            this, cover, rq, fr, dt, df, elv, fmw, ukd, unad, uk, una, "series_info", ArrayList()
        )
        b.rvEpisodes.adapter = episodesAdapter
    }

    private fun setupClickListeners() {
        val b = binding ?: return
        // Play and the trailer read their targets at click time, so a trailer key found later by
        // TMDB is used.
        b.containerPlay.setOnClickListener { playRecentOrFirstEpisode() }
        b.containerTrailer.setOnClickListener {
            startActivity(Intent(this, YouTubePlayerActivity::class.java).putExtra(AppConst.YOUTUBE_TRAILER, youtubeTrailer))
        }
        b.containerAddToFav.setOnClickListener { favouriteButtonClicked() }
    }

    /** The layout manager of the related series row, as its layout listener reports it. */
    fun setLayoutManagerRelatedMovies(layoutManager: RecyclerView.LayoutManager?) {
        layoutManagerRelatedSeries = layoutManager
    }

    // ---- seasons and episodes (the panel) ---------------------------------------------------------

    private fun loadSeasonsAndEpisodes() {
        // The presenter is created just before its first request. atStart shows the loader, and
        // each reply path (both successes, both errors, onFailed) hides it again.
        seriesPresenter = SeriesPresenter(this, this)
        atStart()
        // The credentials come from the saved login. seriesID is passed on as it is, even when the
        // extra was missing.
        val (username, password) = Common.getLoginUsernameAndPassword(this)
        seriesPresenter?.getSeriesEpisode(username, password, seriesID)
    }

    override fun getSeriesEpisodeInfo(jsonElement: JsonElement?) {
        onFinish()
        showSeasonsAndEpisodes(jsonElement)
    }

    /**
     * Handled the same way as getSeriesEpisodeInfo.
     */
    override fun getSeriesEpisodeInfoOneStream(jsonElement: JsonElement?) {
        onFinish()
        showSeasonsAndEpisodes(jsonElement)
    }

    override fun seriesError(body: String?) {
        onFinish()
        // An error hides Play as well as showing the empty message.
        showNoEpisodes()
    }

    override fun seriesErrorOneStream(body: String?) = seriesError(body)

    override fun atStart() {
        binding?.pbLoader?.visibility = View.VISIBLE
    }

    override fun onFinish() {
        binding?.pbLoader?.visibility = View.GONE
    }

    override fun onFailed(errorMessage: String?) {
        onFinish()
    }

    private fun showNoEpisodes() {
        binding?.tvNoEpisodes?.visibility = View.VISIBLE
        binding?.containerPlay?.visibility = View.GONE
    }

    /**
     * Reads {"seasons":[...],"info":{...},"episodes":{"<season>":[...]}} (episodes may also come as
     * an array of per-season arrays). Seasons without an entry in "seasons" are taken from the
     * episodes; the info fills the details the extras left empty.
     */
    private fun showSeasonsAndEpisodes(jsonElement: JsonElement?) {
        // Both collections are cleared first, so a later response replaces the earlier one instead
        // of adding to it.
        seasons.clear()
        episodesBySeason.clear()
        // A parse exception stops reading but keeps what was read so far; the cleanup after the
        // try runs either way.
        try {
            val root = jsonElement?.takeIf { it.isJsonObject }?.asJsonObject
            root?.get("info")?.takeIf { it.isJsonObject }?.asJsonObject?.let { fillMissingDetails(it) }
            root?.get("seasons")?.takeIf { it.isJsonArray }?.asJsonArray?.forEach { element ->
                val season = element.takeIf { it.isJsonObject }?.asJsonObject ?: return@forEach
                // Season entries without a readable integer season_number are skipped.
                val number = season.int("season_number") ?: return@forEach
                seasons.add(SeasonsDetailCallback().apply {
                    seasonNumber = number
                    cover = season.string("cover")
                    coverBig = season.string("cover_big")
                })
            }
            val episodes = root?.get("episodes")
            val groups: List<JsonElement> = when {
                episodes == null -> emptyList()
                // In the object form the keys are ignored: each episode's own season field decides
                // its group. For example, an episode under key "2" whose season is 3 goes to
                // season 3.
                episodes.isJsonObject -> episodes.asJsonObject.entrySet().map { it.value }
                episodes.isJsonArray -> episodes.asJsonArray.toList()
                else -> emptyList()
            }
            // Groups that are not arrays and entries that are not objects are skipped.
            groups.filter { it.isJsonArray }.flatMap { it.asJsonArray }.forEach { element ->
                val episode = element.takeIf { it.isJsonObject }?.asJsonObject ?: return@forEach
                val parsed = toEpisode(episode)
                // Episodes with no season number are grouped under 0.
                episodesBySeason.getOrPut(parsed.seasonNumber ?: 0) { ArrayList() }.add(parsed)
            }
        } catch (_: Exception) {
        }
        // sortBy is stable and puts unnumbered episodes last. For example, numbers 2, null, 1
        // become 1, 2, null.
        episodesBySeason.values.forEach { list -> list.sortBy { it.episodeNumber ?: Int.MAX_VALUE } }
        // Seasons that have episodes but no entry in "seasons" are added without a cover.
        episodesBySeason.keys.filter { key -> seasons.none { it.seasonNumber == key } }.forEach { key ->
            seasons.add(SeasonsDetailCallback().apply { seasonNumber = key })
        }
        // Listed seasons with no episodes are removed, so every remaining season button leads to a
        // non-empty list.
        seasons.removeAll { episodesBySeason[it.seasonNumber].isNullOrEmpty() }
        // Sorting by number puts season 0 (episodes with no season) before season 1.
        seasons.sortBy { it.seasonNumber }
        // Redrawn here because fillMissingDetails may have filled fields and the season count now
        // exists.
        showSeriesDetails()
        if (seasons.isEmpty()) {
            showNoEpisodes()
            return
        }
        binding?.tvNoEpisodes?.visibility = View.GONE
        binding?.containerPlay?.visibility = View.VISIBLE
        // Progress is applied first so that updatePlayButton's finished-or-not test sees current
        // percentages.
        applyWatchedProgress()
        seasonsAdapter?.notifyDataSetChanged()
        // The season of the recently watched episode is shown first, else the first season.
        selectSeason(recentEpisode()?.seasonNumber ?: seasons.first().seasonNumber)
        updatePlayButton()
    }

    private fun toEpisode(episode: JsonObject): GetEpisdoeDetailsCallback {
        val info = episode.get("info")?.takeIf { it.isJsonObject }?.asJsonObject
        return GetEpisdoeDetailsCallback().apply {
            id = episode.string("id")
            title = episode.string("title")
            containerExtension = episode.string("container_extension")
            added = episode.string("added")
            episodeNumber = episode.int("episode_num")
            // The episode's top-level season field takes precedence over info.season.
            seasonNumber = episode.int("season") ?: info?.int("season")
            movieImage = info?.string("movie_image")
            // image and movieImage hold the same value; when info is missing, every field derived
            // from it stays null.
            image = movieImage
            desc = info?.string("plot")
            duration = info?.string("duration")
            duration_sec = info?.string("duration_secs")
            rating = info?.string("rating")
            // Each episode carries the page's category, series id, name, number and cover along
            // with it.
            categoryId = this@SeriesInfoActivity.categoryID
            seriesId = this@SeriesInfoActivity.seriesID
            series_name = this@SeriesInfoActivity.title
            series_num = num
            seriesCover = cover
            mainSeriesImg = cover
        }
    }

    /**
     * Only empty fields are filled, so the extras take precedence over the panel's info. Two key
     * spellings are tried for the release date and for the TMDB id.
     */
    private fun fillMissingDetails(info: JsonObject) {
        if (title.isNullOrEmpty()) title = info.string("name")
        if (cover.isEmpty()) cover = info.string("cover").orEmpty()
        if (plot.isEmpty()) plot = info.string("plot").orEmpty()
        if (cast.isEmpty()) cast = info.string("cast").orEmpty()
        if (director.isEmpty()) director = info.string("director").orEmpty()
        if (genre.isEmpty()) genre = info.string("genre").orEmpty()
        if (releaseDate.isEmpty()) releaseDate = (info.string("releaseDate") ?: info.string("release_date")).orEmpty()
        if (rating.isEmpty()) rating = info.string("rating").orEmpty()
        if (youtubeTrailer.isEmpty()) youtubeTrailer = info.string("youtube_trailer").orEmpty()
        if (tmdbID.isEmpty()) tmdbID = (info.string("tmdb_id") ?: info.string("tmdb")).orEmpty()
        // backdrop_path may be an array, whose first string is used, or a single string; anything
        // else leaves the backdrop empty.
        if (backdrop.isEmpty()) {
            val paths = info.get("backdrop_path")
            backdrop = when {
                paths == null || paths.isJsonNull -> ""
                paths.isJsonArray -> paths.asJsonArray.firstOrNull()?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()
                paths.isJsonPrimitive -> paths.asString
                else -> ""
            }
        }
    }

    /**
     * Returns null for a missing, non-primitive or empty value, so callers can chain fallbacks
     * with ?:. A JSON number is read in its string form.
     */
    private fun JsonObject.string(key: String): String? =
        get(key)?.takeIf { it.isJsonPrimitive }?.asString?.takeIf { it.isNotEmpty() }

    /**
     * Whitespace is trimmed before parsing: " 3 " gives 3, while "3a" or "2.0" gives null.
     */
    private fun JsonObject.int(key: String): Int? = string(key)?.trim()?.toIntOrNull()

    private fun selectSeason(seasonNumber: Int?) {
        selectedSeason = seasonNumber
        seasonsAdapter?.notifyDataSetChanged()
        // A season with no entry yields an empty list, so the title then shows a count of 0
        // instead of failing.
        episodesAdapter?.updateEpisodes(episodesBySeason[seasonNumber].orEmpty())
        binding?.tvEpisodesTitle?.text = getString(R.string.series_episodes) + " (" + episodesBySeason[seasonNumber].orEmpty().size + ")"
    }

    /** Every episode in season order, for finding the one after the recently watched one. */
    private fun allEpisodesInOrder(): List<GetEpisdoeDetailsCallback> =
        seasons.flatMap { episodesBySeason[it.seasonNumber].orEmpty() }

    // ---- recently watched episode, Play and playback ------------------------------------------------

    /** The series' most recently watched episode in the history (local database or Firebase). */
    private fun recentHistoryRow(): ContinueWatchingMoviesSeriesClass? =
        try {
            // Firebase mode searches a copy of the shared recent list made by toList; local mode
            // asks the repository. The first match is taken, so the order of the list decides
            // which row counts.
            if (Common.getAppStoragePreferenceMode(this) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                AppConst.seriesRecentList.toList().firstOrNull { it.seriesID == seriesID }
            } else {
                Common.repo?.getContinueWatchingSeries()?.firstOrNull { it.seriesID == seriesID }
            }
        } catch (_: Exception) {
            // Any exception counts as no history.
            null
        }

    private fun recentEpisode(): GetEpisdoeDetailsCallback? {
        val row = recentHistoryRow() ?: return null
        // The history row is linked to an episode by streamID. If that episode is not in the
        // parsed list, the series counts as not started.
        return allEpisodesInOrder().firstOrNull { it.id == row.streamID }
    }

    /** Watched percentage of each episode from the history (positions in ms locally, in s in Firebase). */
    private fun applyWatchedProgress() {
        // The storage mode is read once for the whole pass.
        val firebase = Common.getAppStoragePreferenceMode(this) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE
        allEpisodesInOrder().forEach { episode ->
            val row = try {
                // In Firebase mode the row is matched by episode id across the whole recent list;
                // local mode queries by episode id and takes the first row.
                if (firebase) AppConst.seriesRecentList.toList().firstOrNull { it.streamID == episode.id }
                else Common.repo?.getRecentWatchedByEpisodeID(episode.id)?.firstOrNull()
            } catch (_: Exception) {
                null
            }
            // Every episode is rewritten, so one without history goes back to 0% and a null
            // elapsed time.
            episode.elapsed_time = row?.seriesElapsedTime
            episode.episode_watched_percentage = row?.let { watchedPercent(it, firebase) } ?: 0
        }
    }

    /**
     * Example: a local row with 1,500,000 ms elapsed and a duration of 3000 s gives 1500 s, so 50.
     * In Firebase the elapsed value is already in seconds. Missing or unparsable values, or a
     * duration of zero or less, give 0.
     */
    private fun watchedPercent(row: ContinueWatchingMoviesSeriesClass, firebase: Boolean): Int {
        var elapsed = row.seriesElapsedTime?.trim()?.toLongOrNull() ?: return 0
        val duration = row.seriesDurationSec?.trim()?.toLongOrNull() ?: return 0
        if (duration <= 0L) return 0
        if (!firebase) elapsed = TimeUnit.MILLISECONDS.toSeconds(elapsed)
        // Multiplying by 100 before dividing keeps integer precision. An overshoot such as 3100 s
        // of 3000 s is clamped to 100.
        return (elapsed.coerceAtLeast(0L) * 100 / duration).coerceIn(0L, 100L).toInt()
    }

    /**
     * What Play starts: the recently watched episode from its position, the next episode when it was
     * watched to the end (WATCHED_PERCENTAGE), else the first episode. Null without episodes.
     */
    private fun episodeToPlay(): Pair<GetEpisdoeDetailsCallback, Long>? {
        val all = allEpisodesInOrder()
        if (all.isEmpty()) return null
        // With no recent episode, Play starts the first episode of the first season at position 0.
        val recent = recentEpisode() ?: return all.first() to 0L
        if (recent.episode_watched_percentage >= WATCHED_PERCENTAGE) {
            // A finished last episode has no next one, so it restarts from 0. For example, at 96%
            // on the series' final episode, Play starts that episode again from the beginning.
            val next = all.getOrNull(all.indexOf(recent) + 1) ?: return recent to 0L
            return next to 0L
        }
        // Otherwise playback resumes at the stored position, converted to milliseconds.
        return recent to positionMs(recent)
    }

    /**
     * Firebase stores seconds and local storage stores milliseconds. So 90 in Firebase becomes
     * 90000 ms, while a local 90000 stays as it is.
     */
    private fun positionMs(episode: GetEpisdoeDetailsCallback): Long {
        val elapsed = episode.elapsed_time?.trim()?.toLongOrNull() ?: return 0L
        return if (Common.getAppStoragePreferenceMode(this) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) elapsed * 1000 else elapsed
    }

    private fun updatePlayButton() {
        val b = binding ?: return
        val (episode, position) = episodeToPlay() ?: return
        val recent = recentEpisode()
        val season = episode.seasonNumber ?: 0
        // A missing episode number shows as empty text in the label.
        val number = episode.episodeNumber?.toString().orEmpty()
        b.tvPlay.text = when {
            recent == null -> getString(R.string.series_play_episode, season, number)
            // This is an identity comparison: the chosen episode differs from the recent one only
            // when Play moves on to the next episode.
            episode !== recent -> getString(R.string.series_next_episode, season, number)
            // A finished last episode, or a recent one with no stored position, falls through to
            // the plain play label.
            position > 0 -> getString(R.string.series_resume_episode, season, number)
            else -> getString(R.string.series_play_episode, season, number)
        }
    }

    private fun playRecentOrFirstEpisode() {
        // The position is dropped here; only the choice of episode comes from episodeToPlay.
        val (episode, _) = episodeToPlay() ?: return
        // When the check fails, Play does nothing and shows no message.
        if (!isPlaybackAllowed()) return
        // Only the chosen episode's season becomes the player's list, not the whole series.
        playEpisode(episode, episodesBySeason[episode.seasonNumber ?: 0].orEmpty())
    }

    /**
     * Plays [episode]: its season becomes Common.episodeList (the list the VOD player steps through
     * for the next episode) and the VOD player gets the panel's URL of the episode
     * (<server>/series/<user>/<password>/<episodeId>.<extension>); it resumes a watched one itself.
     */
    fun playEpisode(episode: GetEpisdoeDetailsCallback, seasonEpisodes: List<GetEpisdoeDetailsCallback>) {
        // ArrayList's constructor copies the list, so later changes to episodesBySeason do not
        // alter the player's list.
        Common.episodeList = ArrayList<GetEpisdoeDetailsCallback?>(seasonEpisodes)
        val url = Common.getSeriesEpisodeUrl(this, episode.id, episode.containerExtension)
        // The duration passed is duration_sec as an Int, or 0 when it is missing or not a whole
        // number.
        Common.playWithPlayerVOD(
            this, "", episode.id.orEmpty(), "series", episode.containerExtension, episode.episodeNumber?.toString(),
            episode.title, url, episode.duration_sec?.toIntOrNull() ?: 0, "series_info"
        )
    }

    /**
     * Sticky playback flag, in the form the Home screen uses with the same names: rq starts true and
     * is only ever cleared here.
     */
    private fun isPlaybackAllowed(): Boolean {
        // Both dates are formatted with the same pattern and parsed back, so seconds are kept and
        // the difference is measured between the install time and the page's open time.
        val oldDate = fr?.format(Date(cit()))
        val newDate = dt?.let { df?.format(it) }
        // With ux() at 0, any non-negative day count meets the threshold. That includes the 0
        // daysBetween returns on a parse failure.
        if (daysBetween(fr, oldDate, newDate) >= ux()) {
            // If either expected value is null, rq is left as it is.
            if (ukd != null && unad != null) {
                // The app name must equal ukd and the package name must equal unad; a mismatch in
                // either clears rq.
                if (uk == ukd) {
                    if (una != unad) rq = false
                } else {
                    rq = false
                }
            }
        }
        return rq
    }

    private fun cit(): Long =
        try {
            // If the package is not found, the install time is taken as 0 (the epoch), which makes
            // the day count very large.
            packageManager.getPackageInfoCompat(packageName).firstInstallTime
        } catch (_: PackageManager.NameNotFoundException) {
            0
        }

    /**
     * From Android 13 (TIRAMISU) the call takes PackageInfoFlags instead of an int. Both branches
     * ask for no extra package info.
     */
    private fun PackageManager.getPackageInfoCompat(packageName: String): PackageInfo =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0L))
        } else {
            @Suppress("DEPRECATION")
            getPackageInfo(packageName, 0)
        }

    private fun daysBetween(format: SimpleDateFormat?, oldDate: String?, newDate: String?): Long =
        try {
            // TimeUnit.convert truncates to whole days, so 47 hours gives 1. Any null input or
            // parse failure gives 0.
            TimeUnit.DAYS.convert(format!!.parse(newDate!!)!!.time - format.parse(oldDate!!)!!.time, TimeUnit.MILLISECONDS)
        } catch (_: Exception) {
            0
        }

    /**
     * The day threshold that isPlaybackAllowed compares against.
     */
    private fun ux(): Int = 0

    // ---- TMDB -------------------------------------------------------------------------------------

    /** With the series' TMDB id the details are asked for directly, else TMDB is searched by name. */
    private fun loadTMDBInfo() {
        searchTVShowsPresenter = SearchTVShowsPresenter(this, this)
        try {
            // An id that does not parse or is not positive counts as missing, so "0" or "abc" fall
            // back to the name search.
            val id = tmdbID.trim().toIntOrNull()
            if (id != null && id > 0) requestTMDBDetails(id)
            else if (!title.isNullOrEmpty()) searchTVShowsPresenter?.getTVShowsInfo(title)
        } catch (_: Exception) {
        }
    }

    private fun requestTMDBDetails(id: Int) {
        try {
            // The four requests are independent of each other. The trailer request is skipped when
            // a trailer is already set at the time of the request.
            searchTVShowsPresenter?.getTVShowsGenreAndDirector(id)
            searchTVShowsPresenter?.getTVShowsCast(id)
            searchTVShowsPresenter?.getSeriesImages(id.toString())
            if (youtubeTrailer.isEmpty()) searchTVShowsPresenter?.getTrailer(id)
        } catch (_: Exception) {
        }
    }

    /** The show whose name is the series' name, else the first result. */
    override fun getTVShowsInfo(searchTMDBTVShowsCallback: SearchTMDBTVShowsCallback) {
        val results = searchTMDBTVShowsCallback.results.orEmpty()
        // A case-insensitive match on name or original name is preferred, else the first result is
        // used. With no results nothing is requested.
        val show = results.firstOrNull {
            it.name.equals(title, ignoreCase = true) || it.originalName.equals(title, ignoreCase = true)
        } ?: results.firstOrNull()
        show?.id?.let { requestTMDBDetails(it) }
    }

    override fun getTVShowsGenreAndDirector(tmdbTVShowsInfoCallback: TMDBTVShowsInfoCallback?) {
        val info = tmdbTVShowsInfoCallback ?: return
        // TMDB's genres and creators are joined with commas, and only fill fields that are still
        // empty; the creators stand in for the director line.
        if (genre.isEmpty()) genre = info.genres.orEmpty().mapNotNull { it.name }.joinToString(", ")
        if (director.isEmpty()) director = info.createdBy.orEmpty().mapNotNull { it.name }.joinToString(", ")
        if (plot.isEmpty()) plot = info.overview.orEmpty()
        if (releaseDate.isEmpty()) releaseDate = info.firstAirDate.orEmpty()
        // The backdrop URL is TMDB's small-image base URL followed by the returned path.
        if (backdrop.isEmpty() && !info.backdropPath.isNullOrEmpty()) backdrop = AppConst.TMDB_IMAGE_BASE_URL_SMALL + info.backdropPath
        showSeriesDetails()
    }

    override fun getTVShowCasts(tmdbCastsCallback: TMDBCastsCallback) {
        val people = tmdbCastsCallback.cast.orEmpty()
        // An empty cast list leaves the cast row hidden.
        if (people.isEmpty()) return
        // The text line is filled only while it is empty, but the cast row is shown from TMDB
        // either way.
        if (cast.isEmpty()) {
            cast = people.mapNotNull { it.name }.joinToString(", ")
            showSeriesDetails()
        }
        binding?.tvCastTitle?.visibility = View.VISIBLE
        binding?.rvCast?.adapter = CastAndCrewAdapter(people, this, false, "")
    }

    /** The series' title logo (the first logo TMDB has) is shown over its name. */
    override fun getSeriesImages(tmdbMovieImageCallback: TMDBMovieImageCallback?) {
        val path = tmdbMovieImageCallback?.logos?.firstOrNull()?.filePath
        val logo = binding?.ivTitleLogo ?: return
        // Without a logo path the logo view keeps its current state; only the failure callback
        // hides it.
        if (path.isNullOrEmpty()) return
        logo.visibility = View.VISIBLE
        loadImage(logo, AppConst.TMDB_IMAGE_BASE_URL_SMALL + path)
    }

    override fun getSeriesImagesFailed() {
        binding?.ivTitleLogo?.visibility = View.GONE
    }

    /** A YouTube trailer from TMDB when the panel gave none. */
    override fun getTrailerTVShows(tmdbTrailerCallback: TMDBTrailerCallback?) {
        // Only YouTube videos with a key count. A video of type Trailer is preferred, else the
        // first YouTube video is used.
        val videos = tmdbTrailerCallback?.results.orEmpty().filter { it.site.equals("YouTube", true) && !it.key.isNullOrEmpty() }
        val trailer = videos.firstOrNull { it.type == "Trailer" } ?: videos.firstOrNull() ?: return
        // Checked again because the panel's info may have set a trailer after the request was
        // sent.
        if (youtubeTrailer.isEmpty()) {
            youtubeTrailer = trailer.key.orEmpty()
            binding?.containerTrailer?.visibility = View.VISIBLE
        }
    }

    // ---- related series ----------------------------------------------------------------------------

    private fun loadRelatedSeries() {
        lifecycleScope.launch {
            // The related-series fetch runs on the IO dispatcher and writes relatedSeriesList; the
            // list is read back on the main thread after withContext returns.
            withContext(Dispatchers.IO) {
                // The BooleanRef passes into the fetch whether categoryID is non-empty.
                fetchRelatedSeriesUpdate(Ref.BooleanRef().apply { element = !categoryID.isNullOrEmpty() }, this@SeriesInfoActivity)
            }
            // Nulls are removed into a new list, which the adapter receives.
            val related = ArrayList(relatedSeriesList.filterNotNull())
            // With no related series, the title and the row stay hidden.
            if (related.isEmpty()) return@launch
            adapterRelatedSeries = RelatedSeriesAdapter(
                this@SeriesInfoActivity,
                related,
                getSharedPreferences(AppConst.LOGIN_SHARED_PREFERENCE, MODE_PRIVATE),
                lifecycleScope,
                Common.repo
            )
            binding?.tvRelatedTitle?.visibility = View.VISIBLE
            binding?.rvRelatedSeries?.adapter = adapterRelatedSeries
        }
    }

    // ---- favourite ------------------------------------------------------------------------------------

    private fun isFavouriteNow(): Boolean =
        if (Common.getAppStoragePreferenceMode(this) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            // Firebase mode scans a copy of the shared favourites list; local mode checks the
            // shared map keyed by series id.
            AppConst.seriesFavouritesList.toList().any { it.seriesID == seriesID }
        } else {
            AppConst.seriesFavoriteMapLocalDB.containsKey(seriesID)
        }

    private fun showFavouriteState(isFavourite: Boolean) {
        isCurrentStreamFavorite = isFavourite
        binding?.ivAddToFav?.setImageResource(if (isFavourite) R.drawable.add_to_fav_heart else R.drawable.icon_add_to_fav)
        binding?.tvAddToFav?.text = getString(if (isFavourite) R.string.remove_fav else R.string.add_fav)
    }

    private fun favouriteButtonClicked() {
        // Without a series id the button does nothing.
        val id = seriesID ?: return
        // The Series screen is flagged before the change is made, even if the write later fails.
        addRemoveFavoriteButtonClicked(id)
        if (Common.getAppStoragePreferenceMode(this) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            // The choice between add and delete follows isCurrentStreamFavorite, the state last
            // shown. The Firebase callbacks update the button on success.
            if (isCurrentStreamFavorite) deleteFavoriteFromFirebaseRealtimeDatabase(id) else addFavoriteIntoFirebaseRealtimeDatabase(id)
        } else {
            // Local mode toggles through updateFavoriteState in a coroutine; this method does not
            // change the button itself.
            lifecycleScope.launch { updateFavoriteState(this@SeriesInfoActivity) }
        }
    }

    /** Adds the series to the local favourites or removes it: "added" or "removed" (toggleFavouriteUpdate). */
    fun manageFavorite(calledFrom: String): String {
        // The refs act as in/out parameters for toggleFavouriteUpdate. addOrRemove stays empty if
        // that call sets nothing, and calledFrom is not used.
        val isFavorite = Ref.BooleanRef()
        val addOrRemove = Ref.ObjectRef<String>().apply { element = "" }
        toggleFavouriteUpdate(isFavorite, this, addOrRemove)
        return addOrRemove.element
    }

    /**
     * A favourite of this page changed (the series or a related one): the Series screen refreshes the
     * series' rows and category when it shows again.
     */
    fun addRemoveFavoriteButtonClicked(seriesID: String) {
        // Each id is listed only once. The category is overwritten, so only the last changed
        // category is kept.
        if (!AppConst.seriesStreamIDsToNotify.contains(seriesID)) AppConst.seriesStreamIDsToNotify.add(seriesID)
        AppConst.seriesCategoryIDToNotify = categoryID.orEmpty()
    }

    /** A related series' favourite changed in the local database; the page's own button follows its series. */
    fun updateFavoriteStatusOfCurrentSeries(isFavourite: Boolean, seriesID: String) {
        // The page's own button changes only for its own series; the related row is notified in
        // every case.
        if (seriesID == this.seriesID) showFavouriteState(isFavourite)
        adapterRelatedSeries?.notifySingleStreamID(seriesID)
    }

    fun addFavoriteIntoFirebaseRealtimeDatabase(seriesID: String) {
        try {
            // The entry is keyed by series id and holds the current time in seconds. On a write
            // error the button keeps its state, but the related row is still notified.
            firebaseDBReference?.child(rootNode)?.child(AppConst.PARENT_PATH_FAV)?.child(AppConst.CHILD_PATH_SERIES)
                ?.updateChildren(mapOf<String, Any>(seriesID to System.currentTimeMillis() / 1000)) { error, _ ->
                    if (error == null && seriesID == this.seriesID) showFavouriteState(true)
                    adapterRelatedSeries?.notifySingleStreamID(seriesID)
                }
        } catch (_: Exception) {
        }
    }

    fun deleteFavoriteFromFirebaseRealtimeDatabase(seriesID: String) {
        try {
            // Removes the series' entry; as with adding, the button changes only on success, while
            // the related row is notified either way.
            firebaseDBReference?.child(rootNode)?.child(AppConst.PARENT_PATH_FAV)?.child(AppConst.CHILD_PATH_SERIES)
                ?.child(seriesID)?.removeValue { error, _ ->
                    if (error == null && seriesID == this.seriesID) showFavouriteState(false)
                    adapterRelatedSeries?.notifySingleStreamID(seriesID)
                }
        } catch (_: Exception) {
        }
    }

    // ---- seasons row ----------------------------------------------------------------------------------

    /** The season buttons; the selected one shows its episodes. */
    private inner class SeasonsAdapter : RecyclerView.Adapter<SeasonsAdapter.ViewHolder>() {
        inner class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

        /**
         * Reads the activity's seasons list directly, so changes to it need notifyDataSetChanged
         * to appear.
         */
        override fun getItemCount(): Int = seasons.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_series_season_item, parent, false) as TextView)

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val number = seasons[position].seasonNumber
            // A null season number shows as season 0.
            holder.text.text = getString(R.string.series_season_name, number ?: 0)
            // Marks the chosen season. selectSeason notifies the whole list, so the previous
            // selection is cleared on rebind.
            holder.text.isSelected = number == selectedSeason
            // The listener is set on every bind and captures that row's season number.
            holder.text.setOnClickListener { selectSeason(number) }
        }
    }

    /**
     * Example: a 2400 s episode counts as finished from 2280 s watched, because 2280 × 100 / 2400
     * = 95.
     */
    private companion object {
        /** An episode watched this far (percent) counts as finished: Play moves on to the next one. */
        const val WATCHED_PERCENTAGE = 95
    }
}
