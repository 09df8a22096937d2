/*
 * Turns a Firebase snapshot of movie favourites into movie records from the local repository. The
 * keys of non-Long children are added first, skipping duplicates. The keys of Long children follow
 * in ascending order of their values, and then the whole list is reversed. Each ID is looked up as
 * a "movie" and kept only when the record's streamId matches it. If either phase throws, that
 * phase stops and everything collected so far stays.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import com.google.firebase.database.DataSnapshot
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.utils.Common

internal suspend fun MoviesFragment.loadMovieFavourites(
    rootSnapshot: DataSnapshot,
    movieFavBool: HashMap<String?, Long>,
    mv: ArrayList<String?>,
    movieFavListTemp: ArrayList<LiveStreamsDBModel>
) {
    try {
        for (snapshot in rootSnapshot.children) {
            if (snapshot.value != null && snapshot.value is Long) {
                movieFavBool[snapshot.key] = snapshot.value as Long
            } else {
                if (!mv.contains(snapshot.key)) {
                    mv.add(snapshot.key)
                }
            }
        }

        if (movieFavBool.isNotEmpty()) {
            val sortedMap = movieFavBool.toList().sortedBy { it.second }.toMap()

            for (m in sortedMap.entries) {
                mv.add(m.key)
            }

            // For example, children a=1, c (non-Long) and b=5 give [c, a, b], which reverses to
            // [b, a, c].
            mv.reverse()
        }
    } catch (ignore: Exception) {
    }


    try {
        if (mv.isNotEmpty()) {

            for (movie in mv) {

                if (movie != null) {
                    val info = Common.repo?.getSingleLiveMovieInfoFromDB(movie, "movie")

                    if (info?.streamId == movie) {
                        movieFavListTemp.add(info)
                    }
                }
            }
        }
    } catch (ignore: Exception) {
    }
}
