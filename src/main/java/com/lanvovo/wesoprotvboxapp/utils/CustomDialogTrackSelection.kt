/*
 * Builds the track chooser entirely in code, with no layout file. onCreate stacks the title, the
 * track sections and a button row in one vertical panel, and puts that panel inside a scroll view.
 * trackRow makes each track's row and button makes each action button; every row and button closes
 * the dialog when pressed. All sizes are dp values multiplied by the screen density.
 */
package com.lanvovo.wesoprotvboxapp.utils

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.ScrollView
import android.widget.TextView
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.interfaces.ExoPlayerTrackSelectedListener
import com.lanvovo.wesoprotvboxapp.model.ExoTrackModel
import com.lanvovo.wesoprotvboxapp.model.ExoTrackTypeModel

/**
 * The players' audio/video/subtitle track chooser: one section per track type, one radio row per
 * track, the selected track checked. Choosing a row hands the track to [listener]; the "Font size"
 * button reports true to [onFontSizeClicked] and closes the dialog, "Exit" just closes it.
 */
class CustomDialogTrackSelection(
    private val contextt: Context,
    private val tracks: ArrayList<ExoTrackTypeModel>,
    private val listener: ExoPlayerTrackSelectedListener,
    private val onFontSizeClicked: ((Boolean) -> Unit)? = null
) : Dialog(contextt) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sizes are in dp and multiplied by density to get pixels. At density 2.0 the 16 dp
        // padding becomes 32 px, and the half-padding gaps above headers and buttons become 16 px.
        val density = contextt.resources.displayMetrics.density
        val padding = (16 * density).toInt()
        val content = LinearLayout(contextt).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            setBackgroundColor(contextt.getColor(R.color.vod_player_panel))
        }
        content.addView(TextView(contextt).apply {
            text = contextt.getString(R.string.select_track)
            textSize = 18f
            setTypeface(typeface, Typeface.BOLD)
        })
        for (type in tracks) {
            // A track type with an empty list gets no header, so it does not appear in the dialog
            // at all.
            if (type.trackList.isEmpty()) continue
            content.addView(TextView(contextt).apply {
                text = type.trackType
                setTypeface(typeface, Typeface.BOLD)
                setPadding(0, padding / 2, 0, 0)
            })
            // The rows are plain RadioButtons added straight to the panel, not to a RadioGroup.
            // Checking one does not uncheck the others; the checked state only mirrors isSelected
            // from when the dialog was built.
            for (track in type.trackList) {
                content.addView(trackRow(track))
            }
        }
        val buttons = LinearLayout(contextt).apply { setPadding(0, padding / 2, 0, 0) }
        // The font-size button is added only when a callback was passed. dismiss() runs first, so
        // the dialog is already closing when the callback receives true.
        if (onFontSizeClicked != null) {
            buttons.addView(button(contextt.getString(R.string.font_size)) {
                dismiss()
                onFontSizeClicked.invoke(true)
            })
        }
        buttons.addView(button(contextt.getString(R.string.exit)) { dismiss() })
        content.addView(buttons)
        // The scroll view lets a long list of tracks scroll instead of being cut off at the screen
        // edge.
        setContentView(ScrollView(contextt).apply { addView(content) })
        // The width is 420 dp capped at the screen width. At density 2.0 on a 720 px wide screen,
        // 840 px is cut to 720. The height follows the content.
        window?.setLayout(
            (420 * density).toInt().coerceAtMost(contextt.resources.displayMetrics.widthPixels),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Focusable so a remote's D-pad can reach each row. A click reports the track to the listener
     * first and then closes the dialog.
     */
    private fun trackRow(track: ExoTrackModel): RadioButton = RadioButton(contextt).apply {
        text = track.trackName ?: ""
        // isSelected is nullable, and null counts as not selected.
        isChecked = track.isSelected == true
        isFocusable = true
        setOnClickListener {
            listener.onTrackSelected(track)
            dismiss()
        }
    }

    /**
     * A clickable, focusable TextView that serves as a button, with 8 dp padding on every side.
     */
    private fun button(label: String, onClick: () -> Unit): TextView = TextView(contextt).apply {
        text = label
        isFocusable = true
        isClickable = true
        val gap = (8 * contextt.resources.displayMetrics.density).toInt()
        setPadding(gap, gap, gap, gap)
        setOnClickListener { onClick() }
    }
}
