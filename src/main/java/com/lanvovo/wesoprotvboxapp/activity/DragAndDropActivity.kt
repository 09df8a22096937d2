/*
 * Holds one list of categories per stream type and lets the user reorder whichever one is shown.
 * The adapter is given the shown list itself, not a copy, so moveTo reorders that list in place
 * and Save writes it as it stands. The adapter's movingPosition is the only pick state: -1 means
 * no row is picked, any other value is the index of the picked row. Tabs, Save and the first
 * showType are wired only after loadCategoryLists returns. Until then the screen shows an empty
 * list and those clicks do nothing.
 */
package com.lanvovo.wesoprotvboxapp.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.databinding.ActivityCustomizeCategoriesBinding
import com.lanvovo.wesoprotvboxapp.model.LiveStreamCategoryIdDBModel
import com.lanvovo.wesoprotvboxapp.model.SortingModelClass
import com.lanvovo.wesoprotvboxapp.utils.Common
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Reorders the live, movie and series categories. Clicking a category picks it up, D-pad UP and
 * DOWN (or clicking another row) move it, clicking it again puts it down; Save stores the order of
 * the three lists in the local database (the sorting table the category lists are read in).
 */
class DragAndDropActivity : BaseActivity() {
    /**
     * These three lists are the objects the adapter displays and the objects saved; showType swaps
     * which one is bound, moveTo edits it in place.
     */
    val liveCategoryList = ArrayList<LiveStreamCategoryIdDBModel>()
    val movieCategoryList = ArrayList<LiveStreamCategoryIdDBModel>()
    val seriesCategoryList = ArrayList<LiveStreamCategoryIdDBModel>()
    /**
     * Entries whose sortingCategoryID matches a category id are dropped from all three lists by
     * filterSectionWiseCategoriesList.
     */
    val hiddenCategoriesListTemp = ArrayList<SortingModelClass>()

    private var binding: ActivityCustomizeCategoriesBinding? = null
    private var adapter: CustomizeCategoriesAdapter? = null
    /**
     * Picks the list moveTo edits; it starts as LIVE to match the showType(LIVE) call made after
     * loading.
     */
    private var currentType = LIVE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityCustomizeCategoriesBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        binding.tvTitle.text = getString(R.string.reorder_categories)
        binding.tvHint.text = getString(R.string.reorder_categories_hint)
        binding.btnAddCategory.visibility = View.GONE
        binding.rvCategories.layoutManager = LinearLayoutManager(this)
        // Starts empty until showType binds a real list; the click callback receives the adapter
        // position of the clicked row.
        adapter = CustomizeCategoriesAdapter(ArrayList<LiveStreamCategoryIdDBModel>()) { onCategoryClick(it) }
        binding.rvCategories.adapter = adapter
        // Listeners are set after loading finishes, so no tab switch or save can run against lists
        // that are still being filled.
        lifecycleScope.launch {
            // withContext suspends until loading on the IO dispatcher is done, and the lines after
            // it run back on the main thread.
            withContext(Dispatchers.IO) { loadCategoryLists(this@DragAndDropActivity) }
            binding.tabLive.setOnClickListener { showType(LIVE) }
            binding.tabMovies.setOnClickListener { showType(MOVIES) }
            binding.tabSeries.setOnClickListener { showType(SERIES) }
            binding.btnSave.setOnClickListener { save() }
            showType(LIVE)
        }
    }

    /** Whether the list of [type] ("live", "movies", "series") has its "Uncategorized" row already. */
    fun isUncatCategoryAlreadyExists(type: String): Boolean =
        listOfType(type).any { it.liveStreamCategoryID in UNCATEGORIZED_IDS }

    /** Leaves the hidden categories out of the three lists. */
    fun filterSectionWiseCategoriesList() {
        // mapNotNull skips entries without an id, and the set gives a fast membership test for
        // removeAll.
        val hidden = hiddenCategoriesListTemp.mapNotNull { it.sortingCategoryID }.toSet()
        listOf(liveCategoryList, movieCategoryList, seriesCategoryList).forEach { list -> list.removeAll { it.liveStreamCategoryID in hidden } }
    }

    /**
     * Any type other than MOVIES or SERIES falls back to the live list, e.g. "radio" returns
     * liveCategoryList.
     */
    private fun listOfType(type: String) = when (type) {
        MOVIES -> movieCategoryList
        SERIES -> seriesCategoryList
        else -> liveCategoryList
    }

    private fun showType(type: String) {
        currentType = type
        // Drops any pick from the previous tab so a stale index is not applied to the new list.
        adapter?.movingPosition = -1
        adapter?.categories = listOfType(type)
        // A full refresh is needed because the whole backing list was replaced.
        adapter?.notifyDataSetChanged()
        binding?.tabLive?.isSelected = type == LIVE
        binding?.tabMovies?.isSelected = type == MOVIES
        binding?.tabSeries?.isSelected = type == SERIES
    }

    /**
     * Works in three steps: with nothing picked, a click picks that row; clicking the picked row
     * puts it down; clicking another row moves the picked one there and puts it down, e.g. picked
     * 2, click 5 moves the item to 5, shifts rows 3 to 5 up by one, and clears the pick.
     */
    private fun onCategoryClick(position: Int) {
        val adapter = adapter ?: return
        when (adapter.movingPosition) {
            -1 -> adapter.movingPosition = position
            position -> adapter.movingPosition = -1
            else -> {
                moveTo(position)
                // moveTo leaves the pick on the target row, so it is cleared here to put the item
                // down after a click-move.
                adapter.movingPosition = -1
            }
        }
        // Redraws every row so the picked highlight follows movingPosition.
        adapter.notifyDataSetChanged()
    }

    /** Moves the picked category to [target] in the shown list. */
    private fun moveTo(target: Int) {
        val adapter = adapter ?: return
        val list = listOfType(currentType)
        val from = adapter.movingPosition
        // Guards the D-pad edges: UP on row 0 gives target -1 and DOWN on the last row gives
        // target size, and both return without changing anything.
        if (from !in list.indices || target !in list.indices || from == target) return
        // Remove-then-insert works on the shortened list, e.g. [A,B,C,D] from 1 to 3 gives [A,C,D]
        // then [A,C,D,B]. The target still fits because it was checked against the longer list.
        list.add(target, list.removeAt(from))
        // The item stays picked at its new index, so repeated UP or DOWN keeps moving the same
        // item.
        adapter.movingPosition = target
        adapter.notifyItemMoved(from, target)
        // Rebinds every row between the two ends, e.g. from 1 to 3 rebinds rows 1 through 3, so
        // each one is drawn with its new position.
        adapter.notifyItemRangeChanged(minOf(from, target), Math.abs(from - target) + 1)
        binding?.rvCategories?.scrollToPosition(target)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Reads -1 both when the adapter is missing and when no row is picked.
        val moving = adapter?.movingPosition ?: -1
        if (moving >= 0 && (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN)) {
            moveTo(if (keyCode == KeyEvent.KEYCODE_DPAD_UP) moving - 1 else moving + 1)
            // The key is consumed even when moveTo hits an edge, so focus does not leave the
            // picked row while something is picked.
            return true
        }
        // With nothing picked, UP and DOWN fall through to normal focus navigation.
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Writes the live, movie and series orders in turn on the IO dispatcher, then shows the toast
     * and closes on the main thread.
     */
    private fun save() {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                Common.repo?.saveSortingCategories(LIVE, liveCategoryList)
                Common.repo?.saveSortingCategories(MOVIES, movieCategoryList)
                Common.repo?.saveSortingCategories(SERIES, seriesCategoryList)
            }
            Toast.makeText(this@DragAndDropActivity, R.string.categories_order_saved, Toast.LENGTH_SHORT).show()
            // Runs only after all three writes have returned, because withContext suspends until
            // the block ends.
            finish()
        }
    }

    /**
     * These strings serve both as tab keys in listOfType and as the type argument of
     * saveSortingCategories.
     */
    private companion object {
        /** Stream types of the sorting table. */
        const val LIVE = "live"
        const val MOVIES = "movies"
        const val SERIES = "series"

        /** Ids of the "Uncategorized" rows of live channels, movies and series. */
        val UNCATEGORIZED_IDS = setOf("-2", "-3", "-5")
    }
}
