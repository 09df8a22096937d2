package com.lanvovo.wesoprotvboxapp.fragment

import android.animation.AnimatorSet
import android.content.Context
import android.view.View
import android.view.animation.Animation
import androidx.fragment.app.Fragment
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.lanvovo.wesoprotvboxapp.adapter.ContinueWatchingMoviesSeriesAdapter
import com.lanvovo.wesoprotvboxapp.callback.CustomKeyboardCallbackListener
import com.lanvovo.wesoprotvboxapp.databinding.FragmentHomeBinding
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common

class HomeFragment : Fragment(), CustomKeyboardCallbackListener {

    var binding : FragmentHomeBinding? = null
    var adapterContinueWatchingMovies : ContinueWatchingMoviesSeriesAdapter? = null
    var adapterContinueWatchingSeries : ContinueWatchingMoviesSeriesAdapter? = null
    var contextt : Context? = null
    /**
     * Holds -1 until a row is reported, and -2 after a photo-change request.
     */
    var rowIndex : Int= -1
    private lateinit var animatorSet: AnimatorSet
    private var fadeIn: Animation? = null

    var pauseChangePhotoEffect = false
    var currentlyZoomRecyclerViewIndex :Int =0

    private var selectedPosition : Int = 0
    private lateinit var selectedStreamType: String
    private lateinit var rootNode: String

    private var firebaseDBReference: DatabaseReference? = null
    private var MovieRecentlyWatchedValueEventListener: ValueEventListener? = null
    private var SeriesRecentlyWatchedValueEventListener: ValueEventListener? = null

    /**
     * The slider is stopped before the base class pauses.
     */
    override fun onPause() {
        stopSliderHandler()
        super.onPause()
    }

    override fun onResume() {
        resumeSliderHandler()
        // Any exception from the fade-in is swallowed so that resume still completes.
        try{
            if (AppConst.shouldAnimateFragmentOnResume) {
                binding?.layout2?.startAnimation(fadeIn)
            }
        }catch (e: Exception){}

        super.onResume()
    }

    /**
     * A value of -2 only refreshes the photo and returns before the shadow logic runs, but it is
     * still stored in rowIndex.
     */
    fun onReceiveRowIndex(index : Int) {
        rowIndex = index
        if( index == -2){
            changePhoto()
            return
        }else if( index == AppConst.rowIndexContinueWatching){
            pauseChangePhotoEffect = true
            if(binding?.imageView2 !=null) binding?.imageView2?.visibility = View.GONE
        }

        // The top shadow changes only when the reported row differs from
        // currentlyZoomRecyclerViewIndex. Row 0 hides it and any other row shows it.
        if(index!= currentlyZoomRecyclerViewIndex){
            if( rowIndex ==0){
                if(binding?.viewParentTopShadow != null) binding?.viewParentTopShadow?.visibility = View.GONE
            }else{
                if(binding?.viewParentTopShadow != null) binding?.viewParentTopShadow?.visibility= View.VISIBLE
            }
        }

    }

    override fun onStart() {
        super.onStart()
        // The AnimatorSet is created once and reused across later stop/start cycles.
        if (!::animatorSet.isInitialized) {
            animatorSet = AnimatorSet()
        }
        // Recently-watched listeners are attached only in Firebase storage mode.
        if(Common.getAppStoragePreferenceMode(contextt) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE){

            try {
                // The listener is removed before it is added, so repeated onStart calls keep a
                // single registration on the query. While the listener is still null, the !! in
                // the add throws and the empty catch leaves the node unwatched.
                if (MovieRecentlyWatchedValueEventListener != null) {
                    firebaseDBReference?.
                    child(rootNode)?.
                    child(AppConst.PARENT_PATH_RECENT)?.
                    child(AppConst.CHILD_PATH_MOVIES)?.
                    orderByChild("timestamp")?.
                    removeEventListener(MovieRecentlyWatchedValueEventListener!!)
                }

                firebaseDBReference?.
                child(rootNode)?.
                child(AppConst.PARENT_PATH_RECENT)?.
                child(AppConst.CHILD_PATH_MOVIES)?.
                orderByChild("timestamp")?.
                addValueEventListener(MovieRecentlyWatchedValueEventListener!!)

            }catch (e : Exception){}

            // Movies and series each have their own try, so a failure on one node does not skip
            // the other.
            try {
                if (SeriesRecentlyWatchedValueEventListener != null) {
                    firebaseDBReference?.
                    child(rootNode)?.
                    child(AppConst.PARENT_PATH_RECENT)?.
                    child(AppConst.CHILD_PATH_SERIES)?.
                    orderByChild("timestamp")?.
                    removeEventListener(SeriesRecentlyWatchedValueEventListener!!)
                }

                firebaseDBReference?.
                child(rootNode)?.
                child(AppConst.PARENT_PATH_RECENT)?.
                child(AppConst.CHILD_PATH_SERIES)?.
                orderByChild("timestamp")?.
                addValueEventListener(SeriesRecentlyWatchedValueEventListener!!)

            }catch (e : Exception){}
        }
    }

    /**
     * Listeners are detached only when the storage mode, read again here, is still Firebase.
     */
    override fun onStop() {
        super.onStop()
        if(Common.getAppStoragePreferenceMode(contextt) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE){

            try {
                if (MovieRecentlyWatchedValueEventListener != null) {
                    firebaseDBReference?.
                    child(rootNode)?.
                    child(AppConst.PARENT_PATH_RECENT)?.
                    child(AppConst.CHILD_PATH_MOVIES)?.
                    removeEventListener(MovieRecentlyWatchedValueEventListener!!)
                }

            }catch (e : Exception){}

            try {
                if (SeriesRecentlyWatchedValueEventListener != null){
                    firebaseDBReference?.
                    child(rootNode)?.
                    child(AppConst.PARENT_PATH_RECENT)?.
                    child(AppConst.CHILD_PATH_SERIES)?.
                    removeEventListener(SeriesRecentlyWatchedValueEventListener!!)
                }
            }catch (e : Exception){}
        }
    }

    /**
     * Any stream type other than "movie" is handled as a series. Reading selectedStreamType before
     * it is assigned throws, because it is lateinit.
     */
    override fun onSubmitButtonPressed() {
        if(selectedStreamType=="movie"){
            watchNowButtonClickedForMovie(selectedPosition)
        }else{
            watchNowButtonClickedForSeries(selectedPosition!!)
        }
    }

    /**
     * In Firebase mode, visibility follows AppConst.movieRecentList. In local mode, it follows the
     * adapter's current item count. When empty, both the title and the list are hidden.
     */
    fun refreshContinueWatchingAdapterMovies(){
        if(Common.getAppStoragePreferenceMode(contextt) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            try {
                if(AppConst.movieRecentList.isNotEmpty()){
                    // The title is reconsidered only when the list was not already visible.
                    if(binding?.rvMainContent==null || binding?.rvMainContent?.visibility!= View.VISIBLE) {
                        binding?.rvMainContent?.visibility = View.VISIBLE
                        if(binding?.tvContinueWatchingMovies==null || binding?.tvContinueWatchingMovies?.visibility!= View.VISIBLE)binding?.tvContinueWatchingMovies?.visibility = View.VISIBLE
                    }
                    if(adapterContinueWatchingMovies!=null && adapterContinueWatchingMovies!=null) adapterContinueWatchingMovies!!.updateDataSet(AppConst.movieRecentList)
                }else{
                    binding?.tvContinueWatchingMovies?.visibility = View.GONE
                    binding?.rvMainContent?.visibility =View.GONE
                }
            }catch (e : Exception){}
        }else if(Common.getAppStoragePreferenceMode(contextt) == AppConst.APP_STORAGE_PREF_MODE_LOCAL){
            try {
                if(adapterContinueWatchingMovies!=null && adapterContinueWatchingMovies?.itemCount!=null && adapterContinueWatchingMovies?.itemCount!=0){

                    if(binding?.rvMainContent==null || binding?.rvMainContent?.visibility!= View.VISIBLE) {
                        binding?.rvMainContent?.visibility = View.VISIBLE
                        if(binding?.tvContinueWatchingMovies==null || binding?.tvContinueWatchingMovies?.visibility!= View.VISIBLE)binding?.tvContinueWatchingMovies?.visibility = View.VISIBLE
                    }

                    adapterContinueWatchingMovies?.notifyDataSetChanged()
                    // After the data change, focus goes back to the first item.
                    binding?.rvMainContent?.setSelectedPosition(0)
                }else{
                    binding?.tvContinueWatchingMovies?.visibility = View.GONE
                    binding?.rvMainContent?.visibility =View.GONE
                }
            }catch (e : Exception){}
        }

    }

    /**
     * Same rules as the movie row, but Firebase mode reads
     * AppConst.continueWatchingSeriesListFromFirebase. Selection resets to the first item in both
     * modes.
     */
    fun refreshContinueWatchingAdapterSeries(){
        if(Common.getAppStoragePreferenceMode(contextt) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            try {
                if(AppConst.continueWatchingSeriesListFromFirebase.isNotEmpty()){
                    if(binding?.rvContinueWatchingSeries==null || binding?.rvContinueWatchingSeries?.visibility!= View.VISIBLE) {
                        binding?.rvContinueWatchingSeries?.visibility = View.VISIBLE
                        if(binding?.tvContinueWatchingSeries==null || binding?.tvContinueWatchingSeries?.visibility!= View.VISIBLE)binding?.tvContinueWatchingSeries?.visibility = View.VISIBLE
                    }
                    if(adapterContinueWatchingSeries!=null && adapterContinueWatchingSeries!=null) adapterContinueWatchingSeries!!.updateDataSet(AppConst.continueWatchingSeriesListFromFirebase)
                    binding?.rvContinueWatchingSeries?.setSelectedPosition(0)
                }else{
                    binding?.tvContinueWatchingSeries?.visibility = View.GONE
                    binding?.rvContinueWatchingSeries?.visibility = View.GONE
                }
            }catch (e : Exception){}
        }else if(Common.getAppStoragePreferenceMode(contextt) == AppConst.APP_STORAGE_PREF_MODE_LOCAL){
            try {
                if(adapterContinueWatchingSeries!=null && adapterContinueWatchingSeries?.itemCount!=null && adapterContinueWatchingSeries?.itemCount!=0){
                    if(binding?.rvContinueWatchingSeries==null || binding?.rvContinueWatchingSeries?.visibility!= View.VISIBLE) {
                        binding?.rvContinueWatchingSeries?.visibility = View.VISIBLE
                        if(binding?.tvContinueWatchingSeries==null || binding?.tvContinueWatchingSeries?.visibility!= View.VISIBLE)binding?.tvContinueWatchingSeries?.visibility = View.VISIBLE
                    }
                    // Here the selection is reset before the adapter is notified, the reverse of
                    // the order used for movies.
                    binding?.rvContinueWatchingSeries?.setSelectedPosition(0)
                    adapterContinueWatchingSeries?.notifyDataSetChanged()

                }else{
                    binding?.tvContinueWatchingSeries?.visibility = View.GONE
                    binding?.rvContinueWatchingSeries?.visibility = View.GONE
                }
            }catch (e : Exception){}
        }

    }


    }
