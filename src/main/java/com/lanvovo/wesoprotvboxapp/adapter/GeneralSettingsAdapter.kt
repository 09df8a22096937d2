/*
 * Turns SettingsSubOptionsModel items into setting rows and sends both focus and click on a row
 * through showScreen. showScreen maps the row's fragmentNames key to a new screen via screenFor
 * and swaps it into the third container. Focus queues that swap with commit. A click first flushes
 * pending transactions, swaps at once and then replays a horizontal D-pad key through
 * SettingsActivity.onKeyDown. Screen changes and clicks do nothing unless the adapter's context is
 * a SettingsActivity.
 */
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
import com.lanvovo.wesoprotvboxapp.activity.SettingsActivity
import com.lanvovo.wesoprotvboxapp.fragment.AllowPushNotificationsFragment
import com.lanvovo.wesoprotvboxapp.fragment.AppStoragePreferencesFragment
import com.lanvovo.wesoprotvboxapp.fragment.AutoClearCacheFragment
import com.lanvovo.wesoprotvboxapp.fragment.AutoPlayNextEpisodeFragment
import com.lanvovo.wesoprotvboxapp.fragment.AutoUpdateContentFragment
import com.lanvovo.wesoprotvboxapp.fragment.BufferSizeLimitFragment
import com.lanvovo.wesoprotvboxapp.fragment.ChannelsHistoryLimitFragment
import com.lanvovo.wesoprotvboxapp.fragment.CollapsibleSidebarMenuFragment
import com.lanvovo.wesoprotvboxapp.fragment.EmptyFragment
import com.lanvovo.wesoprotvboxapp.fragment.FragmentOpenGL
import com.lanvovo.wesoprotvboxapp.fragment.FragmentOpenSL
import com.lanvovo.wesoprotvboxapp.fragment.LanguageFragment
import com.lanvovo.wesoprotvboxapp.fragment.PlayerDecoderFragment
import com.lanvovo.wesoprotvboxapp.fragment.ShowNetworkSpeedInPlayerFragment
import com.lanvovo.wesoprotvboxapp.fragment.SortingFragment
import com.lanvovo.wesoprotvboxapp.fragment.StreamFormatFragment
import com.lanvovo.wesoprotvboxapp.fragment.SubtitleFragment
import com.lanvovo.wesoprotvboxapp.fragment.SubtitleSettingsFragment
import com.lanvovo.wesoprotvboxapp.fragment.UserAgentFragment
import com.lanvovo.wesoprotvboxapp.fragment.WatchingHistoryFragment
import com.lanvovo.wesoprotvboxapp.model.SettingsSubOptionsModel
import com.lanvovo.wesoprotvboxapp.utils.Common

/**
 * Rows of the general and the player settings (second column): title, icon and the current value
 * as subtitle. Focusing a row shows its screen in fl_third_container_fragments; clicking a row
 * moves into that screen, as D-pad RIGHT does. The screens write the chosen value back into the
 * focused row's subtitle through SettingsActivity.update*Settings.
 */
class GeneralSettingsAdapter(
    private val context: Context,
    private val itemsList: ArrayList<SettingsSubOptionsModel>
) : RecyclerView.Adapter<GeneralSettingsAdapter.ViewHolder>() {

    /**
     * Each lookup may yield null if the inflated layout lacks that id, so binding uses safe calls
     * throughout.
     */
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
        holder.tvSettingsSubTitle?.text = item.settingsExtraInfo
        // An empty extra info, such as "", hides the subtitle with GONE instead of leaving a blank
        // line under the title.
        holder.tvSettingsSubTitle?.visibility = if (item.settingsExtraInfo.isEmpty()) View.GONE else View.VISIBLE
        holder.ivSettings?.setImageResource(item.settingsIcons)
        // Focus recolors the title, subtitle, icon and arrow together: white while focused, the
        // theme's secondary text color otherwise. The title's selected state follows focus too.
        holder.llContainer?.setOnFocusChangeListener { _, hasFocus ->
            val color = if (hasFocus) ResourcesCompat.getColor(context.resources, R.color.white, null)
            else Common.getColorAccordingToTheme(context, android.R.attr.textColorSecondary)
            holder.tvSettingsTitle?.setTextColor(color)
            holder.tvSettingsSubTitle?.setTextColor(color)
            holder.tvSettingsTitle?.isSelected = hasFocus
            holder.ivSettings?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            holder.ivArrowRight?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            // Focus can move while the list lays out, so the screen changes after that pass.
            if (hasFocus) showScreen(item.fragmentNames, now = false)
        }
        holder.llContainer?.setOnClickListener {
            // Without a SettingsActivity there is no fragment manager or key handler to drive, so
            // the click is ignored.
            val settings = context as? SettingsActivity ?: return@setOnClickListener
            // Flushes any replace queued by the focus handler. The class check in showScreen then
            // sees the screen actually shown, and no queued replace lands after this one.
            settings.supportFragmentManager.executePendingTransactions()
            showScreen(item.fragmentNames, now = true)
            // The third column lies in the reading direction, so an RTL locale sends
            // KEYCODE_DPAD_LEFT and any other sends KEYCODE_DPAD_RIGHT.
            val key = if (Common.isSelectedLocaleRTL(settings)) KeyEvent.KEYCODE_DPAD_LEFT else KeyEvent.KEYCODE_DPAD_RIGHT
            // Feeds a synthetic key-down through the activity's own handler, so a click moves
            // focus the same way a D-pad press does.
            settings.onKeyDown(key, KeyEvent(KeyEvent.ACTION_DOWN, key))
        }
    }

    /**
     * Shows the screen of a row key in the third column, unless a screen of that kind shows already;
     * [now] runs the change at once, else it runs after the current pass.
     */
    private fun showScreen(key: String, now: Boolean) {
        // Non-SettingsActivity contexts skip the change entirely.
        val settings = context as? SettingsActivity ?: return
        val manager = settings.supportFragmentManager
        // A fresh fragment instance is built on every call, even when the class check below then
        // discards it.
        val screen = screenFor(key)
        val shown = manager.findFragmentById(R.id.fl_third_container_fragments)
        // Classes are compared, not instances. Moving between two rows whose keys both fall to
        // EmptyFragment keeps the shown one, with no replace and no fade.
        if (shown != null && shown.javaClass == screen.javaClass) return
        val transaction = manager.beginTransaction()
            .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
            .replace(R.id.fl_third_container_fragments, screen)
        // commitNow finishes before the click handler sends its key, so the new screen exists when
        // focus moves into it. commit waits for the queue, which lets the focus pass settle first.
        if (now) transaction.commitNow() else transaction.commit()
    }

    /**
     * Keys are compared as exact strings against each row's fragmentNames. Any key not listed,
     * including an empty one, yields EmptyFragment, so that row shows a blank third column.
     */
    private fun screenFor(key: String): Fragment = when (key) {
        "fragment_allow_push_notifications" -> AllowPushNotificationsFragment()
        "fragment_stream_format" -> StreamFormatFragment()
        "fragment_active_subtitle" -> SubtitleFragment()
        "fragment_sort" -> SortingFragment()
        "fragment_autoplay_next_episode" -> AutoPlayNextEpisodeFragment()
        "fragment_auto_update_content" -> AutoUpdateContentFragment()
        "fragment_collapsible_sidebar_menu" -> CollapsibleSidebarMenuFragment()
        "fragment_auto_clear_cache" -> AutoClearCacheFragment()
        "fragment_watching_history" -> WatchingHistoryFragment()
        "fragment_channels_history_limit" -> ChannelsHistoryLimitFragment()
        "fragment_app_storage_preferences" -> AppStoragePreferencesFragment()
        "fragment_user_agent" -> UserAgentFragment()
        "fragment_language" -> LanguageFragment()
        "fragment_player_decoder" -> PlayerDecoderFragment()
        "fragment_open_sl" -> FragmentOpenSL()
        "fragment_open_gl" -> FragmentOpenGL()
        "fragment_buffer_size" -> BufferSizeLimitFragment()
        "fragment_network_speed" -> ShowNetworkSpeedInPlayerFragment()
        "fragment_subtitle_settings" -> SubtitleSettingsFragment()
        else -> EmptyFragment()
    }
}
