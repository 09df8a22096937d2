package com.lanvovo.wesoprotvboxapp.fragment

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.databinding.FragmentLiveBinding
import com.lanvovo.wesoprotvboxapp.interfaces.ITrafficSpeedListener
import com.lanvovo.wesoprotvboxapp.interfaces.SmartersLivePlayerHelperCallbackListener
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common

class LiveFragment : Fragment(), ITrafficSpeedListener,
    SmartersLivePlayerHelperCallbackListener {

    private var binding: FragmentLiveBinding? = null

    /**
     * Starts empty and is only replaced by a non-empty stream id.
     */
    private var currentlyFocusedLiveStreamID: String = ""


    fun updateChannelLogo(currentChannelLogo: String?) {
        // Falls back to 0 (no placeholder) if the night-mode lookup throws. Night mode uses
        // logo_announcements, and day mode uses the dark variant.
        var ivPlaceHolderLogo = 0
        try {
            ivPlaceHolderLogo = if (Common.getNightMode(requireContext())) {
                R.drawable.logo_announcements
            } else {
                R.drawable.logo_announcements_dark
            }
        } catch (ex: Exception) {
        }
        try {
            if (currentChannelLogo != null && currentChannelLogo != "") {
                // The player logo is loaded at 80x55, and the EPG-section logo at its natural
                // size.
                Glide.with(requireContext())
                    .load(currentChannelLogo)
                    .override(80, 55)
                    .placeholder(ivPlaceHolderLogo)
                    .into(binding?.layoutSmartersPlayerLiveIjk?.ivChannelLogo!!)
                Glide.with(requireContext())
                    .load(currentChannelLogo)
                    .into(binding?.ivChannelLogoEpgSection!!)
            } else {
                // A null or empty URL gives the placeholder in the player, while the EPG-section
                // logo is cleared to no image.
                binding?.layoutSmartersPlayerLiveIjk?.ivChannelLogo?.setImageDrawable(
                    ResourcesCompat.getDrawable(requireContext().resources, ivPlaceHolderLogo, null)
                )
                binding?.ivChannelLogoEpgSection?.setImageResource(0)
            }
        } catch (ex: Exception) {
            binding?.layoutSmartersPlayerLiveIjk?.ivChannelLogo?.setImageDrawable(
                ResourcesCompat.getDrawable(
                    requireContext().resources,
                    ivPlaceHolderLogo,
                    null
                )
            )
            binding?.ivChannelLogoEpgSection?.setImageResource(0)
        }
    }

    fun updateChannelLogoInSmallEPGWindow(currentChannelLogo: String?) {
        try {
            if (currentChannelLogo != null && currentChannelLogo != "") {
                // If binding is null, the !! throws and the catch block clears the logo.
                Glide.with(requireContext())
                    .load(currentChannelLogo)
                    .into(binding?.ivChannelLogoEpgSection!!)
            } else {
                binding?.ivChannelLogoEpgSection?.setImageResource(0)
            }
        } catch (ex: Exception) {
            binding?.ivChannelLogoEpgSection?.setImageResource(0)
        }
    }

    fun updateCurrentChannelStatusInSmallEPGWindow(liveChannel: LiveStreamsDBModel?) {
        try {
            // Only a channel with a stream id replaces the focused stream id
            if (!liveChannel?.streamId.isNullOrEmpty()) {
                currentlyFocusedLiveStreamID = liveChannel?.streamId ?: ""
            }
            var isFavChannel = false
            binding?.tvChannelNameEpgSection?.text = liveChannel?.name

            updateChannelLogoInSmallEPGWindow(liveChannel?.streamIcon)

            // Favourite state is looked up in the store for the current storage mode. In any other
            // mode, the heart is left as it was.
            if (Common.getAppStoragePreferenceMode(requireContext()) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
                // Iterates over a copy of the shared list, so changes made to liveFavouritesList
                // during the scan do not affect it. Null entries are skipped.
                for (model in AppConst.liveFavouritesList.toList()) {
                    if (model != null && model.streamId == liveChannel?.streamId) {
                        isFavChannel = true
                        break
                    }
                }
                updateFavoriteHeart(isFavChannel)
            } else if (Common.getAppStoragePreferenceMode(requireContext()) == AppConst.APP_STORAGE_PREF_MODE_LOCAL) {
                // If the local map lookup throws, the channel is shown as not a favourite.
                try {
                    isFavChannel =
                        AppConst.liveFavoriteMapLocalDB.containsKey(liveChannel?.streamId)
                } catch (ex: Exception) {
                }
                updateFavoriteHeart(isFavChannel)
            }
        } catch (ex: Exception) {
        }
    }

    fun updateFavoriteIconSmallWindow(isFavorite: String) {
        // "added" is matched ignoring case and shows the filled heart. Any other string shows the
        // outline heart, in the variant for the current night mode.
        if (isFavorite.equals("added", true)) {
            binding?.ivFavUnfav?.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.add_to_fav_heart,
                    null
                )
            )
        } else {
            if (Common.getNightMode(requireContext())) {
                binding?.ivFavUnfav?.setImageDrawable(
                    ResourcesCompat.getDrawable(resources, R.drawable.icon_heart_livetv_favorite, null)
                )
            } else {
                binding?.ivFavUnfav?.setImageDrawable(
                    ResourcesCompat.getDrawable(resources, R.drawable.icon_heart_livetv_favorite_black, null)
                )
            }
        }
    }

    fun ux(): Int {
        return 0
    }

    /**
     * Focus styling is chosen by the tag of the view passed in, not by the view that receives the
     * event. The tag must be the String "1", "2", and so on: an Integer tag such as 1 matches no
     * branch. A null view or an unknown tag leaves focus changes unstyled.
     */
    inner class OnFocusChangeAccountListener(private val view: View?) : View.OnFocusChangeListener {

        /**
         * ObjectAnimator with a single value animates from the view's current scale, so a quick
         * focus change starts from wherever the last animation stopped.
         */
        private fun performScaleXAnimation(value: Float) {
            val scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", value)
            scaleXAnimator.duration = 150
            scaleXAnimator.start()
        }

        private fun performScaleYAnimation(value: Float) {
            val scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", value)
            scaleYAnimator.duration = 150
            scaleYAnimator.start()
        }

        private fun performAlphaAnimation(hasFocus: Boolean) {

            if (hasFocus) {
                val newAlpha = if (hasFocus) {
                    0.6f
                } else {
                    0.5f
                }

                val alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", newAlpha)
                alphaAnimator.duration = 150
                alphaAnimator.start()
            }
        }

        @SuppressLint("ResourceType")
        override fun onFocusChange(v: View, hasFocus: Boolean) {

            if (hasFocus) {
                // Tags "1", "2" and "222" also show a player panel only while focused. The
                // matching blur branch sets it back to GONE, so the two branches must be changed
                // together.
                if (view?.tag != null && view?.tag == "1") {
                    v.setBackgroundResource(R.drawable.icon_shadow_focused)
                    performScaleXAnimation(1.08f)
                    performScaleYAnimation(1.08f)
                    binding?.layoutSmartersPlayerLiveIjk?.llBack?.visibility = View.VISIBLE
                } else if (view?.tag != null && view?.tag == "2") {
                    v.setBackgroundResource(R.drawable.icon_shadow_focused)
                    performScaleXAnimation(1.08f)
                    performScaleYAnimation(1.08f)

                    binding?.layoutSmartersPlayerLiveIjk?.llAudioSubtitleSettings?.visibility = View.VISIBLE
                } else if (view?.tag != null && view?.tag == "222") {
                    v.setBackgroundResource(R.drawable.icon_shadow_focused)
                    performScaleXAnimation(1.08f)
                    performScaleYAnimation(1.08f)
                    binding?.layoutSmartersPlayerLiveIjk?.llTvSwitchPlayer?.visibility = View.VISIBLE

                } else if (view?.tag != null && view?.tag == "3") {
                    v.setBackgroundResource(R.drawable.icon_shadow_focused)
                    performScaleXAnimation(1.08f)
                    performScaleYAnimation(1.08f)
                } else if (view?.tag != null && view?.tag == "4") {

                    v.background = ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.icon_shadow_light,
                        null
                    )
                } else if (view?.tag != null && view?.tag == "5") {
                    v.background = ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.icon_shadow_light,
                        null
                    )

                } else if (view?.tag != null && view?.tag == "6") {
                    v.background = ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.icon_shadow_light,
                        null
                    )
                } else if (view?.tag != null && view?.tag == "7") {
                    v.background = ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.icon_shadow_light,
                        null
                    )
                } else if (view?.tag != null && view?.tag == "9") {
                    v.setBackgroundResource(R.drawable.icon_shadow_focused)
                    performScaleXAnimation(1.08f)
                    performScaleYAnimation(1.08f)

                } else if (view?.tag != null && view?.tag == "13") {
                    v.background = ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.icon_shadow_light,
                        null
                    )
                } else if (view?.tag != null && view?.tag == "14") {

                    v.background = ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.icon_shadow_light,
                        null
                    )

                } else if (view?.tag != null && view?.tag == "44") {

                    v.background = ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.icon_shadow_light,
                        null
                    )
                }
            } else {
                // Blur branches return the scale to 1.0f, undoing the 1.08f focus zoom. The shadow
                // drawable is set on v, while the animations and the tag check use view.
                if (view?.tag != null && view?.tag == "1") {
                    v.background =
                        ResourcesCompat.getDrawable(resources, R.drawable.icon_shadow, null)
                    performScaleXAnimation(1.0f)
                    performScaleYAnimation(1.0f)
                    performAlphaAnimation(hasFocus)
                    binding?.layoutSmartersPlayerLiveIjk?.llBack?.visibility = View.GONE
                } else if (view?.tag != null && view?.tag == "2") {

                    v.background =
                        ResourcesCompat.getDrawable(resources, R.drawable.icon_shadow, null)
                    performScaleXAnimation(1.0f)
                    performScaleYAnimation(1.0f)
                    performAlphaAnimation(hasFocus)
                    binding?.layoutSmartersPlayerLiveIjk?.llAudioSubtitleSettings?.visibility = View.GONE
                } else if (view?.tag != null && view?.tag == "222") {

                    v.background =
                        ResourcesCompat.getDrawable(resources, R.drawable.icon_shadow, null)
                    performScaleXAnimation(1.0f)
                    performScaleYAnimation(1.0f)
                    performAlphaAnimation(hasFocus)
                    binding?.layoutSmartersPlayerLiveIjk?.llTvSwitchPlayer?.visibility = View.GONE
                } else if (view?.tag != null && view?.tag == "3") {
                    v.background =
                        ResourcesCompat.getDrawable(resources, R.drawable.icon_shadow, null)
                    performScaleXAnimation(1.0f)
                    performScaleYAnimation(1.0f)
                    performAlphaAnimation(hasFocus)
                } else if (view?.tag != null && view?.tag == "4") {
                    v.background = null
                } else if (view?.tag != null && view?.tag == "5") {
                    v.background = null
                } else if (view?.tag != null && view?.tag == "6") {
                    v.background = null
                } else if (view?.tag != null && view?.tag == "7") {
                    v.background = null
                } else if (view?.tag != null && view?.tag == "9") {
                    v.background =
                        ResourcesCompat.getDrawable(resources, R.drawable.icon_shadow, null)
                    performScaleXAnimation(1.0f)
                    performScaleYAnimation(1.0f)
                    performAlphaAnimation(hasFocus)
                } else if (view?.tag != null && view?.tag == "13") {

                    v.background = null
                } else if (view?.tag != null && view?.tag == "14") {

                    v.background = null
                } else if (view?.tag != null && view?.tag == "44") {

                    v.background = null
                }
            }
        }
    }


}
