/*
 * Fills the Movies or Series tab's top slider with recent items and links each to its info page.
 * Binding loads the backdrop (falling back to the cover) unless the item is adult, where the click
 * first asks for the PIN. When a row gains focus, the adapter tells the matching tab fragment the
 * index and starts a second image load whose bitmap Palette reads to animate
 * posterBGColorPalleteView to the dominant colour. Opening a movie also replaces Common.vodList
 * with a one-item list before starting the info activity; series only set the category marker and
 * pass extras.
 */
package com.lanvovo.wesoprotvboxapp.adapter

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.palette.graphics.Palette
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.dispose
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.size.Scale
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.MoviesInfoActivity
import com.lanvovo.wesoprotvboxapp.activity.SeriesInfoActivity
import com.lanvovo.wesoprotvboxapp.callback.CustomKeyboardCallbackListener
import com.lanvovo.wesoprotvboxapp.fragment.MoviesFragment
import com.lanvovo.wesoprotvboxapp.fragment.SeriesFragment
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.model.RecentMoviesInfoModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common

/**
 * The slider at the top of the Movies and Series tabs ([type] "movies" / "series"): the recently
 * added items with their backdrop and name. A focused item tints [posterBGColorPalleteView] with
 * its backdrop's colour and reports its index to the tab; a click opens the item's info page.
 */
class MoviesSliderAdapter(
    private val context: Context,
    private var sliderList: ArrayList<RecentMoviesInfoModel>,
    private val posterBGColorPalleteView: View,
    private val type: String,
    private val lifecycleScope: LifecycleCoroutineScope
) : RecyclerView.Adapter<MoviesSliderAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rlOuter: ConstraintLayout = itemView.findViewById(R.id.rl_outer_top_slider)
        val ivBackdrop: ImageView = itemView.findViewById(R.id.iv_slider_backdrop)
        val tvName: TextView = itemView.findViewById(R.id.tv_slider_name)
    }

    /** Shows [list] instead of the current items. */
    fun updateDataSet(list: ArrayList<RecentMoviesInfoModel>) {
        sliderList = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = sliderList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_movies_slider_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = sliderList[position]
        val blocked = Common.isAdultContent(item.categoryID)
        holder.tvName.text = item.name
        // The backdrop (or the cover when there is none); an adult item shows neither.
        val image = item.backdropPath.takeUnless { it.isNullOrEmpty() } ?: item.cover
        // Cancelling the recycled view's pending load keeps an older item's image from landing on
        // this row; the failure drawable then shows until the new image arrives, or stays for
        // blocked and imageless items.
        holder.ivBackdrop.dispose()
        holder.ivBackdrop.setImageResource(R.drawable.bg_poster_loading_failed)
        if (!blocked && !image.isNullOrEmpty()) {
            // Software bitmaps are requested here as in tintBackground.
            Coil.imageLoader(context).enqueue(
                ImageRequest.Builder(context).data(image).target(holder.ivBackdrop).scale(Scale.FILL)
                    .allowHardware(false).build()
            )
        }
        // A blocked item opens only after the PIN dialog reports submit; cancel does nothing.
        holder.rlOuter.setOnClickListener {
            if (!blocked) openInfo(item)
            else Common.showPasswordDialog(context, object : CustomKeyboardCallbackListener {
                override fun onSubmitButtonPressed() = openInfo(item)
                override fun onCancelButtonPressed() {}
            }, lifecycleScope)
        }
        // Focus drives the selected state; only gaining focus reports the index and tints.
        holder.rlOuter.setOnFocusChangeListener { view, hasFocus ->
            view.isSelected = hasFocus
            if (!hasFocus) return@setOnFocusChangeListener
            // The current adapter position is passed as is, -1 (NO_POSITION) if the row is no
            // longer bound.
            reportFocusedIndex(holder.bindingAdapterPosition)
            // Blocked items never tint the background, so their image is never loaded for the
            // colour either.
            if (!blocked && !image.isNullOrEmpty()) tintBackground(image)
        }
    }

    /** The tab (found by its tag on the dashboard) keeps the focused index for its D-pad handling. */
    private fun reportFocusedIndex(index: Int) {
        // Any type other than "movies" is treated as series.
        val tag = if (type == "movies") "movies_frag" else "series_frag"
        // Only a MoviesFragment or SeriesFragment under that tag is told; a missing or other
        // fragment is ignored.
        when (val fragment = (context as? FragmentActivity)?.supportFragmentManager?.findFragmentByTag(tag)) {
            is MoviesFragment -> fragment.onReceiveFocusedItemIndexFromSliderAdapter(index)
            is SeriesFragment -> fragment.onReceiveFocusedItemIndexFromSliderAdapter(index)
        }
    }

    /** Fades the tab's background to the backdrop's dominant colour. */
    private fun tintBackground(image: String) {
        // A separate load with hardware bitmaps off, since Palette has to read the pixels; only
        // BitmapDrawable results are used.
        Coil.imageLoader(context).enqueue(
            ImageRequest.Builder(context).data(image).allowHardware(false).listener(
                onSuccess = { _: ImageRequest, result: SuccessResult ->
                    val bitmap = (result.drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap
                    if (bitmap != null) Palette.from(bitmap).generate { palette ->
                        val from = (posterBGColorPalleteView.background as? ColorDrawable)?.color ?: 0
                        // The animation starts from the view's current ColorDrawable colour (0 if
                        // the background is anything else); when Palette finds no dominant swatch
                        // the target equals the start and nothing visibly changes over the 400 ms.
                        val to = palette?.getDominantColor(from) ?: from
                        ObjectAnimator.ofObject(posterBGColorPalleteView, "backgroundColor", ArgbEvaluator(), from, to)
                            .setDuration(400).start()
                    }
                }
            ).build()
        )
    }

    /** The info page of [item]: movies take the poster rows' extras, series the series page's. */
    private fun openInfo(item: RecentMoviesInfoModel) {
        if (type == "movies") {
            // Common.vodList is replaced by this one item before the info page starts, built from
            // the slider item's fields.
            Common.vodList = arrayListOf(LiveStreamsDBModel().apply {
                name = item.name
                streamIcon = item.cover
                streamId = item.streamID
                streamType = item.type
                contaiinerExtension = item.containerExtension
                categoryId = item.categoryID
                num = item.num.toString()
                ratingFromTen = item.rating
                tmdbID = item.tmdbID
                genre = item.genre
            })
            AppConst.moviesCategoryIDToNotify = item.categoryID ?: ""
            // Unlike the master search, movies here also pass from_favorites as the string
            // "false".
            context.startActivity(
                Intent(context, MoviesInfoActivity::class.java)
                    .putExtra("from_favorites", "false")
                    .putExtra("cover", item.cover)
                    .putExtra("title", item.name)
                    .putExtra("streamID", item.streamID)
                    .putExtra("streamType", item.type)
                    .putExtra("containerExtension", item.containerExtension)
                    .putExtra("categoryID", item.categoryID)
                    .putExtra("num", item.num.toString())
                    .putExtra("url", item.url)
                    .putExtra("movieRating", item.rating)
                    .putExtra("tmdbID", item.tmdbID)
                    .putExtra("isAdult", item.isAdult)
                    .putExtra("genre", item.genre)
            )
        } else {
            // Series leave Common.vodList untouched and only set the category marker, empty when
            // the category is null.
            AppConst.seriesCategoryIDToNotify = item.categoryID ?: ""
            context.startActivity(
                Intent(context, SeriesInfoActivity::class.java)
                    .putExtra("num", item.num.toString())
                    .putExtra("name", item.name)
                    .putExtra("streamType", item.type)
                    .putExtra("seriesID", item.streamID.toString())
                    .putExtra("cover", item.cover)
                    .putExtra("plot", item.description)
                    .putExtra("cast", item.cast)
                    .putExtra("director", item.director)
                    .putExtra("genre", item.genre)
                    .putExtra("releaseDate", item.releaseDate)
                    .putExtra("rating", item.rating)
                    .putExtra("categoryID", item.categoryID)
                    .putExtra("youtubeTrailer", item.youtubeTrailer)
                    .putExtra("backdrop", item.backdropPath)
                    .putExtra("tmdbID", item.tmdbID)
            )
        }
    }
}
