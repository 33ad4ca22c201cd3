/*
 * Builds the first-run guide: a GalleryView pager of guide pages with a row of dot indicators laid
 * over it at the bottom centre. setup must be called after construction. It reads the page count
 * from config, attaches a GuidePagerAdapter that reads this view's pageCount and context, and
 * hands the dots to a GuideDotsPageListener.
 */
package com.music.base.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.musiclogic.tools.config.ConfigManager;
import com.music.base.R;

public class MainGuideView extends FrameLayout {

    private GalleryView gallery;

    private LinearLayout dotContainer;

    /**
     * Package-visible so the adapter can use it for resources and for the window-metrics cast.
     */
    Context context;

    int pageCount;

    public MainGuideView(Context context) {
        super(context);
        this.context = context;
    }

    public void setup() {
        // The config value defaults to 3 and is capped at 4, matching the four page layouts the
        // adapter builds; a value of 6 becomes 4.
        pageCount = ConfigManager.getInstance().getInt("main_guide_view_count",3);
        pageCount = pageCount <= 4 ? pageCount : 4;

        gallery = new GalleryView(getContext());

        // pageCount is assigned above before the adapter is attached, since the adapter's getCount
        // reads it.
        GuidePagerAdapter adapter = new GuidePagerAdapter(this, getContext());
        gallery.setAdapter(adapter);

        FrameLayout.LayoutParams firstParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        addView(gallery, firstParams);

        dotContainer = new LinearLayout(getContext());
        FrameLayout.LayoutParams dotContainerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        dotContainerParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        dotContainerParams.bottomMargin = (int) context.getResources().getDimension(R.dimen.guide_dots_margin_bottom);
        dotContainerParams.rightMargin = 5;
        dotContainerParams.leftMargin = 5;
        addView(dotContainer, dotContainerParams);

        // The dot count comes from the adapter, so it equals the capped pageCount. With one page
        // or fewer, no dot views are created or added; with two or more, the first dot starts
        // focused.
        int dotSize = gallery.getAdapter().getCount();
        int index = 0;
        ImageView[] guideDots = new ImageView[dotSize];
        if (dotSize > 1) {
            for (index = 0; index < dotSize; index++) {
                guideDots[index] = new ImageView(getContext());

                if (index == 0) {
                    guideDots[index].setBackgroundResource(R.drawable.guide_dot_focused);
                } else {
                    guideDots[index].setBackgroundResource(R.drawable.guide_dot_normal);
                }

                dotContainer.addView(guideDots[index]);

                // The margins are set on the params LinearLayout assigned during addView, so they
                // are set after the dot is added. Two pixels on each side gives 4 pixels between
                // neighbouring dots.
                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) dotContainer.getChildAt(index).getLayoutParams();
                linearLayoutParams.leftMargin = 2;
                linearLayoutParams.rightMargin = 2;
            }
        }
        gallery.setOnPageChangeListener(new GuideDotsPageListener(this, guideDots));

    }
}
