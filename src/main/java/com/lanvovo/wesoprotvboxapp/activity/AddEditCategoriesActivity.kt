/*
 * Loads one type's categories on an IO coroutine and shows them through the shared list and
 * adapter. A popup adds a category or renames a custom one. Each save writes the whole list, in
 * its current order, for the shown type through saveSortingCategories and then reloads that type,
 * so the screen always shows what was stored.
 */
package com.lanvovo.wesoprotvboxapp.activity

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.databinding.ActivityCustomizeCategoriesBinding
import com.lanvovo.wesoprotvboxapp.databinding.CustomLayoutAddRenameCustomCategoryBinding
import com.lanvovo.wesoprotvboxapp.model.LiveStreamCategoryIdDBModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Adds custom categories to the live, movie or series lists and renames them. They are stored with
 * the category order (the sorting table), with ids containing "custom", after the categories the
 * list has. Categories of the panel keep their names.
 */
class AddEditCategoriesActivity : BaseActivity() {
    private var binding: ActivityCustomizeCategoriesBinding? = null
    private var adapter: CustomizeCategoriesAdapter? = null
    /**
     * The type shown and the one saved. A finished load checks it to drop stale results.
     */
    private var currentType = LIVE
    /**
     * The same list instance the adapter draws, so it is edited in place and then notified.
     */
    private val categories = ArrayList<LiveStreamCategoryIdDBModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityCustomizeCategoriesBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        binding.tvTitle.text = getString(R.string.add_edit_categories)
        binding.tvHint.text = getString(R.string.add_edit_categories_hint)
        binding.btnSave.visibility = View.GONE
        binding.rvCategories.layoutManager = LinearLayoutManager(this)
        adapter = CustomizeCategoriesAdapter(categories) { position ->
            val category = categories.getOrNull(position) ?: return@CustomizeCategoriesAdapter
            handleCategoryClick(
                category.liveStreamCategoryID, category.liveStreamCategoryName, Common.isAdultContent(category.liveStreamCategoryID).toString(),
                currentType, category.liveStreamCategoryID, category.liveStreamCounter, position
            )
        }
        binding.rvCategories.adapter = adapter
        binding.tabLive.setOnClickListener { showType(LIVE) }
        binding.tabMovies.setOnClickListener { showType(MOVIES) }
        binding.tabSeries.setOnClickListener { showType(SERIES) }
        binding.btnAddCategory.setOnClickListener { showNamePopup(null) }
        showType(LIVE)
    }

    /** Reads the categories of [type] ("live", "movies", "series") in their stored order. */
    private fun showType(type: String) {
        currentType = type
        binding?.tabLive?.isSelected = type == LIVE
        binding?.tabMovies?.isSelected = type == MOVIES
        binding?.tabSeries?.isSelected = type == SERIES
        lifecycleScope.launch {
            val stored = withContext(Dispatchers.IO) {
                when (type) {
                    // A null repository or result gives an empty list.
                    MOVIES -> Common.repo?.allMovieCategoriesHavingParentIdZeroForParental
                    SERIES -> Common.repo?.allSeriesCategoriesForParental
                    else -> Common.repo?.allliveCategoriesForParental
                } ?: arrayListOf()
            }
            // Example: tapping Series while Live still loads leaves currentType as "series". The
            // Live result is dropped so it cannot replace the Series list.
            if (currentType != type) return@launch
            categories.clear()
            categories.addAll(stored)
            adapter?.notifyDataSetChanged()
        }
    }

    /** A click on a category of the list: custom categories can be renamed, the panel's cannot. */
    fun handleCategoryClick(
        liveStreamCategoryID: String?, liveStreamCategoryName: String?, shouldLockCategory: String, adapterType: String,
        liveStreamCustomCategoryID: String?, liveStreamCounter: Int?, position: Int
    ) {
        // Ids made by this screen start with "custom_", so they open the rename popup.
        if (liveStreamCategoryID?.contains("custom") == true) {
            showNamePopup(position)
        } else {
            Toast.makeText(this, R.string.only_custom_categories_renamed, Toast.LENGTH_SHORT).show()
        }
    }

    /** The name popup: a new category for null, else the category at [position] to rename. */
    private fun showNamePopup(position: Int?) {
        val popup = CustomLayoutAddRenameCustomCategoryBinding.inflate(LayoutInflater.from(this))
        // A null or out-of-range position means add mode.
        val renaming = position?.let { categories.getOrNull(it) }
        popup.containerTop.text = getString(if (renaming == null) R.string.add_category else R.string.rename_category)
        popup.tvMessage.text = getString(R.string.category_name_hint)
        popup.etAddEpgSource.setText(renaming?.liveStreamCategoryName ?: "")
        val dialog = Dialog(this)
        dialog.setContentView(popup.root)
        popup.btnCancel.setOnClickListener { dialog.dismiss() }
        popup.btnSave.setOnClickListener {
            val name = popup.etAddEpgSource.text.toString().trim()
            val error = when {
                name.isEmpty() -> getString(R.string.category_name_empty)
                // Identity comparison leaves out the category being renamed, so only a case change
                // passes. Example: with "Sports" stored, adding "sports" is refused.
                categories.any { it !== renaming && it.liveStreamCategoryName.equals(name, ignoreCase = true) } ->
                    getString(R.string.category_name_taken)
                else -> null
            }
            if (error != null) {
                popup.etAddEpgSource.error = error
                return@setOnClickListener
            }
            if (renaming != null) {
                // Renames the shared object in place; the whole list is saved below.
                renaming.liveStreamCategoryName = name
            } else {
                categories.add(LiveStreamCategoryIdDBModel().apply {
                    // The prefix makes the id contain "custom", so a click on it later allows
                    // renaming.
                    liveStreamCategoryID = "custom_" + System.currentTimeMillis()
                    liveStreamCategoryName = name
                    customType = AppConst.SORTING_TYPE_CUSTOM
                })
            }
            // Type and list are fixed at click time, so a tab change before the IO save cannot
            // alter what is saved.
            val type = currentType
            val ordered = ArrayList(categories)
            lifecycleScope.launch {
                withContext(Dispatchers.IO) { Common.repo?.saveSortingCategories(type, ordered) }
                // The popup closes and the list reloads only after the save returns, so the reload
                // sees the new order.
                dialog.dismiss()
                showType(type)
            }
        }
        dialog.show()
    }

    private companion object {
        /**
         * These strings are the type keys passed to saveSortingCategories and checked by showType.
         */
        const val LIVE = "live"
        const val MOVIES = "movies"
        const val SERIES = "series"
    }
}
