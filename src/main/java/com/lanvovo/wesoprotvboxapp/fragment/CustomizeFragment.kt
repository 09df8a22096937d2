/*
 * Two buttons, each opening its own activity; the fragment keeps nothing but the binding, which
 * requestFocusFirstItem uses to put D-pad focus on the reorder button.
 */
package com.lanvovo.wesoprotvboxapp.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lanvovo.wesoprotvboxapp.activity.AddEditCategoriesActivity
import com.lanvovo.wesoprotvboxapp.activity.DragAndDropActivity
import com.lanvovo.wesoprotvboxapp.databinding.FragmentCustomizeBinding

/** Customize categories: reorder them (DragAndDropActivity), or add and rename custom ones (AddEditCategoriesActivity). */
class CustomizeFragment : Fragment() {
    private var binding: FragmentCustomizeBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentCustomizeBinding.inflate(inflater, container, false)
        this.binding = binding
        // Both activities are started with startActivity, so no result comes back to this
        // fragment.
        binding.btnReorderCategories.setOnClickListener { startActivity(Intent(requireContext(), DragAndDropActivity::class.java)) }
        binding.btnAddEditCategories.setOnClickListener { startActivity(Intent(requireContext(), AddEditCategoriesActivity::class.java)) }
        return binding.root
    }

    fun requestFocusFirstItem() {
        // Does nothing before onCreateView has set the binding.
        binding?.btnReorderCategories?.requestFocus()
    }
}
