/*
 * Applies a filter picked from the popup list in SingerListActivity. The choice is written to
 * selectedFilter, the header text and the popup adapter's highlight. The default entry then
 * reloads the category list, and any other entry loads singers by that key. Finally the popup
 * closes and the arrow icon points down.
 */
package com.music.base.ui.music.list;

import android.view.View;
import android.widget.AdapterView;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.R;

class SingerFilterItemClickListener
        implements AdapterView.OnItemClickListener
{
    final SingerListActivity activity;

    SingerFilterItemClickListener(SingerListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Logger2.debug("SingerListActivity", "retrievalListView | onItemClick");
        Logger2.debug("SingerListActivity", "retrievalList.get(" + position + ") = " + this.activity.filterItems.get(position));
        // The adapter is cleared only when the pick differs from the current header text, so
        // choosing the same entry again keeps the list visible while it reloads.
        if ((!this.activity.filterText.getText().toString().equals(this.activity.filterItems.get(position))) && (this.activity.singerAdapter != null))
        {
            this.activity.singerAdapter.clear();

        }

        // The default entry is matched by value; initPopupItems puts it at position 0 ahead of the
        // letters.
        if (this.activity.defaultFilter.equals(this.activity.filterItems.get(position))) {
            this.activity.selectedFilter = this.activity.defaultFilter;
            this.activity.filterText.setText(this.activity.selectedFilter);
            this.activity.filterAdapter.setSelected(this.activity.selectedFilter);
            this.activity.loadCategory();

        } else {
            this.activity.selectedFilter = this.activity.filterItems.get(position);
            this.activity.filterText.setText(this.activity.selectedFilter);
            this.activity.filterAdapter.setSelected(this.activity.selectedFilter);

            this.activity.loadSingersByKey(this.activity.selectedFilter);
        }
        this.activity.popupWindow.dismiss();
        this.activity.arrowIcon.setImageResource(R.drawable.query_arrow_dwon);
    }
}
