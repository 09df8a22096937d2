package com.lanvovo.wesoprotvboxapp.activity

import android.content.SharedPreferences
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.u_2
import com.lanvovo.wesoprotvboxapp.databinding.MultiscreenLayout4ExoBinding
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerEXOMultiscreen1
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerEXOMultiscreen2
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerEXOMultiscreen3

@Suppress(
	"NAME_SHADOWING",
	"PrivatePropertyName",
	"MemberVisibilityCanBePrivate"
)
/**
 * Hosts three player panes from one layout binding. Each pane has its own field set, with a 1/2/3
 * suffix that must match the pane's player class and its views.
 */
class MultiScreenEXOActivity : BaseActivity() {
	private var bindingScreen4: MultiscreenLayout4ExoBinding? = null
	private var loginSharedPreferences: SharedPreferences? = null
	private var llScreen1: LinearLayout? = null
	private var llScreen2: LinearLayout? = null
	private var llScreen3: LinearLayout? = null

	//screen1 details
	private var appVideoBox1: ConstraintLayout? = null
	private var ivPlay1: ImageView? = null
	private var ivPause1: ImageView? = null
	private var videoView1: SmartersPlayerEXOMultiscreen1? = null
	private var appVideoLoading1: ProgressBar? = null
	private var appVideoStatus1: LinearLayout? = null
	private var appVideoStatusText1: TextView? = null
	private var llPlayerHeaderFooter1: LinearLayout? = null
	private var rlSettingsBox1: RelativeLayout? = null
	private var llAddChannel1: LinearLayout? = null
	private var ivBack1: ImageView? = null
	private var ivAudioSubtitleTrack1: ImageView? = null
	private var ivBackSettings1: ImageView? = null
	private var llCrop1: LinearLayout? = null

	//screen2 details
	private var appVideoBox2: ConstraintLayout? = null
	private var ivPlay2: ImageView? = null
	private var ivPause2: ImageView? = null
	private var videoView2: SmartersPlayerEXOMultiscreen2? = null
	private var appVideoLoading2: ProgressBar? = null
	private var appVideoStatus2: LinearLayout? = null
	private var appVideoStatusText2: TextView? = null
	private var llPlayerHeaderFooter2: LinearLayout? = null
	private var rlSettingsBox2: RelativeLayout? = null
	private var llAddChannel2: LinearLayout? = null
	private var ivBack2: ImageView? = null
	private var ivAudioSubtitleTrack2: ImageView? = null
	private var ivBackSettings2: ImageView? = null
	private var llCrop2: LinearLayout? = null

	//screen3 details
	private var appVideoBox3: ConstraintLayout? = null
	private var ivPlay3: ImageView? = null
	private var ivPause3: ImageView? = null
	private var videoView3: SmartersPlayerEXOMultiscreen3? = null
	private var appVideoLoading3: ProgressBar? = null
	private var appVideoStatus3: LinearLayout? = null
	private var appVideoStatusText3: TextView? = null
	private var llPlayerHeaderFooter3: LinearLayout? = null
	private var rlSettingsBox3: RelativeLayout? = null
	private var llAddChannel3: LinearLayout? = null
	private var ivBack3: ImageView? = null
	private var ivAudioSubtitleTrack3: ImageView? = null
	private var ivBackSettings3: ImageView? = null
	private var llCrop3: LinearLayout? = null

	/**
	 * Set from the binding's tempOverlay. This is separate from the per-pane shadow views handed
	 * to each player.
	 */
	private var viewDialogShadow: View? = null

	//screen4 details
	private fun initializeScreen4Params() {
		// Reads the nullable property once, so every lookup below uses the same binding. If it is
		// null, every view field ends up null and the later null-safe calls do nothing.
		val bindingScreen4 = this.bindingScreen4
		viewDialogShadow = bindingScreen4?.tempOverlay
		appVideoBox1 = bindingScreen4?.screen1?.appVideoBox1
		appVideoBox2 = bindingScreen4?.screen2?.appVideoBox2
		appVideoBox3 = bindingScreen4?.screen3?.appVideoBox3
		videoView1 = bindingScreen4?.screen1?.videoViewExoPlayer
		videoView2 = bindingScreen4?.screen2?.videoViewExoPlayer
		videoView3 = bindingScreen4?.screen3?.videoViewExoPlayer
		appVideoStatus1 = bindingScreen4?.screen1?.appVideoStatus1
		appVideoStatus2 = bindingScreen4?.screen2?.appVideoStatus2
		appVideoStatus3 = bindingScreen4?.screen3?.appVideoStatus3
		appVideoStatusText1 = bindingScreen4?.screen1?.appVideoStatusText1
		appVideoStatusText2 = bindingScreen4?.screen2?.appVideoStatusText2
		appVideoStatusText3 = bindingScreen4?.screen3?.appVideoStatusText3
		llAddChannel1 = bindingScreen4?.screen1?.llAddChannel1
		llAddChannel2 = bindingScreen4?.screen2?.llAddChannel2
		llAddChannel3 = bindingScreen4?.screen3?.llAddChannel3
		appVideoLoading1 = bindingScreen4?.screen1?.appVideoLoading1
		appVideoLoading2 = bindingScreen4?.screen2?.appVideoLoading2
		appVideoLoading3 = bindingScreen4?.screen3?.appVideoLoading3
		llPlayerHeaderFooter1 = bindingScreen4?.screen1?.llPlayerHeaderFooter1
		llPlayerHeaderFooter2 = bindingScreen4?.screen2?.llPlayerHeaderFooter2
		llPlayerHeaderFooter3 = bindingScreen4?.screen3?.llPlayerHeaderFooter3
		rlSettingsBox1 = bindingScreen4?.screen1?.rlSettingsBox1
		rlSettingsBox2 = bindingScreen4?.screen2?.rlSettingsBox2
		rlSettingsBox3 = bindingScreen4?.screen3?.rlSettingsBox3
		ivBack1 = bindingScreen4?.screen1?.ivBack1
		ivBack2 = bindingScreen4?.screen2?.ivBack2
		ivBack3 = bindingScreen4?.screen3?.ivBack3
		ivAudioSubtitleTrack1 = bindingScreen4?.screen1?.ivAudioSubtitleTrack1
		ivAudioSubtitleTrack2 = bindingScreen4?.screen2?.ivAudioSubtitleTrack2
		ivAudioSubtitleTrack3 = bindingScreen4?.screen3?.ivAudioSubtitleTrack3
		ivBackSettings1 = bindingScreen4?.screen1?.ivBackSettings1
		ivBackSettings2 = bindingScreen4?.screen2?.ivBackSettings2
		ivBackSettings3 = bindingScreen4?.screen3?.ivBackSettings3
		ivPlay1 = bindingScreen4?.screen1?.ivPlay1
		ivPlay2 = bindingScreen4?.screen2?.ivPlay2
		ivPlay3 = bindingScreen4?.screen3?.ivPlay3
		ivPause1 = bindingScreen4?.screen1?.ivPause1
		ivPause2 = bindingScreen4?.screen2?.ivPause2
		ivPause3 = bindingScreen4?.screen3?.ivPause3
		llCrop1 = bindingScreen4?.screen1?.llCrop1
		llCrop2 = bindingScreen4?.screen2?.llCrop2
		llCrop3 = bindingScreen4?.screen3?.llCrop3
		llScreen1 = bindingScreen4?.llScreen1
		llScreen2 = bindingScreen4?.llScreen2
		llScreen3 = bindingScreen4?.llScreen3

		// Each box's focus listener is built around that same box, so it reacts to focus on its
		// own pane only.
		appVideoBox1?.let { it.setOnFocusChangeListener(OnFocusChangeListenerMain(it)) }
		appVideoBox2?.let { it.setOnFocusChangeListener(OnFocusChangeListenerMain(it)) }
		appVideoBox3?.let { it.setOnFocusChangeListener(OnFocusChangeListenerMain(it)) }

		//remove header and footer
		llPlayerHeaderFooter1?.visibility = View.GONE
		llPlayerHeaderFooter2?.visibility = View.GONE
		llPlayerHeaderFooter3?.visibility = View.GONE

		//request focus
		appVideoBox1?.requestFocus()

		// This call must come after every field above is assigned. Arguments are read at call
		// time, so a view assigned later would reach the player as null. loginSharedPreferences is
		// passed the same way, so it must be set before this method runs. The player receives
		// itself as the videoView argument, along with its pane's own subtitle container and
		// aspect-ratio views.
		videoView1?.setActivity(this@MultiScreenEXOActivity, u_2.a(this@MultiScreenEXOActivity), ivPlay1, ivPause1, videoView1, appVideoLoading1, appVideoStatus1, appVideoStatusText1, llPlayerHeaderFooter1, this.bindingScreen4?.screen1?.viewDialogShadow1, this.bindingScreen4?.screen1?.llAspectRatio1, this.bindingScreen4?.screen1?.appAspectRatioText1, loginSharedPreferences, this.bindingScreen4?.screen1?.customSubtitleTextView, appVideoBox1, this.bindingScreen4?.screen1?.subtitleContainer)
		// Same argument order as pane 1, with every view taken from screen2. A view from another
		// pane would make this player drive the wrong overlay.
		videoView2?.setActivity(this@MultiScreenEXOActivity, u_2.a(this@MultiScreenEXOActivity), ivPlay2, ivPause2, videoView2, appVideoLoading2, appVideoStatus2, appVideoStatusText2, llPlayerHeaderFooter2, this.bindingScreen4?.screen2?.viewDialogShadow2, this.bindingScreen4?.screen2?.llAspectRatio2, this.bindingScreen4?.screen2?.appAspectRatioText2, loginSharedPreferences, this.bindingScreen4?.screen2?.customSubtitleTextView, appVideoBox2, this.bindingScreen4?.screen2?.subtitleContainer)
		// Same argument order again, with every view taken from screen3.
		videoView3?.setActivity(this@MultiScreenEXOActivity, u_2.a(this@MultiScreenEXOActivity), ivPlay3, ivPause3, videoView3, appVideoLoading3, appVideoStatus3, appVideoStatusText3, llPlayerHeaderFooter3, this.bindingScreen4?.screen3?.viewDialogShadow3, this.bindingScreen4?.screen3?.llAspectRatio3, this.bindingScreen4?.screen3?.appAspectRatioText3, loginSharedPreferences, this.bindingScreen4?.screen3?.customSubtitleTextView, appVideoBox3, this.bindingScreen4?.screen3?.subtitleContainer)
	}
}
