/*
 * Puts the series for the activity's selected category into the caller's ObjectRef.
 */
package com.lanvovo.wesoprotvboxapp.activity

import com.lanvovo.wesoprotvboxapp.model.SeriesDBModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import kotlin.jvm.internal.Ref

internal suspend fun ViewAllVODActivity.loadSeries(seriesList: Ref.ObjectRef<ArrayList<SeriesDBModel>?>) {
    // ID "-1" means favourites, copied from the local series favourite map's values in local
    // storage mode, else from the shared series list.
    if(currentlySelectedCategoryID == "-1") {
        if(Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_LOCAL)
            seriesList.element = (ArrayList(AppConst.seriesFavoriteMapLocalDB.values) as ArrayList<SeriesDBModel>?)
        else
            seriesList.element = ArrayList(AppConst.seriesFavouritesList)
    }
    else {
        // Any other ID queries the repository by category.
        seriesList.element = Common.repo?.getAllSeriesStreamsWithCategoryId(currentlySelectedCategoryID, false)!!

    }
}
