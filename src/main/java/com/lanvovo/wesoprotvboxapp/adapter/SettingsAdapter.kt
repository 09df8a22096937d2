package com.lanvovo.wesoprotvboxapp.adapter

import android.content.Context
import android.graphics.PorterDuff
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.UpgradeAPKFragment
import com.lanvovo.wesoprotvboxapp.activity.SettingsActivity
import com.lanvovo.wesoprotvboxapp.fragment.CustomizeFragment
import com.lanvovo.wesoprotvboxapp.fragment.EPGSettingsFragment
import com.lanvovo.wesoprotvboxapp.fragment.EmptyFragment
import com.lanvovo.wesoprotvboxapp.fragment.GeneralSettingsFragment
import com.lanvovo.wesoprotvboxapp.fragment.ParentalControlFragment
import com.lanvovo.wesoprotvboxapp.fragment.PlayerSelectionFragment
import com.lanvovo.wesoprotvboxapp.fragment.PlayerSettingsFragment
import com.lanvovo.wesoprotvboxapp.fragment.SwitchThemeFragment
import com.lanvovo.wesoprotvboxapp.fragment.VPNFragmentSettings
import com.lanvovo.wesoprotvboxapp.fragment.SpeedTestFragment
import com.lanvovo.wesoprotvboxapp.model.SettingsModel
import com.lanvovo.wesoprotvboxapp.utils.Common

/**
 * The settings menu (first column). Focusing a row shows its screen in fl_second_container_fragments
 * and names it above that column; clicking a row moves into that screen, as D-pad RIGHT does.
 */
class SettingsAdapter(
    private val context: Context,
    private val itemsList: ArrayList<SettingsModel>
) : RecyclerView.Adapter<SettingsAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivSettings: ImageView? = itemView.findViewById(R.id.iv_settings)
        val ivArrowRight: ImageView? = itemView.findViewById(R.id.iv_arrow_right)
        val tvSettingsTitle: TextView? = itemView.findViewById(R.id.tv_settings_title)
        val tvSettingsSubTitle: TextView? = itemView.findViewById(R.id.tv_settings_subtitle)
        val llContainer: ConstraintLayout? = itemView.findViewById(R.id.ll_container)
    }

    override fun getItemCount(): Int = itemsList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.settings_adapter_sub_items, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = itemsList[position]
        holder.tvSettingsTitle?.text = item.settingsName
        holder.tvSettingsSubTitle?.visibility = View.GONE
        holder.ivSettings?.setImageResource(item.settingsIcons)
        holder.llContainer?.setOnFocusChangeListener { _, hasFocus ->
            val color = if (hasFocus) ResourcesCompat.getColor(context.resources, R.color.white, null)
            else Common.getColorAccordingToTheme(context, android.R.attr.textColorSecondary)
            holder.tvSettingsTitle?.setTextColor(color)
            holder.ivSettings?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            holder.ivArrowRight?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            // Focus can move while the list lays out, so the screen changes after that pass.
            if (hasFocus) showScreen(item, now = false)
        }
        holder.llContainer?.setOnClickListener {
            val settings = context as? SettingsActivity ?: return@setOnClickListener
            settings.supportFragmentManager.executePendingTransactions()
            showScreen(item, now = true)
            // Into the screen, as the D-pad does (RIGHT, or LEFT in right-to-left languages).
            val key = if (Common.isSelectedLocaleRTL(settings)) KeyEvent.KEYCODE_DPAD_LEFT else KeyEvent.KEYCODE_DPAD_RIGHT
            settings.onKeyDown(key, KeyEvent(KeyEvent.ACTION_DOWN, key))
        }
    }

    /**
     * Shows the row's screen in the second column (unless it shows already) and empties the third;
     * [now] runs the change at once, else it runs after the current pass.
     */
    private fun showScreen(item: SettingsModel, now: Boolean) {
        val settings = context as? SettingsActivity ?: return
        val manager = settings.supportFragmentManager
        val shown = manager.findFragmentById(R.id.fl_second_container_fragments)
        val screen = screenFor(item.fragmentNames)
        settings.changeTitleOfFragment(item.settingsName)
        if (shown != null && shown.javaClass == screen.javaClass) return
        val transaction = manager.beginTransaction()
            .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
            .replace(R.id.fl_second_container_fragments, screen)
            .replace(R.id.fl_third_container_fragments, EmptyFragment())
        if (now) transaction.commitNow() else transaction.commit()
    }

    /** The screen of a menu key; the speed test is not part of this build, so its row shows an empty screen. */
    private fun screenFor(key: String): Fragment = when (key) {
        "fragment_general_settings" -> GeneralSettingsFragment()
        "fragment_epg" -> EPGSettingsFragment()
        "fragment_parental_control" -> ParentalControlFragment()
        "fragment_customize" -> CustomizeFragment()
        "fragment_player_settings" -> PlayerSettingsFragment()
        "fragment_player_selection" -> PlayerSelectionFragment()
        "fragment_switch_theme" -> SwitchThemeFragment()
        "fragment_vpn" -> VPNFragmentSettings()
        "fragment_upgrade_apk" -> UpgradeAPKFragment()
        "fragment_speed_test" -> SpeedTestFragment()
        else -> EmptyFragment()
    }
}
