/*
 * Lists category names, and each item that gains focus stores its bound position in the shared
 * AppConst.CURRENT_LIVE_CATEGORY_INDEX. The adapter works on the caller's list directly, not a
 * copy, and it keeps a reference to the RecyclerView it is attached to. The click listener is
 * attached once per holder in onCreateViewHolder and reads the position when the click happens.
 */
package com.lanvovo.wesoprotvboxapp.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.lanvovo.wesoprotvboxapp.R
import com.lanvovo.wesoprotvboxapp.activity.DashboardTVActivity
import com.lanvovo.wesoprotvboxapp.model.CategoriesModel
import com.lanvovo.wesoprotvboxapp.utils.AppConst

class CategoriesAdapter(con: Context, cAndCModels: ArrayList<CategoriesModel>) :
    RecyclerView.Adapter<CategoriesAdapter.ViewHolder>() {
    private var CategoriesModels: ArrayList<CategoriesModel> = ArrayList()
    private val context: Context

    private val handler: Handler = Handler()
    private var mRecyclerView: RecyclerView? = null

    init {
        context = con
        // The caller's list is kept by reference, so later changes to it show up once the adapter
        // is notified.
        CategoriesModels = cAndCModels
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvCategoryName: TextView
        var clCategoriesAdapter: ConstraintLayout

        init {
            tvCategoryName = itemView.findViewById(R.id.tv_category_name)
            clCategoriesAdapter = itemView.findViewById(R.id.cl_live_category)
        }
    }

    override fun getItemCount(): Int {
        return CategoriesModels.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Store a reference to the RecyclerView when it's attached
        mRecyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val catName = CategoriesModels[position].categoryName
        holder.tvCategoryName.text = catName

        // The position is fixed at bind time, so the stored index is whatever position this holder
        // was last bound to.
        holder.clCategoriesAdapter.onFocusChangeListener =
            OnFocusChangeAccountListener(holder, position)

    }

    inner class OnFocusChangeAccountListener(
        viewHolder: ViewHolder?,
        private val position: Int
    ) : View.OnFocusChangeListener {


        private fun performScaleXAnimation(to: Float) {
        }

        private fun performScaleYAnimation(to: Float) {
        }

        @SuppressLint("ResourceType")
        override fun onFocusChange(v: View, hasFocus: Boolean) {

            if (hasFocus) {

                // Only gaining focus writes this value, so after focus leaves, it still names the
                // most recently focused category.
                AppConst.CURRENT_LIVE_CATEGORY_INDEX = position

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.live_categories_adapter, parent, false)
        val holder = ViewHolder(view)

        // Make the entire item clickable
        holder.clCategoriesAdapter.setOnClickListener {


            if (context is DashboardTVActivity) {
                // This position is read at click time. If the holder is not currently bound it is
                // NO_POSITION (-1), the lookup throws, and the catch reads item 0 instead.
                val pos = holder.bindingAdapterPosition
                try {
                    CategoriesModels[pos].categoryName

                } catch (e: Exception) {
                    CategoriesModels[0].categoryName

                }
            }
        }

        return holder
    }
}
