/*
 * Routes live-TV playback commands from a screen to one of two player views, an IJK-based one and
 * an EXO-based one, picked by a stored player preference. Both views are held weakly, and one
 * string field holds the chosen preference; each command reads that field to choose its view, and
 * a value matching neither player makes commands do nothing and queries return defaults.
 * Construction reads the preference and shows the matching view. setActivity then wires the
 * screen's controls into it, the channel methods build a stream URL from a channel model and start
 * playback, and release stops it. Played links and header/footer hiding go back to the screen
 * through the callback listener.
 */
package com.lanvovo.wesoprotvboxapp.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri
import androidx.lifecycle.LifecycleCoroutineScope

import com.lanvovo.wesoprotvboxapp.activity.BaseActivity
import com.lanvovo.wesoprotvboxapp.activity.MultiScreenEXOActivity
import com.lanvovo.wesoprotvboxapp.activity.MultiScreenIJKActivity
import com.lanvovo.wesoprotvboxapp.interfaces.SmartersLivePlayerHelperCallbackListener
import com.lanvovo.wesoprotvboxapp.model.LiveStreamsDBModel
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerEXOLive
import com.lanvovo.wesoprotvboxapp.player.SmartersPlayerIJKLive
import com.lanvovo.wesoprotvboxapp.player.VideoInfo
import com.lanvovo.wesoprotvboxapp.player.currentWindowIndex
import com.lanvovo.wesoprotvboxapp.player.isInPlaybackState
import com.lanvovo.wesoprotvboxapp.player.playerIsPrepared
import com.lanvovo.wesoprotvboxapp.player.title
import com.lanvovo.wesoprotvboxapp.player.videoURL

import java.lang.ref.WeakReference

/**
 * context may be null; it is used only for preference reads, a system service and starting
 * activities. calledFrom equal to "tv_guide" makes every re-read use the TV-guide preference, and
 * any other string uses the live one. Both player views may be passed at once, but at most one is
 * shown.
 */
@SuppressLint("UnsafeOptInUsageError")
class SmartersLivePlayerHelper(
    private val context: Context?,
    videoView: SmartersPlayerIJKLive?,
    videoViewExoPlayer: SmartersPlayerEXOLive?,
    private val listener: SmartersLivePlayerHelperCallbackListener,
    private val calledFrom:String
) {
    /**
     * Both views are held weakly, so this helper does not keep a finished screen's views alive.
     * Every access goes through get(), and once a view is collected, each method that uses it does
     * nothing or returns its fallback.
     */
    private val videoViewWeakRef: WeakReference<SmartersPlayerIJKLive?>
    private val videoViewExoPlayerWeakRef: WeakReference<SmartersPlayerEXOLive?>
    private fun getVideoView(): SmartersPlayerIJKLive? {
        return videoViewWeakRef.get()
    }

    private fun getExoPlayerView(): SmartersPlayerEXOLive? {
        return videoViewExoPlayerWeakRef.get()
    }

    /**
     * The active player key, compared with AppConst.PLAYER_IJK and AppConst.PLAYER_NATIVE by every
     * dispatching method. A value matching neither turns commands into no-ops and makes queries
     * return false, 0 or -1.
     */
    private var defaultSelectedPlayer = ""

    /**
     * The weak references are filled before setVisibilityOfPlayerView runs, because that call
     * dereferences them to show one view and hide the other.
     */
    init {
        videoViewWeakRef = WeakReference(videoView)
        videoViewExoPlayerWeakRef = WeakReference(videoViewExoPlayer)
        defaultSelectedPlayer = ""
        defaultSelectedPlayer = if (calledFrom == "tv_guide"){
            Common.getDefaultPlayerForTvGuide(context)
        }else {
            Common.getDefaultPlayerForLive(context)
        }
        setVisibilityOfPlayerView(true)
    }

    /**
     * Only the currently selected view is told the full-screen state; the other view keeps
     * whatever value it had.
     */
    fun setPlayerMode(isFullScreen: Boolean) {
        if (defaultSelectedPlayer == AppConst.PLAYER_IJK) {
            getVideoView()?.fullScreenValue(isFullScreen)
        }else if (defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
            getExoPlayerView()?.fullScreenValue(isFullScreen)
        }
    }

    /**
     * The visibility call after the read re-reads the preference chosen by calledFrom, and that
     * later value is the one left in defaultSelectedPlayer.
     */
    fun updateDefaultPlayer() {
        defaultSelectedPlayer = Common.getDefaultPlayerForLive(context)
        setVisibilityOfPlayerView(true)
    }

    /**
     * Same pattern with the TV-guide preference; the visibility call then stores the preference
     * picked by calledFrom and shows its view.
     */
    fun updateDefaultPlayerForTVGuide() {
        defaultSelectedPlayer = Common.getDefaultPlayerForTvGuide(context)
        setVisibilityOfPlayerView(true)
    }

    /**
     * Passing false hides both views whatever the key is. Passing true shows exactly one view when
     * the key matches a known player and leaves visibility untouched otherwise.
     */
    fun setVisibilityOfPlayerView(isVisible: Boolean) {
        if (isVisible) {
            // Showing a player re-reads the preference of the screen it was built for (the TV
            // guide's or the live one) and stores it in defaultSelectedPlayer. Every method after
            // this dispatches on that stored value.
            defaultSelectedPlayer = if (calledFrom == "tv_guide") Common.getDefaultPlayerForTvGuide(context) else Common.getDefaultPlayerForLive(context)
            if (defaultSelectedPlayer == AppConst.PLAYER_IJK) {
                getVideoView()?.visibility = View.VISIBLE
                getExoPlayerView()?.visibility = View.GONE
            } else if (defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
                getVideoView()?.visibility = View.GONE
                getExoPlayerView()?.visibility = View.VISIBLE
            }
        } else {
            getVideoView()?.visibility = View.GONE
            getExoPlayerView()?.visibility = View.GONE
        }
    }

    /**
     * apply is inline, so the return inside it leaves this method with the view's own
     * playerIsPrepared. A collected view or an unknown key falls through to false.
     */
    fun checkPlayerIsPrepared(): Boolean {
        if (defaultSelectedPlayer == AppConst.PLAYER_IJK) {
            getVideoView()?.apply {
                return playerIsPrepared
            }
        } else if (defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
            getExoPlayerView()?.apply {
                return playerIsPrepared
            }
        }
        return false
    }

    /**
     * Aspect-ratio cycling is handed to the selected view; this helper keeps no ratio state of its
     * own.
     */
    fun cropButtonTriggered() {
        if (defaultSelectedPlayer == AppConst.PLAYER_IJK) {
            getVideoView()?.toggleAspectRatio()
        }else if (defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
            getExoPlayerView()?.toggleAspectRatio()
        }
    }

    /**
     * The activity is chosen from the live preference read fresh here, not from the stored key, so
     * a TV-guide helper still follows the live setting. It starts only when context is a
     * BaseActivity, and otherwise nothing happens. The extras carry the first channel number under
     * CHANNEL_NUM and the URL under AppConst.URL.
     */
    fun launchMultiScreen(urlToPlay: String?, firstplayedChannelNumber: Int) {
        if (Common.getDefaultPlayerForLive(context) == AppConst.PLAYER_IJK){
            if (context != null && context is BaseActivity) {
                (context as BaseActivity?)?.startActivity(
                    Intent(context, MultiScreenIJKActivity::class.java)
                        .putExtra("CHANNEL_NUM", firstplayedChannelNumber)
                        .putExtra(AppConst.URL, urlToPlay)
                )
            }
        }else if (Common.getDefaultPlayerForLive(context) == AppConst.PLAYER_NATIVE){
            if (context != null && context is BaseActivity) {
                (context as BaseActivity?)?.startActivity(
                    Intent(context, MultiScreenEXOActivity::class.java)
                        .putExtra("CHANNEL_NUM", firstplayedChannelNumber)
                        .putExtra(AppConst.URL, urlToPlay)
                )
            }
        }
    }

    /**
     * Only hides the selected view; it neither pauses nor releases it.
     * replayChannelAfterMultiscreenCloseTriggered makes it visible again.
     */
    fun multiscreenButtonTriggered() {
        if (defaultSelectedPlayer == AppConst.PLAYER_IJK) {
            getVideoView()?.visibility = View.GONE
        }else if (defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
            getExoPlayerView()?.visibility = View.GONE
        }
    }

    /**
     * Returns true only when the selected view is prepared and has been asked to play. The EXO
     * view gets play(false) here, while the channel-change methods pass true. An unprepared or
     * collected view returns false and nothing starts.
     */
    fun playButtonTriggered(): Boolean {
        if (defaultSelectedPlayer == AppConst.PLAYER_IJK) {
            if (getVideoView()?.playerIsPrepared == true) {
                getVideoView()?.start()
                return true
            }
        }else if (defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
            if (getExoPlayerView()?.playerIsPrepared == true) {
                getExoPlayerView()?.play(false)
                return true
            }
        }
        return false
    }

    /**
     * Acts by clicking the screen's own play or pause buttons instead of calling the player, so
     * those buttons' click handlers run as well. Nothing happens until the selected view is
     * prepared. A null event fails the repeatCount == 0 test, so it clicks ivPlay.
     */
    fun mediaPlayPauseButtonTriggeredFromRemote(
        event: KeyEvent?,
        ivPlay: ImageView?,
        ivPause: ImageView?
    ) {
        if (defaultSelectedPlayer == AppConst.PLAYER_IJK) {
            if (getVideoView()?.playerIsPrepared == true) {
                // Only a first press on a playing stream clicks ivPause. A held key (repeatCount > 0)
                // or a stream that is not playing clicks ivPlay.
                if ((event?.repeatCount == 0) && getVideoView()?.isPlaying == true) {
                    ivPause?.performClick()
                } else {
                    ivPlay?.performClick()
                }
            }
        }else if (defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
            if (getExoPlayerView()?.playerIsPrepared == true) {
                if ((event?.repeatCount == 0) && getExoPlayerView()?.isPlaying == true) {
                    ivPause?.performClick()
                } else {
                    ivPlay?.performClick()
                }
            }
        }
    }

    /**
     * Moves focus to ivPause when the prepared view is playing and to ivPlay otherwise. It neither
     * starts nor stops playback, and does nothing while the view is unprepared.
     */
    fun inFullScreenDpadCenterPressed(
        rlSettingsBox: RelativeLayout?,
        rlEpisodesBox: ConstraintLayout?,
        ivPause: ImageView?,
        ivPlay: ImageView?
    ) {

        if (defaultSelectedPlayer == AppConst.PLAYER_IJK) {
            if (getVideoView()?.playerIsPrepared == true) {
                if (getVideoView()?.isPlaying == true) {
                    ivPause?.requestFocus()
                } else {
                    ivPlay?.requestFocus()
                }
            }
        }else if (defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
            if (getExoPlayerView()?.playerIsPrepared == true) {
                if (getExoPlayerView()?.isPlaying == true) {
                    ivPause?.requestFocus()
                } else {
                    ivPlay?.requestFocus()
                }
            }
        }
    }

    /**
     * Shows a channel whose model carries its own links. The index, title, EPG id and logo are
     * always updated, but the source changes only when rq is true; with rq false the view keeps
     * its current stream. allowedFormat equal to "ts" picks tsLink, and any other value, null
     * included, picks m3u8Link. A null link becomes an empty string.
     */
    fun liveChannelSelectedOneStream(
        position: Int, rq: Boolean, liveChannel: LiveStreamsDBModel?, currentEpgChannelID: String?, currentChannelLogo: String?,
        allowedFormat:String?, fullScreen:Boolean){


        if (defaultSelectedPlayer == AppConst.PLAYER_IJK) {
            getVideoView()?.currentWindowIndex = position
            getVideoView()?.apply {
                // The title is "num - name": num 7 and name News give "7 - News", and a null model
                // gives "null - null".
                title = "${liveChannel?.num} - ${liveChannel?.name}"
                this.currentEpgChannelID = currentEpgChannelID
                this.currentChannelLogo = currentChannelLogo

                // Runs whether rq is true or not, before any new source is set.
                removeHandlerCallback()

                if (rq) {
                    val link:String = if (allowedFormat.equals("ts")){
                        liveChannel?.tsLink?:""
                    }else{
                        liveChannel?.m3u8Link?:""
                    }

                    setVideoURI(link.toUri(), fullScreen, liveChannel?.name?:"")
                    // The listener receives the exact link chosen before playback starts. The
                    // retry fields are reset to 0 and false so the previous channel's retry state
                    // does not carry over.
                    listener.currentLinkToPlayUpdated(link)
                    retryCount = 0
                    retrying = false
                    start()
                }
            }
        }else if (defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
            getExoPlayerView()?.currentWindowIndex = position
            getExoPlayerView()?.apply {
                title = "${liveChannel?.num} - ${liveChannel?.name}"
                this.currentEpgChannelID = currentEpgChannelID
                this.currentChannelLogo = currentChannelLogo

                removeHandlerCallback()

                if (rq) {
                    val link:String = if (allowedFormat.equals("ts")){
                        liveChannel?.tsLink?:""
                    }else{
                        liveChannel?.m3u8Link?:""
                    }

                    // The EXO view takes its source through videoURL and starts with play(true);
                    // the IJK view takes setVideoURI and start().
                    videoURL = link.toUri()
                    listener.currentLinkToPlayUpdated(link)
                    retryCount = 0
                    retrying = false
                    play(true)
                }
            }
        }
    }

    /**
     * Same steps as liveChannelSelectedOneStream, except the URL is mFilePath, then the stream id
     * passed through Common.parseIntZero, then allowedFormat, joined with no separator.
     * allowedFormat therefore has to carry its own leading punctuation, and a null mFilePath or
     * allowedFormat becomes the text "null". The listener is not told the link on this path.
     */
    fun liveChannelSelectedXtreamCodesTriggered(position: Int, rq: Boolean, liveChannel: LiveStreamsDBModel?, currentEpgChannelID: String?, currentChannelLogo: String?,
                                        mFilePath:String?, allowedFormat:String?, fullScreen:Boolean){

        if (defaultSelectedPlayer == AppConst.PLAYER_IJK) {
            getVideoView()?.currentWindowIndex = position
            getVideoView()?.apply {
                title = "${liveChannel?.num} - ${liveChannel?.name}"
                this.currentEpgChannelID = currentEpgChannelID
                this.currentChannelLogo = currentChannelLogo

                removeHandlerCallback()

                if (rq) {
                    setVideoURI(
                        "$mFilePath${
                            Common.parseIntZero(liveChannel?.streamId?:"")
                        }$allowedFormat".toUri()
                        , fullScreen, liveChannel?.name?:""
                    )
                    retryCount = 0
                    retrying = false
                    start()
                }
            }
        }else if (defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
            getExoPlayerView()?.currentWindowIndex = position
            getExoPlayerView()?.apply {
                title = "${liveChannel?.num} - ${liveChannel?.name}"
                this.currentEpgChannelID = currentEpgChannelID
                this.currentChannelLogo = currentChannelLogo

                removeHandlerCallback()

                if (rq) {
                    videoURL = "$mFilePath${
                        Common.parseIntZero(liveChannel?.streamId?:"")
                    }$allowedFormat".toUri()
                    retryCount = 0
                    retrying = false
                    play(true)
                }
            }
        }

    }

    /**
     * Moves the selected view's index forward by one and wraps from the last position to 0. With 5
     * channels, index 4 becomes 0 and index 2 becomes 3. Only the index moves; nothing plays. Only
     * equality with size - 1 wraps, so an index already beyond the end keeps growing.
     */
    @SuppressLint("UnsafeOptInUsageError")
    fun next(liveListDetailAvailableChannelsPlayer: ArrayList<LiveStreamsDBModel>) {
        if (defaultSelectedPlayer == AppConst.PLAYER_IJK) {
            if (getVideoView()?.currentWindowIndex == (liveListDetailAvailableChannelsPlayer.size - 1)) {
                getVideoView()?.currentWindowIndex = 0
            } else {
                getVideoView()?.apply {
                    currentWindowIndex = currentWindowIndex + 1
                }
            }
        }else if (defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
            if (getExoPlayerView()?.currentWindowIndex == (liveListDetailAvailableChannelsPlayer.size - 1)) {
                getExoPlayerView()?.currentWindowIndex = 0
            } else {
                getExoPlayerView()?.apply {
                    currentWindowIndex = currentWindowIndex + 1
                }
            }
        }
    }

    /**
     * Steps back one and wraps from 0 to size - 1: with 5 channels, 0 becomes 4 and 3 becomes 2.
     * An empty list makes the wrap target -1.
     */
    @SuppressLint("UnsafeOptInUsageError")
    fun previous(liveListDetailAvailableChannelsPlayer: ArrayList<LiveStreamsDBModel>) {
        if (defaultSelectedPlayer == AppConst.PLAYER_IJK) {
            if (getVideoView()?.currentWindowIndex == 0) {
                getVideoView()?.currentWindowIndex = liveListDetailAvailableChannelsPlayer.size - 1
            } else {
                getVideoView()?.apply {
                    currentWindowIndex -= 1
                }
            }
        }else if (defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
            if (getExoPlayerView()?.currentWindowIndex == 0) {
                getExoPlayerView()?.currentWindowIndex = liveListDetailAvailableChannelsPlayer.size - 1
            } else {
                getExoPlayerView()?.apply {
                    currentWindowIndex -= 1
                }
            }
        }
    }

    /**
     * Like launchMultiScreen, this picks the view from a fresh read of the live preference, not
     * the stored key. When the two preferences differ, it can address a different view from the
     * other commands.
     */
    fun showSettingsBox() {
        if (Common.getDefaultPlayerForLive(context) == AppConst.PLAYER_IJK){
            getVideoView()?.showTrackSelectionDialog()
        }else if (Common.getDefaultPlayerForLive(context) == AppConst.PLAYER_NATIVE){
            getExoPlayerView()?.showTrackSelectionDialog()
        }
    }

    /**
     * With rq true, the index and the title "num - videoTitle" change at once, and the source
     * changes on the handler 200 ms later. A null handler posts nothing, so the title changes but
     * the stream does not. Any exception in the posted block is swallowed, such as a position
     * outside the list or a null link reaching !!. The retry reset, start, and EPG id and logo
     * updates after the failing line are then skipped too.
     */
    fun playNextChannelTriggered(rq:Boolean, num:String?, videoTitle:String?, handler: Handler?, currentAPPType:String?,
                                 allowedFormat:String?, liveListDetailAvailableChannelsPlayer:ArrayList<LiveStreamsDBModel>,
                                 position:Int, fullScreen:Boolean, mFilePath: String?,
                                 currentEpgChannelID:String?,
                                 currentChannelLogo:String?){

        if (defaultSelectedPlayer == AppConst.PLAYER_IJK) {
            if (rq) {
                getVideoView()?.currentWindowIndex = position
                getVideoView()?.title = "$num - $videoTitle"

                handler?.postDelayed({
                    try{
                        // currentAPPType equal to AppConst.TYPE_ONESTREAM_API plays the model's
                        // own link, chosen by allowedFormat as elsewhere. Any other type joins
                        // mFilePath, the stream id and allowedFormat into one URL and does not
                        // notify the listener.
                        if (currentAPPType == AppConst.TYPE_ONESTREAM_API) {
                            val link = if (allowedFormat.equals("ts")) {
                                liveListDetailAvailableChannelsPlayer[position].tsLink
                            } else {
                                liveListDetailAvailableChannelsPlayer[position].m3u8Link
                            }

                            getVideoView()?.setVideoURI(link?.toUri()!!,  fullScreen, videoTitle?:"")
                            listener.currentLinkToPlayUpdated(link?:"")
                        }else {
                            getVideoView()?.setVideoURI(
                                "$mFilePath${Common.parseIntZero(liveListDetailAvailableChannelsPlayer[position].streamId ?: "")}$allowedFormat".toUri(),
                                fullScreen, videoTitle?:""
                            )
                        }
                        // EPG id and logo are written only after start(), inside the same delayed
                        // block.
                        getVideoView()?.retryCount = 0
                        getVideoView()?.retrying = false
                        getVideoView()?.start()
                        getVideoView()?.currentEpgChannelID = currentEpgChannelID
                        getVideoView()?.currentChannelLogo = currentChannelLogo
                    }catch (_:Exception){}
                }, 200)
            }
        }else if (defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
            if (rq) {
                getExoPlayerView()?.currentWindowIndex = position
                getExoPlayerView()?.title = "$num - $videoTitle"

                handler?.postDelayed({
                    try {
                        if (currentAPPType == AppConst.TYPE_ONESTREAM_API) {
                            val link = if (allowedFormat.equals("ts")) {
                                liveListDetailAvailableChannelsPlayer[position].tsLink
                            } else {
                                liveListDetailAvailableChannelsPlayer[position].m3u8Link
                            }
                            getExoPlayerView()?.videoURL = link?.toUri()!!
                            listener.currentLinkToPlayUpdated(link?:"")
                        }else {
                            getExoPlayerView()?.videoURL =
                                "$mFilePath${Common.parseIntZero(liveListDetailAvailableChannelsPlayer[position].streamId ?: "")}$allowedFormat".toUri()
                        }
                        getExoPlayerView()?.retryCount = 0
                        getExoPlayerView()?.retrying = false
                        getExoPlayerView()?.play(true)
                        getExoPlayerView()?.currentEpgChannelID = currentEpgChannelID
                        getExoPlayerView()?.currentChannelLogo = currentChannelLogo
                    } catch (_: Exception) {
                    }
                }, 200)
            }
        }
    }

    /**
     * Mirrors playNextChannelTriggered, with the same rq gate, 200 ms delay and swallowed errors.
     * The only difference is that the Uri is built with Uri.parse and the link is passed without
     * !!.
     */
    fun playPreviousChannelTriggered(rq:Boolean, num:String?, videoTitle:String?, handler: Handler?, currentAPPType:String?, allowedFormat:String?, liveListDetailAvailableChannelsPlayer:ArrayList<LiveStreamsDBModel>,
                                     position:Int, fullScreen:Boolean, mFilePath: String?,
                                     currentEpgChannelID:String?,
                                     currentChannelLogo:String?){

        if (defaultSelectedPlayer == AppConst.PLAYER_IJK) {
            if (rq) {
                getVideoView()?.currentWindowIndex = position
                getVideoView()?.title = "$num - $videoTitle"

                handler?.postDelayed({
                    try {
                        if (currentAPPType == AppConst.TYPE_ONESTREAM_API) {
                            val link = if (allowedFormat.equals("ts")) {
                                liveListDetailAvailableChannelsPlayer[position].tsLink
                            } else {
                                liveListDetailAvailableChannelsPlayer[position].m3u8Link
                            }
                            getVideoView()?.setVideoURI(Uri.parse(link), fullScreen, videoTitle?:"")
                            listener.currentLinkToPlayUpdated(link?:"")
                        }else {
                            getVideoView()?.setVideoURI(
                                Uri.parse("$mFilePath${Common.parseIntZero(liveListDetailAvailableChannelsPlayer[position].streamId ?: "")}$allowedFormat"), fullScreen, videoTitle?:""
                            )
                        }
                        getVideoView()?.retryCount = 0
                        getVideoView()?.retrying = false
                        getVideoView()?.start()
                        getVideoView()?.currentEpgChannelID = currentEpgChannelID
                        getVideoView()?.currentChannelLogo = currentChannelLogo
                    } catch (_: Exception) {
                    }
                }, 200)
            }
        }else if (defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
            if (rq) {
                getExoPlayerView()?.currentWindowIndex = position
                getExoPlayerView()?.title = "$num - $videoTitle"

                handler?.postDelayed({
                    try {
                        if (currentAPPType == AppConst.TYPE_ONESTREAM_API) {
                            val link = if (allowedFormat.equals("ts")) {
                                liveListDetailAvailableChannelsPlayer[position].tsLink
                            } else {
                                liveListDetailAvailableChannelsPlayer[position].m3u8Link
                            }
                            getExoPlayerView()?.videoURL = Uri.parse(link)
                            listener.currentLinkToPlayUpdated(link?:"")
                        }else {
                            getExoPlayerView()?.videoURL =
                                Uri.parse("$mFilePath${Common.parseIntZero(liveListDetailAvailableChannelsPlayer[position].streamId ?: "")}$allowedFormat")
                        }
                        getExoPlayerView()?.retryCount = 0
                        getExoPlayerView()?.retrying = false
                        getExoPlayerView()?.play(true)
                        getExoPlayerView()?.currentEpgChannelID = currentEpgChannelID
                        getExoPlayerView()?.currentChannelLogo = currentChannelLogo
                    } catch (_: Exception) {
                    }
                }, 200)
            }
        }
    }

    /**
     * Counterpart of multiscreenButtonTriggered: shows the selected view again and returns its
     * index. A collected view or an unknown key returns 0, which is also a valid first index.
     */
    fun replayChannelAfterMultiscreenCloseTriggered():Int{
        if (defaultSelectedPlayer == AppConst.PLAYER_IJK) {
            getVideoView()?.visibility = View.VISIBLE
            return getVideoView()?.currentWindowIndex?:0
        }else if (defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
            getExoPlayerView()?.visibility = View.VISIBLE
            return getExoPlayerView()?.currentWindowIndex?:0
        }
        return 0
    }

    /**
     * Returns a Boolean, not an id: whether the selected view reports isInPlaybackState. It
     * returns false for a collected view, an unknown key or any exception thrown while checking.
     */
    fun getCurrentlyPlayingChannelStreamIDTriggered(): Boolean {
        try {
            if (defaultSelectedPlayer == AppConst.PLAYER_IJK) {
                getVideoView()?.apply {
                    if (this.isInPlaybackState) {
                        return true
                    }
                }
            }else if (defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
                getExoPlayerView()?.apply {
                    if (this.isInPlaybackState) {
                        return true
                    }
                }
            }
        } catch (_: Exception) {
        }
        return false
    }

    @SuppressLint("UnsafeOptInUsageError")
    fun getCurrentWindowIndex(): Int {
        if (defaultSelectedPlayer == AppConst.PLAYER_IJK) {
            getVideoView()?.apply {
                return currentWindowIndex
            }
            return -1
        }else if (defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
            getExoPlayerView()?.apply {
                return currentWindowIndex
            }
            return -1
        }
        return 0
    }

    /**
     * Same focus choice as inFullScreenDpadCenterPressed but without the prepared check, so an
     * unprepared view counts as not playing and ivPlay gets focus.
     */
    fun largeScreenEventTriggered(ivPause: ImageView?, ivPlay: ImageView?) {
        if (defaultSelectedPlayer == AppConst.PLAYER_IJK) {
            if (getVideoView()?.isPlaying == true) {
                ivPause?.requestFocus()
            } else {
                ivPlay?.requestFocus()
            }
        }else if (defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
            if (getExoPlayerView()?.isPlaying == true) {
                ivPause?.requestFocus()
            } else {
                ivPlay?.requestFocus()
            }
        }
    }

    /**
     * Pauses the selected view and leaves it visible and loaded; pausePlayBackTriggered does
     * exactly the same.
     */
    fun pauseButtonTriggered() {
        if (defaultSelectedPlayer == AppConst.PLAYER_IJK) {
            getVideoView()?.pause()
        }else if (defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
            getExoPlayerView()?.pause()
        }
    }

    /**
     * Resets whichever view the stored key names at the time of the call. Called before the key is
     * re-read, it resets the player being left; called after updateDefaultPlayer, it resets the
     * new one.
     */
    fun resetPlayerParamsOnPlayerSwitched() {
        if (defaultSelectedPlayer == AppConst.PLAYER_IJK) {
            getVideoView()?.resetParams()
        }else if (defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
            getExoPlayerView()?.resetParams()
        }
    }

    /**
     * Plays a channel the user jumped to. index -1 keeps the current index, and any other value
     * replaces it. The non-OneStream URL uses currentProgramStreamID as given: mFilePath "base/",
     * 42 and ".m3u8" give "base/42.m3u8". Unlike the next and previous methods, this runs at once,
     * with no handler and no try block.
     */
    fun playUserSearchedChannelTriggered(
        rq: Boolean,
        index: Int,
        currentEpgChannelID: String?,
        currentChannelLogo: String?,
        channelNumJumping: String?,
        channelTitle: String?,
        liveStreamsDBModel: LiveStreamsDBModel,
        currentAPPType: String?,
        allowedFormat: String?,
        fullScreen: Boolean,
        mFilePath: String?,
        currentProgramStreamID: Int,
        streamID:String?
    ) {
        if (defaultSelectedPlayer == AppConst.PLAYER_IJK) {
            if (rq) {
                getVideoView()?.apply {
                    removeHandlerCallback()

                    if (index != -1) {
                        currentWindowIndex = index
                    }
                    this.currentEpgChannelID = currentEpgChannelID
                    this.currentChannelLogo = currentChannelLogo
                    title = "$channelNumJumping - $channelTitle"
                }

                if (currentAPPType == AppConst.TYPE_ONESTREAM_API) {
                    val link = if (allowedFormat.equals("ts")) {
                        liveStreamsDBModel.tsLink
                    } else {
                        liveStreamsDBModel.m3u8Link
                    }

                    getVideoView()?.setVideoURI(Uri.parse(link), fullScreen, channelTitle?:"")
                    listener.currentLinkToPlayUpdated(link?:"")
                } else {
                    getVideoView()?.setVideoURI(Uri.parse("$mFilePath$currentProgramStreamID$allowedFormat"), fullScreen, channelTitle?:"")
                }

                // Stores streamID in the shared VideoInfo.myObj object before playback starts, on
                // both branches.
                VideoInfo.myObj.liveRecentlyWatchedStreamID_URL = streamID

                getVideoView()?.retryCount = 0
                getVideoView()?.retrying = false
                getVideoView()?.start()
            }
        }else if (defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
            if (rq) {
                // The EXO branch sets EPG id and logo after play(true), while the IJK branch sets
                // them before its source is loaded.
                getExoPlayerView()?.apply {
                    removeHandlerCallback()
                    if (index != -1) {
                        currentWindowIndex = index
                    }
                    title = "$channelNumJumping - $channelTitle"
                }

                if (currentAPPType == AppConst.TYPE_ONESTREAM_API) {
                    val link = if (allowedFormat.equals("ts")) {
                        liveStreamsDBModel.tsLink
                    } else {
                        liveStreamsDBModel.m3u8Link
                    }
                    getExoPlayerView()?.videoURL = Uri.parse(link)
                    listener.currentLinkToPlayUpdated(link?:"")
                } else {
                    getExoPlayerView()?.videoURL = Uri.parse("$mFilePath$currentProgramStreamID$allowedFormat")
                }

                VideoInfo.myObj.liveRecentlyWatchedStreamID_URL = streamID

                getExoPlayerView()?.retryCount = 0
                getExoPlayerView()?.retrying = false
                getExoPlayerView()?.play(true)
                getExoPlayerView()?.currentEpgChannelID = currentEpgChannelID
                getExoPlayerView()?.currentChannelLogo = currentChannelLogo
            }
        }
    }

    /**
     * Identical to pauseButtonTriggered.
     */
    fun pausePlayBackTriggered() {
        if (defaultSelectedPlayer == AppConst.PLAYER_IJK) {
            getVideoView()?.pause()
        }else if (defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
            getExoPlayerView()?.pause()
        }
    }

    /**
     * sec goes to Handler.postDelayed, which reads it as milliseconds, so 5000 hides the header
     * and footer after five seconds. Each call replaces the view's stored runnable, but a runnable
     * posted earlier stays queued until stopHeaderFooterRunnableTriggered clears the handler. A
     * null handler or view skips the post.
     */
    fun autoHideAfterFewSecondsTriggered(sec:Long){
        if (defaultSelectedPlayer == AppConst.PLAYER_IJK) {
            getVideoView()?.hideShowHeaderFooterRunnable = Runnable {
                listener.hideHeaderFooter()
            }

            getVideoView()?.hideShowHeaderFooterHandler?.postDelayed(getVideoView()?.hideShowHeaderFooterRunnable!!, sec)
        }else if (defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
            getExoPlayerView()?.hideShowHeaderFooterRunnable = Runnable {
                listener.hideHeaderFooter()
            }
            getExoPlayerView()?.hideShowHeaderFooterHandler?.postDelayed(getExoPlayerView()?.hideShowHeaderFooterRunnable!!, sec)
        }
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending callback and message on that handler,
     * not only the header/footer hide.
     */
    fun stopHeaderFooterRunnableTriggered(){
        if (defaultSelectedPlayer == AppConst.PLAYER_IJK) {
            if (getVideoView()?.hideShowHeaderFooterHandler != null) {
                getVideoView()?.hideShowHeaderFooterHandler?.removeCallbacksAndMessages(null)
            }
        }else if (defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
            if (getExoPlayerView()?.hideShowHeaderFooterHandler != null) {
                getExoPlayerView()?.hideShowHeaderFooterHandler?.removeCallbacksAndMessages(null)
            }
        }
    }

    /**
     * IJK: when background play is enabled, only enterBackground is called; otherwise playback is
     * stopped, the view released and background play ended, in that order. EXO: a plain release.
     * Exceptions in either branch are logged through SmartersLog and not rethrown.
     */
    fun release(){
        if (defaultSelectedPlayer == AppConst.PLAYER_IJK) {
            try {
                if (getVideoView() != null) {
                    if (getVideoView()?.isBackgroundPlayEnabled == true) {
                        getVideoView()?.enterBackground()
                    } else {
                        getVideoView()?.stopPlayback()
                        getVideoView()?.release(true)
                        getVideoView()?.stopBackgroundPlay()
                    }
                }
            } catch (e: Exception) {
                SmartersLog.e("loggg", e.message.toString())
            }
        }else if (defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
            try {
                if (getExoPlayerView() != null) {
                    getExoPlayerView()?.release()
                }
            } catch (e: Exception) {
                SmartersLog.e("loggg", e.message.toString())
            }
        }
    }

    /**
     * Wires the screen's animations, controls and status views into the view named by the stored
     * key only; the other view receives nothing, so this has to run after the key names the player
     * to use. The two argument lists differ: the IJK call gets ivBackSettings but not the shared
     * preferences, and the EXO call gets loginPreferencesSharedPref but not ivBackSettings. Only
     * the IJK call is wrapped, so its exceptions are dropped.
     */
    fun setActivity(
        activity: Activity,
        fade_in: Animation?,
        fade_out: Animation?,
        trans_bottom_in: Animation?,
        trans_zoom_in: Animation?,
        trans_right_in: Animation?,
        trans_top_in: Animation?,
        trans_top_out: Animation?,
        trans_left_out: Animation?,
        lifeCycleScope: LifecycleCoroutineScope,
        sbBrightness: SeekBar?,
        sbVolume: SeekBar?,
        tvBrightness: TextView?,
        tvVolume: TextView?,
        ivPlay: ImageView?,
        ivPause: ImageView?,
        videoView: SmartersPlayerIJKLive?,
        videoViewExoPlayer: SmartersPlayerEXOLive?,
        llPausePlay: LinearLayout?,
        appVideoLoading: ProgressBar?,
        appVideoStatus: LinearLayout?,
        appVideoStatusText: TextView?,
        llPlayerHeaderFooter: LinearLayout?,
        rlSettingsBox: RelativeLayout?,
        rlEpisodesBox: ConstraintLayout?,
        llBrightness: LinearLayout?,
        llVolume: LinearLayout?,
        llBottomFooterIcons: LinearLayout?,
        llTopRightSetting: LinearLayout?,
        llTopRightSwitchPlayer: LinearLayout?,
        llTopLeftBack: LinearLayout?,
        tempView: LinearLayout?,
        tvEpisodeName: TextView?,
        viewDialogShadow: View?,
        llAspectRatio: LinearLayout?,
        appAspectRatioText: TextView?,
        loginPreferencesSharedPref: SharedPreferences?,
        ivBackSettings: ImageView?,
        customSubtitleTextView: TextView?,
        subtitleContainer: CardView?,
    ){
        if (defaultSelectedPlayer == AppConst.PLAYER_IJK) {
            try {
                getVideoView()?.setActivity(
                    activity,
                    fade_in,
                    fade_out,
                    trans_bottom_in,
                    trans_zoom_in,
                    trans_right_in,
                    trans_top_in,
                    trans_top_out,
                    trans_left_out,
                    lifeCycleScope,
                    sbBrightness,
                    sbVolume,
                    tvBrightness,
                    tvVolume,
                    ivPlay,
                    ivPause,
                    videoView,
                    llPausePlay,
                    appVideoLoading,
                    appVideoStatus,
                    appVideoStatusText,
                    llPlayerHeaderFooter,
                    rlSettingsBox,
                    rlEpisodesBox,
                    llBrightness,
                    llVolume,
                    llBottomFooterIcons,
                    llTopRightSetting,
                    llTopLeftBack,
                    tempView,
                    tvEpisodeName,
                    viewDialogShadow,
                    ivBackSettings,
                    customSubtitleTextView,
                    subtitleContainer,
                    llTopRightSwitchPlayer,
                    llAspectRatio,
                    appAspectRatioText,
                )
            } catch (_: Exception) {
            }
        }else if (defaultSelectedPlayer == AppConst.PLAYER_NATIVE) {
            getExoPlayerView()?.setActivity(
                activity,
                fade_in,
                fade_out,
                trans_bottom_in,
                trans_zoom_in,
                trans_right_in,
                trans_top_in,
                trans_top_out,
                trans_left_out,
                lifeCycleScope,
                sbBrightness,
                sbVolume,
                tvBrightness,
                tvVolume,
                ivPlay,
                ivPause,
                videoViewExoPlayer,
                llPausePlay,
                appVideoLoading,
                appVideoStatus,
                appVideoStatusText,
                llPlayerHeaderFooter,
                rlSettingsBox,
                rlEpisodesBox,
                llBrightness,
                llVolume,
                llBottomFooterIcons,
                llTopRightSetting,
                llTopLeftBack,
                tempView,
                tvEpisodeName,
                viewDialogShadow,
                llAspectRatio,
                appAspectRatioText,
                loginPreferencesSharedPref,
                customSubtitleTextView,
                subtitleContainer,
                llTopRightSwitchPlayer
            )
        }
    }

    /** Whether the device has a network connection to play over (no connectivity service: assumed yes). */
    @SuppressLint("MissingPermission")
    fun checkNetworkAvailablity(): Boolean {
        // A null context also ends the safe-call chain in null and so returns true.
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? android.net.ConnectivityManager ?: return true
        // No active network returns false. A network whose capabilities are missing, or that lacks
        // NET_CAPABILITY_INTERNET, also gives false.
        val network = manager.activeNetwork ?: return false
        return manager.getNetworkCapabilities(network)
            ?.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
    }

    /** Hands the built-in player chosen in the switch-player dialog to the screen, which switches and replays. */
    fun switchPlayer(player: com.lanvovo.wesoprotvboxapp.model.InbuiltPlayersModelClass) {
        listener.playerSwitchRequested(player)
    }

    /**
     * Forwards straight to the listener; this is the same call the runnable from
     * autoHideAfterFewSecondsTriggered makes.
     */
    fun hideHeaderFooter() {
        listener.hideHeaderFooter()
    }

    /** Resumes the selected player where it was paused (nothing when it is not prepared). */
    fun onResume() {
        playButtonTriggered()
    }
}
