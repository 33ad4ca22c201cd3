/*
 * Opens the category selector of the edit screen as a drop-down under the category text when the
 * view is clicked.
 */
package com.music.base.ui.musicshow;

import android.view.View;

class EditCategoryDropDownListener implements View.OnClickListener {
    final UGCEditMySongActivity activity;

    EditCategoryDropDownListener(final UGCEditMySongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // The click does nothing until a category list exists, and EditTagFetcher fills that list
        // on a valid, non-empty delivery.
        if (activity.categories != null) {
            activity.categorySelector.setWidth(activity.categoryText.getWidth());
            activity.categorySelector.showAsDropDown(activity.categoryText);
        }
    }
}
