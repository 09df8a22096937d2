package com.lanvovo.wesoprotvboxapp.player

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.MediaController
import android.widget.TextView
import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.activity.LiveTVChannelPlayerActivityIJK
import com.lanvovo.wesoprotvboxapp.activity.TVGuideActivity
import java.lang.ref.WeakReference

/**
 * Player view that also acts as a MediaController target. Its overlay views are held only through
 * WeakReferences so the player does not keep them alive, which is why every use checks both the
 * reference and what it points to.
 */
public class SmartersPlayerIJKLive : FrameLayout, MediaController.MediaPlayerControl {

  private var status: Int = 0
  private var subtitleStatus: Boolean = false
  private var mAppContext: WeakReference<Context>? = null
  private var fade_in: Animation? = null
  /**
   * Each overlay view below starts out null and stays so until assigned. Every method treats an
   * unset reference like a collected one and skips that view.
   */
  private var llPlayerHeaderFooter: WeakReference<LinearLayout?>? = null
  private var llBrightness: WeakReference<LinearLayout?>? = null
  private var llPausePlay: WeakReference<LinearLayout?>? = null
  private var llVolume: WeakReference<LinearLayout?>? = null
  private var llBottomFooterIcons: WeakReference<LinearLayout?>? = null
  private var tvEpisodeName: WeakReference<TextView?>? = null
  private var llTopRightSetting: WeakReference<LinearLayout?>? = null
  private var llTopRightSwitchPlayer: WeakReference<LinearLayout?>? = null
  private var llTopLeftBack: WeakReference<LinearLayout?>? = null
  private var viewDialogShadow: WeakReference<View?>? = null

  public fun setSubtitleStatus(subtitleStatus: Boolean) {
    this.subtitleStatus = subtitleStatus
  }

  public fun setStatus(status: Int) {
    this.status = status
  }

  /**
   * If the title view was never set or has been collected, the title is dropped without notice.
   */
  public fun setTitle(title: CharSequence?) {
    if (tvEpisodeName != null && tvEpisodeName!!.get() != null) {
      tvEpisodeName!!.get()!!.text = title
    }
  }

  public fun setVideoPath(path: String?, fullScreen: Boolean, videoTitle: String) {
    // Uri.parse does not validate the string, so a malformed path is handed on as is.
    val uri: Uri = Uri.parse(path)
    setVideoURI(uri, fullScreen, videoTitle)
  }

  public fun setVideoURI(uri: Uri, fullScreen: Boolean, videoTitle: String) {
    // Forwards to the four-argument overload with null as the second argument.
    setVideoURI(uri, null, fullScreen, videoTitle)
  }

  /**
   * Only ever makes the shadow visible; hiding it is not done here. Nothing happens when the view
   * reference is unset or cleared.
   */
  public fun showDialogShadow() {
    if (viewDialogShadow != null && viewDialogShadow!!.get() != null) {
      viewDialogShadow!!.get()!!.visibility = View.VISIBLE
    }

  }

  /**
   * Fades in the player overlay controls, but only for the three known host activities and only
   * while they report full screen.
   */
  public fun showHeaderFooter() {
    //Header and footer are only shown while the hosting activity plays in full screen
    if (mAppContext != null && mAppContext!!.get() != null) {
      // The context is read once for the whole method. If it has already been collected, the outer
      // check skips everything.
      val ctx: Context? = mAppContext!!.get()
      if (ctx is DashboardTVActivity) {
        if ((ctx as DashboardTVActivity).isPlayerInFullScreen()) {
          if (llPlayerHeaderFooter != null && llPlayerHeaderFooter!!.get() != null) {
            // Everything below runs only when the header/footer is GONE. If it is VISIBLE or
            // INVISIBLE, no control is touched, so calling this again while shown neither restarts
            // the fade nor changes anything.
            if (llPlayerHeaderFooter!!.get()!!.visibility == View.GONE) {
              if (llPlayerHeaderFooter != null && llPlayerHeaderFooter!!.get() != null) {
                // The animation is started before the visibility change, so the view fades in
                // rather than popping up first.
                llPlayerHeaderFooter!!.get()!!.startAnimation(fade_in)
              }
              if (llPlayerHeaderFooter != null && llPlayerHeaderFooter!!.get() != null) {
                llPlayerHeaderFooter!!.get()!!.visibility = View.VISIBLE
              }

              if (llBrightness != null && llBrightness!!.get() != null) {
                // Brightness and volume fade in only from GONE. One left INVISIBLE elsewhere stays
                // invisible.
                if (llBrightness!!.get()!!.visibility == View.GONE) {
                  if (llBrightness != null && llBrightness!!.get() != null) {
                    llBrightness!!.get()!!.startAnimation(fade_in)
                  }
                  if (llBrightness != null && llBrightness!!.get() != null) {
                    llBrightness!!.get()!!.visibility = View.VISIBLE
                  }
                }
              }

              if (llPausePlay != null && llPausePlay!!.get() != null) {
                // The pause/play control stays hidden while the activity reports its loader as
                // visible, so the two are never shown at once. It is not re-checked later; once
                // the loader goes away, another call is needed to show the control.
                if (llPausePlay!!.get()!!.visibility == View.GONE && !(ctx as DashboardTVActivity).checkLoaderisVisible()) {
                  if (llPausePlay != null && llPausePlay!!.get() != null) {
                    llPausePlay!!.get()!!.startAnimation(fade_in)
                  }
                  if (llPausePlay != null && llPausePlay!!.get() != null) {
                    llPausePlay!!.get()!!.visibility = View.VISIBLE
                  }
                }
              }

              if (llVolume != null && llVolume!!.get() != null) {
                if (llVolume!!.get()!!.visibility == View.GONE) {
                  if (llVolume != null && llVolume!!.get() != null) {
                    llVolume!!.get()!!.startAnimation(fade_in)
                  }
                  if (llVolume != null && llVolume!!.get() != null) {
                    llVolume!!.get()!!.visibility = View.VISIBLE
                  }
                }
              }

              // The footer icons and the three top controls have no GONE check of their own. They
              // restart the fade every time the header/footer itself was GONE, even if they were
              // already showing.
              if (llBottomFooterIcons != null && llBottomFooterIcons!!.get() != null) {
                llBottomFooterIcons!!.get()!!.startAnimation(fade_in)
              }
              if (llBottomFooterIcons != null && llBottomFooterIcons!!.get() != null) {
                llBottomFooterIcons!!.get()!!.visibility = View.VISIBLE
              }

              if (llTopRightSetting != null && llTopRightSetting!!.get() != null) {
                llTopRightSetting!!.get()!!.startAnimation(fade_in)
              }
              if (llTopRightSetting != null && llTopRightSetting!!.get() != null) {
                llTopRightSetting!!.get()!!.visibility = View.VISIBLE
              }

              if (llTopRightSwitchPlayer != null && llTopRightSwitchPlayer!!.get() != null) {
                llTopRightSwitchPlayer!!.get()!!.startAnimation(fade_in)
              }
              if (llTopRightSwitchPlayer != null && llTopRightSwitchPlayer!!.get() != null) {
                llTopRightSwitchPlayer!!.get()!!.visibility = View.VISIBLE
              }

              if (llTopLeftBack != null && llTopLeftBack!!.get() != null) {
                llTopLeftBack!!.get()!!.startAnimation(fade_in)
              }
              if (llTopLeftBack != null && llTopLeftBack!!.get() != null) {
                llTopLeftBack!!.get()!!.visibility = View.VISIBLE
              }
            }
          }
        }
      } else if (ctx is LiveTVChannelPlayerActivityIJK) {
        if ((ctx as LiveTVChannelPlayerActivityIJK).fullScreen) {
          if (llPlayerHeaderFooter != null && llPlayerHeaderFooter!!.get() != null) {
            if (llPlayerHeaderFooter!!.get()!!.visibility == View.GONE) {
              if (llPlayerHeaderFooter != null && llPlayerHeaderFooter!!.get() != null) {
                llPlayerHeaderFooter!!.get()!!.startAnimation(fade_in)
              }
              if (llPlayerHeaderFooter != null && llPlayerHeaderFooter!!.get() != null) {
                llPlayerHeaderFooter!!.get()!!.visibility = View.VISIBLE
              }

              if (llBrightness != null && llBrightness!!.get() != null) {
                if (llBrightness!!.get()!!.visibility == View.GONE) {
                  if (llBrightness != null && llBrightness!!.get() != null) {
                    llBrightness!!.get()!!.startAnimation(fade_in)
                  }
                  if (llBrightness != null && llBrightness!!.get() != null) {
                    llBrightness!!.get()!!.visibility = View.VISIBLE
                  }
                }
              }

              if (llPausePlay != null && llPausePlay!!.get() != null) {
                if (llPausePlay!!.get()!!.visibility == View.GONE && !(ctx as LiveTVChannelPlayerActivityIJK).checkLoaderisVisible()) {
                  if (llPausePlay != null && llPausePlay!!.get() != null) {
                    llPausePlay!!.get()!!.startAnimation(fade_in)
                  }
                  if (llPausePlay != null && llPausePlay!!.get() != null) {
                    llPausePlay!!.get()!!.visibility = View.VISIBLE
                  }
                }
              }

              if (llVolume != null && llVolume!!.get() != null) {
                if (llVolume!!.get()!!.visibility == View.GONE) {
                  if (llVolume != null && llVolume!!.get() != null) {
                    llVolume!!.get()!!.startAnimation(fade_in)
                  }
                  if (llVolume != null && llVolume!!.get() != null) {
                    llVolume!!.get()!!.visibility = View.VISIBLE
                  }
                }
              }

              if (llBottomFooterIcons != null && llBottomFooterIcons!!.get() != null) {
                llBottomFooterIcons!!.get()!!.startAnimation(fade_in)
              }
              if (llBottomFooterIcons != null && llBottomFooterIcons!!.get() != null) {
                llBottomFooterIcons!!.get()!!.visibility = View.VISIBLE
              }

              if (llTopRightSetting != null && llTopRightSetting!!.get() != null) {
                llTopRightSetting!!.get()!!.startAnimation(fade_in)
              }
              if (llTopRightSetting != null && llTopRightSetting!!.get() != null) {
                llTopRightSetting!!.get()!!.visibility = View.VISIBLE
              }

              if (llTopRightSwitchPlayer != null && llTopRightSwitchPlayer!!.get() != null) {
                llTopRightSwitchPlayer!!.get()!!.startAnimation(fade_in)
              }
              if (llTopRightSwitchPlayer != null && llTopRightSwitchPlayer!!.get() != null) {
                llTopRightSwitchPlayer!!.get()!!.visibility = View.VISIBLE
              }

              if (llTopLeftBack != null && llTopLeftBack!!.get() != null) {
                llTopLeftBack!!.get()!!.startAnimation(fade_in)
              }
              if (llTopLeftBack != null && llTopLeftBack!!.get() != null) {
                llTopLeftBack!!.get()!!.visibility = View.VISIBLE
              }
            }
          }
        }
      }

      else if (ctx is TVGuideActivity) {
        if ((ctx as TVGuideActivity).fullScreen()) {
          if (llPlayerHeaderFooter != null && llPlayerHeaderFooter!!.get() != null) {
            if (llPlayerHeaderFooter!!.get()!!.visibility == View.GONE) {
              if (llPlayerHeaderFooter != null && llPlayerHeaderFooter!!.get() != null) {
                llPlayerHeaderFooter!!.get()!!.startAnimation(fade_in)
              }
              if (llPlayerHeaderFooter != null && llPlayerHeaderFooter!!.get() != null) {
                llPlayerHeaderFooter!!.get()!!.visibility = View.VISIBLE
              }

              if (llBrightness != null && llBrightness!!.get() != null) {
                if (llBrightness!!.get()!!.visibility == View.GONE) {
                  if (llBrightness != null && llBrightness!!.get() != null) {
                    llBrightness!!.get()!!.startAnimation(fade_in)
                  }
                  if (llBrightness != null && llBrightness!!.get() != null) {
                    llBrightness!!.get()!!.visibility = View.VISIBLE
                  }
                }
              }

              if (llPausePlay != null && llPausePlay!!.get() != null) {
                if (llPausePlay!!.get()!!.visibility == View.GONE && !(ctx as TVGuideActivity).checkLoaderisVisible()) {
                  if (llPausePlay != null && llPausePlay!!.get() != null) {
                    llPausePlay!!.get()!!.startAnimation(fade_in)
                  }
                  if (llPausePlay != null && llPausePlay!!.get() != null) {
                    llPausePlay!!.get()!!.visibility = View.VISIBLE
                  }
                }
              }

              if (llVolume != null && llVolume!!.get() != null) {
                if (llVolume!!.get()!!.visibility == View.GONE) {
                  if (llVolume != null && llVolume!!.get() != null) {
                    llVolume!!.get()!!.startAnimation(fade_in)
                  }
                  if (llVolume != null && llVolume!!.get() != null) {
                    llVolume!!.get()!!.visibility = View.VISIBLE
                  }
                }
              }

              if (llBottomFooterIcons != null && llBottomFooterIcons!!.get() != null) {
                llBottomFooterIcons!!.get()!!.startAnimation(fade_in)
              }
              if (llBottomFooterIcons != null && llBottomFooterIcons!!.get() != null) {
                llBottomFooterIcons!!.get()!!.visibility = View.VISIBLE
              }

              if (llTopRightSetting != null && llTopRightSetting!!.get() != null) {
                llTopRightSetting!!.get()!!.startAnimation(fade_in)
              }
              if (llTopRightSetting != null && llTopRightSetting!!.get() != null) {
                llTopRightSetting!!.get()!!.visibility = View.VISIBLE
              }

              if (llTopRightSwitchPlayer != null && llTopRightSwitchPlayer!!.get() != null) {
                llTopRightSwitchPlayer!!.get()!!.startAnimation(fade_in)
              }
              if (llTopRightSwitchPlayer != null && llTopRightSwitchPlayer!!.get() != null) {
                llTopRightSwitchPlayer!!.get()!!.visibility = View.VISIBLE
              }

              if (llTopLeftBack != null && llTopLeftBack!!.get() != null) {
                llTopLeftBack!!.get()!!.startAnimation(fade_in)
              }
              if (llTopLeftBack != null && llTopLeftBack!!.get() != null) {
                llTopLeftBack!!.get()!!.visibility = View.VISIBLE
              }
            }
          }
        }
      }
    }
  }
}
