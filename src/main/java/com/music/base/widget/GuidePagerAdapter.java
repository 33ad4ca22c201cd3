/*
 * Supplies the welcome guide pages to a GalleryView. getCount reads pageCount from the owning
 * MainGuideView. instantiateItem builds the page for positions 0 to 3 from one of four layouts and
 * backgrounds, using title and body strings taken from config, and shrinks the title's top margin
 * on short screens. Each built page is added straight into the container, while destroyItem,
 * saveState and restoreState hold or remove nothing, so the adapter never detaches a page once it
 * has been added.
 */
package com.music.base.widget;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;

class GuidePagerAdapter extends PagerAdapter {
    private LayoutInflater inflater;

    /**
     * Its pageCount and context are read on every call, so pageCount has to be set before the
     * pager asks for a count or an item.
     */
    final MainGuideView owner;

    public GuidePagerAdapter(MainGuideView owner, Context ctx) {
        this.owner = owner;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        return owner.pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page view is returned as its own key object, so a view matches only itself.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public void startUpdate(View container) {

    }

    @Override
    public void finishUpdate(View container) {

    }

    /**
     * Pages stay in the container. Together with the child-count check in instantiateItem, this
     * keeps at most pageCount pages added.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // The owner's context must be a MusicBaseActivity, or this cast throws ClassCastException.
        // heightPixels is measured in raw pixels, not dp.
        DisplayMetrics dm = new DisplayMetrics();
        ((MusicBaseActivity) owner.context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        View v = null;
        String title = "";
        String content = "";
        // Positions above 3 match no branch: v stays null and null is returned without adding
        // anything. MainGuideView caps pageCount at 4, which keeps positions within 0 to 3.
        if (position == 0) {
            v = inflater.inflate(R.layout.main_guide_page_one, null);
            // On screens under 800 pixels tall, for example 720, the title gets new
            // MATCH_PARENT/WRAP_CONTENT params with the smaller guide_view_margin_top_small top
            // margin. At 800 or more, the layout's own params stay.
            if (height < 800) {
                Logger2.debug("MainGuideView", "instantiateItem , the screen 1 is smaller than 800");
                RelativeLayout.LayoutParams paramsTv1 =
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                paramsTv1.topMargin = owner.context.getResources().getDimensionPixelSize(R.dimen.guide_view_margin_top_small);
                v.findViewById(R.id.main_guide_tv1).setLayoutParams(paramsTv1);
            }
            v.setBackgroundResource(R.drawable.main_guide_bg_one);
            // A null or empty config string leaves the layout's own text in place, because
            // TextUtils.isEmpty skips the setText calls below.
            title = ConfigManager.getInstance().getString("main_guide_view_page1_title");
            content = ConfigManager.getInstance().getString("main_guide_view_page1_content");
        } else if (position == 1) {
            v = inflater.inflate(R.layout.main_guide_page_two, null);
            if (height < 800) {
                Logger2.debug("MainGuideView", "instantiateItem , the screen 2 is smaller than 800");
                RelativeLayout.LayoutParams paramsTv1 =
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                paramsTv1.topMargin = owner.context.getResources().getDimensionPixelSize(R.dimen.guide_view_margin_top_small);
                v.findViewById(R.id.main_guide_tv1).setLayoutParams(paramsTv1);
            }
            v.setBackgroundResource(R.drawable.main_guide_bg_two);
            title = ConfigManager.getInstance().getString("main_guide_view_page2_title");
            content = ConfigManager.getInstance().getString("main_guide_view_page2_content");
        } else if (position == 2) {
            v = inflater.inflate(R.layout.main_guide_page_three, null);
            if (height < 800) {
                Logger2.debug("MainGuideView", "instantiateItem , the screen 3 is smaller than 800");
                RelativeLayout.LayoutParams paramsTv1 =
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                paramsTv1.topMargin = owner.context.getResources().getDimensionPixelSize(R.dimen.guide_view_margin_top_small);
                v.findViewById(R.id.main_guide_tv1).setLayoutParams(paramsTv1);
            }
            v.setBackgroundResource(R.drawable.main_guide_bg_three);
            title = ConfigManager.getInstance().getString("main_guide_view_page3_title");
            content = ConfigManager.getInstance().getString("main_guide_view_page3_content");
        } else if (position == 3) {
            v = inflater.inflate(R.layout.main_guide_page_four, null);
            if (height < 800) {
                Logger2.debug("MainGuideView", "instantiateItem , the screen 4 is smaller than 800");
                RelativeLayout.LayoutParams  paramsTv1 =
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                paramsTv1.topMargin = owner.context.getResources().getDimensionPixelSize(R.dimen.guide_view_margin_top_small);
                v.findViewById(R.id.main_guide_tv1).setLayoutParams(paramsTv1);
            }
            v.setBackgroundResource(R.drawable.main_guide_bg_four);
            title = ConfigManager.getInstance().getString("main_guide_view_page4_title");
            content = ConfigManager.getInstance().getString("main_guide_view_page4_content");
        }
        if (v != null) {
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = (TextView) v.findViewById(R.id.main_guide_tv1);
                titleView.setText(title);
            }

            if (!TextUtils.isEmpty(content)) {
                TextView contentView = (TextView) v.findViewById(R.id.main_guide_tv2);
                contentView.setText(content);
            }
            // The container must be a GalleryView. A page is added only while the gallery holds
            // fewer than pageCount children, so a page rebuilt for an already-filled gallery is
            // returned but not attached.
            if (((GalleryView) container).getChildCount() < owner.pageCount) {
                ((GalleryView) container).addView(v);
            }
        }
        return v;
    }

    @Override
    public Parcelable saveState() {
        // The adapter contributes no saved state of its own.
        return null;
    }
}
