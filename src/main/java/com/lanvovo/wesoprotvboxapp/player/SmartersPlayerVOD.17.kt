package com.lanvovo.wesoprotvboxapp.player

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.google.firebase.database.DatabaseReference
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.BaseActivity
import com.lanvovo.wesoprotvboxapp.callback.GetEpisdoeDetailsCallback
import com.lanvovo.wesoprotvboxapp.interfaces.ITrafficSpeedListener
import com.lanvovo.wesoprotvboxapp.interfaces.SmartersVodPlayerHelperCallbackListener
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import java.util.concurrent.TimeUnit

@Suppress("DEPRECATION", "WebViewApiAvailability", "WebViewApiAvailability", "WebViewApiAvailability")
class SmartersPlayerVOD : BaseActivity(), View.OnClickListener, ITrafficSpeedListener,
    SmartersVodPlayerHelperCallbackListener {

    var liveListDetailAvailableSeries: List<GetEpisdoeDetailsCallback>? = null

    private var playerHelper: SmartersVodPlayerHelper? = null

    var context: Context? = null

    private var ref: DatabaseReference? = null

    fun updateRecentlyWatchedMovieStatusInFirebase(
        streamid: String,
        movieDuraton: Long,
        streamIcon: String,
        seekTime: Long
    ) {

        // Writes only while a stream is marked playing and has passed the save threshold. Clearing
        // isStreamPlaying first means repeated calls write once until the flag is set again.
        if (AppConst.isStreamPlaying && AppConst.shouldSaveStreamInFirebaseAsPlayedMoreThan10Seconds) {
            AppConst.isStreamPlaying = false
            var firebaseRootNodeAddress = ""
            // If the root node lookup throws, the failure is swallowed and the write still goes
            // ahead under the initial value.
            try {
                firebaseRootNodeAddress = Common.getFirebaseRootNodeAddress(
                    context,
                    AppConst.useMD5forFirebaseEncryption
                )
            } catch (e: Exception) {
            }
            // seekTime is in milliseconds and is truncated to whole seconds, e.g. 95_500 gives 95.
            val positionInSeconds = TimeUnit.MILLISECONDS.toSeconds(seekTime)
            try {
                val mDatabase = ref?.child(firebaseRootNodeAddress)
                    ?.child(AppConst.PARENT_PATH_RECENT)?.child(AppConst.CHILD_PATH_MOVIES)
                    ?.child(streamid)
                val updatedCommentMap = HashMap<String, Any>()
                updatedCommentMap["duration"] = movieDuraton
                updatedCommentMap["thumbnail"] = streamIcon
                updatedCommentMap["timeline"] = positionInSeconds
                // Unix time in seconds, matching the second-based timeline value.
                updatedCommentMap["timestamp"] =
                    System.currentTimeMillis() / 1000
                // updateChildren merges only these keys, so other children of the movie node are
                // kept.
                mDatabase?.updateChildren(updatedCommentMap)
            } catch (e: Exception) {
            }
        }
    }

    fun updateRecentlyWatchedSeriesStatusInFirebase(
        episodeID: String,
        seekTime: Long,
        updateFullNode: Boolean,
        isSeriesWatchedFullAndRemoveFromFirebase: Boolean
    ) {

        // Same guard as for movies. The flag is cleared before any branch below, so even an
        // aborted update uses up this save.
        if (AppConst.isStreamPlaying && AppConst.shouldSaveStreamInFirebaseAsPlayedMoreThan10Seconds) {
            AppConst.isStreamPlaying = false

            // A fully watched series is removed from the recent series node
            if (isSeriesWatchedFullAndRemoveFromFirebase) {
                try {
                    // Set before the lookup and removal, so it stays true even if the removal
                    // below throws.
                    AppConst.seriesWatchedCompletely = true

                    var episodeIndex = 0
                    episodeIndex = getIndexOfSeries(
                        this.liveListDetailAvailableSeries,
                        VideoInfo.myObj.episodeId?:""
                    )
                    var seriesID = ""

                    // An index outside the list throws here and is caught, so nothing is removed.
                    val gt = liveListDetailAvailableSeries?.get(episodeIndex)
                    gt?.seriesId?.let { seriesID = it }
                    val firebaseRootNode = Common.getFirebaseRootNodeAddress(
                        context,
                        AppConst.useMD5forFirebaseEncryption
                    )

                    val mDatabase = ref?.child(firebaseRootNode)
                        ?.child(AppConst.PARENT_PATH_RECENT)
                        ?.child(AppConst.CHILD_PATH_SERIES)?.child(seriesID)
                    // Deletes the whole series node, including every episode child under it.
                    mDatabase?.removeValue()

                } catch (e: Exception) {
                }
                // A completed series gets no progress write after its removal.
                return
            }


            var timeline = 0L
            var seriesID = ""
            var title = ""
            var selectedSeason = ""
            var duration = 0L
            var thumbnail = ""

            var firebaseRootNodeAddress = ""

            try {

                // All episode fields come from the same index, so they describe one episode.
                val episodeIndex = getIndexOfSeries(
                    this.liveListDetailAvailableSeries,
                    VideoInfo.myObj.episodeId?:""
                )
                // The player duration is in milliseconds and is stored in seconds, e.g. 2_700_000
                // gives 2700. Without a player it is 0.
                duration = ((this.playerHelper?.duration ?: 0) / 1000).toLong()
                val positionInSeconds = TimeUnit.MILLISECONDS.toSeconds(seekTime)
                timeline = positionInSeconds
                selectedSeason =
                    this.liveListDetailAvailableSeries?.get(episodeIndex)?.seasonNumber.toString() + ""
                thumbnail =
                    this.liveListDetailAvailableSeries?.get(episodeIndex)?.movieImage.toString() + ""
                seriesID = this.liveListDetailAvailableSeries?.get(episodeIndex)?.seriesId ?: ""
                title = this.liveListDetailAvailableSeries?.get(episodeIndex)?.title ?: ""
            } catch (e: Exception) {
                // Any failure while reading episode data skips every write below, so a partial
                // record is never saved.
                return
            }

            try {
                // As with movies, a failed lookup leaves the initial address and the writes
                // continue.
                firebaseRootNodeAddress = Common.getFirebaseRootNodeAddress(
                    context,
                    AppConst.useMD5forFirebaseEncryption
                )
            } catch (e: Exception) {
            }

            // A full update first clears lastWatched on the series' other episodes and then marks
            // this one, so only one episode is left flagged.
            if (updateFullNode) {

                try {
                    // Other episodes of this series are no longer the last watched one
                    val idsToErase = ArrayList<String>()
                    // Siblings are found from the in-memory recent list, not from the database.
                    // Episodes missing from that list keep their flag.
                    for (i in AppConst.seriesRecentList.indices) {
                        val item = AppConst.seriesRecentList.get(i)
                        // An entry for the current episode is never cleared, so it is not unset
                        // and then reset.
                        if (item.seriesID == (seriesID)) {
                            if (item.episodeID != episodeID) {
                                idsToErase.add(item.episodeID)
                            }
                        }
                    }

                    try {

                        if (!idsToErase.isEmpty()) {
                            for (i in idsToErase) {
                                val mDatabaseToRemoveLastWatched = ref?.child(firebaseRootNodeAddress)
                                    ?.child(AppConst.PARENT_PATH_RECENT)
                                    ?.child(AppConst.CHILD_PATH_SERIES)?.child(seriesID)?.child(i)
                                val updatedCommentMapRemoveLatWatched = HashMap<String, Any>()
                                // Stored as the string "false", not a boolean, the same as the
                                // "true" written below. Readers must compare strings.
                                updatedCommentMapRemoveLatWatched["lastWatched"] = "false"
                                mDatabaseToRemoveLastWatched?.updateChildren(
                                    updatedCommentMapRemoveLatWatched
                                )
                            }
                        }
                    } catch (e: Exception) {
                    }


                    try {
                        // Episode-level progress. It is merged into the existing node, so keys not
                        // listed here survive.
                        val mDatabase = ref?.child(firebaseRootNodeAddress)
                            ?.child(AppConst.PARENT_PATH_RECENT)
                            ?.child(AppConst.CHILD_PATH_SERIES)?.child(seriesID)?.child(episodeID)
                        val updatedCommentMap = HashMap<String, Any>()
                        updatedCommentMap["duration"] = duration
                        updatedCommentMap["lastWatched"] = "true"
                        updatedCommentMap["season"] = selectedSeason
                        updatedCommentMap["thumbnail"] = thumbnail
                        updatedCommentMap["timeline"] = timeline
                        updatedCommentMap["episodeName"] = title
                        mDatabase?.updateChildren(updatedCommentMap)




                        // Series-level fields sit one level above the episodes. The timestamp is
                        // in Unix seconds and sets the series' recency.
                        val myDB = ref?.child(firebaseRootNodeAddress)
                            ?.child(AppConst.PARENT_PATH_RECENT)?.child(AppConst.CHILD_PATH_SERIES)
                            ?.child(seriesID)
                        val updatedCommentMapS = HashMap<String, Any>()
                        updatedCommentMapS["timestamp"] = System.currentTimeMillis() / 1000
                        updatedCommentMapS["showInContinueWatchingList"] = "true"
                        myDB?.updateChildren(updatedCommentMapS)

                    } catch (e: Exception) {
                    }


                } catch (e: Exception) {
                }
            } else {

                // Same episode and series writes as the full update, but sibling episodes keep
                // their lastWatched value.
                try {
                    val mDatabase = ref?.child(firebaseRootNodeAddress)
                        ?.child(AppConst.PARENT_PATH_RECENT)?.child(AppConst.CHILD_PATH_SERIES)
                        ?.child(seriesID)?.child(episodeID)
                    val updatedCommentMap = HashMap<String, Any>()
                    updatedCommentMap["duration"] = duration
                    updatedCommentMap["lastWatched"] = "true"
                    updatedCommentMap["season"] = selectedSeason
                    updatedCommentMap["thumbnail"] = thumbnail
                    updatedCommentMap["timeline"] = timeline
                    updatedCommentMap["episodeName"] = title
                    mDatabase?.updateChildren(updatedCommentMap)




                    val myDB =
                        ref?.child(firebaseRootNodeAddress)?.child(AppConst.PARENT_PATH_RECENT)
                            ?.child(AppConst.CHILD_PATH_SERIES)?.child(seriesID)
                    val updatedCommentMapS = HashMap<String, Any>()
                    updatedCommentMapS["timestamp"] = System.currentTimeMillis() / 1000
                    updatedCommentMapS["showInContinueWatchingList"] = "true"
                    myDB?.updateChildren(updatedCommentMapS)
                } catch (e: Exception) {
                }
            }
        }
    }

    override fun currentLinkToPlayUpdated(updatedOneStreamUrl: String) {
    }



    /**
     * Dialog with eight rows. checkedIndex holds the zero-based position of the row last tapped.
     */
    inner class CustomDialogPlayBackSpeed(private val c: Activity) : Dialog(c) {

        private var containerOne: LinearLayout? = null
        private var containerTwo: LinearLayout? = null
        private var containerThree: LinearLayout? = null
        private var containerFour: LinearLayout? = null
        private var containerFive: LinearLayout? = null
        private var containerSix: LinearLayout? = null
        private var containerSeven: LinearLayout? = null
        private var containerEight: LinearLayout? = null
        private var containerTop: TextView? = null

        private var rbOne: RadioButton? = null
        private var rbTwo: RadioButton? = null
        private var rbThree: RadioButton? = null
        private var rbFour: RadioButton? = null
        private var rbFive: RadioButton? = null
        private var rbSix: RadioButton? = null
        private var rbSeven: RadioButton? = null
        private var rbEight: RadioButton? = null

        private var tvOne: TextView? = null
        private var tvTwo: TextView? = null
        private var tvThree: TextView? = null
        private var tvFour: TextView? = null
        private var tvFive: TextView? = null
        private var tvSix: TextView? = null
        private var tvSeven: TextView? = null
        private var tvEight: TextView? = null

        private var btnSubmit: LinearLayout? = null
        private var btnCancel: LinearLayout? = null
        private var checkedIndex = 0


        public override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.dialog_playback_speed)

            containerTop = findViewById(R.id.container_top)




            rbOne = findViewById(R.id.rb_one)
            rbTwo = findViewById(R.id.rb_two)
            rbThree = findViewById(R.id.rb_three)
            rbFour = findViewById(R.id.rb_four)
            rbFive = findViewById(R.id.rb_five)
            rbSix = findViewById(R.id.rb_six)
            rbSeven = findViewById(R.id.rb_seven)
            rbEight = findViewById(R.id.rb_eight)

            tvOne = findViewById(R.id.tv_one)
            tvTwo = findViewById(R.id.tv_two)
            tvThree = findViewById(R.id.tv_three)
            tvFour = findViewById(R.id.tv_four)
            tvFive = findViewById(R.id.tv_five)
            tvSix = findViewById(R.id.tv_six)
            tvSeven = findViewById(R.id.tv_seven)
            tvEight = findViewById(R.id.tv_eight)

            btnSubmit = findViewById(R.id.button_submit)
            btnCancel = findViewById(R.id.button_close)

            containerOne = findViewById(R.id.layout_time_one)
            containerTwo = findViewById(R.id.layout_time_two)
            containerThree = findViewById(R.id.layout_time_three)
            containerFour = findViewById(R.id.layout_time_four)
            containerFive = findViewById(R.id.layout_time_five)
            containerSix = findViewById(R.id.layout_time_six)
            containerSeven = findViewById(R.id.layout_time_seven)
            containerEight = findViewById(R.id.layout_time_eight)

            // Rows map in layout order to checkedIndex 0 through 7. The index is set before the
            // row's selection method is called.
            containerOne?.setOnClickListener {
                checkedIndex = 0
                setSelectedEPGDayAs1()
            }

            containerTwo?.setOnClickListener {
                checkedIndex = 1
                setSelectedEPGDayAs2()
            }

            containerThree?.setOnClickListener {
                checkedIndex = 2
                setSelectedEPGDayAs3()
            }

            containerFour?.setOnClickListener {
                checkedIndex = 3
                setSelectedEPGDayAs4()
            }

            containerFive?.setOnClickListener {
                checkedIndex = 4
                setSelectedEPGDayAs5()
            }

            containerSix?.setOnClickListener {
                checkedIndex = 5
                setSelectedEPGDayAs6()
            }

            containerSeven?.setOnClickListener {
                checkedIndex = 6
                setSelectedEPGDayAs7()
            }

            containerEight?.setOnClickListener {
                checkedIndex = 7
                setSelectedEPGDayAs8()
            }
        }
    }

    fun ux(): Int {
        return 0
    }
    
    companion object {

        /**
         * Kept in the companion object, so one value is shared by all instances of this activity
         * within the process.
         */
        var lockEnabled = false
    }


}
