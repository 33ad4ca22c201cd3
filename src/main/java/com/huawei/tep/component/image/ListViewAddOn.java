package com.huawei.tep.component.image;

import android.view.View;
import android.widget.ListView;

/**
 * Loads the images of a list view's rows. While the list scrolls, images come from the cache only;
 * when it stops, the visible rows are redrawn and load the rest.
 */
public class ListViewAddOn {

    private volatile boolean cacheOnly;

    public ListViewAddOn(ListView listView) {
        listView.setOnScrollListener(new ImageOnScrollListener(listView, this));
    }

    public void setCacheOnly(boolean cacheOnly) {
        this.cacheOnly = cacheOnly;
    }

    /**
     * Called from the adapter's getView.
     * @param view the view to show the image on
     * @param imageInfo image info
     */
    public void displayImage(View view, IImageInfo imageInfo) {
        ImageLoader.getInstance().displayImage(view, imageInfo, cacheOnly);
    }
}
