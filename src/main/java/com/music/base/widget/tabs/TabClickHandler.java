/*
 * Click listener for one tab button. After the base click handling with label, category and
 * subcategory, it calls onSelect on the TabItem's callback, which is read at click time and must
 * be set by then.
 */
package com.music.base.widget.tabs;

import android.view.View;

import com.huawei.musiclogic.tools.analytics.EventClickListener;

class TabClickHandler extends EventClickListener {
    
    final TabListLayout owner;
    final TabItem item;
    
    TabClickHandler(TabListLayout listLayout, final String tabLabel,
        final String category,
        final String subcategory, final TabItem tabItem) {
        super(tabLabel, category, subcategory);
        owner = listLayout;
        item = tabItem;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The callback is looked up on each click, so replacing it on the item after layout takes
        // effect.
        item.getCallback().onSelect();
    }
}
