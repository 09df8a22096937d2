/*
 * Shows a grid of colour swatches from a nullable list, where a null list yields zero items. Each
 * bind paints the swatch from its hex string and sends that string to the selection listener on
 * click. It also installs a focus listener that scales the container to 1.12 over 150 ms and back
 * to 1.0 on focus loss. While hosted in SettingsActivity, focusing a swatch also sets
 * shouldNavigateBetweenScreens according to whether its position falls in the first of seven
 * columns.
 */
package com.lanvovo.wesoprotvboxapp.adapter

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.SettingsActivity
import com.lanvovo.wesoprotvboxapp.interfaces.OnColorSelectedFromPallete
import com.lanvovo.wesoprotvboxapp.model.ColorPalleteModel

class ColorPallateAdapter(
    private val context: Context,
    private val colorList: ArrayList<ColorPalleteModel>?,
    private val paletteSelectionListener: OnColorSelectedFromPallete
) :
    RecyclerView.Adapter<ColorPallateAdapter.CustomViewHolder>() {

    // Define a custom ViewHolder that holds references to the views in your layout
    inner class CustomViewHolder(itemView1: View) : RecyclerView.ViewHolder(itemView1) {

        var colorPallete: View
        var containerPallete: LinearLayout

        init {
            colorPallete = itemView1.findViewById<View>(R.id.color_pallete)
            containerPallete = itemView1.findViewById<LinearLayout>(R.id.container_pallete)
        }
    }

    override fun getItemCount(): Int {
        return colorList?.size ?: 0
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        val model = colorList?.get(position)

        // Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" and throws on anything else; for
        // example, "#FF0000" gives 0xFFFF0000. A missing model or hex gives 0, which is fully
        // transparent.
        holder.colorPallete.setBackgroundColor(model?.colorCodeHex?.let { Color.parseColor(it) } ?: 0)

        holder.containerPallete.setOnClickListener {

            // The hex is read when the click happens from the model captured at bind time, and an
            // empty string is sent when none is available.
            paletteSelectionListener.onColorSelected(model?.colorCodeHex ?: "")
        }

        holder.containerPallete.onFocusChangeListener =
            OnFocusChangeAccountListener(position, holder.containerPallete)
    }

    /**
     * The position is captured at bind time and is used only for the column check.
     */
    inner class OnFocusChangeAccountListener(
        private val position: Int,
        private val containerPallete: LinearLayout
    ) :
        View.OnFocusChangeListener {

        private fun performScaleXAnimation(view: View, to: Float) {
            ObjectAnimator.ofFloat(view, "scaleX", to).apply {
                duration = 150
                start()
            }
        }

        private fun performScaleYAnimation(view: View, to: Float) {
            ObjectAnimator.ofFloat(view, "scaleY", to).apply {
                duration = 150
                start()
            }
        }

        override fun onFocusChange(view: View?, hasFocus: Boolean) {

            if (hasFocus) {
                // position % 7 == 0 marks the first column, so position 7 sets the flag true and
                // position 9 sets it false. The flag is written only on focus gain, and any
                // exception here skips the enlarge animation.
                try {
                    // If it's in the first column (assuming 7 columns per row)
                    if (context as? SettingsActivity != null) {
                        (context as SettingsActivity).shouldNavigateBetweenScreens = position % 7 == 0

                    }

                    performScaleXAnimation(containerPallete, 1.12f)
                    performScaleYAnimation(containerPallete, 1.12f)

                } catch (e: Exception) {

                }

            } else {

                // Scaling back to 1.0 starts from the current scale, so leaving mid-animation
                // still ends at normal size.
                performScaleXAnimation(containerPallete, 1.0f)
                performScaleYAnimation(containerPallete, 1.0f)

            }
        }
    }

    // Create and return a new instance of the ViewHolder class
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        // The view is inflated with the adapter's context rather than parent.context, so it takes
        // that context's theme.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.custom_layout_color_pallete, parent, false)
        return CustomViewHolder(view)
    }
}
