/*
 * Shows subtitle font size strings as single-choice radio rows. The chosen size is held in the
 * adapter, and every row is rebound when it changes, so only the matching row stays checked.
 */
package com.lanvovo.wesoprotvboxapp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.interfaces.OnFontSizeSelectionListener

/**
 * The subtitle font sizes as a list of radio rows. The row of [fontSize] starts checked; a click
 * checks another row and reports its size to [onFonteSizeSelectionListener].
 */
class FontSizeAdapterPlayer(
    private val context: Context?,
    private val fontSizeList: ArrayList<String>,
    private var fontSize: String?,
    private val onFonteSizeSelectionListener: OnFontSizeSelectionListener?
) : RecyclerView.Adapter<FontSizeAdapterPlayer.ViewHolder>() {

    override fun getItemCount(): Int = fontSizeList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The context passed in may be null, in which case the parent's context inflates the row.
        val view = LayoutInflater.from(context ?: parent.context)
            .inflate(R.layout.custom_layout_font_size_adapter, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val size = fontSizeList[position]
        holder.tvName?.text = size
        // A row is checked only when its string equals fontSize. With ["16", "20", "24"] and
        // fontSize "20", only index 1 is checked; a null fontSize leaves every row unchecked.
        holder.rbFontSize?.isChecked = size == fontSize
        holder.containerFontSize?.setOnClickListener {
            // A click on the row that is already selected does nothing, so the listener never
            // hears the same size twice in a row.
            if (size != fontSize) {
                fontSize = size
                // The rows' radio buttons share no group, so all rows are rebound to clear the old
                // check once fontSize holds the new value.
                notifyDataSetChanged()
                onFonteSizeSelectionListener?.onSelectedFontSize(size)
            }
        }
    }

    /**
     * findViewById returns null when the layout lacks an id, so each view is nullable and used
     * through safe calls.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView? = itemView.findViewById(R.id.tv_name)
        val rbFontSize: RadioButton? = itemView.findViewById(R.id.iv_checkbox)
        val containerFontSize: ConstraintLayout? = itemView.findViewById(R.id.cl_payer_list)
    }
}
