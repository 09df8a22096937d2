/*
 * Marks adult categories for blocking by scanning the movie, series and live category lists from
 * the shared repository in Common. Each category whose name matches a configured keyword is
 * recorded through Common.addAdultCategoryIntoMap. The class holds no state of its own. run reads
 * the keyword string and the three lists once, then walks the lists in a fixed order: movies, then
 * series, then live. Inside each list, every category is tested against every keyword.
 */
package com.lanvovo.wesoprotvboxapp.activity

import com.lanvovo.wesoprotvboxapp.model.AdultBlockContentModel
import com.lanvovo.wesoprotvboxapp.utils.Common

class BlockCategoriesAndNotifyAdaptersTask {

    // Registers every movie, series and live category whose name contains one of the
    // comma-separated adult keywords (case-insensitive) in the adult-block map.
    fun run(){
        // A category with a null name is skipped; any exception caught here silently ends the whole
        // scan; entries already added stay in the map.
        try{
            // A playlist whose adult blocking is turned off in the settings locks nothing.
            if (Common.repo?.isAdultContentBlockingOn() == false) return
            // If Common.repo is null, the check above does not return, because null is not false.
            // All three lists then come back null and nothing is added.
            val allMovieCategoriesHavingParentIdZeroForParental = Common.repo?.allMovieCategoriesHavingParentIdZeroForParental
            val allSeriesCategoriesForParental = Common.repo?.allSeriesCategoriesForParental
            val allliveCategoriesForParental = Common.repo?.allliveCategoriesForParental

            // Pieces are not trimmed, so a keyword written as " xxx" matches only names containing
            // that leading space. A doubled or trailing comma yields an empty keyword, and
            // contains reports a match for it in every non-null name.
            val adultBlockCategoryNamesToBlockArr = Common.adultBlockCategoryNamesToBlock.split(",")

            if(allMovieCategoriesHavingParentIdZeroForParental != null && allMovieCategoriesHavingParentIdZeroForParental.isNotEmpty())
                for(i in allMovieCategoriesHavingParentIdZeroForParental.indices){
                    for(j in adultBlockCategoryNamesToBlockArr.indices){
                        // A name matching several keywords is passed to the map once per match.
                        // For example, "Adult XXX" with keywords "adult,xxx" gives two calls with
                        // the same ID. A null ID is stored under the key "".
                        if(allMovieCategoriesHavingParentIdZeroForParental[i].liveStreamCategoryName?.contains(adultBlockCategoryNamesToBlockArr[j],true) == true)
                            Common.addAdultCategoryIntoMap(allMovieCategoriesHavingParentIdZeroForParental[i].liveStreamCategoryID?:"", AdultBlockContentModel(allMovieCategoriesHavingParentIdZeroForParental[i].liveStreamCategoryID?:"",allMovieCategoriesHavingParentIdZeroForParental[i].liveStreamCategoryName?:"") )

                    }
                }
            // Series and live lists are scanned only after the movie list finishes. An exception
            // while scanning movies leaves both of them unscanned.
            if(allSeriesCategoriesForParental != null && allSeriesCategoriesForParental.isNotEmpty())
                for(i in allSeriesCategoriesForParental.indices){
                    for(j in adultBlockCategoryNamesToBlockArr.indices){
                        if(allSeriesCategoriesForParental[i].liveStreamCategoryName?.contains(adultBlockCategoryNamesToBlockArr[j],true) == true)
                            Common.addAdultCategoryIntoMap(allSeriesCategoriesForParental[i].liveStreamCategoryID?:"", AdultBlockContentModel(allSeriesCategoriesForParental[i].liveStreamCategoryID?:"",allSeriesCategoriesForParental[i].liveStreamCategoryName?:"") )
                    }
                }

            if(allliveCategoriesForParental != null && allliveCategoriesForParental.isNotEmpty())
                for(i in allliveCategoriesForParental.indices){
                    for(j in adultBlockCategoryNamesToBlockArr.indices){
                        if(allliveCategoriesForParental[i].liveStreamCategoryName?.contains(adultBlockCategoryNamesToBlockArr[j],true) == true)
                            Common.addAdultCategoryIntoMap(allliveCategoriesForParental[i].liveStreamCategoryID?:"", AdultBlockContentModel(allliveCategoriesForParental[i].liveStreamCategoryID?:"",allliveCategoriesForParental[i].liveStreamCategoryName?:"") )
                    }
                }
        } catch (e: Exception) { }
    }
}
