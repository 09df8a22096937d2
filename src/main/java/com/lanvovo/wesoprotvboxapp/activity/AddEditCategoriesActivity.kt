package com.lanvovo.wesoprotvboxapp.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.lanvovo.wesoprotvboxapp.adapter.MovieSeriesCategoryAdapter
import com.lanvovo.wesoprotvboxapp.model.LiveStreamCategoryIdDBModel
import com.rubensousa.dpadrecyclerview.DpadRecyclerView
import com.lanvovo.wesoprotvboxapp.utils.Common
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Picks a movie ("vod") or series category (extra "type") for a custom category: the categories
 * are listed, and the chosen one goes back to the caller as the result. Only what the categories
 * popup adapter (MovieSeriesCategoryAdapter) needs; Settings' customize screens extend it.
 */
class AddEditCategoriesActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = DpadRecyclerView(this)
        setContentView(list)
        val type = intent.getStringExtra("type") ?: "vod"
        val customCategoryID = intent.getStringExtra("custom_category_id")
        lifecycleScope.launch {
            val categories = withContext(Dispatchers.IO) {
                if (type == "vod") Common.repo?.allMovieCategoriesHavingParentIdZero else Common.repo?.allSeriesCategoriesMain
            } ?: ArrayList<LiveStreamCategoryIdDBModel>()
            list.adapter = MovieSeriesCategoryAdapter(this@AddEditCategoriesActivity, type, categories, customCategoryID, lifecycleScope, Common.repo)
        }
    }

    /** The chosen category goes back to the caller with the custom category it is for. */
    fun handleCategoryClick(
        categoryID: String?, categoryName: String?, shouldLockCategory: String, adapterType: String,
        customCategoryID: String?, counter: Int?, position: Int
    ) {
        setResult(RESULT_OK, Intent()
            .putExtra("category_id", categoryID)
            .putExtra("category_name", categoryName)
            .putExtra("is_adult", shouldLockCategory)
            .putExtra("type", adapterType)
            .putExtra("custom_category_id", customCategoryID)
            .putExtra("counter", counter ?: 0)
            .putExtra("position", position))
        finish()
    }
}
