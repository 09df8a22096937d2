/*
 * Fills the activity's related-movies list with movie streams from the activity's category, in
 * shuffled order. This happens only when the passed flag is true; otherwise the list is left as it
 * was.
 */
package com.lanvovo.wesoprotvboxapp.activity

import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.utils.Common
import kotlin.jvm.internal.Ref

suspend fun loadRelatedMovies(
    activity: MoviesInfoActivity,
    isCategoryAvailable: Ref.BooleanRef
) {
    if (isCategoryAvailable.element) {
        // The !! throws if the repository is unset or returns null.
        activity.relatedMoviesList =
            Common.repo?.getRelatedLiveMoviesStreamsWithCategoryIdLimit(
                activity.categoryID,
                "movie"
            )!!
        if (!activity.relatedMoviesList.isEmpty()) {
            activity.relatedMoviesList.shuffle()

            // A list of 17 or more is cut to its first 15 shuffled entries. A list of exactly 16
            // keeps all 16.
            if (activity.relatedMoviesList.size > 16) {
                activity.relatedMoviesList =
                    activity.relatedMoviesList.take(15) as ArrayList<LiveStreamsDBModel>
            }
        }
    }
}
