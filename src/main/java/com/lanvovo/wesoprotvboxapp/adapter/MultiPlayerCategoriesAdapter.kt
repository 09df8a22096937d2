/*
 * Binds each LiveStreamCategoryIdDBModel in the given list to a row inflated from the multi-screen
 * category layout. A row click goes to whichever of the two multi-screen activities is the
 * adapter's context. The list is read by position on every bind, so changes to it only show after
 * a RecyclerView notify call.
 */
package com.lanvovo.wesoprotvboxapp.adapter

import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.MultiScreenEXOActivity
import com.lanvovo.wesoprotvboxapp.activity.MultiScreenIJKActivity
import com.lanvovo.wesoprotvboxapp.model.LiveStreamCategoryIdDBModel

/**
 * The live categories of the multi-screen categories popup. A row shows the category's name and
 * channel count; choosing it opens the channels popup of that category on the multi-screen
 * activity that shows the list.
 */
class MultiPlayerCategoriesAdapter(
    private val context: Context,
    private val categories: ArrayList<LiveStreamCategoryIdDBModel>,
    loginSharedPreferences: SharedPreferences?,
    lifecycleScope: LifecycleCoroutineScope
) : RecyclerView.Adapter<MultiPlayerCategoriesAdapter.ViewHolder>() {

    /**
     * Looks up the row's four views once per inflated row, so rebinding only sets their contents;
     * each id must exist in the row layout, or a null lands in a non-null property and
     * construction fails.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container: ConstraintLayout = itemView.findViewById(R.id.cl_live_category)
        val name: TextView = itemView.findViewById(R.id.tv_category_name)
        val count: TextView = itemView.findViewById(R.id.tv_category_count)
        val lockIcon: ImageView = itemView.findViewById(R.id.iv_lock_icon)
    }

    /**
     * Inflates against the parent for layout params but with attachToRoot false, because
     * RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_live_categories_adapter_multiscreen, parent, false))

    override fun getItemCount(): Int = categories.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val category = categories[position]
        // A null category name is bound as empty text.
        holder.name.text = category.liveStreamCategoryName ?: ""
        holder.count.text = category.liveStreamCounter.toString()
        // Hidden on every bind, so a recycled row never keeps the lock; no category in this list
        // shows as locked.
        holder.lockIcon.visibility = View.GONE
        holder.container.setOnClickListener {
            // Read at click time from the category captured at bind; a category without an ID does
            // nothing when chosen.
            val catID = category.liveStreamCategoryID ?: return@setOnClickListener
            // Any other context makes the click a no-op, for example a ContextWrapper around the
            // activity, which matches neither branch.
            when (context) {
                is MultiScreenEXOActivity -> context.showChannelsPopup(catID)
                is MultiScreenIJKActivity -> context.showChannelsPopup(catID)
            }
        }
    }
}
