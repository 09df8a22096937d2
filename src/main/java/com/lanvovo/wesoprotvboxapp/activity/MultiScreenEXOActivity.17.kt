package com.lanvovo.wesoprotvboxapp.activity

import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.pojo.XMLTVProgrammePojo
import com.lanvovo.wesoprotvboxapp.utils.Common
import java.text.SimpleDateFormat

class MultiScreenEXOActivity : BaseActivity() {


    private var programTimeFormat: SimpleDateFormat? = null
    private var viewDialogShadow: View? = null

    var context: Context? = null

    // Builds the now/next lists ("0"), the current and following programmes ("1")
    // and the elapsed percentage ("3") for the given EPG channel.
    fun showEPGAsync(epgChannelID: String?): HashMap<String, ArrayList<String>> {
        val programs: ArrayList<String> = ArrayList()
        val allPrograms: ArrayList<String> = ArrayList()
        val progressIndicatorInfo: ArrayList<String> = ArrayList()
        val arrayAdapterArrayHashMap: HashMap<String, ArrayList<String>> = HashMap()

        if (Common.liveStreamDBHandler != null && epgChannelID != null && epgChannelID != "") {
            val xmltvProgrammes: ArrayList<XMLTVProgrammePojo>? = Common.liveStreamDBHandler?.getEPG(epgChannelID)

            if (!xmltvProgrammes.isNullOrEmpty()) {
                for (i in (xmltvProgrammes.indices)) {
                    val programme: XMLTVProgrammePojo = xmltvProgrammes[i]
                    val startTime = programme.start
                    val stopTime = programme.stop
                    val title = programme.title
                    val desc = programme.desc

                    val startDate: Long = Common.epgTimeConverter(startTime, context)
                    val stopDate: Long = Common.epgTimeConverter(stopTime, context)

                    if (Common.isEventVisible(startDate, stopDate, context)) {
                        var percentage: Int =
                            Common.getPercentageLeft(startDate, stopDate, context)
                        // Turns the value left into the value elapsed, e.g. 30 left gives 70. A
                        // result of 0 stays 0, and 0 then means no now/next entries and no
                        // progress value.
                        percentage = if (percentage == 0) 0 else 100 - percentage
                        // A programme with a null or empty title still fills the full list under
                        // "1" but adds nothing under "0" or "3".
                        if (percentage != 0 && title != null && title != "") {
                            progressIndicatorInfo.add(0, percentage.toString())
                            programs.add(0, resources?.getString(R.string.now) + " " + title)
                            programs.add(1, programTimeFormat?.format(startDate) + " - " + programTimeFormat?.format(stopDate))
                            programs.add(2, desc)
                        }

                        allPrograms.add(
                            0,
                            programTimeFormat?.format(startDate) + " - " + programTimeFormat?.format(stopDate)
                        )
                        allPrograms.add(1, title)
                        allPrograms.add(2, desc)

                        if (i + 1 < xmltvProgrammes.size) {
                            val programme1: XMLTVProgrammePojo = xmltvProgrammes[i + 1]
                            val startTime1 = programme1.start
                            val stopTime1 = programme1.stop
                            val title1 = programme1.title
                            val desc1 = programme1.desc

                            val startDate1: Long = Common.epgTimeConverter(startTime1, context)
                            val stopDate1: Long = Common.epgTimeConverter(stopTime1, context)

                            // Keep this condition at least as strict as the one guarding the "now"
                            // entries: add(3) needs indices 0..2 to be filled already, or it
                            // throws IndexOutOfBoundsException. The guard checks the current
                            // title, not title1.
                            if (percentage != 0 && 100 - percentage != 0 && title != null && title != "") {
                                programs.add(3, resources?.getString(R.string.next) + " " + title1)
                                programs.add(4, programTimeFormat?.format(startDate1) + " - " + programTimeFormat?.format(stopDate1))
                                programs.add(5, desc1)
                            }

                            allPrograms.add(3, programTimeFormat?.format(startDate1) + " - " + programTimeFormat?.format(stopDate1))
                            allPrograms.add(4, title1)
                            allPrograms.add(5, desc1)
                        }

                        if (i + 2 < xmltvProgrammes.size) {
                            val programme2: XMLTVProgrammePojo = xmltvProgrammes[i + 2]
                            val startTime2 = programme2.start
                            val stopTime2 = programme2.stop
                            val title2 = programme2.title
                            val desc2 = programme2.desc

                            val startDate2: Long = Common.epgTimeConverter(startTime2, context)
                            val stopDate2: Long = Common.epgTimeConverter(stopTime2, context)

                            // Index 6 is reachable because i + 2 < size implies the i + 1 block
                            // already filled indices 3..5; the same holds for index 9 below.
                            allPrograms.add(6, programTimeFormat?.format(startDate2) + " - " + programTimeFormat?.format(stopDate2))
                            allPrograms.add(7, title2)
                            allPrograms.add(8, desc2)
                        }

                        if (i + 3 < xmltvProgrammes.size) {
                            val programme3: XMLTVProgrammePojo = xmltvProgrammes[i + 3]
                            val startTime3 = programme3.start
                            val stopTime3 = programme3.stop
                            val title3 = programme3.title
                            val desc3 = programme3.desc

                            val startDate3: Long = Common.epgTimeConverter(startTime3, context)
                            val stopDate3: Long = Common.epgTimeConverter(stopTime3, context)

                            allPrograms.add(9, programTimeFormat?.format(startDate3) + " - " + programTimeFormat?.format(stopDate3))
                            allPrograms.add(10, title3)
                            allPrograms.add(11, desc3)
                        }
                        // Only the first programme that passes isEventVisible is used. Later
                        // entries are read only as its following slots.
                        break
                    }
                }
            }
        }
        // Key "2" is never set. With no handler, a null or empty channel ID, or no visible
        // programme, all three keys map to empty lists.
        arrayAdapterArrayHashMap["0"] = programs
        arrayAdapterArrayHashMap["1"] = allPrograms
        arrayAdapterArrayHashMap["3"] = progressIndicatorInfo

        return arrayAdapterArrayHashMap
    }

    private fun showMaxConnectionsReachedDialog() {
        // The shadow is shown before the dialog and hidden only by the dismiss listener, so every
        // close path has to go through dismiss.
        if (viewDialogShadow != null) {
            viewDialogShadow!!.visibility = View.VISIBLE
        }
        val customDialog = CustomDialogMaxConnectionsReached(this@MultiScreenEXOActivity)
        customDialog.show()
        customDialog.setOnDismissListener { viewDialogShadow?.visibility = View.GONE }
        customDialog.setOnKeyListener { dialog: DialogInterface, keyCode: Int, event: KeyEvent ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_UP -> {}
                    KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN -> {}
                    KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> dialog.dismiss()
                }
            }
            // Returning false leaves every key unconsumed, so the dialog's default key handling
            // still runs. The D-pad branches are no-ops.
            false
        }
    }

}
