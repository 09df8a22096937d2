package com.lanvovo.wesoprotvboxapp.fragment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.databinding.FragmentLiveBinding
import com.lanvovo.wesoprotvboxapp.interfaces.ITrafficSpeedListener
import com.lanvovo.wesoprotvboxapp.interfaces.SmartersLivePlayerHelperCallbackListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Suppress("DEPRECATION")
class LiveFragment : Fragment(),  ITrafficSpeedListener, SmartersLivePlayerHelperCallbackListener {
    var binding: FragmentLiveBinding?=null
    private var fetchEPGFromDBJOB: Job? = null


    fun fetchEPGFromDB (epgChannelId: String?) {

        try {
            // Only the newest channel's request may write to the views, so a still-running earlier
            // fetch is cancelled here. Otherwise a slow, stale result could overwrite the guide
            // for the channel now selected.
            if (fetchEPGFromDBJOB != null && fetchEPGFromDBJOB!!.isActive) {
                fetchEPGFromDBJOB?.cancel()
                fetchEPGFromDBJOB?.cancelChildren()
            }
        }
        catch (e:Exception)
        {

        }
        // The coroutine reads the EPG using this id.
        val currentEpgChannelID = epgChannelId
        // The job is tied to the fragment's lifecycleScope, so it is cancelled when the fragment
        // is destroyed. Every view access goes through binding?. because the binding can be null.
        fetchEPGFromDBJOB = lifecycleScope.launch(Dispatchers.Main) {


        var epg: HashMap<String, ArrayList<String?>>? = null

        // The loading state is shown before the IO read, so it stays visible while the read is
        // pending.
        loadingEPGData()
        hideShortEPGTimeAndProgram()
            // The EPG is read off the main thread, the views are updated back here
            withContext(Dispatchers.IO) {
                epg = fetchEPGData(currentEpgChannelID)
            }



        // Any exception that escapes, such as requireContext() failing once the fragment is
        // detached, is swallowed here and ends the update silently.
        try {
            // "2" holds the EPG install state, "0" the current and next program,
            // "3" the progress of the current program and "1" the upcoming programs
            if (epg?.get("2") == null) {
                binding?.tvEpgDownloading?.visibility = View.VISIBLE;
                binding?.progressEpgLoading?.visibility = View.GONE;
                binding?.tvGuideMessageFirsttime?.visibility = View.GONE;
                binding?.tvEpgNotAvailable?.visibility = View.GONE;
            } else {
                val epgStatus = epg?.get("2")
                // The current program is shown only when the status is exactly "installed". Any
                // other status is handled like a missing status and shows the downloading message.
                if (epgStatus != null && epgStatus[0] != null && epgStatus[0] == "installed") {
                    // When the guide is installed but there is no current-program list, only the
                    // spinner is hidden. The program fields keep whatever they showed before.
                    if (epg?.get("0") == null) {
                        binding?.progressEpgLoading?.visibility = View.GONE;
                    } else {
                        val epgValues = epg?.get("0")

                        if (epgValues != null && epgValues.size > 0) {
                            binding?.progressEpgLoading?.visibility = View.GONE;

                            try {
                                if (epg?.get("3") != null) {
                                    val progressValues = epg?.get("3")
                                    if (progressValues != null && progressValues[0] != null) {
                                        // A non-numeric value makes parseInt throw. The empty
                                        // catch then leaves the progress bar at its previous
                                        // value.
                                        binding?.layoutSmartersPlayerLiveIjk?.progressBar?.progress = Integer.parseInt(
                                            progressValues[0] ?: ""
                                        )
                                    } else {
                                        binding?.layoutSmartersPlayerLiveIjk?.progressBar?.progress = 0
                                    }
                                }
                            } catch (e: Exception) {
                            }

                            try {
                                // Indices 0 and 1 hold the current program and its time, and 3 and
                                // 4 hold the next program and its time. A list too short for an
                                // index throws, and the catch falls back to the default text.
                                if (epgValues[0] != null) {

                                    binding?.layoutSmartersPlayerLiveIjk?.tvCurrentProgram?.text =
                                        epgValues[0]
                                } else {
                                    binding?.layoutSmartersPlayerLiveIjk?.tvCurrentProgram?.text =
                                        requireContext().resources?.getString(R.string.now_program_found)
                                }
                            } catch (e: Exception) {
                                binding?.layoutSmartersPlayerLiveIjk?.tvCurrentProgram?.text  =
                                    requireContext().resources?.getString(R.string.now_program_found)
                            }

                            try {
                                if (epgValues[1] != null) {
                                    binding?.layoutSmartersPlayerLiveIjk?.tvCurrentTime?.text = epgValues[1]
                                } else {
                                    binding?.layoutSmartersPlayerLiveIjk?.tvCurrentTime?.text = ""
                                }
                            } catch (e: Exception) {
                                binding?.layoutSmartersPlayerLiveIjk?.tvCurrentTime?.text= ""
                            }

                            try {
                                if (epgValues[3] != null) {

                                    binding?.layoutSmartersPlayerLiveIjk?.tvNextProgram?.text = epgValues[3]
                                } else {
                                    binding?.layoutSmartersPlayerLiveIjk?.tvNextProgram?.text =
                                        requireContext().resources?.getString(R.string.now_program_found)
                                }
                            } catch (e: Exception) {
                                binding?.layoutSmartersPlayerLiveIjk?.tvNextProgram?.text =
                                    requireContext().resources?.getString(R.string.now_program_found)
                            }

                            try {
                                if (epgValues[4] != null) {
                                    binding?.layoutSmartersPlayerLiveIjk?.tvNextProgramTime?.text = epgValues[4]
                                } else {
                                    binding?.layoutSmartersPlayerLiveIjk?.tvNextProgramTime?.text = ""
                                }
                            } catch (e: Exception) {
                                binding?.layoutSmartersPlayerLiveIjk?.tvNextProgramTime?.text = ""
                            }


                        } else {
                            binding?.progressEpgLoading?.visibility = View.GONE;
                        }
                    }
                } else {
                     binding?.tvEpgDownloading?.visibility = View.VISIBLE;
                     binding?.progressEpgLoading?.visibility = View.GONE;
                     binding?.tvGuideMessageFirsttime?.visibility = View.GONE;
                     binding?.tvEpgNotAvailable?.visibility = View.GONE;
                }
            }

            // With no upcoming list, or an empty one, the rows are hidden and the method returns
            // early. The status views at the end are then never reset.
            if (epg?.get("1") == null) {
                hideEPGData();
                return@launch
            }

            var epgHashMap = epg?.get("1")
            if (epgHashMap == null || epgHashMap.size <= 0) {
                hideEPGData();
                return@launch
            }
            // The upcoming list is read in groups of three. Times sit at 0, 3, 6 and 9, and
            // descriptions at 1, 4, 7 and 10. A short list blanks the missing rows, but those rows
            // are still made visible.
            try {
                if (epgHashMap[0] != null) {
                    binding?.tvTime1?.text = epgHashMap[0]

                } else {
                    binding?.tvTime1?.text = ""
                }
            } catch (e: Exception) {
                binding?.tvTime1?.text = ""
            }
            try {
                if (epgHashMap[1] != null) {
                    binding?.tvDesc1?.text = epgHashMap[1]
                } else {
                    binding?.tvDesc1?.text = ""
                }
            } catch (e: java.lang.Exception) {
                binding?.tvDesc1?.text = ""
            }


            binding?.tvDesc1?.visibility = View.VISIBLE
            binding?.tvTime1?.visibility = View.VISIBLE
            // The selected state lets a marquee-ellipsized TextView scroll long descriptions.
            binding?.tvDesc1?.isSelected = true

            try {
                if (epgHashMap[3] != null) {
                    binding?.tvTime2?.text = epgHashMap[3]
                } else {
                    binding?.tvTime2?.text = ""
                }
            } catch (e: Exception) {
                binding?.tvTime2?.text = ""
            }

            try {
                if (epgHashMap[4] != null) {
                    binding?.tvDesc2?.text = epgHashMap[4]

                } else {
                    binding?.tvDesc2?.text = ""
                }
            } catch (e: Exception) {
                binding?.tvDesc2?.text = ""
            }
            binding?.tvDesc2?.visibility = View.VISIBLE;
            binding?.tvTime2?.visibility = View.VISIBLE;
            binding?.tvDesc2?.isSelected = true;

            try {
                if (epgHashMap[6] != null) {
                    binding?.tvTime3?.text = epgHashMap[6]
                } else {
                    binding?.tvTime3?.text = ""
                }
            } catch (e: Exception) {
                binding?.tvTime3?.text = ""
            }


            try {
                if (epgHashMap[7] != null) {
                    binding?.tvDesc3?.text = epgHashMap[7]

                } else {
                    binding?.tvDesc3?.text = ""
                }
            } catch (e: java.lang.Exception) {
                binding?.tvDesc3?.text = ""
            }


            binding?.tvDesc3?.visibility = View.VISIBLE;
            binding?.tvTime3?.visibility = View.VISIBLE;
            binding?.tvDesc3?.isSelected = true;

            try {
                if (epgHashMap[9] != null) {
                    binding?.tvTime4?.text = epgHashMap[9]
                } else {
                    binding?.tvTime4?.text = ""
                }
            } catch (e: java.lang.Exception) {
                binding?.tvTime4?.text = ""
            }

            try {
                if (epgHashMap[10] != null) {
                    binding?.tvDesc4?.text = epgHashMap[10]
                } else {
                    binding?.tvDesc4?.text = ""
                }
            } catch (e: Exception) {
                binding?.tvDesc4?.text = ""
            }


            binding?.tvDesc4?.visibility = View.VISIBLE;
            binding?.tvTime4?.visibility = View.VISIBLE;
            binding?.tvDesc4?.isSelected = true;

            // This point is reached only when the upcoming list is non-empty. It hides every
            // status message so that only the guide rows remain.
            binding?.vHorizontalLine?.visibility = View.VISIBLE;
            binding?.tvEpgNotAvailable?.visibility = View.GONE;
            binding?.tvGuideMessageFirsttime?.visibility = View.GONE;
            binding?.tvEpgDownloading?.visibility = View.GONE;
            binding?.progressEpgLoading?.visibility = View.GONE;
        }
        catch (e: Exception)
        {

        }
    }

      }
}
