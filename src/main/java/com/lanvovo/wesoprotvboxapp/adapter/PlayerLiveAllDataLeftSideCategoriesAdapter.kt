/*
 * Shows the live-TV categories in a left-side list on a TV dashboard, with each row's name, a
 * channel count and a lock icon for adult categories. allLiveCategories holds the full copy taken
 * at construction, and filteredData is what the RecyclerView displays; ItemFilter and
 * loadAllCategories rebuild filteredData from that copy. Clicking a row either loads the category
 * through DashboardTVActivity.loadLiveCategoryData or, for adult categories, opens a password
 * dialog whose submit callback returns through onSubmitButtonPressed. Focus changes schedule a
 * delayed marquee on the category name, and the favorites and recent counters are patched in place
 * at fixed row indexes.
 */
package com.lanvovo.wesoprotvboxapp.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView

import com.lanvovo.wesoprotvboxapp.ResourceIds
import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.callback.CustomKeyboardCallbackListener
import com.lanvovo.wesoprotvboxapp.model.LiveStreamCategoryIdDBModel
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.repository.MyCustomRepositoryClass
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.util.Locale

/**
 * selected_cat_id is the category id that onBindViewHolder highlights, and loadCategory overwrites
 * it; repo is only used for the local recent-channel count, and lifecycleScope runs that query and
 * is handed to the password dialog.
 */
class PlayerLiveAllDataLeftSideCategoriesAdapter(
    private val context: Context?,
    var selected_cat_id: String?,
    private val listViewType: String?,
    private val from_radio: String?,
    private val repo: MyCustomRepositoryClass?,
    private val lifecycleScope: LifecycleCoroutineScope
) :
    RecyclerView.Adapter<PlayerLiveAllDataLeftSideCategoriesAdapter.ViewHolder>(), Filterable,
    CustomKeyboardCallbackListener {


    /**
     * Holder and position of the last clicked row, kept so onSubmitButtonPressed can finish the
     * load once the password dialog is submitted.
     */
    private var currentlySelectedHolder: ViewHolder? = null
    private val TAG = "PlayerLiveAllDataLeftSideCategoriesAdapter"
    /**
     * Snapshot copied once in init, so later changes to Common.liveCategoriesList do not reach
     * this adapter.
     */
    private var allLiveCategories: ArrayList<LiveStreamCategoryIdDBModel> = ArrayList()
    private var filteredData: ArrayList<LiveStreamCategoryIdDBModel> = ArrayList()
    private val mFilter = ItemFilter()
    /**
     * Stays at -1 until a row is clicked; the click listener sets it, and onSubmitButtonPressed
     * and loadCategory read it.
     */
    var currentlySelectedPosition = -1
    /**
     * Holds the position from before the latest click; loadCategory compares it with -1 to choose
     * between refreshing two rows and refreshing everything.
     */
    private var previouslySelectedPosition = -11

    //Handlers
    private var handlerCategoryNameScroller: Handler? = null

    init {
        // Stable ids come from getItemId, which parses the category id, so the recent row "-6"
        // gets id -6; fetchRecentChannelsFromLocalDB relies on this.
        setHasStableIds(true)
        // A null shared list leaves both lists, and therefore the adapter, empty.
        allLiveCategories.addAll(Common.liveCategoriesList ?: ArrayList())
        filteredData.addAll(Common.liveCategoriesList ?: ArrayList())
        // Bound to the main looper, so the delayed marquee posts run on the UI thread.
        handlerCategoryNameScroller = Handler(Looper.getMainLooper())
    }


    override fun getFilter(): Filter {
        return mFilter
    }

    override fun getItemCount(): Int {
       return filteredData.size
    }

    override fun getItemId(position: Int): Long {
        // Example: id "-1" gives -1L; a non-numeric id throws NumberFormatException and a null id
        // throws on !!, and both are caught and give 0.
        try {
            return if (filteredData.isNotEmpty()){
                filteredData[position].liveStreamCategoryID?.toLong()!!
            }else{
                0
            }
        }catch (ex: Exception){ /*do nothing*/ }
        return 0
    }


    /**
     * Restores every category after a filter has narrowed filteredData.
     */
    fun loadAllCategories(){
        try {
            filteredData.clear()
            filteredData.addAll(allLiveCategories)
            notifyDataSetChanged()
        }catch (ex: Exception){ /*do nothing*/ }
    }

    /**
     * Relies on the click listener having already stored the holder and position before the dialog
     * opened, then loads that row exactly as a non-adult click would.
     */
    override fun onSubmitButtonPressed() {
        val holder = currentlySelectedHolder
        val position = currentlySelectedPosition
        loadCategory(holder, position, filteredData[position].liveStreamCategoryID ?: "")
    }

    override fun onCancelButtonPressed() {}

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Initial Declaration here
        var cat_id = filteredData[position].liveStreamCategoryID
        // A null id becomes an empty string, so the adult check and the "-1"/"-6" comparisons
        // below get a non-null value.
        if (cat_id == null) {
            cat_id = ""
        }

        val adultContent = Common.isAdultContent(cat_id)
        holder.lockIcon?.visibility = if (adultContent) {
            View.VISIBLE
        }else{
            View.GONE
        }

        try {
            val cat_name = filteredData[position].liveStreamCategoryName ?: ""
            //set Category Name to Textview
            if (cat_name.isNotEmpty()) {
                holder.tv_cat_name?.text = cat_name
            } else {
                holder.tv_cat_name?.text = ""
            }

            // - Set Live favorite Channels Counter
            if (cat_id == "-1") {
                // Id "-1" is the favorites row: Firebase mode counts liveFavouritesList, local
                // mode refreshes the map from the database before counting it, and any other mode
                // shows 0.
                val favSize = if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                    AppConst.liveFavouritesList.toList().size
                } else if(Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_LOCAL){
                    //update live favorites list in memory first
                    Common.fetchUpdatedLiveFavoritesFromDB(context)
                    AppConst.liveFavoriteMapLocalDB.toMap().size
                } else {
                    0
                }
                holder.tv_cat_count?.text = favSize.toString()
            }
            // - Set Live Recent Channels Counter
            else if (cat_id == "-6") {

                // Id "-6" is the recent row: Firebase mode sets the count directly, local mode
                // fills it asynchronously, and any other mode leaves the count text unchanged.
                if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                    holder.tv_cat_count?.text = AppConst.liveRecentList.size.toString()

                } else if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
                    fetchRecentChannelsFromLocalDB(holder)
                }
            } else {
                // Ordinary categories show their stored liveStreamCounter followed by a space.
                val countMovies = filteredData[position].liveStreamCounter.toString() + " "
                holder.tv_cat_count?.text = countMovies

            }

            // Click Listener When user Click any category Item
            holder.containerLiveCategory?.setOnClickListener {
                // The position is the one captured when this row was bound; it is stored so
                // loadCategory and the password callback can use it.
                currentlySelectedHolder = holder
                previouslySelectedPosition = currentlySelectedPosition
                currentlySelectedPosition = position


                try {
                    if (adultContent){
                        if (context != null && context is DashboardTVActivity){
                            // Clicking the category the dashboard already has open does nothing,
                            // so it is neither reloaded nor asks for the password again.
                            if (context.selectedLiveCategoryID == cat_id){
                                return@setOnClickListener
                            }
                        }
                        showPasswordDialog()
                    }else{
                        if (context != null && context is DashboardTVActivity){
                            if (context.selectedLiveCategoryID == cat_id){
                                return@setOnClickListener
                            }
                        }
                        loadCategory(holder, position, cat_id)
                    }
                }catch (ex: Exception){ /*do nothing*/ }

            }

            // Highlight the selected category
            if (selected_cat_id == cat_id) {
                if (context is DashboardTVActivity) {
                    // Keeps the activity's selectedCategoryID in step with the highlighted row on
                    // every rebind.
                    context.selectedCategoryID = selected_cat_id!!
                }
                holder.containerLiveCategory?.setBackgroundResource(ResourceIds.drawable.selector_live_selected_item)
                holder.tv_cat_name?.setTextColor(
                    ResourcesCompat.getColor(
                        context?.resources!!,
                        ResourceIds.color.white,
                        null
                    )
                )
                holder.tv_cat_count?.setTextColor(
                    ResourcesCompat.getColor(
                        context?.resources!!,
                        ResourceIds.color.white,
                        null
                    )
                )
            } else {
                // Unselected rows take their text colour from the theme attribute, and selected
                // rows use white.
                val clrFromTheme = Common.getColorAccordingToTheme(this.context, ResourceIds.attr.blackAndWhiteText)
                holder.containerLiveCategory?.setBackgroundResource(ResourceIds.drawable.selector_categories_items)
                holder.tv_cat_name?.setTextColor(clrFromTheme)
                holder.tv_cat_count?.setTextColor(clrFromTheme)
            }


            //Listener to change focus color according to category
            holder.containerLiveCategory?.onFocusChangeListener =
                OnFocusChangeAccountListener(holder, position)

        } catch (ex: Exception) { /*do nothing*/ }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var view: View? = null

        // Both branches inflate the same layout, so listViewType does not change the row's
        // appearance.
        if (listViewType == "player") {
            // The player's list has no layout of its own and shows the same rows.
            view = LayoutInflater.from(parent.context)
                .inflate(ResourceIds.layout.live_categories_adapter, parent, false)
        }else{
            view = LayoutInflater.from(parent.context)
                .inflate(ResourceIds.layout.live_categories_adapter, parent, false)
        }
        // ViewHolder asserts the view is non-null.
        return ViewHolder(view)
    }

    inner class OnFocusChangeAccountListener(private val holder: ViewHolder?, private val position: Int) : View.OnFocusChangeListener{
        @SuppressLint("ResourceType")
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            if (hasFocus) {
                // A focused row sets the shared player-release flag and reports its index to the
                // activity.
                AppConst.shouldReleaseLiveFragmentPlayer = true
                if (context is DashboardTVActivity) {
                    context.currentlyFocusedCategoryIndex = position
                }

                try {
                    // A single handler serves every row, so clearing it first drops any marquee
                    // still pending from the row that lost focus.
                    handlerCategoryNameScroller?.removeCallbacksAndMessages(null)
                }catch (ex: Exception){
                    /*do nothing*/
                }
                //Scrolling Category Name Handler
                try {
                    // After 1.5 s of continuous focus the name is marked selected, which a
                    // TextView needs before it will marquee-scroll.
                    handlerCategoryNameScroller?.postDelayed({
                        holder?.tv_cat_name?.isSelected = true
                    }, 1500L)
                }catch (ex: Exception){ /*do nothing*/ }

            }else{
                // lose focus
                holder?.tv_cat_name?.isSelected = false
                try {
                    handlerCategoryNameScroller?.removeCallbacksAndMessages(null)
                }catch (ex: Exception){ /*do nothing*/ }
            }
        }

    }

    class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        /**
         * Each lookup is asserted non-null, so a layout missing any of these four ids throws while
         * the holder is being created.
         */
        var tv_cat_name: TextView? = itemView!!.findViewById<TextView>(ResourceIds.id.tv_category_name)!!
        var tv_cat_count: TextView? = itemView!!.findViewById<TextView>(ResourceIds.id.tv_category_count)!!
        var containerLiveCategory: ConstraintLayout? = itemView!!.findViewById<ConstraintLayout>(ResourceIds.id.cl_live_category)!!
        var lockIcon: ImageView? = itemView!!.findViewById<ImageView>(ResourceIds.id.iv_lock_icon)!!
    }


    /**
     * Only acts when the context is DashboardTVActivity: it paints the row as selected right away,
     * asks the activity to load the category, then rebinds rows so the old highlight clears.
     */
    private fun loadCategory(
        holder: ViewHolder?,
        position: Int,
        cat_id: String
    ) {

        if (context is DashboardTVActivity) {
            selected_cat_id = cat_id

            holder?.containerLiveCategory?.setBackgroundResource(ResourceIds.drawable.selector_live_selected_item)
            holder?.tv_cat_name?.setTextColor(
                ResourcesCompat.getColor(
                    context.resources,
                    ResourceIds.color.white,
                    null
                )
            )
            holder?.tv_cat_count?.setTextColor(
                ResourcesCompat.getColor(
                    context.resources,
                    ResourceIds.color.white,
                    null
                )
            )

            // The category id is read from filteredData at the captured position, and !! throws if
            // that id is null.
            context.loadLiveCategoryData(filteredData[position].liveStreamCategoryID!!)
            // Example: moving from row 3 to row 5 rebinds only rows 3 and 5; a previous value of
            // -1 refreshes the whole list instead.
            if (previouslySelectedPosition != -1){
                notifyItemChanged(previouslySelectedPosition)
                notifyItemChanged(currentlySelectedPosition)
            }else{
                notifyDataSetChanged()
            }
        }
    }

    private fun showPasswordDialog() {
        if (context is DashboardTVActivity) {
            // This adapter is passed as the keyboard callback, so a submit comes back to
            // onSubmitButtonPressed.
            Common.showPasswordDialog(context, this, lifecycleScope)
        }

    }

    /**
     * The favorites row is expected at index 1; the counter is set only when the id there is "-1",
     * but row 1 is redrawn either way, and a list with fewer than two rows throws an exception
     * that is caught.
     */
    fun addFavoritesInAdapter(favoriteList: ArrayList<LiveStreamsDBModel>) {
        try {
            if (filteredData.isNotEmpty()){
                if (filteredData[1]?.liveStreamCategoryID == "-1"){
                    filteredData[1]?.liveStreamCounter = favoriteList.size
                }
                notifyItemChanged(1)
            }
        }catch (ex: Exception){ /*do nothing*/
        }
    }

    /**
     * The recent row is expected at index 2 with id "-6"; a list that is too short throws an
     * exception that is caught here.
     */
    fun addRecentInAdapter(recentList: ArrayList<LiveStreamsDBModel>) {
        try {
            if (filteredData.isNotEmpty() && filteredData[2] != null) {
                if ( filteredData[2].liveStreamCategoryID == "-6"){
                    filteredData[2].liveStreamCounter = recentList.size
                }
                notifyItemChanged(2)
            }
        }catch (ex: Exception){ /*do nothing*/ }
    }

    /**
     * Resets the favorites counter at index 1 to 0 under the same id check as
     * addFavoritesInAdapter.
     */
    fun allFavoritesRemoved() {
        try {
            if (filteredData.isNotEmpty()){
                if (filteredData[1]?.liveStreamCategoryID == "-1"){
                    filteredData[1]?.liveStreamCounter = 0
                }
                notifyItemChanged(1)
            }
        } catch (ex: Exception){ /*do nothing*/ }
    }

    /**
     * Resets the recent counter at index 2 to 0 under the same id check as addRecentInAdapter.
     */
    fun allRecentChannelsRemoved() {
        try {
            if (filteredData.isNotEmpty()){
                if (filteredData[2]?.liveStreamCategoryID == "-6"){
                    filteredData[2]?.liveStreamCounter = 0
                }
                notifyItemChanged(2)
            }
        } catch (ex: Exception){ /*do nothing*/ }
    }

    private fun fetchRecentChannelsFromLocalDB(holder: ViewHolder) {
        // The count is hidden while the query runs on IO and is shown again on Main afterwards.
        lifecycleScope.launch(Dispatchers.Main) {
            //Fetch recent Count
            try { holder.tv_cat_count?.visibility = View.GONE } catch (ex: java.lang.Exception) { /*do nothing*/ }

            // A null repo or a failed query gives 0, which is still shown because it passes the >=
            // 0 check.
            val countResult = withContext(Dispatchers.IO) {
                var count = 0
                try {
                    count = repo?.liveRecentlyWatchedCount() ?: 0
                } catch (ex: Exception) {
                    /*do nothing*/
                }
                return@withContext count
            }

            //Load Recent Count Here
            try {
                // Only a holder whose stable id is still -6 receives the text, but visibility is
                // restored whatever row it now shows.
                if (countResult >= 0) {
                    // The holder may have been rebound to another category while the query ran.
                    if (holder.itemId == -6L) {
                        holder.tv_cat_count?.text = countResult.toString()
                    }
                    holder.tv_cat_count?.visibility = View.VISIBLE
                }
            } catch (ex: java.lang.Exception) { /*do nothing*/
            }
        }
    }

    /**
     * Always filters the full snapshot, never the current filteredData, so a new query can widen
     * the results again.
     */
    inner class ItemFilter : Filter() {
        override fun performFiltering(constraint: CharSequence): FilterResults {
            // Example: query "Sport" becomes "sport", and "Sports HD" lowercases to "sports hd",
            // so that category is kept; an empty query keeps every named category, and a null name
            // never matches.
            val filterString = constraint.toString().lowercase(Locale.ROOT)
            val results = FilterResults()

            val list = allLiveCategories
            val count = list.size
            val nlist = ArrayList<LiveStreamCategoryIdDBModel>(count)
            var liveStreamCategoryName: String?
            for (i in 0 until count) {
                liveStreamCategoryName = list[i].liveStreamCategoryName
                if (liveStreamCategoryName?.lowercase(Locale.ROOT)?.contains(filterString) == true || liveStreamCategoryName?.contains(
                        filterString
                    ) == true
                ) {
                    nlist.add(list[i])
                }
            }
            results.values = nlist
            results.count = nlist.size
            return results
        }

        /**
         * Replaces the shown list with the matches, then tells the activity to show or hide its
         * empty-result message.
         */
        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            try {
                filteredData.clear()
                filteredData.addAll(results.values as ArrayList<LiveStreamCategoryIdDBModel>)

                notifyDataSetChanged()

                // show message when no category found
                if (filteredData.size == 0) {
                    if (context is DashboardTVActivity) {
                        context.noCategoryFound()
                    }

                } else {
                    if (context is DashboardTVActivity) {
                        context.hideNoCategoryFound()
                    }
                }
            }catch (ex: Exception){ /*do nothing*/ }
        }
    }



}
