/*
 * Shows a column's contents as a swiping carousel with a row of dot indicators and timed
 * auto-advance. initViews sizes the pager container, fills a ViewPageAdapter, starts on page 1 and
 * builds one dot per real item, then arms auto-scroll. Auto-scroll is a single delayed message
 * 1001 on a lazily made handler: MarqueeHandler advances the page, MarqueePageChangeListener wraps
 * out-of-range pages and re-arms the timer, and a touch or onStop cancels it. The dots array,
 * pager and currentPage are shared with those helper classes.
 */
package com.music.base.ui.music.home.block;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.system.SystemUtil;
import com.huawei.musicsdk.request.bean.ColumnInfoEx;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.music.base.R;
import com.music.base.ui.app.main.widget.SlidingMenuManager;
import com.music.base.ui.music.home.adapter.ViewPageAdapter;
import com.music.base.ui.music.home.model.ViewStyle;
import com.music.base.widget.dialog.ProgressListener;

public class HomeMarqueeWidget extends ColumnWidget {
    private Handler autoScrollHandler;

    int currentPage = 0;

    ImageView[] dots;

    ViewPager pager;

    public HomeMarqueeWidget(Context context, ColumnInfoEx columnInfo, HostRegistry hostSet, ProgressListener progressLsn, ColumnActionListener columnActionListener) {
        super(context, columnInfo, hostSet, progressLsn, columnActionListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_carousel_column_widget_frame;
    }

    @Override
    protected String getLogTag() {
        return "HomeMarqueeWidget";
    }

    @Override
    protected void initViews(View view) {
        setupContent(view);
        this.pager = (ViewPager) view.findViewById(R.id.view_pager);
        ViewPageAdapter pageAdapter = new ViewPageAdapter(this.context);
        pageAdapter.setCallback(this.listener);
        pageAdapter.setData(getFilteredContents());
        pageAdapter.setColumnInfo(getColumnInfo());
        this.pager.setAdapter(pageAdapter);
        int contentCount = pageAdapter.getRealCount();
        // Page 1 is the first real item; the page listener wraps positions outside 1 to the real
        // count back into that range.
        if (contentCount > 0) {
            this.pager.setCurrentItem(1);
        }
        pageAdapter.notifyDataSetChanged();
        LinearLayout dotLayout = (LinearLayout) view.findViewById(R.id.ll);
        dotLayout.removeAllViews();
        Logger2.debug("HomeMarqueeWidget", "HomeMarqueeWidget : count : " + contentCount);
        // The array has one slot per item, but images are made only for two or more items, so a
        // single item leaves one null slot, which setCurrentDot tolerates.
        this.dots = new ImageView[contentCount];
        if (contentCount > 1) {
            for (int i = 0; i < contentCount; i++) {
                this.dots[i] = new ImageView(this.context);
                if (i == 0) {
                    this.dots[i].setBackgroundResource(R.drawable.big_slipper_dot_09);
                } else {
                    this.dots[i].setBackgroundResource(R.drawable.big_slipper_dot_08);
                }
                LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(-2, -2);
                margin.leftMargin = 7;
                this.dots[i].setLayoutParams(margin);
                dotLayout.addView(this.dots[i]);
            }
        }
        scheduleAutoScroll(true);
        bindPageListeners(pageAdapter);
    }

    private void bindPageListeners(ViewPageAdapter pageAdapter) {
        this.pager.setOnTouchListener(new MarqueeTouchListener(this));
        this.pager.setOnPageChangeListener(new MarqueePageChangeListener(this, pageAdapter));
    }

    @Override
    public void onStart() {
        super.onStart();
        scheduleAutoScroll(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        stopAutoScroll();
    }

    @Override
    protected void setupContent(View view) {
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) ((RelativeLayout) view.findViewById(R.id.view_pager_container)).getLayoutParams();
        int maxWidth = SystemUtil.getScreenWidth((Activity) this.context);
        int designWidth;
        int designHeight;
        if (ViewStyle.slippage == ViewStyle.fromValue(getColumnInfo().getViewType())) {
            designWidth = 680;
            designHeight = this.context.getResources().getDimensionPixelSize(R.dimen.home_slide_height);
            linearParams.setMargins(20, 40, 20, 40);
        } else {
            designWidth = 720;
            designHeight = this.context.getResources().getDimensionPixelSize(R.dimen.home_marquee_height);
            linearParams.setMargins(0, 0, 0, 0);
        }
        // Height keeps the design aspect ratio at full screen width; for example, a 1080 px screen
        // in slippage style with a 340 px design height gives 340 * 1080 / 680 = 540, truncated by
        // integer division.
        int height = (designHeight * maxWidth) / designWidth;
        linearParams.width = maxWidth;
        linearParams.height = height;
    }

    /**
     * Marks the dot at position modulo the dot count as selected and the rest as plain; with three
     * dots, position 4 selects dot 1. Negative positions, no dots or a null selected slot change
     * nothing.
     */
    void setCurrentDot(int position) {
        if (this.dots.length <= 0 || position < 0) {
            return;
        }
        int currentPos = position % this.dots.length;
        for (int i = 0; i < this.dots.length; i++) {
            if (this.dots[currentPos] != null) {
                this.dots[currentPos].setBackgroundResource(R.drawable.big_slipper_dot_09);
                if (currentPos != i) {
                    this.dots[i].setBackgroundResource(R.drawable.big_slipper_dot_08);
                }
            }
        }
    }

    @Override
    protected void setTitle(String title) {
        this.listId = title;
    }

    /**
     * Called with currentPage; with more than one page and at least one real item that value is
     * wrapped to 1 or above, so mode 1 otherwise comes only from position 0 when the adapter
     * reports at most one page.
     */
    void updateCarouselState(int dotPosition) {
        if (dotPosition == 0) {
            SlidingMenuManager.getInstance().setTouchMode(1);
        } else {
            SlidingMenuManager.getInstance().setTouchMode(0);
        }
    }

    void scheduleAutoScroll(boolean delay) {
        // Removing any queued tick first keeps at most one message pending. The delay is five
        // seconds after a page change and one second on start; nothing is queued before dots exist
        // or with fewer than two.
        stopAutoScroll();
        long timeout = 1000;
        if (delay) {
            timeout = 5000;
        }
        if (this.dots != null && this.dots.length > 1) {
            getAutoScrollHandler().sendEmptyMessageDelayed(1001, timeout);
        }
    }

    final void stopAutoScroll() {
        getAutoScrollHandler().removeMessages(1001);
    }

    private Handler getAutoScrollHandler() {
        if (this.autoScrollHandler == null) {
            this.autoScrollHandler = new MarqueeHandler(this);
        }
        return this.autoScrollHandler;
    }
}
