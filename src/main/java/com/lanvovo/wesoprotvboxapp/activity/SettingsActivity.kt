/*
 * Hosts a remote-driven settings screen with a menu list on the left and three fragment containers
 * that slide into view one level at a time. D-pad left and right presses are debounced and
 * mirrored for right-to-left locales. Each press moves screenNumber between 0 and 3 by applying
 * one of four ConstraintSets, fading shadow and back-arrow views, and then focusing the fragment
 * in the newly shown container. The public update methods step back one level and, after a delay,
 * write a chosen value into a settings row's subtitle. The back key walks the same levels down and
 * closes the activity at level 0.
 */
package com.lanvovo.wesoprotvboxapp.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.window.OnBackInvokedDispatcher
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.rubensousa.dpadrecyclerview.DpadRecyclerView
import com.rubensousa.dpadrecyclerview.ExtraLayoutSpaceStrategy
import com.rubensousa.dpadrecyclerview.ParentAlignment
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.UpgradeAPKFragment
import com.lanvovo.wesoprotvboxapp.adapter.SettingsAdapter
import com.lanvovo.wesoprotvboxapp.databinding.ActivitySettingsBinding
import com.lanvovo.wesoprotvboxapp.fragment.AboutFragment
import com.lanvovo.wesoprotvboxapp.fragment.AllowPushNotificationsFragment
import com.lanvovo.wesoprotvboxapp.fragment.AppStoragePreferencesFragment
import com.lanvovo.wesoprotvboxapp.fragment.AutoClearCacheFragment
import com.lanvovo.wesoprotvboxapp.fragment.AutoPlayNextEpisodeFragment
import com.lanvovo.wesoprotvboxapp.fragment.AutoUpdateContentFragment
import com.lanvovo.wesoprotvboxapp.fragment.BufferSizeLimitFragment
import com.lanvovo.wesoprotvboxapp.fragment.ChannelsHistoryLimitFragment
import com.lanvovo.wesoprotvboxapp.fragment.CollapsibleSidebarMenuFragment
import com.lanvovo.wesoprotvboxapp.fragment.CustomizeFragment
import com.lanvovo.wesoprotvboxapp.fragment.EPGDaysFragment
import com.lanvovo.wesoprotvboxapp.fragment.EPGSettingsFragment
import com.lanvovo.wesoprotvboxapp.fragment.EPGSourceFragment
import com.lanvovo.wesoprotvboxapp.fragment.EPGTimelineFragment
import com.lanvovo.wesoprotvboxapp.fragment.FragmentOpenGL
import com.lanvovo.wesoprotvboxapp.fragment.FragmentOpenSL
import com.lanvovo.wesoprotvboxapp.fragment.GeneralSettingsFragment
import com.lanvovo.wesoprotvboxapp.fragment.LanguageFragment
import com.lanvovo.wesoprotvboxapp.fragment.ParentalControlFragment
import com.lanvovo.wesoprotvboxapp.fragment.PlayerDecoderFragment
import com.lanvovo.wesoprotvboxapp.fragment.PlayerSelectionFragment
import com.lanvovo.wesoprotvboxapp.fragment.PlayerSelectionFragmentCommon
import com.lanvovo.wesoprotvboxapp.fragment.PlayerSettingsFragment
import com.lanvovo.wesoprotvboxapp.fragment.ShowNetworkSpeedInPlayerFragment
import com.lanvovo.wesoprotvboxapp.fragment.SortingFragment
import com.lanvovo.wesoprotvboxapp.fragment.StreamFormatFragment
import com.lanvovo.wesoprotvboxapp.fragment.SubtitleFontSizeFragment
import com.lanvovo.wesoprotvboxapp.fragment.SubtitleFontStyleFragment
import com.lanvovo.wesoprotvboxapp.fragment.SubtitleFragment
import com.lanvovo.wesoprotvboxapp.fragment.SubtitleSettingsFragment
import com.lanvovo.wesoprotvboxapp.fragment.SubtitlesBackgroundColorFragment
import com.lanvovo.wesoprotvboxapp.fragment.SubtitlesFontColorFragment
import com.lanvovo.wesoprotvboxapp.fragment.SwitchThemeFragment
import com.lanvovo.wesoprotvboxapp.fragment.UserAgentFragment
import com.lanvovo.wesoprotvboxapp.fragment.VPNFragmentSettings
import com.lanvovo.wesoprotvboxapp.fragment.WatchingHistoryFragment
import com.lanvovo.wesoprotvboxapp.fragment.SpeedTestFragment
import com.lanvovo.wesoprotvboxapp.model.EPGSourcesModel
import com.lanvovo.wesoprotvboxapp.model.SettingsModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common

/**
 * Level state lives in screenNumber and shouldNavigateToRight. Every transition changes the
 * applied ConstraintSet and screenNumber together, because the next key press chooses its step
 * from screenNumber alone.
 */
class SettingsActivity : BaseActivity() {
    /**
     * Time of the last accepted D-pad press, shared by all four directions. A quick up press
     * followed by a left press inside the window is also swallowed.
     */
    private var DPADLastPressTimeVOD: Long = 0
    /**
     * Minimum gap in milliseconds between accepted up/down presses. Example: if the last press was
     * accepted at 1000 ms, a press at 1100 ms is consumed and ignored (100 < 150) without moving
     * the timestamp, while a press at 1160 ms is handled.
     */
    private val DpadPauseTime: Int = 150
    /**
     * Gap for left/right presses, checked against the same shared timestamp; it currently equals
     * the vertical gap.
     */
    private val DpadPauseTimeLeftRight: Int = 150
    /**
     * Adapter for the left-hand menu, built once in setSettingsAdapter.
     */
    var adapterSettings: SettingsAdapter? = null
    private val currentlySelectedFrag: String = ""
    /**
     * String flag compared against the literal "true" in onKeyDown. Any other value leaves down
     * presses on an EPG source row to normal handling.
     */
    var isLastItemInEPGSourcesAdapter: String = "false"
    /**
     * Cached from rvSettings after each completed layout; null until the first layout finishes.
     */
    var layoutManagerSettings: RecyclerView.LayoutManager? = null
    /**
     * Root Firebase Realtime Database reference. It is set in onCreate only when the storage mode
     * is Firebase, and stays null otherwise or if getInstance throws.
     */
    var ref: DatabaseReference? = null
    /**
     * Settings preferences file, opened in onCreate; the getter below returns null before that.
     */
    private var settingsSharedPrefs: SharedPreferences? = null
    fun getSettingsSharedPrefs(): SharedPreferences? = settingsSharedPrefs
    /**
     * Gate for left/right navigation. When false, onKeyDown returns false for those keys so they
     * are not consumed; backPressed sets it back to true.
     */
    var shouldNavigateBetweenScreens: Boolean = true
    /**
     * Whether a right step from the current level may open the next container. It is set per
     * fragment type on each forward step and reset to true when returning to level 1.
     */
    var shouldNavigateToRight: Boolean = true
    /**
     * Login preferences file, opened in onCreate and exposed through getSharedPrefs.
     */
    private var sharedPrefs: SharedPreferences? = null
    fun getSharedPrefs(): SharedPreferences? = sharedPrefs

    // Index of the currently shown container step (0 = settings menu)
    var screenNumber: Int = 0

    /**
     * Routes the system back action to backPressed. On API 33 and above it uses the platform
     * OnBackInvokedDispatcher at default priority; below that it uses the AndroidX dispatcher,
     * whose callback is tied to this activity's lifecycle.
     */
    private fun handleBackPress() {
        if (Build.VERSION.SDK_INT >= 33) {
            getOnBackInvokedDispatcher().registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT
            ) {
                backPressed()
            }
        } else {
            onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    backPressed()
                }
            })
        }
    }

    /**
     * Layout snapshots per level. Screen 0 is cloned from the inflated layout in onCreate, and
     * screens 1 to 3 are loaded from the activity_settings_1 to _3 layout files. Applying one
     * moves the containers into that level's positions in a single call.
     */
    var constraintSetScreen0: ConstraintSet = ConstraintSet()
    var constraintSetScreen1: ConstraintSet = ConstraintSet()
    var constraintSetScreen2: ConstraintSet = ConstraintSet()
    var constraintSetScreen3: ConstraintSet = ConstraintSet()


    /**
     * Steps from level 2 back to level 1. It decrements screenNumber, re-enables focus on the menu
     * list, applies the level-1 constraints and fades the third container's shadow back in over
     * 300 ms. It then focuses the first item of the second-container fragment and tells the
     * third-container fragment to hide its back navigation. Any exception is swallowed.
     */
    private fun screenNo1_dpadLEFT() {
        try {
            screenNumber--
            Common.animationCompleteCallback(binding?.layout)
            Common.unBlockFocus(binding?.rvSettings)
            constraintSetScreen1.applyTo(binding?.layout)
            // A single-animator set; the shadow goes from transparent to opaque as the third
            // container moves back out of focus.
            val animatorSet: AnimatorSet = AnimatorSet()
            val ani3rdContShadow: ObjectAnimator = ObjectAnimator.ofFloat(
                binding?.vThirdContainerShadow,
                "alpha",
                0.0f,
                1.0f
            )
            animatorSet.playTogether(
                ani3rdContShadow
            )
            animatorSet.setDuration(300)
            animatorSet.start()
            // Reset so the next right press can reopen the third container, whatever value the
            // level-1 fragment left here.
            shouldNavigateToRight = true
            // Exact type checks against the fragment now in the second container; a type not
            // listed gets no focus request.
            val f: Fragment? = supportFragmentManager.findFragmentById(R.id.fl_second_container_fragments)
            if (f is GeneralSettingsFragment) {
                f.requestFocusFirstItem()
            } else if (f is PlayerSettingsFragment) {
                f.requestFocusFirstItem()
            } else if (f is PlayerSelectionFragment) {
                f.requestFocusFirstItem()
            } else if (f is AboutFragment) {
                f.requestFocusFirstItem()
            } else if (f is EPGSettingsFragment) {
                f.requestFocusFirstItem()
            } else if (f is CustomizeFragment) {
                f.requestFocusFirstItem()
            } else if (f is UpgradeAPKFragment) {
                f.requestFocusFirstItem()
                // Returning here skips the hideBackNavigation pass on the third container when the
                // upgrade fragment is shown.
                return
            }
            // Each listed third-level fragment is told to hide its back navigation; a fragment of
            // any other type keeps its back navigation as is.
            val f2: Fragment? = supportFragmentManager.findFragmentById(R.id.fl_third_container_fragments)
            if (f2 is StreamFormatFragment) {
                f2.hideBackNavigation()
            } else if (f2 is SubtitleFragment) {
                f2.hideBackNavigation()
            } else if (f2 is CollapsibleSidebarMenuFragment) {
                f2.hideBackNavigation()
            } else if (f2 is AllowPushNotificationsFragment) {
                f2.hideBackNavigation()
            } else if (f2 is SortingFragment) {
                f2.hideBackNavigation()
            } else if (f2 is AutoPlayNextEpisodeFragment) {
                f2.hideBackNavigation()
            } else if (f2 is AutoUpdateContentFragment) {
                f2.hideBackNavigation()
            } else if (f2 is AutoClearCacheFragment) {
                f2.hideBackNavigation()
            } else if (f2 is WatchingHistoryFragment) {
                f2.hideBackNavigation()
            } else if (f2 is AppStoragePreferencesFragment) {
                f2.hideBackNavigation()
            } else if (f2 is ChannelsHistoryLimitFragment) {
                f2.hideBackNavigation()
            } else if (f2 is UserAgentFragment) {
                f2.hideBackNavigation()
            } else if (f2 is LanguageFragment) {
                f2.hideBackNavigation()
            } else if (f2 is ShowNetworkSpeedInPlayerFragment) {
                f2.hideBackNavigation()
            } else if (f2 is PlayerDecoderFragment) {
                f2.hideBackNavigation()
            } else if (f2 is SubtitleSettingsFragment) {
                f2.hideBackNavigation()
            } else if (f2 is PlayerSelectionFragmentCommon) {
                f2.hideBackNavigation()
            } else if (f2 is BufferSizeLimitFragment) {
                f2.hideBackNavigation()
            } else if (f2 is FragmentOpenSL) {
                f2.hideBackNavigation()
            } else if (f2 is FragmentOpenGL) {
                f2.hideBackNavigation()
            } else if (f2 is EPGSourceFragment) {
                f2.hideBackNavigation()
            } else if (f2 is EPGDaysFragment) {
                f2.hideBackNavigation()
            } else if (f2 is EPGTimelineFragment) {
                f2.hideBackNavigation()
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Steps from level 3 back to level 2 in the same way as screenNo1_dpadLEFT, fading the fourth
     * container's shadow in instead. It does not touch shouldNavigateToRight.
     */
    private fun screenNo2_dpadLEFT() {
        try {
            screenNumber--
            Common.animationCompleteCallback(binding?.layout)
            Common.unBlockFocus(binding?.rvSettings)
            constraintSetScreen2.applyTo(binding?.layout)
            val animatorSet: AnimatorSet = AnimatorSet()
            val ani4thContShadow: ObjectAnimator = ObjectAnimator.ofFloat(
                binding?.vFourthContainerShadow,
                "alpha",
                0.0f,
                1.0f
            )
            animatorSet.playTogether(
                ani4thContShadow
            )
            animatorSet.setDuration(300)
            animatorSet.start()
            // Only SubtitleSettingsFragment gets focus back in the third container; other types
            // there are left unfocused by this method.
            var f: Fragment? = supportFragmentManager.findFragmentById(R.id.fl_third_container_fragments)
            if (f is SubtitleSettingsFragment) {
                f.requestFocusFirstItem()
            }
            // The same variable is reused for the fourth container, where only the four subtitle
            // style fragments hide their back navigation.
            f = supportFragmentManager.findFragmentById(R.id.fl_fourth_container_fragments)
            if (f is SubtitlesBackgroundColorFragment) {
                f.hideBackNavigation()
            } else if (f is SubtitlesFontColorFragment) {
                f.hideBackNavigation()
            } else if (f is SubtitleFontSizeFragment) {
                f.hideBackNavigation()
            } else if (f is SubtitleFontStyleFragment) {
                f.hideBackNavigation()
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Builds the menu rows in display order and attaches the adapter to rvSettings. It then
     * configures scrolling: extra layout space at the start, a centered focus keyline, linear
     * smooth scrolling and no focus escape. Each SettingsModel carries a label, an icon and a key
     * string such as "fragment_epg".
     */
    private fun setSettingsAdapter() {
        val list = ArrayList<SettingsModel>()
        list.add(
            SettingsModel(
                getString(R.string.general_settings),
                R.drawable.icon_general_settings,
                "fragment_general_settings"
            )
        )
        list.add(SettingsModel(getString(R.string.epg), R.drawable.icon_epg, "fragment_epg"))
        list.add(
            SettingsModel(
                getString(R.string.parental_control),
                R.drawable.icon_parental_control,
                "fragment_parental_control"
            )
        )
        list.add(
            SettingsModel(
                getString(R.string.customize_categories),
                R.drawable.icon_customize_categories,
                "fragment_customize"
            )
        )
        list.add(
            SettingsModel(
                getString(R.string.player_settings),
                R.drawable.icon_player_settings,
                "fragment_player_settings"
            )
        )
        list.add(
            SettingsModel(
                getString(R.string.player_selection),
                R.drawable.icon_player_selection,
                "fragment_player_selection"
            )
        )
        list.add(
            SettingsModel(
                getString(R.string.speed_test),
                R.drawable.icon_speed_test,
                "fragment_speed_test"
            )
        )
        list.add(
            SettingsModel(
                getString(R.string.switch_theme),
                R.drawable.icon_switch_theme,
                "fragment_switch_theme"
            )
        )

        // The VPN row exists only when AppConst.ENABLE_VPN is set, so the positions of the rows
        // after it shift by one between builds.
        if (AppConst.ENABLE_VPN) {
            list.add(
                SettingsModel(
                    getString(R.string.vpn),
                    R.drawable.icon_vpn_settings,
                    "fragment_vpn"
                )
            )
        }

        list.add(
            SettingsModel(
                getString(R.string.check_app_update),
                R.drawable.icon_upgrade_apk,
                "fragment_upgrade_apk"
            )
        )
        adapterSettings = SettingsAdapter(this, list)
        // Lays out extra space before the visible area equal to half the list's width in pixels,
        // and none at the end. Example: a 600 px wide list gets 300 px of extra start space. The
        // !! throws if binding or rvSettings is null.
        val strategy: ExtraLayoutSpaceStrategy =
            object : ExtraLayoutSpaceStrategy {
                override fun calculateStartExtraLayoutSpace(state: RecyclerView.State): Int {
                    return binding?.rvSettings?.width!! / 2
                }

                override fun calculateEndExtraLayoutSpace(state: RecyclerView.State): Int {
                    return 0
                }
            }
        binding?.rvSettings?.setExtraLayoutSpaceStrategy(strategy)
        // A zero offset passed through Common.convertPixeltoDp.
        val offset: Int = Common.convertPixeltoDp(0, this)
        // Keyline at 50% of the list with the fraction enabled. Edge.MIN keeps the first items
        // aligned to the start edge instead of pulling them to the keyline.
        val alignmentConfig: ParentAlignment = ParentAlignment(
            ParentAlignment.Edge.MIN, offset,
            0.5f, true, false
        )
        binding?.rvSettings?.setParentAlignment(alignmentConfig, true)

        val interpolator: LinearInterpolator = LinearInterpolator()
        // UNDEFINED_DURATION lets RecyclerView derive the duration from the scroll distance, and
        // the linear interpolator keeps the scroll speed constant.
        val behavior: DpadRecyclerView.SmoothScrollByBehavior = object : DpadRecyclerView.SmoothScrollByBehavior {
            override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int {
                return RecyclerView.UNDEFINED_DURATION
            }

            override fun configSmoothScrollByInterpolator(dx: Int, dy: Int): Interpolator {
                return interpolator
            }
        }
        binding?.rvSettings?.setSmoothScrollBehavior(behavior)
        // Fixed size lets adapter changes skip re-measuring the list itself.
        binding?.rvSettings?.setHasFixedSize(true)
        // Focus cannot leave the list past its first or last item in either direction.
        binding?.rvSettings?.setFocusOutAllowed(false, false)
        binding?.rvSettings?.setAdapter(adapterSettings)
        // Stores the list's layout manager into layoutManagerSettings after every layout pass.
        binding?.rvSettings?.addOnLayoutCompletedListener(object : DpadRecyclerView.OnLayoutCompletedListener {
            override fun onLayoutCompleted(state: RecyclerView.State) {
                layoutManagerSettings = binding?.rvSettings?.layoutManager
            }
        })
    }


    /**
     * View binding set in onCreate. It is nullable, so every use goes through ?. and silently does
     * nothing while it is null.
     */
    var binding: ActivitySettingsBinding? = null



    /**
     * Moves one level forward and returns whether the key was consumed. From level 0 it always
     * opens level 1. From level 1 or 2 it proceeds only if shouldNavigateToRight is true, and at
     * level 3 it returns false. Each step blocks focus on the menu list, applies the next
     * ConstraintSet and runs 300 ms alpha fades. It then focuses the fragment in the newly shown
     * container and sets shouldNavigateToRight from that fragment's type.
     */
    private fun slideToNextPage(): Boolean {
        if (screenNumber == 0) {
            screenNumber++
            Common.animationCompleteCallback(binding?.layout)
            // Focus on the menu list is blocked on every forward step and unblocked by each back
            // step.
            Common.blockFocus(binding?.rvSettings)
            constraintSetScreen1.applyTo(binding?.layout)
            val animatorSet: AnimatorSet = AnimatorSet()
            // The back arrow fades in while the second container's shadow fades out; both run
            // together.
            val aniBackArrow: ObjectAnimator = ObjectAnimator.ofFloat(
                binding?.ivSecondContainerBackArrow,
                "alpha",
                0.0f,
                1.0f
            )
            val aniSecContShadow: ObjectAnimator = ObjectAnimator.ofFloat(
                binding?.vSecondContainerShadow,
                "alpha",
                1.0f,
                0.0f
            )
            animatorSet.playTogether(
                aniBackArrow,
                aniSecContShadow
            )
            animatorSet.setDuration(300)
            animatorSet.start()
            try {
                // The !! throws if the container is empty; the catch drops the exception and the
                // method still returns true below.
                val f: Fragment = supportFragmentManager.findFragmentById(R.id.fl_second_container_fragments)!!
                // Of the listed menu fragments, only the general, EPG, player settings and player
                // selection fragments allow a further right step. Every other listed fragment sets
                // shouldNavigateToRight to false.
                if (f is GeneralSettingsFragment) {
                    f.requestFocusFirstItem()
                    shouldNavigateToRight = true
                    return true
                } else if (f is EPGSettingsFragment) {
                    f.requestFocusFirstItem()
                    shouldNavigateToRight = true
                    return true
                } else if (f is ParentalControlFragment) {
                    f.requestFocusFirstItem()
                    shouldNavigateToRight = false
                    return true
                } else if (f is CustomizeFragment) {
                    f.requestFocusFirstItem()
                    shouldNavigateToRight = false
                    return true
                } else if (f is PlayerSettingsFragment) {
                    f.requestFocusFirstItem()
                    shouldNavigateToRight = true
                    return true
                } else if (f is PlayerSelectionFragment) {
                    f.requestFocusFirstItem()
                    shouldNavigateToRight = true
                    return true
                } else if (f is AboutFragment) {
                    f.requestFocusFirstItem()
                    shouldNavigateToRight = false
                    return true
                } else if (f is SpeedTestFragment) {
                    f.requestFocusFirstItem()
                    shouldNavigateToRight = false
                    return true
                } else if (f is SwitchThemeFragment) {
                    f.requestFocusFirstItem()
                    shouldNavigateToRight = false
                    return true
                } else if (f is VPNFragmentSettings) {
                    f.requestFocusFirstItem()
                    shouldNavigateToRight = false
                    return true
                } else if (f is UpgradeAPKFragment) {
                    f.requestFocusFirstItem()
                    shouldNavigateToRight = false
                    return true
                }
            } catch (ignored: Exception) {
            }
            return true
        } else if (screenNumber == 1) {
            // When the flag is false, nothing changes and the method ends with false, leaving the
            // press unconsumed.
            if (shouldNavigateToRight) {
                screenNumber++
                Common.animationCompleteCallback(binding?.layout)
                Common.blockFocus(binding?.rvSettings)
                constraintSetScreen2.applyTo(binding?.layout)
                val animatorSet: AnimatorSet = AnimatorSet()
                val aniThirdContShadow: ObjectAnimator = ObjectAnimator.ofFloat(
                    binding?.vThirdContainerShadow,
                    "alpha",
                    1.0f,
                    0.0f
                )
                animatorSet.playTogether(
                    aniThirdContShadow
                )
                animatorSet.setDuration(300)
                animatorSet.start()
                try {
                    val f2: Fragment =
                        supportFragmentManager.findFragmentById(R.id.fl_third_container_fragments)!!
                    // Of the third-level fragments listed, only SubtitleSettingsFragment sets
                    // shouldNavigateToRight to true. It is therefore the only one from which this
                    // method can open the fourth level.
                    if (f2 is StreamFormatFragment) {
                        f2.requestFocusFirstItem()
                        shouldNavigateToRight = false
                        return true
                    } else if (f2 is SubtitleFragment) {
                        f2.requestFocusFirstItem()
                        shouldNavigateToRight = false
                        return true
                    } else if (f2 is CollapsibleSidebarMenuFragment) {
                        f2.requestFocusFirstItem()
                        shouldNavigateToRight = false
                        return true
                    } else if (f2 is AllowPushNotificationsFragment) {
                        f2.requestFocusFirstItem()
                        shouldNavigateToRight = false
                        return true
                    } else if (f2 is SortingFragment) {
                        f2.requestFocusFirstItem()
                        shouldNavigateToRight = false
                        return true
                    } else if (f2 is AutoPlayNextEpisodeFragment) {
                        f2.requestFocusFirstItem()
                        shouldNavigateToRight = false
                        return true
                    } else if (f2 is AutoUpdateContentFragment) {
                        f2.requestFocusFirstItem()
                        shouldNavigateToRight = false
                        return true
                    } else if (f2 is AutoClearCacheFragment) {
                        f2.requestFocusFirstItem()
                        shouldNavigateToRight = false
                        return true
                    } else if (f2 is WatchingHistoryFragment) {
                        f2.requestFocusFirstItem()
                        shouldNavigateToRight = false
                        return true
                    } else if (f2 is AppStoragePreferencesFragment) {
                        f2.requestFocusFirstItem()
                        shouldNavigateToRight = false
                        return true
                    } else if (f2 is ChannelsHistoryLimitFragment) {
                        f2.requestFocusFirstItem()
                        shouldNavigateToRight = false
                        return true
                    } else if (f2 is UserAgentFragment) {
                        f2.requestFocusFirstItem()
                        shouldNavigateToRight = false
                        return true
                    } else if (f2 is LanguageFragment) {
                        f2.requestFocusFirstItem()
                        shouldNavigateToRight = false
                        return true
                    } else if (f2 is ShowNetworkSpeedInPlayerFragment) {
                        f2.requestFocusFirstItem()
                        shouldNavigateToRight = false
                        return true
                    } else if (f2 is PlayerDecoderFragment) {
                        f2.requestFocusFirstItem()
                        shouldNavigateToRight = false
                        return true
                    } else if (f2 is SubtitleSettingsFragment) {
                        f2.requestFocusFirstItem()
                        shouldNavigateToRight = true
                        return true
                    } else if (f2 is PlayerSelectionFragmentCommon) {
                        f2.requestFocusFirstItem()
                        shouldNavigateToRight = false
                        return true
                    } else if (f2 is BufferSizeLimitFragment) {
                        f2.requestFocusFirstItem()
                        shouldNavigateToRight = false
                        return true
                    } else if (f2 is FragmentOpenSL) {
                        f2.requestFocusFirstItem()
                        shouldNavigateToRight = false
                        return true
                    } else if (f2 is FragmentOpenGL) {
                        f2.requestFocusFirstItem()
                        shouldNavigateToRight = false
                        return true
                    } else if (f2 is EPGSourceFragment) {
                        f2.requestFocusFirstItem()
                        shouldNavigateToRight = false
                        return true
                    } else if (f2 is EPGDaysFragment) {
                        f2.requestFocusFirstItem()
                        shouldNavigateToRight = false
                        return true
                    } else if (f2 is EPGTimelineFragment) {
                        f2.requestFocusFirstItem()
                        shouldNavigateToRight = false
                        return true
                    }
                } catch (ignored: Exception) {
                }
            }
        } else if (screenNumber == 2) {
            // Level 3 is the last one; a right press there skips every branch and returns false.
            if (shouldNavigateToRight) {
                screenNumber++
                Common.animationCompleteCallback(binding?.layout)
                Common.blockFocus(binding?.rvSettings)
                constraintSetScreen3.applyTo(binding?.layout)
                val animatorSet: AnimatorSet = AnimatorSet()
                val aniFourthContShadow: ObjectAnimator =
                    ObjectAnimator.ofFloat(
                        binding?.vFourthContainerShadow,
                        "alpha",
                        1.0f,
                        0.0f
                    )
                animatorSet.playTogether(
                    aniFourthContShadow
                )
                animatorSet.setDuration(300)
                animatorSet.start()
                try {
                    val f3: Fragment =
                        supportFragmentManager.findFragmentById(R.id.fl_fourth_container_fragments)!!
                    // The four subtitle style fragments get focus; shouldNavigateToRight is not
                    // changed at this level.
                    if (f3 is SubtitlesBackgroundColorFragment) {
                        f3.requestFocusFirstItem()
                        return true
                    } else if (f3 is SubtitlesFontColorFragment) {
                        f3.requestFocusFirstItem()
                        return true
                    } else if (f3 is SubtitleFontSizeFragment) {
                        f3.requestFocusFirstItem()
                        return true
                    } else if (f3 is SubtitleFontStyleFragment) {
                        f3.requestFocusFirstItem()
                    }
                } catch (ignored: Exception) {
                }
                return true
            }
        }
        return false
    }

    /**
     * Steps one level back through the matching screenNoN_dpadLEFT and returns true. At level 0 it
     * returns false, and onKeyDown passes that straight out, leaving the press unconsumed.
     */
    private fun slideToPreviousPage(): Boolean {
        if (screenNumber == 1) {
            screenNo0_dpadLEFT()
            return true
        } else if (screenNumber == 2) {
            screenNo1_dpadLEFT()
            return true
        } else if (screenNumber == 3) {
            screenNo2_dpadLEFT()
            return true
        }
        return false
    }

    /**
     * Re-enables left/right navigation, then either closes the activity at level 0 or steps back
     * one level using the same methods the left key uses.
     */
    fun backPressed() {
        if (!shouldNavigateBetweenScreens) shouldNavigateBetweenScreens = true
        if (screenNumber == 0) {
            finish()
        } else if (screenNumber == 1) {
            screenNo0_dpadLEFT()
        } else if (screenNumber == 2) {
            screenNo1_dpadLEFT()
        } else if (screenNumber == 3) {
            screenNo2_dpadLEFT()
        }
    }

    /**
     * Writes the title above the second container; a null title shows as empty text.
     */
    fun changeTitleOfFragment(title: String?) {
        try {
            binding?.tvSecondContainerTitle?.setText(title)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Forwards the source to the edit pop-up of EPGSourceFragment when that fragment occupies the
     * third container. An empty container makes !! throw, which is swallowed, and any other
     * fragment type is ignored.
     */
    fun editEPGSource(epgSourcesModel: EPGSourcesModel?) {
        try {
            val f: Fragment = supportFragmentManager.findFragmentById(R.id.fl_third_container_fragments)!!
            if (f is EPGSourceFragment) {
                f.showEPGEditSourcePopUp(epgSourcesModel)
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Hides the full-screen dim view; showDialogShadow makes it visible again.
     */
    fun hideDialogShadow() {
        binding?.viewDialogShadow?.visibility = View.GONE
    }

    fun hideSoftKeyboard() {
        try {
            val imm: InputMethodManager =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (imm.isActive) {
                currentFocus
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Order matters here. The binding must be inflated and set as content before
     * constraintSetScreen0 clones it, and setSettingsAdapter reads binding.rvSettings, so both
     * follow setContentView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        // Two separate preference files, one for login data and one for settings, exposed through
        // getSharedPrefs and getSettingsSharedPrefs.
        sharedPrefs = getSharedPreferences(AppConst.LOGIN_SHARED_PREFERENCE, MODE_PRIVATE)
        settingsSharedPrefs = getSharedPreferences(AppConst.SETTINGS_SHARED_PREFERENCE, MODE_PRIVATE)

        // Firebase is touched only in Firebase storage mode; a failure is swallowed and leaves ref
        // null.
        if (Common.getAppStoragePreferenceMode(this) == AppConst.APP_STORAGE_PREF_MODE_FIREBASE) {
            try {
                ref = FirebaseDatabase.getInstance().getReference()
            } catch (ignored: Exception) {
            }
        }

        // clone captures the inflated layout as the level-0 state that screenNo0_dpadLEFT
        // restores.
        constraintSetScreen0.clone(binding?.layout)
        constraintSetScreen1.load(this, R.layout.activity_settings_1)
        constraintSetScreen2.load(this, R.layout.activity_settings_2)
        constraintSetScreen3.load(this, R.layout.activity_settings_3)
        setSettingsAdapter()
        // Initial focus goes to the menu list at level 0.
        binding?.rvSettings?.requestFocus()
        // Clears a global flag held in AppConst whenever this screen is created.
        AppConst.shouldAnimateFragmentOnResume = false
        handleBackPress()
    }

    /**
     * All four D-pad keys share one debounce timestamp, and a press inside the window is consumed
     * and does nothing. An up press falls through to the default handling. Down, left and right
     * presses return their own result and never reach super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                // After the debounce check, an up press only updates the timestamp and then
                // continues to super.onKeyDown below.
                if (System.currentTimeMillis() - DPADLastPressTimeVOD < DpadPauseTime) {
                    return true
                }
                DPADLastPressTimeVOD = System.currentTimeMillis()
            }

            KeyEvent.KEYCODE_DPAD_DOWN -> {
                if (System.currentTimeMillis() - DPADLastPressTimeVOD < DpadPauseTime) {
                    return true
                }
                DPADLastPressTimeVOD = System.currentTimeMillis()
                // Special case for a down press. When focus is on an EPG source row and
                // isLastItemInEPGSourcesAdapter is "true", focus moves to the refresh button of
                // EPGSourceFragment and the press is consumed.
                val focusedView: View? = currentFocus
                if (focusedView != null) {
                    if (focusedView.id == R.id.container_epg_source) {
                        if (isLastItemInEPGSourcesAdapter == "true") {
                            try {
                                val f: Fragment = supportFragmentManager
                                    .findFragmentById(R.id.fl_third_container_fragments)!!
                                if (f is EPGSourceFragment) {
                                    f.setFocusOnRefreshEpgSourceButton()
                                    return true
                                }
                            } catch (ignored: Exception) {
                            }
                        }
                    }
                }
                // Any other down press returns false, leaving it unconsumed for default focus
                // movement.
                return false
            }

            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (System.currentTimeMillis() - DPADLastPressTimeVOD < DpadPauseTimeLeftRight) {
                    return true
                }
                DPADLastPressTimeVOD = System.currentTimeMillis()
                // In right-to-left locales the right key moves to the previous level, so the slide
                // direction follows the mirrored layout.
                if (shouldNavigateBetweenScreens) {
                    if (Common.isSelectedLocaleRTL(this)) {
                        return slideToPreviousPage()
                    } else {
                        return slideToNextPage()
                    }
                }
                return false
            }

            KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (System.currentTimeMillis() - DPADLastPressTimeVOD < DpadPauseTimeLeftRight) {
                    return true
                }
                DPADLastPressTimeVOD = System.currentTimeMillis()
                // The left key mirrors the right key: next level in right-to-left locales,
                // previous level otherwise.
                if (shouldNavigateBetweenScreens) {
                    if (Common.isSelectedLocaleRTL(this)) {
                        return slideToNextPage()
                    } else {
                        return slideToPreviousPage()
                    }
                }
                return false
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Returns from level 1 to level 0. It restores the cloned level-0 constraints, fades the back
     * arrow out and the second container's shadow in over 300 ms, re-enables focus on the menu
     * list and focuses it.
     */
    fun screenNo0_dpadLEFT() {
        try {
            screenNumber--
            Common.animationCompleteCallback(binding?.layout)
            Common.unBlockFocus(binding?.rvSettings)
            constraintSetScreen0.applyTo(binding?.layout)
            val animatorSet: AnimatorSet = AnimatorSet()
            val aniBackArrow: ObjectAnimator = ObjectAnimator.ofFloat(
                binding?.ivSecondContainerBackArrow,
                "alpha",
                1.0f,
                0.0f
            )
            val aniSecContShadow: ObjectAnimator = ObjectAnimator.ofFloat(
                binding?.vSecondContainerShadow,
                "alpha",
                0.0f,
                1.0f
            )
            animatorSet.playTogether(
                aniBackArrow,
                aniSecContShadow
            )
            animatorSet.setDuration(300)
            animatorSet.start()
            // Hands focus back to the menu list, the only focus target at level 0.
            binding?.rvSettings?.requestFocus()
        } catch (ignored: Exception) {
        }
    }

    fun showDialogShadow() {
        binding?.viewDialogShadow?.visibility = View.VISIBLE
    }

    /**
     * Writes the permission status into the focused row of the general settings list after 100 ms,
     * without changing level. The row lookup runs twice: once for the null check and once for the
     * write.
     */
    fun updateAllowPushNotificationSettings(permissionStatus: String?) {
        Handler(Looper.getMainLooper()).postDelayed({
            val f: Fragment? = supportFragmentManager.findFragmentById(R.id.fl_second_container_fragments)
            if (f is GeneralSettingsFragment) {
                if (f.binding?.rvGeneralSettings?.focusedChild
                        ?.findViewById<TextView>(R.id.tv_settings_subtitle) != null
                ) f.binding?.rvGeneralSettings?.focusedChild
                    ?.findViewById<TextView>(R.id.tv_settings_subtitle)?.text =
                    permissionStatus
            }
        }, 100)
    }

    /**
     * Returns to level 1 first. After 500 ms, longer than the 300 ms fade, it writes the status
     * into the subtitle of whichever general settings row holds focus at that moment. If the
     * second container holds another fragment type, nothing is written.
     */
    fun updateAutoClearCacheSettings(autoClearCacheStatus: String?) {
        screenNo1_dpadLEFT()
        Handler(Looper.getMainLooper()).postDelayed({
            val f: Fragment? = supportFragmentManager.findFragmentById(R.id.fl_second_container_fragments)
            if (f is GeneralSettingsFragment) {
                if (f.binding?.rvGeneralSettings?.focusedChild
                        ?.findViewById<TextView>(R.id.tv_settings_subtitle) != null
                ) f.binding?.rvGeneralSettings?.focusedChild
                    ?.findViewById<TextView>(R.id.tv_settings_subtitle)?.text =
                    autoClearCacheStatus
            }
        }, 500)
    }

    /**
     * With shouldNavigateScreen set, this follows the pattern of updateAutoClearCacheSettings.
     * Without it, the level is kept and the text goes into attached child index 4 of the list.
     * getChildAt counts attached child views, not adapter positions.
     */
    fun updateAutoPLayNextEpisodeSettings(
        autoPlayNextEpisodeStatus: String?,
        shouldNavigateScreen: Boolean
    ) {
        if (shouldNavigateScreen) {
            screenNo1_dpadLEFT()
            Handler(Looper.getMainLooper()).postDelayed({
                val f: Fragment? = supportFragmentManager.findFragmentById(R.id.fl_second_container_fragments)
                if (f is GeneralSettingsFragment) {
                    if (f.binding?.rvGeneralSettings?.focusedChild
                            ?.findViewById<TextView>(R.id.tv_settings_subtitle) != null
                    ) f.binding?.rvGeneralSettings?.focusedChild
                        ?.findViewById<TextView>(R.id.tv_settings_subtitle)
                        ?.text = autoPlayNextEpisodeStatus
                }
            }, 500)
        } else {
            Handler(Looper.getMainLooper()).postDelayed({
                val f: Fragment? = supportFragmentManager.findFragmentById(R.id.fl_second_container_fragments)
                if (f is GeneralSettingsFragment) {
                    // Example: with rows 0 to 7 attached from the top, index 4 is the fifth row on
                    // screen.
                    if (f.binding?.rvGeneralSettings?.getChildAt(4)
                            ?.findViewById<TextView>(R.id.tv_settings_subtitle) != null
                    ) f.binding?.rvGeneralSettings
                        ?.getChildAt(4)?.findViewById<TextView>(R.id.tv_settings_subtitle)
                        ?.text = autoPlayNextEpisodeStatus
                }
            }, 500)
        }
    }

    /**
     * Same as updateAutoPLayNextEpisodeSettings, but the in-place write targets attached child
     * index 5.
     */
    fun updateAutoUpdateContentSettings(
        autoUpdateContentStatus: String?,
        shouldNavigateScreen: Boolean
    ) {
        if (shouldNavigateScreen) {
            screenNo1_dpadLEFT()
            Handler(Looper.getMainLooper()).postDelayed({
                val f: Fragment? = supportFragmentManager.findFragmentById(R.id.fl_second_container_fragments)
                if (f is GeneralSettingsFragment) {
                    if (f.binding?.rvGeneralSettings?.focusedChild
                            ?.findViewById<TextView>(R.id.tv_settings_subtitle) != null
                    ) f.binding?.rvGeneralSettings?.focusedChild
                        ?.findViewById<TextView>(R.id.tv_settings_subtitle)
                        ?.text = autoUpdateContentStatus
                }
            }, 500)
        } else {
            Handler(Looper.getMainLooper()).postDelayed({
                val f: Fragment? = supportFragmentManager.findFragmentById(R.id.fl_second_container_fragments)
                if (f is GeneralSettingsFragment) {
                    if (f.binding?.rvGeneralSettings?.getChildAt(5)
                            ?.findViewById<TextView>(R.id.tv_settings_subtitle) != null
                    ) f.binding?.rvGeneralSettings
                        ?.getChildAt(5)?.findViewById<TextView>(R.id.tv_settings_subtitle)
                        ?.text = autoUpdateContentStatus
                }
            }, 500)
        }
    }

    /**
     * Same level-1 return and 500 ms focused-row write as updateAutoClearCacheSettings, but aimed
     * at the player settings list.
     */
    fun updateBufferSizeLimitSettings(bufferSize: String?) {
        screenNo1_dpadLEFT()
        Handler(Looper.getMainLooper()).postDelayed({
            val f: Fragment? = supportFragmentManager.findFragmentById(R.id.fl_second_container_fragments)
            if (f is PlayerSettingsFragment) {
                if (f.binding?.rvPlayerSettings?.focusedChild
                        ?.findViewById<TextView>(R.id.tv_settings_subtitle) != null
                ) f.binding?.rvPlayerSettings?.focusedChild
                    ?.findViewById<TextView>(R.id.tv_settings_subtitle)?.text =
                    bufferSize
            }
        }, 500)
    }

    /**
     * Also raises the channel history flag in AppConst before the delayed write. The flag is set
     * even if the write later finds no matching fragment.
     */
    fun updateChannelsHistoryLimitSettings(channelsHistoryLimit: String?) {
        screenNo1_dpadLEFT()
        AppConst.shouldNotifyLiveCategoriesAdapterForChannelHistoryLimitChanged = true
        Handler(Looper.getMainLooper()).postDelayed({
            val f: Fragment? = supportFragmentManager.findFragmentById(R.id.fl_second_container_fragments)
            if (f is GeneralSettingsFragment) {
                if (f.binding?.rvGeneralSettings?.focusedChild
                        ?.findViewById<TextView>(R.id.tv_settings_subtitle) != null
                ) f.binding?.rvGeneralSettings?.focusedChild
                    ?.findViewById<TextView>(R.id.tv_settings_subtitle)?.text =
                    channelsHistoryLimit
            }
        }, 500)
    }

    /**
     * Level-1 return and delayed write into the focused general settings row, as in
     * updateAutoClearCacheSettings.
     */
    fun updateCollapsibleSidebarMenuSettings(sidebarVisibilityStatus: String?) {
        screenNo1_dpadLEFT()
        Handler(Looper.getMainLooper()).postDelayed({
            val f: Fragment? = supportFragmentManager.findFragmentById(R.id.fl_second_container_fragments)
            if (f is GeneralSettingsFragment) {
                if (f.binding?.rvGeneralSettings?.focusedChild
                        ?.findViewById<TextView>(R.id.tv_settings_subtitle) != null
                ) f.binding?.rvGeneralSettings?.focusedChild
                    ?.findViewById<TextView>(R.id.tv_settings_subtitle)?.text =
                    sidebarVisibilityStatus
            }
        }, 500)
    }

    /**
     * Steps back to level 1, then returns early for null or empty input, before any text is
     * written. Otherwise it appends a unit word: "1" gives "1 item", "3" gives "3 items", and "0"
     * gives "0 item", since only counts above 1 take the plural.
     */
    fun updateContinueWatchingSettings(count: String?) {
        screenNo1_dpadLEFT()
        if (count == null || count.length == 0) return
        var suffix: String = "item"
        var itemCount = 0
        try {
            // If parseIntZero throws, itemCount stays 0 and the singular word is used.
            itemCount = Common.parseIntZero(count)
        } catch (ignored: Exception) {
        }
        if (itemCount > 1) suffix = "items"
        Handler(Looper.getMainLooper()).postDelayed({
            val f: Fragment? = supportFragmentManager.findFragmentById(R.id.fl_second_container_fragments)
            if (f is GeneralSettingsFragment) {
                if (f.binding?.rvGeneralSettings?.focusedChild
                        ?.findViewById<TextView>(R.id.tv_settings_subtitle) != null
                ) f.binding?.rvGeneralSettings?.focusedChild
                    ?.findViewById<TextView>(R.id.tv_settings_subtitle)?.text =
                    count + " " + suffix
            }
        }, 500)
    }

    /**
     * Level-1 return, then after 500 ms the value goes into the focused row of the player settings
     * list.
     */
    fun updateNetworkSpeedInPlayerSettings(showHideNetworkConnectionSpeed: String?) {
        screenNo1_dpadLEFT()
        Handler(Looper.getMainLooper()).postDelayed({
            val f: Fragment? = supportFragmentManager.findFragmentById(R.id.fl_second_container_fragments)
            if (f is PlayerSettingsFragment) {
                if (f.binding?.rvPlayerSettings?.focusedChild
                        ?.findViewById<TextView>(R.id.tv_settings_subtitle) != null
                ) f.binding?.rvPlayerSettings?.focusedChild
                    ?.findViewById<TextView>(R.id.tv_settings_subtitle)?.text =
                    showHideNetworkConnectionSpeed
            }
        }, 500)
    }

    /**
     * Same pattern as updateNetworkSpeedInPlayerSettings, writing the OpenGL status.
     */
    fun updateOpenGLSettings(status: String?) {
        screenNo1_dpadLEFT()
        Handler(Looper.getMainLooper()).postDelayed({
            val f: Fragment? = supportFragmentManager.findFragmentById(R.id.fl_second_container_fragments)
            if (f is PlayerSettingsFragment) {
                if (f.binding?.rvPlayerSettings?.focusedChild
                        ?.findViewById<TextView>(R.id.tv_settings_subtitle) != null
                ) f.binding?.rvPlayerSettings?.focusedChild
                    ?.findViewById<TextView>(R.id.tv_settings_subtitle)?.text = status
            }
        }, 500)
    }

    /**
     * Same pattern as updateNetworkSpeedInPlayerSettings, writing the OpenSL status.
     */
    fun updateOpenSLSettings(status: String?) {
        screenNo1_dpadLEFT()
        Handler(Looper.getMainLooper()).postDelayed({
            val f: Fragment? = supportFragmentManager.findFragmentById(R.id.fl_second_container_fragments)
            if (f is PlayerSettingsFragment) {
                if (f.binding?.rvPlayerSettings?.focusedChild
                        ?.findViewById<TextView>(R.id.tv_settings_subtitle) != null
                ) f.binding?.rvPlayerSettings?.focusedChild
                    ?.findViewById<TextView>(R.id.tv_settings_subtitle)?.text = status
            }
        }, 500)
    }

    /**
     * Same pattern as updateNetworkSpeedInPlayerSettings, writing the decoder name.
     */
    fun updatePlayerDecoderSettings(decoder: String?) {
        screenNo1_dpadLEFT()
        Handler(Looper.getMainLooper()).postDelayed({
            val f: Fragment? = supportFragmentManager.findFragmentById(R.id.fl_second_container_fragments)
            if (f is PlayerSettingsFragment) {
                if (f.binding?.rvPlayerSettings?.focusedChild
                        ?.findViewById<TextView>(R.id.tv_settings_subtitle) != null
                ) f.binding?.rvPlayerSettings?.focusedChild
                    ?.findViewById<TextView>(R.id.tv_settings_subtitle)?.text = decoder
            }
        }, 500)
    }

    /**
     * Does not change level. After 500 ms it hands the player name to PlayerSelectionFragment,
     * substituting an empty string for null.
     */
    fun updatePlayerSelectionSettings(selectedPlayer: String?) {
        Handler(Looper.getMainLooper()).postDelayed({
            val f: Fragment? = supportFragmentManager.findFragmentById(R.id.fl_second_container_fragments)
            if (f is PlayerSelectionFragment) {
                f.updateSubTextView(selectedPlayer ?: "")
            }
        }, 500)
    }

    /**
     * Level-1 return and delayed write into the focused general settings row.
     */
    fun updateStreamFormatSettings(streamFormat: String?) {
        screenNo1_dpadLEFT()
        Handler(Looper.getMainLooper()).postDelayed({
            val f: Fragment? = supportFragmentManager.findFragmentById(R.id.fl_second_container_fragments)
            if (f is GeneralSettingsFragment) {
                if (f.binding?.rvGeneralSettings?.focusedChild
                        ?.findViewById<TextView>(R.id.tv_settings_subtitle) != null
                ) f.binding?.rvGeneralSettings?.focusedChild
                    ?.findViewById<TextView>(R.id.tv_settings_subtitle)?.text =
                    streamFormat
            }
        }, 500)
    }

    /**
     * Level-1 return and delayed write of the subtitle status into the focused general settings
     * row.
     */
    fun updateSubtitlesSettings(subtitleStatus: String?) {
        screenNo1_dpadLEFT()
        Handler(Looper.getMainLooper()).postDelayed({
            val f: Fragment? = supportFragmentManager.findFragmentById(R.id.fl_second_container_fragments)
            if (f is GeneralSettingsFragment) {
                if (f.binding?.rvGeneralSettings?.focusedChild
                        ?.findViewById<TextView>(R.id.tv_settings_subtitle) != null
                ) f.binding?.rvGeneralSettings?.focusedChild
                    ?.findViewById<TextView>(R.id.tv_settings_subtitle)?.text =
                    subtitleStatus
            }
        }, 500)
    }

    /**
     * Level-1 return and delayed write of the user agent into the focused general settings row.
     */
    fun updateUserAgentSettings(userAgent: String?) {
        screenNo1_dpadLEFT()
        Handler(Looper.getMainLooper()).postDelayed({
            val f: Fragment? = supportFragmentManager.findFragmentById(R.id.fl_second_container_fragments)
            if (f is GeneralSettingsFragment) {
                if (f.binding?.rvGeneralSettings
                        ?.focusedChild?.findViewById<TextView>(R.id.tv_settings_subtitle) != null
                ) f.binding?.rvGeneralSettings
                    ?.focusedChild?.findViewById<TextView>(R.id.tv_settings_subtitle)?.text = userAgent
            }
        }, 500)
    }

    fun updateThirdFragmentTitle(title: String?) {
    }
}
