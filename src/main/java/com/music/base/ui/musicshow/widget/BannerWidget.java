/*
 * Shows column content as a looping ViewPager banner with a row of dot indicators and a timed
 * auto-advance. initViews sizes the banner from the screen width, fills the adapter, starts on
 * position 1 and builds one dot per content item. The helper classes share its package-private
 * pager, currentPage and dots fields. Auto-scroll is one delayed message on a lazily created
 * handler: scheduling cancels any pending message before queuing another, and touches and onHide
 * cancel it.
 */
package com.music.base.ui.musicshow.widget;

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
import com.music.base.ui.music.home.block.ColumnActionListener;
import com.music.base.util.DebugTrace;
import com.music.base.widget.dialog.ProgressListener;

/**
 * UGC首页Banner
 */
public class BannerWidget extends HomeBaseWidget {
	
    private static final int WIDGET_LAYOUT_ID = R.layout.ugc_home_banner_widget;
    
    /**
     * tag
     */
    static final String TAG = "UGCHomeBannerWidget";
    
    /**
     * 延迟加载tiem
     */
    private static final int DELAY_TIME = 5000;
    
    /**
     * 延迟加载tiem
     */
    private static final int DELAY_TIME_RETRY = 1000;
    
    /**
     * 循环更新
     */
    static final int MILSECONDS = 1001;
    
    /**
     * viewpager
     */
    ViewPager pager;
    
    /**
     * 当前页
     */
    int currentPage = 0;
    
    /**
     * 导航
     */
    ImageView[] dots;
    
    /**
     * 线程中更新UI
     */
    private Handler handler;
    
    public BannerWidget(Context context, ColumnInfoEx columnInfoEx,
            HostRegistry hostScheduler, ProgressListener dialog, ColumnActionListener listener) {
        super(context, columnInfoEx, hostScheduler, dialog,listener);
    }
    
    @Override
    protected int getLayoutId() {
        return WIDGET_LAYOUT_ID;
    }
    
    @Override
    protected String getWidgetName() {
        return TAG;
    }
    
    /**
     * Empty override, so the banner never rebuilds its views through refresh.
     */
    @Override
    public void refresh() {
    }
    
    @Override
    protected void initViews(View rootView) {
        
        // The base initViews is not called, so initTitle never runs for the banner. Sizing is done
        // directly here.
        adjustLayoutSize(rootView);
        
        pager = (ViewPager)rootView.findViewById(R.id.view_pager_content);
        
        ViewPageAdapter adapter = new ViewPageAdapter(context);
        adapter.setCallback(listener);
		adapter.setData(getContentList());
        adapter.setColumnInfo(getColumnInfo());
        pager.setAdapter(adapter);
        int size = adapter.getRealCount();
        // Position 0 is skipped when there is content. BannerPageListener treats positions 1 up to
        // the real count as content pages, so starting at 1 shows the first item.
        if(size > 0){
        	pager.setCurrentItem(1);
        }
        adapter.notifyDataSetChanged();
        
        LinearLayout ll = (LinearLayout)rootView.findViewById(R.id.ll_navigate);
        // Clearing first stops old dots from piling up when refreshView rebuilds the views.
        ll.removeAllViews();
        Logger2.debug(TAG, "UGCHomeBannerWidget : count : " + size);
        
        // Sized to the real count even when no dots are created. With one item it holds a single
        // null entry, and the length check in scheduleAutoScroll then blocks auto-scroll.
        dots = new ImageView[size];
        if (size > 1) {
            for (int i = 0; i < size; i++) {
                dots[i] = new ImageView(context);
                if (i == 0) {
                    dots[i].setBackgroundResource(R.drawable.dot_pager_hover);
                }
                else {
                    dots[i].setBackgroundResource(R.drawable.dot_pager_normal);
                    
                }
                
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // The margin is in raw pixels, not density-independent units.
                lp.leftMargin = 7;
                dots[i].setLayoutParams(lp);
                
                ll.addView(dots[i]);
            }
        }
        // Queued before the listeners are bound, so the first advance comes after five seconds.
        scheduleAutoScroll(true);
        bindListeners(adapter);
    }
    
    private void bindListeners(ViewPageAdapter adapter) {
        pager.setOnTouchListener(new BannerTouchListener(this));
        pager.addOnPageChangeListener(new BannerPageListener(this,adapter));
    }
    
    @Override
    public void onShow() {
        super.onShow();
        // Uses the short delay, so paging resumes about one second after the widget is shown
        // again.
        scheduleAutoScroll(false);
        
        DebugTrace.traceFirst();
    }
    
    @Override
    public void onHide() {
        super.onHide();
        stopAutoScroll();
    }
    
    
    @Override
    protected void adjustLayoutSize(View rootView) {
        RelativeLayout layout = (RelativeLayout)rootView
                .findViewById(R.id.rl_banner);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)layout
                .getLayoutParams();
        int width = SystemUtil.getScreenWidth((Activity) context);
        DebugTrace.traceFirst();
        // Scales the default-height dimension by screen width over 720. Example: a 1080 px screen
        // and a 300 px dimension give 1080*300/720 = 450 px. Multiplying before dividing avoids
        // integer truncation.
        int height = width
                * context.getResources().getDimensionPixelSize(
                        R.dimen.ugc_home_banner_page_default_height) / 720;
        // New params are created only when the layout has none; otherwise the existing ones are
        // updated in place.
        if (null == layoutParams) {
            layoutParams = new RelativeLayout.LayoutParams(width, height);
            layout.setLayoutParams(layoutParams);
            DebugTrace.traceFirst();
        }
        else {
            layoutParams.width = width;
            layoutParams.height = height;
        }
    }
    
    /**
     * 更新小圆点
     * 
     * @param newItem
     *            参数说明
     */
    void updateDots(int newItem) {
        if(dots.length <= 0){
        	return ;
        }
        // A negative value comes from the listener passing position 0 minus one; it leaves the
        // dots unchanged.
        if (newItem < 0) {
            return;
        }
        DebugTrace.traceFirst();
        int pagerCount = dots.length;
        // The modulo maps any non-negative item to a dot. With three dots, item 4 highlights dot
        // 1.
        int position = newItem % pagerCount;
        // The selected dot is set on every pass and each other index is reset to normal, so one
        // dot ends highlighted when the selected entry is not null.
        for (int i = 0; i < pagerCount; i++) {
            if (dots[position] != null) {
                dots[position].setBackgroundResource(R.drawable.dot_pager_hover);
                if (position != i) {
                    dots[i].setBackgroundResource(R.drawable.dot_pager_normal);
                }
            }
        }
    }
    
    @Override
    protected void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * 更新首页显示
     */
    void updateHomeTab(int position) {
        DebugTrace.traceFirst();
        // Position 0 sets touch mode 1 on the shared sliding menu, and any other value sets 0. The
        // listener passes currentPage, which is 0 only when the pager has at most one page.
        if (position == 0) {
            SlidingMenuManager.getInstance().setTouchMode(1);
        }
        else {
            SlidingMenuManager.getInstance().setTouchMode(0);
        }
    }
    
    /**
     * 
     * <p>自动滚动</>
     * @param isFirst
     */
    void scheduleAutoScroll(boolean isFirst) {
        // Cancelling first keeps at most one advance pending, so repeated calls restart the timer
        // instead of stacking.
        stopAutoScroll();
        long delay = isFirst ? DELAY_TIME : DELAY_TIME_RETRY;
        DebugTrace.traceFirst();
        // With fewer than two dots the banner never auto-scrolls, though the cancel above has
        // still run.
        if (null == dots || dots.length <= 1) {
            return;
        }
        getScrollHandler().sendEmptyMessageDelayed(MILSECONDS, delay);
    }
    
    /**
     * <p>停止滚动</>
     */
    final void stopAutoScroll() {
        getScrollHandler().removeMessages(MILSECONDS);
    }
    
    /*
     * 异步处理加载
     */
    private Handler getScrollHandler() {
        
        // Created on first use. A Handler built without a Looper argument binds to the looper of
        // the thread that creates it.
        if (handler == null) {
            handler = new AutoScrollHandler(this);
        }
        return handler;
    }
    
}
