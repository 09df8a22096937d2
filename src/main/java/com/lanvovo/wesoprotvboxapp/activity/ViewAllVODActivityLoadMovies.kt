/*
 * Puts the movies for the activity's selected category into the caller's ObjectRef.
 */
package com.lanvovo.wesoprotvboxapp.activity

import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst
import com.lanvovo.wesoprotvboxapp.utils.Common
import kotlin.jvm.internal.Ref

internal suspend fun ViewAllVODActivity.loadMovies(moviesList: Ref.ObjectRef<ArrayList<LiveStreamsDBModel>?>) {
    // ID "-1" means favourites, copied from the local favourite map's values in local storage
    // mode, else from the shared list.
    if(currentlySelectedCategoryID == "-1") {
        if(Common.getAppStoragePreferenceMode(context) == AppConst.APP_STORAGE_PREF_MODE_LOCAL)
            moviesList.element = (ArrayList(AppConst.movieFavoriteMapLocalDB.values) as ArrayList<LiveStreamsDBModel>?)
        else
            moviesList.element = ArrayList(AppConst.movieFavouritesList)
    }
    else {
        // Any other ID queries movie streams for that category.
        moviesList.element = Common.repo?.getAllLiveStreasWithCategoryId(currentlySelectedCategoryID, "movie", false)!!
    }
}
