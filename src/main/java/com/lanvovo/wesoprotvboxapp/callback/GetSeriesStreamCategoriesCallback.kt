/*
 * Gson maps one category object: category_id arrives as text, parent_id must be a whole number,
 * and missing keys stay null.
 */
package com.lanvovo.wesoprotvboxapp.callback

import com.google.gson.annotations.SerializedName

/** One series category of the `get_series_categories` answer. */
class GetSeriesStreamCategoriesCallback {
    @SerializedName("category_id")
    var categoryId: String? = null

    @SerializedName("category_name")
    var categoryName: String? = null

    @SerializedName("parent_id")
    var parentId: Int? = null
}
