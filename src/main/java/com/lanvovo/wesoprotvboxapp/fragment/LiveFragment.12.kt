package com.lanvovo.wesoprotvboxapp.fragment

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lanvovo.wesoprotvboxapp.databinding.FragmentLiveBinding
import com.lanvovo.wesoprotvboxapp.databinding.SmartersPlayerIjkLiveTvBinding
import com.lanvovo.wesoprotvboxapp.interfaces.ITrafficSpeedListener
import com.lanvovo.wesoprotvboxapp.interfaces.SmartersLivePlayerHelperCallbackListener
import com.lanvovo.wesoprotvboxapp.repository.MyCustomRepositoryClass
import com.lanvovo.wesoprotvboxapp.utils.Common
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

public class LiveFragment : Fragment(), ITrafficSpeedListener, SmartersLivePlayerHelperCallbackListener {
    @JvmField
    public var binding: FragmentLiveBinding? = null
    private var currentLinkToPlay: String? = null
    private var df: DateFormat? = null

    fun allChannelsRemovedFromAdapter() {
        // Any exception skips every remaining step and is swallowed, so the reset can stop partway
        // with no trace.
        try {
            hideShortEPGTimeAndProgram()
            // The binding is re-read before each step, so a binding cleared midway only skips the
            // views of the remaining steps.
            val fragmentLiveBinding: FragmentLiveBinding? = this.binding
            if (fragmentLiveBinding != null) {
                val progressBar: View? = fragmentLiveBinding.progressEpgLoading
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE)
                }
            }
            val fragmentLiveBinding2: FragmentLiveBinding? = this.binding
            if (fragmentLiveBinding2 != null) {
                val textView: TextView? = fragmentLiveBinding2.tvChannelNameEpgSection
                if (textView != null) {
                    textView.setText("")
                }
            }
            val fragmentLiveBinding3: FragmentLiveBinding? = this.binding
            if (fragmentLiveBinding3 != null) {
                val imageView: ImageView? = fragmentLiveBinding3.ivChannelLogoEpgSection
                if (imageView != null) {
                    imageView.setImageResource(0)
                }
            }
            val fragmentLiveBinding4: FragmentLiveBinding? = this.binding
            if (fragmentLiveBinding4 != null) {
                val favLiveIcon: ImageView? = fragmentLiveBinding4.ivFavUnfav
                if (favLiveIcon != null) {
                    favLiveIcon.setImageResource(0)
                }
            }
            val fragmentLiveBinding5: FragmentLiveBinding? = this.binding
            if (fragmentLiveBinding5 != null) {
                val horizontalLine: View? = fragmentLiveBinding5.vHorizontalLine
                if (horizontalLine != null) {
                    horizontalLine.setVisibility(View.GONE)
                }
            }
            val fragmentLiveBinding6: FragmentLiveBinding? = this.binding
            if (fragmentLiveBinding6 != null) {
                val guideText: View? = fragmentLiveBinding6.tvGuideMessageFirsttime
                if (guideText != null) {
                    guideText.setVisibility(View.VISIBLE)
                }
            }
            val fragmentLiveBinding7: FragmentLiveBinding? = this.binding
            if (fragmentLiveBinding7 != null) {
                val editText: TextView? = fragmentLiveBinding7.etSearchCategories
                if (editText != null) {
                    editText.setText("")
                }
            }
            val fragmentLiveBinding8: FragmentLiveBinding? = this.binding
            if (fragmentLiveBinding8 != null) {
                val searchEditText: TextView? = fragmentLiveBinding8.etSearchChannels
                if (searchEditText != null) {
                    searchEditText.setText("")
                }
            }
            noChannelFound()
            val fragmentLiveBinding9: FragmentLiveBinding? = this.binding
            if (fragmentLiveBinding9 != null) {
                val recyclerView: View? = fragmentLiveBinding9.rvChannels
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.GONE)
                }
            }
            // Focus moves to the player last, after the channel list is hidden, because a GONE
            // view cannot keep focus.
            val fragmentLiveBinding10: FragmentLiveBinding? = this.binding
            if (fragmentLiveBinding10 != null) {
                val constraintLayout: View? = fragmentLiveBinding10.clPlayer
                if (constraintLayout != null) {
                    constraintLayout.requestFocus()
                }
            }
        } catch (e: Exception) {
        }
    }

    fun channelsHistoryLimitChangedLive() {
        try {
            val myCustomRepositoryClass: MyCustomRepositoryClass? = Common.repo
            if (myCustomRepositoryClass != null) {
                // Trimming runs before the refresh so the adapter reflects the new limit.
                myCustomRepositoryClass.deleteExtraLiveRecentlyWatched()
            }
            // The adapter is refreshed even when the repository is null and nothing was trimmed.
            notifyLeftSideCategoriesAdapter(2)
        } catch (e: Exception) {
        }
    }

    fun checkLoaderisVisible(): Boolean {
        val fragmentLiveBinding: FragmentLiveBinding? = this.binding
        if (fragmentLiveBinding != null) {
            val linearLayout: SmartersPlayerIjkLiveTvBinding? = fragmentLiveBinding.layoutSmartersPlayerLiveIjk
            if (linearLayout != null) {
                val loader: View? = linearLayout.appVideoLoading
                // INVISIBLE and GONE both count as not loading. A missing binding, player layout
                // or loader also gives false.
                if (loader != null && loader.getVisibility() == View.VISIBLE) {
                    return true
                }
            }
        }
        return false
    }

    // First install time of this app, or 0 if it cannot be read.
    fun cit(context: Context?): Long {
        if (context != null) {
            try {
                val packageManager: PackageManager? = context.getPackageManager()
                if (packageManager != null) {
                    val packageName: String = context.getPackageName()
                    val packageInfo: PackageInfo? = packageManager.getPackageInfoCompat(packageName, 0)
                    if (packageInfo != null) {
                        return packageInfo.firstInstallTime
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        }
        return 0L
    }

    override fun currentLinkToPlayUpdated(updatedOneStreamUrl: String) {
        // Each update replaces the previous link, so only the latest one is kept.
        currentLinkToPlay = updatedOneStreamUrl
    }

    // Whole days from oldDate to newDate, or 0 if parsing fails.
    fun df(format: SimpleDateFormat?, oldDate: String?, newDate: String?): Long {
        return try {
            val timeup1: TimeUnit = TimeUnit.DAYS
            // An empty or unparsable date makes parse throw, which the catch turns into 0. A null
            // format makes both times 0, which also gives 0.
            val endDate: Date? = format?.parse(newDate ?: "")
            val endTime: Long = endDate?.getTime() ?: 0L
            val startDate: Date? = format?.parse(oldDate ?: "")
            val startTime: Long = startDate?.getTime() ?: 0L
            // convert truncates toward zero. 36 hours gives 1, and a newDate 36 hours before
            // oldDate gives -1.
            timeup1.convert(endTime - startTime, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            0L
        }
    }
}
