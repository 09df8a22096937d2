/*
 * Supplies one ExoTrackFragment page to ViewPager2 for each ExoTrackTypeModel. Each page receives
 * that type's trackList, the tag "frag-" followed by its position, its position and both
 * listeners. The adapter keeps the fragments it creates, keyed by position, so callers can reach a
 * page's fragment later through getFragmentAtPosition.
 */
package com.lanvovo.wesoprotvboxapp.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lanvovo.wesoprotvboxapp.fragment.ExoTrackFragment
import com.lanvovo.wesoprotvboxapp.interfaces.ExoPlayerTrackSelectedListener
import com.lanvovo.wesoprotvboxapp.interfaces.ExoTrackFragmentPositionListener
import com.lanvovo.wesoprotvboxapp.model.ExoTrackTypeModel

class ExoPlayerTracksViewPagerAdapter(private val tracksList: ArrayList<ExoTrackTypeModel>, private val fragmentPositionlistener: ExoTrackFragmentPositionListener, private val trackSelectedListener: ExoPlayerTrackSelectedListener, fa: FragmentActivity) : FragmentStateAdapter(fa) {

    /**
     * The map holds the fragment most recently created for each position, and a later
     * createFragment for the same position overwrites the entry.
     */
    private var fragmentList: HashMap<Int, ExoTrackFragment> = HashMap<Int, ExoTrackFragment>()

    override fun createFragment(position: Int): Fragment {

        // For example, position 2 gets the tag "frag-2" along with tracksList[2].trackList.
        var f = ExoTrackFragment.newInstance(tracksList.get(position).trackList, "frag-" + position, fragmentPositionlistener, position,trackSelectedListener)

        fragmentList.put(position, f)

        return f
    }

    /**
     * This throws a NullPointerException if createFragment has not yet run for the position, so it
     * should be called only for pages the pager has already built.
     */
    fun getFragmentAtPosition(position: Int): ExoTrackFragment {
        return fragmentList.get(position)!!
    }

    override fun getItemCount(): Int {
        return tracksList.size
    }
}
