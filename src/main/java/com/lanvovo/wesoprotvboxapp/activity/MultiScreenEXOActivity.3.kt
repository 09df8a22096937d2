package com.lanvovo.wesoprotvboxapp.activity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.view.View
import android.view.animation.Animation
import android.widget.LinearLayout
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher

import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerEXOMultiscreen1
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerEXOMultiscreen2
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerEXOMultiscreen3
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerEXOMultiscreen4
import com.lanvovo.wesoprotvboxapp.pojo.XMLTVProgrammePojo
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common

import java.text.Format
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import org.joda.time.LocalDateTime

class MultiScreenEXOActivity : BaseActivity() {

    private var loginSharedPreferences: SharedPreferences? = null
    private var videoView1: SmartersPlayerEXOMultiscreen1? = null
    private var videoView2: SmartersPlayerEXOMultiscreen2? = null
    private var videoView3: SmartersPlayerEXOMultiscreen3? = null
    private var videoView4: SmartersPlayerEXOMultiscreen4? = null
    var context: Context? = null

    private var appVideoBox1: ConstraintLayout? = null
    private var appVideoBox2: ConstraintLayout? = null
    private var appVideoBox3: ConstraintLayout? = null
    private var appVideoBox4: ConstraintLayout? = null

    private var ref: DatabaseReference? = null
    /**
     * The box the last click went to. It starts at 1, like boxIDToMuteUnmute, which picks the box
     * whose audio is toggled.
     */
    private var currentlyActiveBox = 1
    private var boxIDToMuteUnmute = 1
    private var fade_out: Animation? = null
    private lateinit var customBackPressCallbackTiramisu: OnBackInvokedCallback


    fun getAllChannelsFromDB(catID: String?): ArrayList<LiveStreamsDBModel> {
        val timeFormat = loginSharedPreferences?.getString(
            AppConst.LOGIN_PREF_TIME_FORMAT,
            AppConst.defaultTimeFormat
        )
        // Throws if loginSharedPreferences is still null, so it must be set before this is called.
        val output: Format = SimpleDateFormat(timeFormat!!, Locale.US)

        val finalList: ArrayList<LiveStreamsDBModel> = ArrayList()
        val filteredList: ArrayList<LiveStreamsDBModel> = ArrayList()

        filteredList.addAll(
            Common.liveStreamDBHandler?.getAllLiveStreasWithCategoryId(
                catID, "live", false
            ) ?: ArrayList()
        )

        val pattern1 = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)

        pattern1.timeZone = TimeZone.getTimeZone(Common.getTimeZoneName(context))
        // Current time plus the configured time shift, written as a 14-digit yyyyMMddHHmmss string
        // in the user's time zone. This is what getEPGTesting is queried with.
        val date2 =
            pattern1.format(LocalDateTime.now().toDateTime().millis + Common.getTimeShiftMilliSeconds(context))

        val showEPGInChannelsList = Common.getShowEPGInChannelsList(context)
        var epgList: ArrayList<XMLTVProgrammePojo>? = null

        // EPG is loaded only when the setting is on. Otherwise channels come back without
        // programme info.
        if (showEPGInChannelsList) epgList =
            Common.liveStreamDBHandler?.getEPGTesting(null, date2)

        if (filteredList.isNotEmpty()) {
            for (i in filteredList.indices) {
                // Each stream is copied into a new model, so the EPG fields set below are not
                // written onto the handler's objects.
                val model = LiveStreamsDBModel()
                model.num = filteredList[i].num
                model.name = filteredList[i].name
                model.streamType = filteredList[i].streamType
                model.streamId = filteredList[i].streamId
                model.streamIcon = filteredList[i].streamIcon
                model.epgChannelId = filteredList[i].epgChannelId
                // A null added value is stored as an empty string.
                model.added = if (filteredList[i].added == null) "" else filteredList[i].added
                model.categoryId = filteredList[i].categoryId
                model.customSid = filteredList[i].customSid
                model.tvArchive = filteredList[i].tvArchive
                model.directSource = filteredList[i].directSource
                model.tvArchiveDuration = filteredList[i].tvArchiveDuration
                model.typeName = filteredList[i].typeName
                model.categoryName = filteredList[i].categoryName
                model.seriesNo = filteredList[i].seriesNo
                model.live = filteredList[i].live
                model.contaiinerExtension = filteredList[i].contaiinerExtension
                model.url = filteredList[i].url
                model.tsLink = filteredList[i].tsLink
                model.m3u8Link = filteredList[i].m3u8Link
                model.isAdult = filteredList[i].isAdult
                model.genre = filteredList[i].genre
                model.links = filteredList[i].links

                // The first programme whose channel is a case-sensitive substring of the stream's
                // epgChannelId ends the search, even when that programme is not currently visible.
                // In that case the model keeps no EPG fields.
                if (showEPGInChannelsList && epgList != null && epgList.size > 0) {
                    for (j in epgList.indices) {
                        if (filteredList[i].epgChannelId.contains(
                                epgList[j].channel, false
                            )
                        ) {

                            val startTime = Common.epgTimeConverter(epgList[j].start, context)
                            val endTime = Common.epgTimeConverter(epgList[j].stop, context)

                            if (Common.isEventVisible(startTime, endTime, context)) {

                                var epgPercentage = Common.getPercentageLeft(startTime, endTime, context)
                                // getPercentageLeft is turned into the elapsed share, e.g. 30 left
                                // becomes 70. A result of 0 is kept as 0 rather than becoming 100.
                                if (epgPercentage != 0) {
                                    epgPercentage = 100 - epgPercentage
                                }
                                model.epgPercentage = epgPercentage
                                model.programName = epgList[j].title
                                model.programTime = output.format(startTime)
                                    .toString() + " - " + output.format(endTime)
                            }
                            break
                        }
                    }
                }

                finalList.add(model)
            }
        }
        // The input list is reused for the result. It is empty when the handler is null or the
        // category has no live streams.
        filteredList.clear()
        filteredList.addAll(finalList)
        return filteredList
    }

    fun getFavouriteChannels(): ArrayList<LiveStreamsDBModel> {

        val finalList: ArrayList<LiveStreamsDBModel> = ArrayList()
        val list: ArrayList<LiveStreamsDBModel> = ArrayList()

        try {
            // Only the Firebase and local storage modes give favourites. Any other mode returns an
            // empty list.
            if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                list.addAll(AppConst.liveFavouritesList.toList())
            } else if (Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
                val values: Collection<LiveStreamsDBModel> =
                    AppConst.liveFavoriteMapLocalDB.values

                list.addAll(ArrayList<LiveStreamsDBModel>(values))
            }


            val pattern1 = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)

            pattern1.timeZone = TimeZone.getTimeZone(Common.getTimeZoneName(context))
            val date2 =
                pattern1.format(LocalDateTime.now().toDateTime().millis + Common.getTimeShiftMilliSeconds(
                    context
                ))

            val showEPGInChannelsList = Common.getShowEPGInChannelsList(context)
            var epgList: ArrayList<XMLTVProgrammePojo>? = null

            if (showEPGInChannelsList) epgList =
                Common.liveStreamDBHandler?.getEPGTesting(null, date2)

            if (list.isNotEmpty()) {
                for (i in list.indices) {
                    val model = LiveStreamsDBModel()
                    model.num = list[i].num
                    model.name = list[i].name
                    model.streamType = list[i].streamType
                    model.streamId = list[i].streamId
                    model.streamIcon = list[i].streamIcon
                    model.epgChannelId = list[i].epgChannelId
                    model.added = if (list[i].added == null) "" else list[i].added
                    model.categoryId = list[i].categoryId
                    model.customSid = list[i].customSid
                    model.tvArchive = list[i].tvArchive
                    model.directSource = list[i].directSource
                    model.tvArchiveDuration = list[i].tvArchiveDuration
                    model.typeName = list[i].typeName
                    model.categoryName = list[i].categoryName
                    model.seriesNo = list[i].seriesNo
                    model.live = list[i].live
                    model.contaiinerExtension = list[i].contaiinerExtension
                    model.url = list[i].url

                    if (showEPGInChannelsList && epgList != null && epgList.size > 0) {
                        for (j in epgList.indices) {
                            if (list[i].epgChannelId.contains(epgList[j].channel, false)) {
                                val startTime = Common.epgTimeConverter(epgList[j].start, context)
                                val endTime = Common.epgTimeConverter(epgList[j].stop, context)
                                // Unlike the category list, favourites take the first matching
                                // programme without the visibility check and set no programTime.
                                var epgPercentage = Common.getPercentageLeft(startTime, endTime, context)
                                if (epgPercentage != 0) {
                                    epgPercentage = 100 - epgPercentage
                                }
                                model.epgPercentage = epgPercentage
                                model.programName = epgList[j].title
                                break
                            }
                        }
                    }
                    finalList.add(model)
                }
            }
            list.clear()
            list.addAll(finalList)
        } catch (e: java.lang.Exception) {
        }
        return list
    }

    private fun getLiveFavoritesFromFirebaseOneTime() {
        try {
            ref = FirebaseDatabase.getInstance().reference
            ref?.child(Common.getFirebaseRootNodeAddress(context, AppConst.useMD5forFirebaseEncryption))
                ?.child(AppConst.PARENT_PATH_FAV)?.child(AppConst.CHILD_PATH_LIVE)
                ?.addListenerForSingleValueEvent(object : ValueEventListener {
                    override fun onDataChange(rootSnapshot: DataSnapshot) {
                        try {
                            if (rootSnapshot.exists()) {
                                val list: ArrayList<String?> = ArrayList<String?>()
                                val res: HashMap<String?, Long> = HashMap<String?, Long>()
                                for (noSqlSnap in rootSnapshot.children) {
                                    if (noSqlSnap.value != null && noSqlSnap.value is Long) {
                                        res[noSqlSnap.key] =
                                            noSqlSnap.value as Long
                                    } else {
                                        // Non-Long entries keep only their first occurrence, in
                                        // snapshot order.
                                        if (!list.contains(noSqlSnap.key)) {
                                            list.add(noSqlSnap.key)
                                        }
                                    }
                                }
                                if (res.isNotEmpty()) {
                                    // Keys with Long values are appended in ascending value order
                                    // after the non-Long keys, then the whole list is reversed, so
                                    // the largest value comes first and the non-Long keys end up
                                    // last. Example: a (no Long), b=5, c=2 gives [a, c, b],
                                    // reversed to [b, c, a]. Without any Long values, snapshot
                                    // order is kept as is.
                                    for ((key) in res.toList().sortedBy { (_, value) -> value }.toMap()) {
                                        list.add(key)
                                    }
                                    list.reverse()
                                }
                                // The reordering runs off the main thread. Nothing is updated if
                                // the node is missing, the read is cancelled or any step throws.
                                lifecycleScope.launch( //Launching the coroutine
                                    Dispatchers.Default
                                ) {
                                    updateLiveFavouritesOrder(list)
                                }
                            }
                        } catch (e: Exception) {
                        }
                    }

                    override fun onCancelled(error: DatabaseError) {}
                })
        } catch (e: Exception) {
        }
    }

    private fun handleBackPress() {
        //handle back press for android 13
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 the platform back dispatcher is used. Older versions use the
            // AndroidX dispatcher tied to this activity's lifecycle. Both paths end in
            // onBackKeyPressed.
            customBackPressCallbackTiramisu = OnBackInvokedCallback {
                // Back is pressed
                onBackKeyPressed()
            }
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                customBackPressCallbackTiramisu
            )
        } else {
            //Back press callback for devices running android below 13
            onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBackKeyPressed()
                }
            })
        }
    }

    private fun handleMultiScreenBoxClickEvent(screenNo: Int) {

        // This is recorded for every screenNo. Values outside 1..4 change nothing else.
        currentlyActiveBox = screenNo

        if (screenNo == 1) {
            boxIDToMuteUnmute = 1
            // Audio moves to the clicked box on every click, before any focus check.
            muteUnmute(1)
            // A box that is already focusable goes full screen on click if its player is showing.
            // Otherwise the category picker opens after the connection check.
            if (appVideoBox1 != null && appVideoBox1!!.isFocusable) {
                if (videoView1 != null && videoView1!!.visibility == View.VISIBLE) {
                    fullScreenPlayerView(boxIDToMuteUnmute)
                } else {
                    checkMaxConnectionsStatusAndShowCategories()
                }

            } else {
                // On the first click the box is only made focusable. A showing player stays as it
                // is, and an empty box opens the category picker.
                if (appVideoBox1 != null) appVideoBox1!!.isFocusable = true
                if (videoView1 != null && videoView1!!.visibility == View.VISIBLE) {
                } else {
                    checkMaxConnectionsStatusAndShowCategories()
                }

            }
        } else if (screenNo == 2) {
            boxIDToMuteUnmute = 2
            muteUnmute(2)
            if (appVideoBox2 != null && appVideoBox2!!.isFocusable) {
                if (videoView2 != null && videoView2!!.visibility == View.VISIBLE) {
                    fullScreenPlayerView(boxIDToMuteUnmute)
                } else {
                    checkMaxConnectionsStatusAndShowCategories()
                }

            } else {
                if (appVideoBox2 != null) appVideoBox2!!.isFocusable = true
                if (videoView2 != null && videoView2!!.visibility == View.VISIBLE) {
                } else {
                    checkMaxConnectionsStatusAndShowCategories()
                }

            }
        } else if (screenNo == 3) {
            boxIDToMuteUnmute = 3
            muteUnmute(3)
            if (appVideoBox3 != null && appVideoBox3!!.isFocusable) {
                if (videoView3 != null && videoView3!!.visibility == View.VISIBLE) {
                    fullScreenPlayerView(boxIDToMuteUnmute)
                } else {
                    checkMaxConnectionsStatusAndShowCategories()
                }

            } else {
                if (appVideoBox3 != null) appVideoBox3!!.isFocusable = true
                if (videoView3 != null && videoView3!!.visibility == View.VISIBLE) {
                } else {
                    checkMaxConnectionsStatusAndShowCategories()
                }

            }
        } else if (screenNo == 4) {
            boxIDToMuteUnmute = 4
            muteUnmute(4)

            if (appVideoBox4 != null && appVideoBox4!!.isFocusable) {
                if (videoView4 != null && videoView4!!.visibility == View.VISIBLE) {
                    fullScreenPlayerView(boxIDToMuteUnmute)
                } else {
                    checkMaxConnectionsStatusAndShowCategories()
                }

            } else {
                if (appVideoBox4 != null) appVideoBox4!!.isFocusable = true
                if (videoView4 != null && videoView4!!.visibility == View.VISIBLE) {
                } else {
                    checkMaxConnectionsStatusAndShowCategories()
                }
            }
        }
    }

    private fun hideHeaderFooter(navBarLL: LinearLayout?) {
        // This acts only while the bar is visible, so repeated calls do not restart the fade.
        if (navBarLL != null && navBarLL.visibility == View.VISIBLE) {
            navBarLL.startAnimation(fade_out)
            navBarLL.visibility = View.GONE
        }
    }
}
