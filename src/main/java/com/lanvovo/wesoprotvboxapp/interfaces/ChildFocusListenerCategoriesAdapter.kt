/*
 * Reports which child item index holds focus within a named parent category.
 */
package com.lanvovo.wesoprotvboxapp.interfaces

interface ChildFocusListenerCategoriesAdapter {

    fun onUpdateChildFocusIndex(parentCategory:String?,childItemFocusIndex: Int)

}
