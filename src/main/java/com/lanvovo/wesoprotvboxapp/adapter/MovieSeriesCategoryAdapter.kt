/*
 * Shows movie or series categories as rows with a name, a count and a lock icon for adult
 * categories, and recolours each row as it gains or loses focus. Each bind reads from the held
 * list, and the row with ID "-1" takes its count from favourites collections in AppConst, picked
 * by storage mode and adapterType. A click stores the holder and position, then forwards the
 * category data to whichever of two activities is the context. updateDataSet refills the list in
 * place and redraws every row.
 */
package com.lanvovo.wesoprotvboxapp.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.AddEditCategoriesActivity
import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.callback.CustomKeyboardCallbackListener
import com.lanvovo.wesoprotvboxapp.model.LiveStreamCategoryIdDBModel
import com.lanvovo.wesoprotvboxapp.repository.MyCustomRepositoryClass
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common

class MovieSeriesCategoryAdapter(
    context: Context?,
    adapterType: String,
    movieCategoryList: ArrayList<LiveStreamCategoryIdDBModel>,
    liveStreamCustomCategoryID: String?,
    lifecycleScope: LifecycleCoroutineScope,
    repo: MyCustomRepositoryClass?
) : RecyclerView.Adapter<MovieSeriesCategoryAdapter.ViewHolder>(), CustomKeyboardCallbackListener {
    /**
     * This is the same list object the constructor received, so updateDataSet also changes the
     * caller's list.
     */
    private val movieCategoryList: ArrayList<LiveStreamCategoryIdDBModel> = movieCategoryList
    
    private val context: Context? = context
    /**
     * Read once at construction and used as the default text colour on every bind.
     */
    val colorAccordingToTheme: Int = Common.getColorAccordingToTheme(context, R.attr.secondaryColor)
    private val liveStreamCustomCategoryID: String? = liveStreamCustomCategoryID
    /**
     * "vod" makes the "-1" row count movie favourites; any other value counts series favourites.
     * It is also passed on with every click.
     */
    private var adapterType: String = adapterType
    /**
     * Set by row clicks; -1 until the first click.
     */
    private var selectedPosition: Int = -1
    private var selectedHolder: ViewHolder? = null
    private val lifecycleScope: LifecycleCoroutineScope = lifecycleScope
    private val repo: MyCustomRepositoryClass? = repo

    /**
     * Looks up the row's views once per inflated layout; itemView!! throws if the view is null.
     */
    inner class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        var tv_cat_name: TextView? = itemView!!.findViewById(R.id.tv_category_name)
        var tv_cat_count: TextView? = itemView!!.findViewById(R.id.tv_category_count)
        var containerLiveCategory: ConstraintLayout? = itemView!!.findViewById(R.id.cl_live_category)
        var lockIcon: ImageView? = itemView!!.findViewById(R.id.iv_lock_icon)
        var ivArrowIcon: ImageView? = itemView!!.findViewById(R.id.iv_arrow_icon_right)
    }

    /**
     * On focus, the name and count turn white and the arrow gets a white SRC_IN tint. On blur, all
     * three go back to the theme colour. The focus path throws if context is null, because of the
     * !!.
     */
    inner class OnFocusChangeAccountListener(private val holder: ViewHolder?) : View.OnFocusChangeListener {
        @SuppressLint("ResourceType")
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            if (hasFocus) {
                holder?.tv_cat_name?.setTextColor(ResourcesCompat.getColor(context?.resources!!, R.color.white, null))
                holder?.tv_cat_name?.isSelected = true
                holder?.tv_cat_count?.setTextColor(ResourcesCompat.getColor(context?.resources!!, R.color.white, null))
                holder?.ivArrowIcon?.setColorFilter(
                    ResourcesCompat.getColor(context?.resources!!, R.color.white, null),
                    PorterDuff.Mode.SRC_IN
                )
            }
            else {
                val colorAccordingToTheme = Common.getColorAccordingToTheme(context, R.attr.secondaryColor)
                holder?.tv_cat_name?.setTextColor(colorAccordingToTheme)
                holder?.tv_cat_count?.setTextColor(colorAccordingToTheme)
                holder?.ivArrowIcon?.setColorFilter(colorAccordingToTheme)
                holder?.tv_cat_name?.isSelected = false
            }
        }
    }

    /**
     * Dispatches on the runtime type of context. The add/edit screen also gets the custom category
     * ID, the counter and the position. Any other context gets no call.
     */
    private fun loadCategory(
        liveStreamCategoryID: String?,
        liveStreamCategoryName: String?,
        shouldLockCategory: String,
        liveStreamCustomCategoryID: String?,
        liveStreamCounter: Int?,
        position: Int
    ) {
        if(context is DashboardTVActivity)
            context.handleCategoryClick(liveStreamCategoryID,liveStreamCategoryName,shouldLockCategory,adapterType)
        else if (context is AddEditCategoriesActivity)
            context.handleCategoryClick(liveStreamCategoryID,liveStreamCategoryName,shouldLockCategory,adapterType,liveStreamCustomCategoryID,liveStreamCounter,position)
    }

    override fun getItemCount(): Int {
        return movieCategoryList.size
    }

    /**
     * An empty list is ignored, so the current rows stay. Otherwise the contents are replaced and
     * every row is rebound.
     */
    fun updateDataSet(categoryList: ArrayList<LiveStreamCategoryIdDBModel>) {
        if (categoryList.isNotEmpty()) {
            this.movieCategoryList.clear()
            val newUpdatedList: ArrayList<LiveStreamCategoryIdDBModel> = arrayListOf()
            newUpdatedList.addAll(categoryList)
            this.movieCategoryList.addAll(newUpdatedList)
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Any exception while binding is swallowed, which can leave a row only partly updated.
        try {
            val movieCategoryName = movieCategoryList[position].liveStreamCategoryName ?: ""
            val shouldLockAdultCategory =
                Common.isAdultContent(movieCategoryList[position].liveStreamCategoryID)
            // The lock state comes from the category ID alone. The same flag is passed as "true"
            // or "false" when the row is clicked.
            if (shouldLockAdultCategory)
                holder.lockIcon?.visibility = View.VISIBLE
            else
                holder.lockIcon?.visibility = View.GONE
            // An empty name clears the text, so a recycled holder shows no earlier name.
            if (movieCategoryName.isNotEmpty())
                holder.tv_cat_name?.text = movieCategoryName
            else
                holder.tv_cat_name?.text = ""
            // For example, with adapterType "vod" and three movie favourites in the active store,
            // this row shows "3". Firebase mode counts the favourites list, and other modes count
            // the local map.
            if (movieCategoryList[position].liveStreamCategoryID == "-1") {
                if (adapterType == "vod") {
                    val mode = Common.getAppStoragePreferenceMode(context)
                    val size = if (mode == AppConst.APP_STORAGE_PREF_MODE_FIREBASE)
                        AppConst.movieFavouritesList.toList().size.toString()
                    else
                        AppConst.movieFavoriteMapLocalDB.toMap().size.toString()

                    holder.tv_cat_count?.text = size
                } else {
                    val mode = Common.getAppStoragePreferenceMode(context)
                    val size = if (mode == AppConst.APP_STORAGE_PREF_MODE_FIREBASE)
                        AppConst.seriesFavouritesList.toList().size.toString()
                    else
                        AppConst.seriesFavoriteMapLocalDB.size.toString()
                    holder.tv_cat_count?.text = size
                }
            }
            else
                holder.tv_cat_count?.text = "" + movieCategoryList[position].liveStreamCounter
            // The listener captures the position at bind time. It is replaced on every bind, so it
            // follows the holder's current row.
            holder.containerLiveCategory?.setOnClickListener {
                selectedHolder = holder
                selectedPosition = position
                val lockCategory = if (shouldLockAdultCategory) "true" else "false"
                if (context != null) {
                    loadCategory(
                        movieCategoryList[position].liveStreamCategoryID,
                        movieCategoryList[position].liveStreamCategoryName,
                        lockCategory,
                        liveStreamCustomCategoryID,
                        movieCategoryList[position].liveStreamCounter,
                        position
                    )
                }
            }
            // The focus listener, background and colours are reset on each bind, so a recycled
            // holder does not keep another row's focus colours.
            holder.containerLiveCategory?.onFocusChangeListener = OnFocusChangeAccountListener(holder)
            holder.containerLiveCategory?.setBackgroundResource(R.drawable.selector_live_categories_multiscreen)
            holder.tv_cat_name?.setTextColor(colorAccordingToTheme)
            holder.tv_cat_count?.setTextColor(colorAccordingToTheme)
        }
        catch (ignored:Exception){}
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Throws if the adapter was created with a null context.
        val view = LayoutInflater.from(context!!)
            .inflate(R.layout.layout_live_categories_adapter_multiscreen, parent, false)
        return ViewHolder(view)
    }

    /**
     * Both keyboard callbacks do nothing.
     */
    override fun onCancelButtonPressed() {
        
    }

    override fun onSubmitButtonPressed() {
        
    }
}
