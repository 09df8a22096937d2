/*
 * A fragment that shows a D-pad navigable list of built-in players for one content category and
 * saves the user's pick as that category's default. The category key comes from the arguments set
 * by newInstance, or from reloadFragmentWithFragmentType. setAdapter reads the stored default for
 * that key through Common, builds or refreshes the adapter with it, and sets the title. A pick in
 * the adapter reaches updateCurrentFragmentPlayerSelection 150 ms later, which writes the choice
 * back through Common and, when the host is SettingsActivity, sends it the player's display name.
 * All view work goes through the nullable binding, so nothing shows until onCreateView has run.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import com.rubensousa.dpadrecyclerview.ExtraLayoutSpaceStrategy
import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.rubensousa.dpadrecyclerview.DpadRecyclerView
import com.rubensousa.dpadrecyclerview.ParentAlignment
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.SettingsActivity
import com.lanvovo.wesoprotvboxapp.adapter.InbuiltPlayerSelectionAdapter
import com.lanvovo.wesoprotvboxapp.databinding.FragmentPlayerSelectionCommonBinding
import com.lanvovo.wesoprotvboxapp.interfaces.OnInBuiltPlayerSelectionListener
import com.lanvovo.wesoprotvboxapp.model.InbuiltPlayersModelClass
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common

class PlayerSelectionFragmentCommon : Fragment() {
    /**
     * Filled in onCreateView. Every access uses safe calls, so calls made before inflation read
     * settings but change nothing on screen.
     */
    private var binding_: FragmentPlayerSelectionCommonBinding? = null
    /**
     * Created on the first setAdapter and reused afterwards, so a later reload only changes which
     * player is marked selected.
     */
    private var inbuiltPlayerSelectionAdapter: InbuiltPlayerSelectionAdapter? = null
    /**
     * Chooses both which stored default is read and which setter receives the user's choice. Any
     * other value matches no branch here.
     */
    private var fragmentType: String? = null // Can be movies, series, live, catch_up, tv_guide

    /**
     * Does nothing while fragmentType is null. An unknown type still attaches the adapter, using
     * the live default, but leaves the title unchanged.
     */
    private fun setAdapter() {
        fragmentType?.let {
            initAdapterAccordingToSelectedPlayer(getSelectedPlayerOfType(it))
        }

        fragmentType?.let {
            when(it){
                "movies" -> {
                    binding_?.tvTitle?.text = getString(R.string.movies)
                }
                "series" -> {
                    binding_?.tvTitle?.text = getString(R.string.series)
                }
                "live" -> {
                    binding_?.tvTitle?.text = getString(R.string.live)
                }
                "catch_up" -> {
                    binding_?.tvTitle?.text = getString(R.string.catch_up)
                }
                "tv_guide" -> {
                    binding_?.tvTitle?.text = getString(R.string.tv_guide)
                }
            }
        }
    }

    private fun initRecyclerviewProperties() {
        // Lays out extra items before the start edge only. For example, a list 1000 pixels wide
        // prepares 500 pixels of items ahead of the start and none past the end.
        binding_?.rvSwitchPlayer?.setExtraLayoutSpaceStrategy(object : ExtraLayoutSpaceStrategy {
            override fun calculateStartExtraLayoutSpace(state: RecyclerView.State): Int {
                return binding_?.rvSwitchPlayer?.width!! / 2
            }
            override fun calculateEndExtraLayoutSpace(state: RecyclerView.State): Int {
                return 0
            }
        })

        // align the focused item inside the TV recyclerview
        var spaceAroundPlayerItems = Common.convertPixeltoDp(35,requireContext())
        // Aligns the focused item to the min edge with the converted 35 offset and a 0.45
        // fraction, so it sits a little before the middle of the list.
        var decorationforRecyclerView =
        ParentAlignment(ParentAlignment.Edge.MIN,spaceAroundPlayerItems,0.45f,true,false)
        binding_?.rvSwitchPlayer?.setParentAlignment(decorationforRecyclerView,true)

        // Linear interpolator with a fixed duration for smooth scrolling of the recyclerview
        var smoothScrollInterpolator = LinearInterpolator()
        // The same linear interpolator and the fixed duration are returned for every dx and dy, so
        // a one-item scroll and a long jump both take 200 ms.
        binding_?.rvSwitchPlayer?.setSmoothScrollBehavior(object : DpadRecyclerView.SmoothScrollByBehavior{
            override fun configSmoothScrollByInterpolator(dx: Int, dy: Int): Interpolator {
                return smoothScrollInterpolator
            }
            override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int {
                return 200 // scrolling duration of 200 ms for each scroll
            }
        })

        binding_?.rvSwitchPlayer?.setHasFixedSize(true)
        // Focus can leave the list only past its back end along the scroll axis, and it can never
        // leave sideways.
        binding_?.rvSwitchPlayer?.setFocusOutAllowed(false,true)
        binding_?.rvSwitchPlayer?.setFocusOutSideAllowed(false,false)
    }

    /**
     * The first call creates the adapter with the full player list. Later calls reuse it and only
     * move the selection.
     */
    private fun initAdapterAccordingToSelectedPlayer(selectedPlayerModel: InbuiltPlayersModelClass) {
        if (inbuiltPlayerSelectionAdapter == null) {
            inbuiltPlayerSelectionAdapter = InbuiltPlayerSelectionAdapter(
                requireContext(),
                Common.getInbuiltPlayersList(requireContext()),
                selectedPlayerModel,
                object : OnInBuiltPlayerSelectionListener {
                    override fun onInBuiltPlayerSelectedByUser(ipmc: InbuiltPlayersModelClass?) {
                        // The update is posted to the main looper and runs 150 ms after this
                        // callback returns. A null pick passes an empty player type.
                        Handler(Looper.getMainLooper())
                            .postDelayed(
                                {
                                    updateCurrentFragmentPlayerSelection(ipmc?.playerType ?: "")
                                },
                                150
                            )
                    }
                })
            binding_?.rvSwitchPlayer?.adapter = inbuiltPlayerSelectionAdapter
        } else {
            // After the view is recreated, onCreateView makes a new RecyclerView with no adapter,
            // even though the field still holds the old adapter. This check reattaches it.
            if (binding_?.rvSwitchPlayer?.adapter != inbuiltPlayerSelectionAdapter)
                binding_?.rvSwitchPlayer?.adapter = inbuiltPlayerSelectionAdapter
            inbuiltPlayerSelectionAdapter?.updateSelectedPlayer(selectedPlayerModel)
        }
    }

    /**
     * Switches category without recreating the fragment. The title and the selected player change,
     * but the player list itself is not rebuilt.
     */
    fun reloadFragmentWithFragmentType(fragmentTypeToLoad : String){
        this.fragmentType = fragmentTypeToLoad
        setAdapter()
    }

    /**
     * Fades the back icon in before moving focus. Any exception thrown by requestFocus is ignored,
     * so the caller carries on either way.
     */
    fun requestFocusFirstItem(){
        showBackNavigation()
        try {
            binding_?.rvSwitchPlayer?.requestFocus()
        }
        catch (e : Exception){ }
    }

    fun showBackNavigation(){
        // The fade always starts from alpha 0 over 300 ms. Calling this while the icon is already
        // visible makes it blink out and fade back in.
        var expandCollapseWithAlphaAnimationBackButton = ObjectAnimator.ofFloat(binding_?.ivBack, "alpha", 0f, 1f)
        expandCollapseWithAlphaAnimationBackButton.setDuration(300)
        expandCollapseWithAlphaAnimationBackButton.start()
    }

    fun hideBackNavigation(){
        // Mirrors showBackNavigation, fading from alpha 1 down to 0.
        var expandCollapseWithAlphaAnimationBackButton = ObjectAnimator.ofFloat(binding_?.ivBack, "alpha", 1f, 0f)
        expandCollapseWithAlphaAnimationBackButton.setDuration(300)
        expandCollapseWithAlphaAnimationBackButton.start()
    }

    /**
     * Finds the installed player whose type equals the stored default for the category. If none
     * matches, it returns a model whose three fields are empty strings.
     */
    private fun getSelectedPlayerOfType(selectedModuleType : String) : InbuiltPlayersModelClass{
        when(selectedModuleType){
            "movies" -> {
                var inbuiltPlayer = Common.getInbuiltPlayersList(requireContext()).find { it.playerType == Common.getDefaultPlayerForMovies(requireContext()) }
                // Builds a new model from the matched entry's fields, so the adapter receives a
                // separate object rather than the list element.
                var inbuiltPlayerDefaultToUse = InbuiltPlayersModelClass(inbuiltPlayer?.playerName ?: "",inbuiltPlayer?.playerNameShort ?: "",inbuiltPlayer?.playerType ?: "")
                return inbuiltPlayerDefaultToUse
            }
            "series" -> {
                var inbuiltPlayer = Common.getInbuiltPlayersList(requireContext()).find { it.playerType == Common.getDefaultPlayerForSeries(requireContext()) }
                var inbuiltPlayerDefaultToUse = InbuiltPlayersModelClass(inbuiltPlayer?.playerName ?: "",inbuiltPlayer?.playerNameShort ?: "",inbuiltPlayer?.playerType ?: "")
                return inbuiltPlayerDefaultToUse
            }
            "live" -> {
                var inbuiltPlayer = Common.getInbuiltPlayersList(requireContext()).find { it.playerType == Common.getDefaultPlayerForLive(requireContext()) }
                var inbuiltPlayerDefaultToUse = InbuiltPlayersModelClass(inbuiltPlayer?.playerName ?: "",inbuiltPlayer?.playerNameShort ?: "",inbuiltPlayer?.playerType ?: "")
                return inbuiltPlayerDefaultToUse
            }
            "catch_up" -> {
                var inbuiltPlayer = Common.getInbuiltPlayersList(requireContext()).find { it.playerType == Common.getDefaultPlayerForCatchup(requireContext()) }
                var inbuiltPlayerDefaultToUse = InbuiltPlayersModelClass(inbuiltPlayer?.playerName ?: "",inbuiltPlayer?.playerNameShort ?: "",inbuiltPlayer?.playerType ?: "")
                return inbuiltPlayerDefaultToUse
            }
            "tv_guide" -> {
                var inbuiltPlayer = Common.getInbuiltPlayersList(requireContext()).find { it.playerType == Common.getDefaultPlayerForTvGuide(requireContext()) }
                var inbuiltPlayerDefaultToUse = InbuiltPlayersModelClass(inbuiltPlayer?.playerName ?: "",inbuiltPlayer?.playerNameShort ?: "",inbuiltPlayer?.playerType ?: "")
                return inbuiltPlayerDefaultToUse
            }
        }
        // Types not listed above fall back to the live default.
        var inbuiltPlayer = Common.getInbuiltPlayersList(requireContext()).find { it.playerType == Common.getDefaultPlayerForLive(requireContext()) }
        var inbuiltPlayerDefaultToUse = InbuiltPlayersModelClass(inbuiltPlayer?.playerName ?: "",inbuiltPlayer?.playerNameShort ?: "",inbuiltPlayer?.playerType ?: "")
        return inbuiltPlayerDefaultToUse
    }

    /**
     * When the fragment is detached, context is null and nothing is saved. Unlike the other
     * branches, the live branch does not reset the title.
     */
    fun updateCurrentFragmentPlayerSelection(playerToUpdate : String){
        fragmentType?.let {
            when(it){
                "movies" -> {
                    context?.let { binding_?.tvTitle?.text = it.getString(R.string.movies) }
                    context?.let {
                        Common.setDefaultPlayerForMovies(it, playerToUpdate)
                        if(it is SettingsActivity)    /**To update the selected player name in settings*/
                            it.updatePlayerSelectionSettings(getSelectedPlayerFullName(playerToUpdate))
                    }
                }
                "series" -> {
                    context?.let { binding_?.tvTitle?.text = it.getString(R.string.series) }
                    context?.let {
                        Common.setDefaultPlayerForSeries(it, playerToUpdate)
                        if(it is SettingsActivity)
                            it.updatePlayerSelectionSettings(getSelectedPlayerFullName(playerToUpdate))
                    }
                }
                "live" -> {
                    context?.let {
                        Common.setDefaultPlayerForLive(it, playerToUpdate)
                        // Only the live branch raises this shared flag, so other code can see that
                        // the live player changed.
                        AppConst.notifyLivePlayerSwitched = true
                        if(it is SettingsActivity)
                            it.updatePlayerSelectionSettings(getSelectedPlayerFullName(playerToUpdate))
                    }
                }
                "catch_up" -> {
                    context?.let { binding_?.tvTitle?.text = it.getString(R.string.catch_up) }
                    context?.let {
                        Common.setDefaultPlayerForCatchup(it, playerToUpdate)
                        if(it is SettingsActivity)
                            it.updatePlayerSelectionSettings(getSelectedPlayerFullName(playerToUpdate))
                    }
                }
                "tv_guide" -> {
                    context?.let { binding_?.tvTitle?.text = it.getString(R.string.tv_guide) }
                    context?.let {
                        Common.setDefaultPlayerForTvGuide(it, playerToUpdate)
                        if(it is SettingsActivity)
                            it.updatePlayerSelectionSettings(getSelectedPlayerFullName(playerToUpdate))
                    }
                }
            }
        }
    }

    /**
     * Maps a player type to the label shown in settings. Any other input, including the empty
     * string from a null pick, returns the PLAYER_IJK constant itself and not a resource string.
     */
    private fun getSelectedPlayerFullName(selectedPlayer : String) : String{
        when(selectedPlayer){
            AppConst.PLAYER_IJK -> {
                return getString(R.string.built_in_player_hardware_software_decoder)
            }
            AppConst.PLAYER_NATIVE -> {
                return getString(R.string.built_in_player_native)
            }
            else -> {
                return AppConst.PLAYER_IJK
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, fragmentType stays null and setAdapter does nothing until
        // reloadFragmentWithFragmentType is called.
        arguments?.let {
            fragmentType = it.getString(ARG_FRAGMENT_TYPE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding_ = FragmentPlayerSelectionCommonBinding.inflate(inflater, container, false)
        // The scroll, alignment and focus setup is applied before the adapter is attached by
        // setAdapter.
        initRecyclerviewProperties()
        setAdapter()
        return binding_?.root
    }

    companion object {
        /**
         * The same key is written by newInstance and read back in onCreate.
         */
        private const val ARG_FRAGMENT_TYPE = "fragment_type"

        @JvmStatic
        fun newInstance(fragmentType: String): PlayerSelectionFragmentCommon {
            val fragment = PlayerSelectionFragmentCommon()
            val args = Bundle()
            args.putString(ARG_FRAGMENT_TYPE, fragmentType)
            fragment.arguments = args
            return fragment
        }
    }
}
