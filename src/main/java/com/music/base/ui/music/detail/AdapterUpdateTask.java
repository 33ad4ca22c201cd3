/*
 * Runs on the UI thread after OfflineCountTask2 has built the rows. It loads them into the detail
 * adapter, copies the loader's more-pages flag to the list, and picks the empty or content view.
 */
package com.music.base.ui.music.detail;

import java.util.List;

class AdapterUpdateTask implements Runnable {

    final OfflineCountTask2 loader;

    final List items;

    AdapterUpdateTask(OfflineCountTask2 loader, List itemInfos) {
        this.loader = loader;
        this.items = itemInfos;
    }

    @Override
    public void run() {
        loader.activity.adapter.setPlaylistId(loader.activity.sortKey);
        loader.activity.adapter.setData(items);
        loader.activity.adapter.notifyDataSetChanged();
        loader.activity.listView.setHasMore(loader.hasMore);
        // A page that produced no rows shows the empty view instead of the list.
        if (loader.activity.adapter.isEmpty()) {
            loader.activity.showEmptyView();
        } else {
            loader.activity.showContent();
        }
    }
}
