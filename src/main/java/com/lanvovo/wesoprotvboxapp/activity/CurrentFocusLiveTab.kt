/*
 * Scans the activity's live categories and sets the caller-owned flag once any category ID
 * contains "custom"; the flag is never reset to false.
 */
package com.lanvovo.wesoprotvboxapp.activity

import kotlin.jvm.internal.Ref

fun checkCustomLiveCategory(activity: DragAndDropActivity, isCustomCategoryAvailable:Ref.BooleanRef)
{
    if (activity.liveCategoryList.isNotEmpty()) {
        for (categories in activity.liveCategoryList) {
            val liveStreamCategoryID = categories.liveStreamCategoryID
            // This is a substring match, and null IDs compare unequal to true, so they are
            // skipped.
            if (liveStreamCategoryID?.contains("custom") == true) {
                isCustomCategoryAvailable.element = true
                break
            }
        }
    }
}
