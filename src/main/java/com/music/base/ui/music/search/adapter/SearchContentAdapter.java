/*
 * Pages a ViewPager through six views that the search activity already holds, instead of creating
 * pages itself. instantiateItem asks the activity for the view at a position and adds it to the
 * pager only when the pager's child count equals that position. As a result, views join in page
 * order and are never added twice. Pages are never removed, and no pager state is saved or
 * restored.
 */
package com.music.base.ui.music.search.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.music.base.ui.music.search.MusicSearchActivity;

/**
 * search Content Adapter.<br/>
 */
public class SearchContentAdapter extends PagerAdapter {
    private MusicSearchActivity activity;

    /**
     * SearchContentAdapter construct
     * 
     * @param activity activity
     */
    public SearchContentAdapter(MusicSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // One page a tab: overall, songs, albums, playlists, singers and videos (positions 0 to 5).
        return 6;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the view itself, since instantiateItem returns the child view.
        return view == object;
    }

    /**
     * Leaves the view attached, so returning to a page reuses the same child.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
    }

    @Override
    public int getItemPosition(Object object) {
        // Delegates to the default, which reports every page as unchanged, so notifyDataSetChanged
        // does not rebuild pages.
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        View child = null;
        switch (position) {
            case 0:
                child = activity.getOverallView();
                // Example: the first call for position 0 sees 0 children and adds the overall
                // view; a later call for 0 sees at least one child and only returns the view.
                if (((ViewPager) container).getChildCount() == 0) {
                    ((ViewPager) container).addView(child);
                }
                break;
            case 1:
                child = activity.getTab1View();
                if (((ViewPager) container).getChildCount() == 1) {
                    ((ViewPager) container).addView(child);
                }
                break;
            case 2:
                child = activity.getTab2View();
                if (((ViewPager) container).getChildCount() == 2) {
                    ((ViewPager) container).addView(child);
                }
                break;
            case 3:
                child = activity.getTab3View();
                if (((ViewPager) container).getChildCount() == 3) {
                    ((ViewPager) container).addView(child);
                }
                break;
            case 4:
                child = activity.getTab4View();
                if (((ViewPager) container).getChildCount() == 4) {
                    ((ViewPager) container).addView(child);
                }
                break;
            case 5:
                child = activity.getTab5View();
                if (((ViewPager) container).getChildCount() == 5) {
                    ((ViewPager) container).addView(child);
                }
                break;
            // Any position outside 0 to 5 returns null.
            default:
                break;
        }
        return child;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public void finishUpdate(View container) {
    }

}
