package com.lanvovo.wesoprotvboxapp.fragment

import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.lanvovo.wesoprotvboxapp.ResourceIds
import com.lanvovo.wesoprotvboxapp.databinding.FragmentLiveBinding
import com.lanvovo.wesoprotvboxapp.interfaces.ITrafficSpeedListener
import com.lanvovo.wesoprotvboxapp.interfaces.SmartersLivePlayerHelperCallbackListener
import com.lanvovo.wesoprotvboxapp.model.InbuiltPlayersModelClass
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import com.lanvovo.wesoprotvboxapp.utils.SmartersLivePlayerHelper
import com.lanvovo.wesoprotvboxapp.utils.SmartersLog
import com.lanvovo.wesoprotvboxapp.utils.TrafficSpeedMeasure
import java.text.SimpleDateFormat

class LiveFragment : Fragment(), ITrafficSpeedListener, SmartersLivePlayerHelperCallbackListener {
    var loginPreferencesSharedPref: SharedPreferences? = null
    var binding: FragmentLiveBinding? = null
    private val TAG: String = LiveFragment::class.java.simpleName
    private  var trafficSpeedMeasure: TrafficSpeedMeasure? = null
    private var playerHelper: SmartersLivePlayerHelper? = null
    private var trans_right_in: Animation? = null
    private  var showNetworkConnectionSpeedInPlayerScreen: String = ""
    private var epgHandler: Handler = Handler()
    private var epgRunnable: Runnable? = null
    private var programTimeFormat: SimpleDateFormat? = null
    private var showStatusInTopRightCorner: Boolean = false
    private var currentlyFocusedLiveStreamID: String = "" // live stream id of the currently focused channel
    /**
     * Returns four lists keyed "0" to "3": now/next text, up to four program triples, the EPG
     * import status and the remaining-percentage. With no channel ID or no EPG rows, only "2" is
     * non-empty.
     */
    internal fun showEPGAsync(epgChannelID: String?): HashMap<String, ArrayList<String>> {
        val channelDescription: ArrayList<String> = ArrayList<String>()
        val existingPrograms: ArrayList<String> = ArrayList<String>()
        val percentageList: ArrayList<String> = ArrayList<String>()

        // import status of the active EPG source ("installed" / "not_installed")
        val backgroundStatusList: ArrayList<String> = ArrayList()
        val epg: HashMap<String, ArrayList<String>> = HashMap()

        // get the active EPG source from DB and check its currently processing or not
        val mEPGSourcesList = Common.repo?.getActiveEPGSource()
        if (mEPGSourcesList != null) {
            if (!mEPGSourcesList.isEmpty()) {
                val idAuto = mEPGSourcesList[0].getIdAuto().toString()
                val mEPGProcessingStatusModel = Common.repo?.getDateDBStatus("epg", idAuto)
                // Only a status that contains the processing marker reports "not_installed". A
                // null source list, an empty list or a blank status all count as "installed".
                if (mEPGProcessingStatusModel != null && mEPGProcessingStatusModel.status != "" &&
                    mEPGProcessingStatusModel.status.contains(AppConst.PROCESSING_STATUS)
                ) {
                    backgroundStatusList.add(0, "not_installed")
                } else {
                    backgroundStatusList.add(0, "installed")
                }
            } else {
                backgroundStatusList.add(0, "installed")
            }
        } else {
            backgroundStatusList.add(0, "installed")
        }
        if (!epgChannelID.isNullOrEmpty()) {
            val epgData = Common.repo?.getEPG(epgChannelID)

            if (!epgData.isNullOrEmpty()) {
                // The first program that is visible is taken as the one playing now. The break
                // below ends the loop after it, so later rows are read only as the programs that
                // follow it.
                for (z in epgData.indices) {
                    val nowPlayingProgramListingStartTime = epgData[z].start
                    val nowPlayingProgramListingStopTime = epgData[z].stop
                    val nowPlayingProgramListingTitle = epgData[z].title
                    val nowPlayingProgramListingDescription = epgData[z].desc

                    val nowPlayingProgramStartMillis = Common.epgTimeConverter(nowPlayingProgramListingStartTime,
                        requireContext())
                    val nowPlayingProgramStopMillis = Common.epgTimeConverter(nowPlayingProgramListingStopTime,
                        requireContext())

                    val isProgramVisible = Common.isEventVisible(nowPlayingProgramStartMillis,
                        nowPlayingProgramStopMillis,
                        requireContext())
                    if (!isProgramVisible) {
                        continue
                    }
                    // The helper's value is treated as the elapsed share and 100 minus it is kept.
                    // For example, 30 gives leftPer 70, stored as "70".
                    var pastPer = Common.getPercentageLeft(nowPlayingProgramStartMillis,
                        nowPlayingProgramStopMillis,
                        requireContext())
                    var leftPer = 100 - pastPer
                    // Now/next text and the percentage are added only while the program is
                    // strictly between 0 and 100 percent elapsed and has a title.
                    if (pastPer != 0 && leftPer != 0) {

                        if (nowPlayingProgramListingTitle != null && nowPlayingProgramListingTitle != "") {
                            // Inserted at index 0 of an empty list, so "3" holds at most this one
                            // entry.
                            percentageList.add(0, leftPer.toString())
                            val now = requireContext().resources.getString(
                                ResourceIds.string.now,
                            )
                            var desc: String = "$now $nowPlayingProgramListingTitle"
                            channelDescription.add(0, desc)
                            desc = programTimeFormat?.format(nowPlayingProgramStartMillis)
                                .toString() + " - " + programTimeFormat?.format(
                                nowPlayingProgramStopMillis,
                            )
                            // add(index, ...) needs the list to already hold that many entries.
                            // The adds here and below run in order 0, 1, 2, so they never skip a
                            // slot.
                            channelDescription.add(1, desc)
                            channelDescription.add(2, nowPlayingProgramListingDescription)
                        }
                    }

                    // time range, title and description of the running program
                    var wholeProgramTimeWithCurrent = programTimeFormat?.format(nowPlayingProgramStartMillis)
                        .toString() + " - " + programTimeFormat?.format(nowPlayingProgramStopMillis
                    )
                    // These triples are added whatever the percentage or title is: start to stop,
                    // title, then description for the current program.
                    existingPrograms.add(0, wholeProgramTimeWithCurrent)
                    existingPrograms.add(1, nowPlayingProgramListingTitle)
                    existingPrograms.add(2, nowPlayingProgramListingDescription)

                    // next program
                    if (z + 1 < epgData.size) {
                        val programStartTime = epgData[z + 1].start
                        val programStopTime = epgData[z + 1].stop
                        val programTitle = epgData[z + 1].title
                        val programDescription = epgData[z + 1].desc
                        val programStartMillis =
                            Common.epgTimeConverter(programStartTime, requireContext())
                        val programStopMillis =
                            Common.epgTimeConverter(programStopTime, requireContext())
                        // This is the same condition as the block above, which guarantees entries
                        // 0 to 2 exist before index 3 is inserted.
                        if (pastPer != 0 && leftPer != 0) {
                            if (nowPlayingProgramListingTitle != null && nowPlayingProgramListingTitle != "") {
                                val next = requireContext().resources.getString(
                                    ResourceIds.string.next,
                                )
                                var desc = "$next $programTitle"
                                channelDescription.add(3, desc)
                                desc = programTimeFormat?.format(programStartMillis)
                                    .toString() + " - " + programTimeFormat?.format(
                                    programStopMillis
                                )
                                channelDescription.add(4, desc)
                                channelDescription.add(5, programDescription)
                            }
                        }
                        wholeProgramTimeWithCurrent = programTimeFormat?.format(programStartMillis)
                            .toString() + " - " + programTimeFormat?.format(programStopMillis
                        )
                        existingPrograms.add(3, wholeProgramTimeWithCurrent)
                        existingPrograms.add(4, programTitle)
                        existingPrograms.add(5, programDescription)
                    }
                    if (z + 2 < epgData.size) {
                        val programStartTime = epgData[z + 2].start
                        val programStopTime = epgData[z + 2].stop
                        val programTitle = epgData[z + 2].title
                        val programDescription = epgData[z + 2].desc
                        val programStartMillis =
                            Common.epgTimeConverter(programStartTime, requireContext())
                        val programStopMillis =
                            Common.epgTimeConverter(programStopTime, requireContext())
                        val wholeProgramTimeWithNext = programTimeFormat?.format(programStartMillis)
                            .toString() + " - " + programTimeFormat?.format(programStopMillis
                        )
                        // The check z + 2 < size implies z + 1 < size, so indices 3 to 5 are
                        // already present here. The same holds for 9 to 11 after 6 to 8.
                        existingPrograms.add(6, wholeProgramTimeWithNext)
                        existingPrograms.add(7, programTitle)
                        existingPrograms.add(8, programDescription)
                    }
                    if (z + 3 < epgData.size) {
                        val programStartTime = epgData[z + 3].start
                        val programStopTime = epgData[z + 3].stop
                        val programTitle = epgData[z + 3].title
                        val programDescription = epgData[z + 3].desc
                        val programStartMillis =
                            Common.epgTimeConverter(programStartTime, requireContext())
                        val programStopMillis =
                            Common.epgTimeConverter(programStopTime, requireContext())
                        val wholeProgramTimeWithNext = programTimeFormat?.format(programStartMillis)
                            .toString() + " - " + programTimeFormat?.format(programStopMillis
                        )
                        existingPrograms.add(9, wholeProgramTimeWithNext)
                        existingPrograms.add(10, programTitle)
                        existingPrograms.add(11, programDescription)
                    }
                    break
                }
            }
        }
        // Callers read the result by these string keys, so they must stay in step with this order.
        epg["0"] = channelDescription
        epg["1"] = existingPrograms
        epg["2"] = backgroundStatusList
        epg["3"] = percentageList
        return epg
    }


    private fun showSettingsBox() { // displays the settings popup with the trans_right_in animation
        // Acts only when the box is hidden, so repeated calls do not replay the slide-in
        // animation.
        if (binding?.layoutSmartersPlayerLiveIjk?.rlSettingsBox?.visibility == View.GONE) {
            binding?.layoutSmartersPlayerLiveIjk?.rlSettingsBox?.startAnimation(trans_right_in)
            binding?.layoutSmartersPlayerLiveIjk?.rlSettingsBox?.visibility = View.VISIBLE
            // Moves focus into the box so remote or D-pad navigation starts inside it.
            binding?.layoutSmartersPlayerLiveIjk?.ivBackSettings?.requestFocus()
        }
    }

    // player chosen in the switch player dialog: release the current player and restart the channel with the new one
    private fun switchToSelectedPlayer(inbuiltPlayer: InbuiltPlayersModelClass?): Unit {
        // Read before release(), which may no longer report the position afterwards. The restart
        // below resumes from this index.
        val currentWindowIndex = playerHelper?.getCurrentWindowIndex()
        SmartersLog.e(TAG, "current window index: $currentWindowIndex")
        playerHelper?.release()
        playerHelper?.resetPlayerParamsOnPlayerSwitched()
        // The new player is set and the channel restarted only after a 500 ms delay on the main
        // thread. This runs after release() and the parameter reset.
        Handler(Looper.getMainLooper()).postDelayed({
            Common.setDefaultPlayerForLive(requireContext(),
                inbuiltPlayer?.playerType ?: AppConst.DEFAULT_PLAYER_FOR_LIVE)
            playerSwitchdedByUserFromSettings()
            restartCurrentLiveChannel(currentWindowIndex)
        }, 500)
    }

    private fun onSwitchPlayerDialogDismissed(dialogInterface: DialogInterface) {
        hideDialogShadow()
    }

    private fun startEPGHandler() { // posts the EPG refresh after 60 seconds
        // epgRunnable must be assigned before this call, or the !! throws. This posts one run
        // after 60000 ms; it repeats only if the runnable posts itself again.
        epgHandler.postDelayed(epgRunnable!!, 60000)
    }

    private fun startNetworkSpeedMeasure() {
        showNetworkConnectionSpeedInPlayerScreen = loginPreferencesSharedPref?.getString(AppConst.LOGIN_PREF_NETWORK_SPEED,
            AppConst.defaultNetworkSpeed)?:AppConst.defaultNetworkSpeed
        // Only the exact string "true" turns measuring on. A missing preference uses
        // AppConst.defaultNetworkSpeed.
        if (showNetworkConnectionSpeedInPlayerScreen == "true"){
            trafficSpeedMeasure =
                TrafficSpeedMeasure(TrafficSpeedMeasure.TrafficType.ALL)
            trafficSpeedMeasure?.startMeasuring()
        }
    }

    private fun toggleHeaderAndFooter() {
        // Cancels any pending auto-hide first, so an earlier timer cannot hide a header that was
        // just shown or fire twice.
        stopHeaderFooterRunnable()

        if (binding?.layoutSmartersPlayerLiveIjk?.llPlayerHeaderFooter?.visibility == View.VISIBLE) {
            hideHeaderFooter()
        } else {
            showHeaderFooter()
            // The header and footer hide again after 5000 ms unless toggled in the meantime.
            autoHideAfterFewSeconds(5000)
        }
    }

    private fun updateFavoriteHeart(isinFavoriteDB:Boolean) {
        if (isinFavoriteDB) {
            binding?.ivFavUnfav?.setImageDrawable(
                ResourcesCompat.getDrawable(this.resources, ResourceIds.drawable.add_to_fav_heart, null))
        }
        else{ // depending night mode of app, setup the heart
            // The non-black heart is used in night mode and the black one otherwise. The same
            // choice repeats in updateFavoriteStatusInTopRightCorner.
            if(Common.getNightMode(requireContext())){
                binding?.ivFavUnfav?.setImageDrawable(ResourcesCompat.getDrawable(this.resources, ResourceIds.drawable.icon_heart_livetv_favorite, null))
            }else{
                binding?.ivFavUnfav?.setImageDrawable(ResourcesCompat.getDrawable(this.resources, ResourceIds.drawable.icon_heart_livetv_favorite_black, null))
            }
        }
    }

    // update top right corner heart for the currently focused channel
    internal fun updateFavoriteStatusInTopRightCorner(liveStreamFavouriteList: ArrayList<LiveStreamsDBModel>?) {
        // When the corner status is turned off, the icon is left untouched.
        if(showStatusInTopRightCorner){
                // Any exception in here is caught and ignored, leaving the icon as it was.
                try {
                    if (!liveStreamFavouriteList.isNullOrEmpty()) {
                        var isFavoriteChannel = "false" // if currently selected channel(by focus)is favorite , make it "true"
                        for (liveStreamsDBModel in liveStreamFavouriteList) {
                            // Matches by stream ID against the focused channel. A null or empty
                            // list shows the not-favorite heart.
                            if (liveStreamsDBModel.getStreamId() == currentlyFocusedLiveStreamID) {
                                isFavoriteChannel = "true"
                                break
                            }
                        }
                        if (isFavoriteChannel == "true") {
                            binding?.ivFavUnfav?.setImageDrawable(ResourcesCompat.getDrawable(this.resources, ResourceIds.drawable.add_to_fav_heart, null))
                        } else {
                            // depending night mode of app, setup the heart icon
                            if(Common.getNightMode(requireContext())){
                                binding?.ivFavUnfav?.setImageDrawable(ResourcesCompat.getDrawable(this.resources, ResourceIds.drawable.icon_heart_livetv_favorite, null))
                            }else{
                                binding?.ivFavUnfav?.setImageDrawable(ResourcesCompat.getDrawable(this.resources, ResourceIds.drawable.icon_heart_livetv_favorite_black, null))
                            }
                        }
                    } else { // favorite list is empty, make img as not favorite
                        // depending night mode of app, setup the heart icon
                        if(Common.getNightMode(requireContext())){
                            binding?.ivFavUnfav?.setImageDrawable(ResourcesCompat.getDrawable(this.resources, ResourceIds.drawable.icon_heart_livetv_favorite, null))
                        }else{
                            binding?.ivFavUnfav?.setImageDrawable(ResourcesCompat.getDrawable(this.resources, ResourceIds.drawable.icon_heart_livetv_favorite_black, null))
                        }
                    }
                } catch (e: Exception) {

                }
        }
    }
}
