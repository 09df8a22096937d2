/*
 * Lets the playlist adapter drive its host screen. Through it the adapter shows or hides loaders,
 * dialog shadows and toasts, moves on to the login or import screen, and records which playlist
 * was selected along with where the call came from.
 */
package com.lanvovo.wesoprotvboxapp.interfaces

import android.view.View
import com.lanvovo.wesoprotvboxapp.adapter.MultiUserAdapter
import com.lanvovo.wesoprotvboxapp.model.MultiUserDBModel

interface MultiUserAdapterListener {
    fun dismissProgressLoader()
    fun showProgressLoader(message: String)
    fun showShadowBehindDialog()
    fun hideShadowBehindDialog()
    fun showToastMessage(message: Int)
    fun proceedToLoginScreen()
    fun proceedToImportScreen()
    fun setCurrentlySelectedPlaylistIDAndType(playlist: MultiUserDBModel, calledFrom: String)
    /**
     * Gives the implementer the adapter's ViewHolder, the row position and an optional frame view,
     * so it can act on the pressed row directly.
     */
    fun OnLongClickPerformed(
        playlist: MultiUserDBModel,
        calledFrom: String,
        mHolder: MultiUserAdapter.ViewHolder,
        position: Int,
        frameLayout: View?
    )
}
