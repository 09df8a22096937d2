/*
 * Forwards a leanback item-selection callback to the search fragment: the selected row is first
 * passed to f.E_2.a, then the item and its view holders go to the fragment's static
 * handleItemSelected together with the stored fragment.
 */
package com.lanvovo.wesoprotvboxapp.fragment;

import androidx.leanback.widget.D_2;
import androidx.leanback.widget.E_2;
import androidx.leanback.widget.N_2;

public final class SearchItemSelectedListener implements D_2 {
    public final SearchSupportFragmentNew fragment;

    public SearchItemSelectedListener(SearchSupportFragmentNew searchSupportFragmentNew) {
        this.fragment = searchSupportFragmentNew;
    }

    @Override // androidx.leanback.widget.D_2
    public final void a(E_2.a_2 itemViewHolder, Object item, N_2.b_2 rowViewHolder, Object row) {
        SearchSupportFragmentNew searchSupportFragmentNew = this.fragment;
        f.E_2.a(row);
        SearchSupportFragmentNew.handleItemSelected(searchSupportFragmentNew, itemViewHolder, item, rowViewHolder, null);
    }
}
