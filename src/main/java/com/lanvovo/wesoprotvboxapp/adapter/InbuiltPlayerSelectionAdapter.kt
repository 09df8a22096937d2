/*
 * Shows a list of inbuilt players as rows with a radio button and tracks one selected player.
 * Binding sets each row's name, its checked state from selectedPlayer, a click handler and a focus
 * listener. A click or updateSelectedPlayer replaces selectedPlayer and rebinds every row, but
 * only a click notifies the listener. Focus changes recolor the row's text and radio tint.
 */
package com.lanvovo.wesoprotvboxapp.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.interfaces.OnInBuiltPlayerSelectionListener
import com.lanvovo.wesoprotvboxapp.model.InbuiltPlayersModelClass
import com.lanvovo.wesoprotvboxapp.utils.Common

class InbuiltPlayerSelectionAdapter(
    private val context: Context?,
	private var playerList: ArrayList<InbuiltPlayersModelClass>?,
	var selectedPlayer: InbuiltPlayersModelClass?,
	private var listener: OnInBuiltPlayerSelectionListener?
): RecyclerView.Adapter<InbuiltPlayerSelectionAdapter.ViewHolder>() {

	override fun getItemCount(): Int {
		if (playerList != null) {
			return playerList!!.size
		}
		return 0
	}

	override fun onBindViewHolder(holder: ViewHolder, position: Int) {
		try {
			// A position outside playerList throws here, and the empty catch below leaves the row
			// unbound.
			val ipmc = playerList?.get(position)
			holder.tvName?.text = ipmc?.playerName

			holder.containerPlayerListItem?.setOnClickListener {
				// Tapping the already selected row does nothing; otherwise every row is rebound so
				// the previously checked radio clears.
				if (selectedPlayer != ipmc){
					selectedPlayer = ipmc
					notifyDataSetChanged()
					listener?.onInBuiltPlayerSelectedByUser(ipmc)
				}
			}

			// The checked state compares playerName, not the object, so entries sharing a name
			// would all show checked.
			holder.ivCheckbox?.isChecked =
					selectedPlayer?.playerName == ipmc?.playerName

			holder.containerPlayerListItem?.onFocusChangeListener = OnFocusChangeAccountListener(holder)
		} catch (e: Exception) {
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		val view : View = LayoutInflater.from(context).inflate(R.layout.custom_layout_inbuilt_player_selection_adapter, parent, false)
		return ViewHolder(view)
	}

	inner class OnFocusChangeAccountListener(private val holder: ViewHolder?) : View.OnFocusChangeListener {
		override fun onFocusChange(v: View, hasFocus: Boolean) {
			if (hasFocus) {
				// The !! throws if context is null, because the let block then yields null.
				holder?.tvName?.setTextColor(context?.resources?.let {
					ResourcesCompat.getColor(it, R.color.white, null)
				}!!)

				holder?.ivCheckbox?.buttonTintList = ColorStateList.valueOf(context?.resources?.let {
					ResourcesCompat.getColor(it, R.color.white, null)
				}!!)

			} else {
				// When the row loses focus, the text and tint share the blackAndWhiteText color
				// resolved from the current theme.
				var colorAccordingToTheme = Common.getColorAccordingToTheme(context, R.attr.blackAndWhiteText)
				holder?.tvName?.setTextColor(colorAccordingToTheme)
				holder?.ivCheckbox?.buttonTintList = ColorStateList.valueOf(colorAccordingToTheme)
			}
		}
	}

	inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		var tvName: TextView? = itemView.findViewById(R.id.tv_name)
		var ivCheckbox: RadioButton? = itemView.findViewById(R.id.iv_checkbox)
		var containerPlayerListItem: ConstraintLayout? = itemView.findViewById(R.id.cl_payer_list)
	}

	/**
	 * This sets the selection from outside without calling the listener.
	 */
	fun updateSelectedPlayer(selectedPlayerByUser: InbuiltPlayersModelClass) {
		selectedPlayer = selectedPlayerByUser
		notifyDataSetChanged()
	}
}
