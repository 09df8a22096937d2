/*
 * Gson fills it from one movie category object, keeping category_id as text and parent_id as a
 * nullable number.
 */
package com.lanvovo.wesoprotvboxapp.callback

import com.google.gson.annotations.SerializedName

/** One movie category of the `get_vod_categories` answer. */
class VodCategoriesCallback {
    @SerializedName("category_id")
    var categoryId: String? = null

    @SerializedName("category_name")
    var categoryName: String? = null

    @SerializedName("parent_id")
    var parentId: Int? = null
}
