package com.lanvovo.wesoprotvboxapp.callback

import com.google.gson.annotations.SerializedName

/** Answer of the token API's live, movie and series category calls: a list of categories. */
class LiveStreamCategoriesCallbackOneStream {
    @SerializedName("data")
    var categoryList: ArrayList<Content>? = null

    class Content {
        @SerializedName("category_id")
        var categoryId: String? = null

        @SerializedName("category_name")
        var categoryName: String? = null

        @SerializedName("parent_id")
        var parentId: Int? = null
    }
}
