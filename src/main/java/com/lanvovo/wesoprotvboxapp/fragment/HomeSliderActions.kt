package com.lanvovo.wesoprotvboxapp.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.firebase.database.DataSnapshot
import com.lanvovo.wesoprotvboxapp.activity.PlayerActivity
import com.lanvovo.wesoprotvboxapp.activity.SeriesInfoActivity
import com.lanvovo.wesoprotvboxapp.activity.YouTubePlayerActivity
import com.lanvovo.wesoprotvboxapp.model.ContinueWatchingMoviesSeriesClass
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.model.RecentMoviesInfoModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common

// What Home's slider items do when they are played, and Home's continue-watching sources.

/** The app configuration JSON the live slider items read. */
var AppConfigInfo: String? = null

/** Slider item types whose URL is built from their stream id and extension. */
const val liveSeries = "series"
const val liveMovies = "movie"

/** TMDB title logos of the series in the top picks by stream id, when the panel gives them. */
var getTMDBLogoGlideRequestHandlerSeriesTopPickMsg: HashMap<String, String>? = null

/** The player that slider movies open in. */
val HomeFragment.vodPlayerFragment: Class<PlayerActivity> get() = PlayerActivity::class.java

/** Plays the live channel's URL. */
fun HomeFragment.startTvPlayer(activity: Activity, channels: ArrayList<LiveStreamsDBModel>?, index: Int, preload: Boolean, url: String?) {
    PlayerActivity.playing_url = url.orEmpty()
    activity.startActivity(Intent(activity, PlayerActivity::class.java))
}

fun HomeFragment.openTrailerActivity(item: RecentMoviesInfoModel) {
    startActivity(Intent(requireContext(), YouTubePlayerActivity::class.java).putExtra(AppConst.YOUTUBE_TRAILER, item.youtubeTrailer))
}

/** What the player gets for a slider movie: its "category_stream" key, the stream and the start position. */
fun HomeFragment.passValuesToPlayer(key: String, item: RecentMoviesInfoModel, position: Int): Bundle = Bundle().apply {
    putString("key", key)
    putString("streamID", item.streamID)
    putString("name", item.name)
    putLong(PlayerActivity.POSITION, position.toLong())
}

fun HomeFragment.openVODPlayer(player: Class<out Activity>, values: Bundle) {
    startActivity(Intent(requireContext(), player).putExtras(values))
}

fun HomeFragment.openVODPlayer(player: Class<out Activity>, positionInList: Int, checksForResume: Int, values: Bundle) {
    startActivity(Intent(requireContext(), player).putExtras(values).putExtra(PlayerActivity.POSITION, positionInList.toLong()))
}

/** Opens the slider series' page. */
fun HomeFragment.getSeriesTrackPlayer(seriesId: Int, item: RecentMoviesInfoModel, autoPlay: Boolean, episodeIndex: Int) {
    startActivity(
        Intent(requireContext(), SeriesInfoActivity::class.java)
            .putExtra("seriesID", seriesId.toString()).putExtra("name", item.name)
            .putExtra("genre", item.genre).putExtra("plot", item.description)
    )
}

/** Forgets the saved position of the movie (Start Over). */
fun HomeFragment.deleteMoviesByStreamIDFromDB(key: String, streamID: String) {
    Common.liveStreamDBHandler?.deleteMovieRecentWatch(streamID)
}

/** Shows the slider's backdrop once it has loaded. */
fun headerSliderListener(fragment: HomeFragment): RequestListener<Drawable> = object : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean) = false

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        fragment.binding?.sliderImageView1?.visibility = View.VISIBLE
        return false
    }
}

/** The continue-watching movies: Firebase's list in cloud storage mode, the local watch history otherwise. */
fun HomeFragment.loadContinueWatchingMovies(continueWatchingMoviesList: ArrayList<Any>) {
    if (Common.getAppStoragePreferenceMode(contextt) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
        continueWatchingMoviesList.addAll(AppConst.movieRecentList)
    } else {
        val movies = ArrayList<ContinueWatchingMoviesSeriesClass>()
        updateContinueWatchingMoviesAdapter(movies)
        continueWatchingMoviesList.addAll(movies)
    }
}

/** Firebase's recently watched movies (newest first) into Home's row. */
fun movieRecentlyWatchedDataChange(rootSnapshot: DataSnapshot, fragment: HomeFragment) {
    AppConst.movieRecentList.clear()
    rootSnapshot.children.mapNotNullTo(AppConst.movieRecentList) { it.getValue(ContinueWatchingMoviesSeriesClass::class.java) }
    AppConst.movieRecentList.reverse()
    fragment.updateContinueWatchingMoviesAdapter("firebase")
}

/** Firebase's recently watched episodes (newest first) into Home's series row. */
fun seriesRecentlyWatchedDataChange(rootSnapshot: DataSnapshot, fragment: HomeFragment) {
    AppConst.continueWatchingSeriesListFromFirebase.clear()
    rootSnapshot.children.forEach { series ->
        series.children.mapNotNullTo(AppConst.continueWatchingSeriesListFromFirebase) { it.getValue(ContinueWatchingMoviesSeriesClass::class.java) }
    }
    AppConst.continueWatchingSeriesListFromFirebase.reverse()
    AppConst.seriesRecentList.clear()
    AppConst.seriesRecentList.addAll(AppConst.continueWatchingSeriesListFromFirebase)
    fragment.refreshContinueWatchingAdapterSeries()
}

fun focusContinueWatchingMoviesRow(fragment: HomeFragment) {
    fragment.binding?.rvMainContent?.setSelectedPosition(0)
    fragment.binding?.rvMainContent?.requestFocus()
}

fun focusContinueWatchingSeriesRow(fragment: HomeFragment) {
    fragment.binding?.rvContinueWatchingSeries?.setSelectedPosition(0)
    fragment.binding?.rvContinueWatchingSeries?.requestFocus()
}

/** dp to pixels at the screen's density. */
val Int.dp: Int get() = (this * Resources.getSystem().displayMetrics.density).toInt()
