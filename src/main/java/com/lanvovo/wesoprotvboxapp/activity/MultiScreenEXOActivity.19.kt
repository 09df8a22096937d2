package com.lanvovo.wesoprotvboxapp.activity

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.view.animation.Animation
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class MultiScreenEXOActivity : BaseActivity() {
    private var fade_out: Animation? = null
    private var fade_in: Animation? = null
    var blockAllDPADEvents: Boolean = false
    var blockLeftRightDPADEvent: Boolean = false
    private var dateFormat: DateFormat? = null
    private var boxIDToMuteUnmute: Int = 0
    private var fetchEPGFromDBJOB: Job? = null
    private var headerFooterFinal: LinearLayout? = null
    private var dateFormat2: SimpleDateFormat? = null

    private fun toggleHeaderAndFooter() {
        stopHeaderFooterRunnable()
        val headerFooterFinal = headerFooterFinal
        // A null layout falls through to the show branch.
        if (headerFooterFinal != null && headerFooterFinal.visibility == View.VISIBLE) {
            hideHeaderFooter(headerFooterFinal)
        } else {
            showHeaderFooter(headerFooterFinal)
            // Showing always schedules an automatic hide after 3000 ms.
            autoHideAfterFewSeconds(3000)
        }
    }



    fun checkCurrentBoxFocusAndMuteUmute() {
        // Focused views with any other tag leave boxIDToMuteUnmute unchanged.
        if (currentFocus != null && currentFocus?.tag != null){
            if (currentFocus?.tag == "app_video_box_1"){
                boxIDToMuteUnmute = 1
                muteUnmute(1)
            } else if (currentFocus?.tag == "app_video_box_2"){
                boxIDToMuteUnmute = 2
                muteUnmute(2)
            } else if (currentFocus?.tag == "app_video_box_3"){
                boxIDToMuteUnmute = 3
                muteUnmute(3)
            } else if (currentFocus?.tag == "app_video_box_4"){
                boxIDToMuteUnmute = 4
                muteUnmute(4)
            }
        }

    }

    // Returns the app's first install time, or 0 when it cannot be read.
    fun cit(context: Context?): Long {
        if (context != null) {
            try {
                val packageManager = context.packageManager
                if (packageManager != null) {
                    val packageInfo = packageManager.getPackageInfoCompat(context.packageName, 0)
                    return packageInfo.firstInstallTime
                }
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        }
        return 0
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun PackageManager.getPackageInfoCompat(packageName: String, flags: Int): PackageInfo {
        // From API 33 the PackageInfoFlags overload is used, and the int overload is deprecated.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
        } else {
            @Suppress("DEPRECATION")
            getPackageInfo(packageName, flags)
        }
    }




    // Whole days from oldDate to newDate, both parsed with format; 0 on any failure.
    fun df(format: SimpleDateFormat?, oldDate: String?, newDate: String?): Long {
        try {

            // Whole days are truncated, so 36 hours gives 1. The result is negative if newDate is
            // earlier, and any null or unparsable input gives 0.
            return TimeUnit.DAYS.convert(
                format?.parse(newDate!!)?.time!!.minus(format!!.parse(oldDate!!)?.time!!),
                TimeUnit.MILLISECONDS
            )

        } catch (ex: java.lang.Exception) {
            return 0

        }
    }


    fun fetchEPGFromDB(
        epgChannelId: String?,
        progressBar: ProgressBar?,
        tvCurrentProgram: TextView?,
        tvCurrentProgramTime: TextView?,
        tvNextProgram: TextView?,
        tvNextProgramTime: TextView?
    ) {
       try {
           if (fetchEPGFromDBJOB != null && fetchEPGFromDBJOB!!.isActive){
               fetchEPGFromDBJOB?.cancel()
               fetchEPGFromDBJOB?.cancelChildren()
           }
       }catch (ex:Exception){

       }
        // Any still-active earlier fetch is cancelled first, so fetchEPGFromDBJOB only ever refers
        // to the latest request.
        fetchEPGFromDBJOB = lifecycleScope.launch(Dispatchers.IO) {
            val epgData: List<EpgListingModel>? =
                App.databaseInstance!!.getEPGDAO().getEpgListingDetail(epgChannelId!!)

            // The query runs on Dispatchers.IO, but the views are only updated on the UI thread.
            runOnUiThread {
                // A null or empty result leaves all four text views unchanged rather than setting
                // them to N/A.
                if (!epgData.isNullOrEmpty()) {

                    var program: String? = ""
                    var tvCurrent = ""
                    var tvCurrentTime = ""
                    var tvNext = ""
                    var tvNextTime = ""
                    val dtf: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")

                    for (i in 0 until epgData.size) {
                        // A failing entry, such as one with a null title, is skipped without
                        // stopping the loop.
                        try {
                            val epgStartTime = epgData[i].start
                            val epgEndTime = epgData[i].end

                            // Strict bounds: an entry that starts or ends exactly now is not
                            // treated as current.
                            if ((epgStartTime < System.currentTimeMillis() && epgEndTime > System.currentTimeMillis())
                            ) {

                                program = "${epgData[i].title!!.convertBase64ToString()}"

                                tvCurrent = "$program"
                                tvCurrentTime =
                                    "(${getTimeByFormat(epgStartTime, dtf)} - ${
                                        getTimeByFormat(epgEndTime, dtf)
                                    })"

                                // Elapsed share as a percentage, e.g. start 10:00, end 11:00, now
                                // 10:15 gives 15 * 100 / 60 = 25.
                                progressBar?.progress =
                                    ((System.currentTimeMillis() - epgStartTime) * 100 / (epgEndTime - epgStartTime)).toInt()

                            } else if (epgEndTime > System.currentTimeMillis() && tvNext.isEmpty()
                            ) {

                                // The current entry also ends after now, so the else keeps it out
                                // of "next". Since tvNext is only set while empty, the first
                                // qualifying entry in list order wins.
                                program = "${epgData[i].title!!.convertBase64ToString()}"

                                tvNext = "$program"
                                tvNextTime =
                                    "(${getTimeByFormat(epgStartTime, dtf)} - ${
                                        getTimeByFormat(epgEndTime, dtf)
                                    })"

                            }


                        } catch (ex: Exception) {

                        }

                    }




                    // With no upcoming entry, both the next title and its time show N/A.
                    if (tvNext == ""){
                        tvNext = "N/A"
                        tvNextTime = "N/A"
                    }

                    tvCurrentProgram?.text = "${if (tvCurrent == "") "N/A" else tvCurrent}"
                    tvCurrentProgramTime?.text = "${if (tvCurrentTime == "") "N/A" else tvCurrentTime}"
                    tvNextProgram?.text = tvNext
                    tvNextProgramTime?.text = tvNextTime
                }
            }

        }
    }

    public fun getFade_in(): Animation? {
        return fade_in
    }

    public fun getFade_out(): Animation? {
        return fade_out
    }


    public fun getFr(): SimpleDateFormat? {
        return dateFormat2
    }

}
