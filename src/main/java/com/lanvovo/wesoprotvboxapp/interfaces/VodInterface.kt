/*
 * Extends BaseInterface with success and error callbacks for a VOD info request. It provides one
 * pair for the standard API and one pair for OneStream, and each pair uses its own response type.
 */
package com.lanvovo.wesoprotvboxapp.interfaces

import com.lanvovo.wesoprotvboxapp.callback.VODSingleStreamInfoCallback
import com.lanvovo.wesoprotvboxapp.callback.VodInfoCallback

interface VodInterface : BaseInterface {
    fun vodInfo(vodAllCategoriesCallback: VodInfoCallback?)
    fun vodInfoError(error: String?)

    fun vodInfoOneStream(vodAllCategoriesCallback: VODSingleStreamInfoCallback?)
    fun vodInfoErrorOneStream(error: String?)
}
