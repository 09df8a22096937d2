/*
 * Gson fills it from one live category object, keeping the id as text and parent_id as a nullable
 * number.
 */
package com.lanvovo.wesoprotvboxapp.callback

import com.google.gson.annotations.SerializedName

/** One live category of the `get_live_categories` answer. */
class LiveStreamCategoriesCallback {
    @SerializedName("category_id")
    var categoryId: String? = null

    @SerializedName("category_name")
    var categoryName: String? = null

    @SerializedName("parent_id")
    var parentId: Int? = null
}
