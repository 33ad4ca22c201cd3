/*
 * Serves a fixed list of prebuilt page views to a ViewPager. instantiateItem attaches the view at
 * a position to the container and returns that same view as the page key, and destroyItem removes
 * it again.
 */
package com.music.base.ui.app.club.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.music.base.ui.music.home.adapter.ViewPageAdapter;

import java.util.ArrayList;
import java.util.List;

public class MusicClubPagerAdapter extends ViewPageAdapter {

    /**
     * Initialized here and only refilled in place, so getCount never sees null.
     */
    private List<View> pageViews = new ArrayList<>();

    public MusicClubPagerAdapter(Context context) {
        super(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pageViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pageViews.get(position), 0);
        return pageViews.get(position);
    }

    @Override
    public int getCount() {
        return pageViews != null ? pageViews.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This comparison works because instantiateItem returns the view itself as the page key.
        return view == object;
    }

    /**
     * Copies the caller's list, so later changes to that list are not seen here; passing null
     * throws from addAll.
     */
    public void setPageViews(List<View> pageViews) {
        this.pageViews.clear();
        this.pageViews.addAll(pageViews);
    }
}
