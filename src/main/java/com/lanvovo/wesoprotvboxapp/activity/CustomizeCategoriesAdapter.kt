package com.lanvovo.wesoprotvboxapp.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.model.LiveStreamCategoryIdDBModel

/**
 * The categories of one tab of the customize screens: the name and a tag ("Custom" for a category
 * the user made, "Moving" for the one being moved). Clicking a row hands its position to [onClick].
 */
class CustomizeCategoriesAdapter(
    var categories: ArrayList<LiveStreamCategoryIdDBModel>,
    private val onClick: (Int) -> Unit
) : RecyclerView.Adapter<CustomizeCategoriesAdapter.ViewHolder>() {

    /** The row being moved (DragAndDropActivity), -1 for none. */
    var movingPosition = -1

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvName: TextView = view.findViewById(R.id.tv_category_name)
        val tvTag: TextView = view.findViewById(R.id.tv_category_tag)
    }

    override fun getItemCount() = categories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_customize_category_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val category = categories[position]
        holder.tvName.text = category.liveStreamCategoryName
        holder.tvTag.text = when {
            position == movingPosition -> holder.itemView.context.getString(R.string.category_moving)
            category.liveStreamCategoryID?.contains("custom") == true -> holder.itemView.context.getString(R.string.category_custom)
            else -> ""
        }
        holder.itemView.isSelected = position == movingPosition
        holder.itemView.setOnClickListener { onClick(holder.bindingAdapterPosition) }
    }
}
