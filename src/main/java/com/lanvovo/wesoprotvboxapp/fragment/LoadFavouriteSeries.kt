/*
 * Builds the favourite series list from a Firebase snapshot whose child keys are series IDs.
 * Children holding a Long are treated as timestamped and ordered so that they come first, newest
 * first, ahead of the untimestamped IDs. Each ID is then looked up through Common.repo, and a
 * model is kept only if its own ID matches. Each stage has its own try block that swallows
 * exceptions, so a failure keeps whatever was collected up to that point.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import com.google.firebase.database.DataSnapshot
import com.lanvovo.wesoprotvboxapp.model.SeriesDBModel
import com.lanvovo.wesoprotvboxapp.utils.Common
import java.util.ArrayList
import java.util.HashMap

fun loadFavouriteSeries(
    dataSnapshot: DataSnapshot,
    seriesFavListTemp: ArrayList<SeriesDBModel>,
) {
    // Keys without a timestamp go here first and are skipped if already present.
    val seriesIDList: ArrayList<String?> = ArrayList()
    // Maps each timestamped key to its Long value before sorting.
    val unsorterStreamsIDTimeStamp: MutableMap<String?, Long> = HashMap()
    try {
        for (snap in dataSnapshot.children) {
            // entries holding a timestamp are sorted below, others are taken as they come
            if (snap.value != null && snap.value is Long) {
                unsorterStreamsIDTimeStamp[snap.key] = snap.value as Long
            } else {
                if (!seriesIDList.contains(snap.key)) seriesIDList.add(snap.key)
            }
        }
    } catch (e: java.lang.Exception) {
    }

    // sort by timestamp, then reverse the whole list so the newest entries come first
    try {
        if (unsorterStreamsIDTimeStamp.isNotEmpty()) {
            val sortedStreamsIDTimeStamp =
                unsorterStreamsIDTimeStamp.toList().sortedBy { (_, value) -> value }
                    .toMap()

            for (key in sortedStreamsIDTimeStamp.entries) {
                seriesIDList.add(key.key)
            }

            // Reversing the whole list also reverses the untimestamped part: untimestamped a and b
            // plus c=5 and d=9 give [a,b,c,d] and then [d,c,b,a]. With no timestamps nothing is
            // reversed, so the original order is kept.
            seriesIDList.reverse()
        }
    } catch (e: java.lang.Exception) {
    }

    try {
        if (seriesIDList.isNotEmpty()) {
            for (i in seriesIDList) {
                if (i != null) {
                    val repo = Common.repo
                    // A null repo or a null lookup gives an empty SeriesDBModel instead.
                    val seriesModelClass: SeriesDBModel =
                        repo?.getSeriesStreamsWithSeriesId(i) ?: SeriesDBModel()
                    // The model is added only when its seriesID as text equals the key, so a
                    // fallback model counts only if its ID matches.
                    if (i == seriesModelClass.seriesID.toString()) seriesFavListTemp.add(
                        seriesModelClass,
                    )
                }
            }
        }
    } catch (e: java.lang.Exception) {
    }
}
