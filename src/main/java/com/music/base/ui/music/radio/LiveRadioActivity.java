/*
 * Shows a paged list of live radio channels and runs a voucher and order flow that is driven by
 * handler messages. fetchRadios enters the loading state and asks the music logic for a fetcher.
 * The callback keeps that fetcher and fetches a page into LiveRadioDataCallback, which ends
 * loading and calls showRadios, while LiveRadioMoreListener pulls later pages with the same
 * fetcher. The loading flag is shared by both flows: showLoading and the voucher message set it,
 * and showContent, hideLoading and the subscription outcomes clear it, so a voucher request cannot
 * start while a load or another request is in progress.
 */
package com.music.base.ui.music.radio;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.service.music.MusicLogic;
import com.huawei.musiclogic.service.music.MusicRequestHandler;
import com.huawei.musiclogic.service.subscription.SubscriptionApi;
import com.huawei.musiclogic.service.subscription.SubscriptionLogic;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.config.ResourceType;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.ListCoreInfo;
import com.huawei.musicsdk.request.bean.ListResultInfo;
import com.huawei.musicsdk.request.bean.LiveRadioInfo;
import com.huawei.musicsdk.request.bean.PictureInfo;
import com.huawei.musicsdk.request.bean.UserOrderServiceInfo;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.music.radio.adapter.RadioAdapter;
import com.music.base.ui.music.radio.bean.RadioItem;
import com.music.base.util.DialogUtil;
import com.music.base.widget.PageableListView;

import java.util.ArrayList;
import java.util.List;

public class LiveRadioActivity extends MusicBaseActivity {

    /**
     * Null until fetchRadios's callback sets it; LiveRadioDataCallback and LiveRadioMoreListener
     * read it directly.
     */
    DataFetcher<LiveRadioInfo> fetcher;

    RadioAdapter adapter;

    PageableListView listView;

    private MusicRequestHandler musicService;

    private SubscriptionApi subscriptionService;

    private List<RadioItem> radioList;

    /**
     * Orders left after the filtering in fetchSubscriptions; showSubscriptions offers them in a
     * dialog.
     */
    List<UserOrderServiceInfo> orderList;

    /**
     * True while radios load, while a voucher request runs and while the order dialog is offered;
     * only the voucher message checks it.
     */
    boolean loading;
    
    @Override
    protected String getLogTag() {
        return "LiveRadioActivity";
    }

    /**
     * Both service objects are looked up once from LogicCenter and cast to their logic classes.
     * Both lists are created here and are only cleared afterwards.
     */
    public LiveRadioActivity() {
        musicService = (MusicLogic) LogicCenter.getInstance().getLogic(LogicModuleType.MusicLogic);
        subscriptionService = (SubscriptionLogic) LogicCenter.getInstance().getLogic(LogicModuleType.SubscripionLogic);
        radioList = new ArrayList<RadioItem>();
        orderList = new ArrayList<UserOrderServiceInfo>();
        loading = false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_layout;
    }

    @Override
    protected void initViews(View contentView) {
        listView = (PageableListView) contentView.findViewById(R.id.music_listview);
        adapter = new RadioAdapter(this, handler);
        listView.setAdapter(adapter);
        listView.setListener(new LiveRadioMoreListener(this));
    }

    @Override
    protected void initData() {
        fetchRadios();
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Message 157446146 starts the voucher request only if nothing is loading. Loading is set
        // before the call, so repeats that arrive meanwhile are dropped.
        switch (msg.what) {
        case 157446146:
            if (!loading) {
                loading = true;
                fetchSubscriptions();
            }
            break;
            
        // Message 157446147 leaves the loading state. With an active music subscription the
        // adapter plays its selected list; otherwise the order dialog is offered again from the
        // current orderList.
        case 157446147:
            showContent();
            if (subscriptionService.isMusicSubscribed()) {
                adapter.playSelectedList();
            } else {
                showSubscriptions();
            }
            break;

        default:
            break;
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // fetchRadios also comes through here, so the voucher message is ignored until the data
        // callback calls hideLoading.
        loading = true;
    }

    @Override
    public void showContent() {
        super.showContent();
        loading = false;
    }
    
    @Override
    public void hideLoading() {
        super.hideLoading();
        loading = false;
    }
    
    /**
     * Converts each channel into a RadioItem by filling a new ListResultInfo: the channel id
     * becomes the list code, the name becomes the list name, the icon and large icon become the
     * wap and web pictures, and the channel URL becomes the playback source. radioList is cleared
     * first, so the rows shown are exactly the list delivered last.
     */
    void showRadios(List<LiveRadioInfo> list) {
        radioList.clear();
        for (LiveRadioInfo info : list) {
            RadioItem r = new RadioItem();
            ListResultInfo result = new ListResultInfo();
            ListCoreInfo coreInfo = new ListCoreInfo();
            coreInfo.setListCode(info.getChannelID());
            coreInfo.setListName(info.getChannelName());
            PictureInfo pictureInfo = new PictureInfo();
            pictureInfo.setMiddleWapIconURL(info.getIconURL());
            pictureInfo.setWebIconURL(info.getLargeIconURL());
            result.setPicture(pictureInfo);
            result.setCoreInfo(coreInfo);
            r.setInfo(result);
            r.setContentType(ResourceType.LiveContent);
            r.setSource(info.getChannelURL());
            radioList.add(r);
        }
        
        listView.setHasMore(fetcher.hasMore());
        adapter.setData(radioList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onReload() {
        fetchRadios();
    }
    
    /**
     * Each call, onReload included, replaces the stored fetcher once the query returns. The first
     * callback only receives the fetcher; the channels themselves arrive through fetch.
     */
    private void fetchRadios() {
        showLoading();
        musicService.queryLiveRadio(new DownloadDispatcher("LiveRadioActivity", new SimpleHostedLogicCallback(LiveRadioActivity.this) {
            
            @Override
            public void onResult(ScheduleResult result, Object... args) {
                DownloadRequest2 r = (DownloadRequest2) result;
                fetcher = (DataFetcher) r.fetcher;
                fetcher.fetch(new LiveRadioDataCallback(LiveRadioActivity.this, scheduleCallbackQueue));
            }
        }), null);
    }

    private void fetchSubscriptions() {
        subscriptionService.activateVoucher(new DownloadDispatcher("LiveRadioActivity", new SimpleHostedLogicCallback(
                LiveRadioActivity.this) {

            @Override
            public void onResult(ScheduleResult result, Object... args) {
                DownloadRequest2 r = (DownloadRequest2) result;
                // Only a valid result whose first argument is the order list leads on to the
                // dialog. A valid result without arguments just clears loading.
                if (r.valid) {
                    if (args != null && args.length > 0) {
                        @SuppressWarnings("unchecked")
                        List<UserOrderServiceInfo> list = (List<UserOrderServiceInfo>) args[0];

                        // 第一步：首先优化展示的列表
                        orderList.clear();
                        for (UserOrderServiceInfo info : list) {
                            // Orders for which AppTool.isOrderAgain returns true are left out.
                            if (!AppTool.isOrderAgain(info)) {
                                orderList.add(info);
                            }
                        }
                        
                        // 第二步：判断优化后的列表
                        showSubscriptions();
                        
                    } else {
                        loading = false;
                    }

                } else {
                    loading = false;
                    // Loading is cleared before error handling so that a later voucher message can
                    // start a new request.
                    handleError(r);
                }
            }
        }));
    }

    /**
     * With no orders left, loading is cleared here. When the dialog is shown, loading stays set,
     * so further voucher messages are ignored until showContent or hideLoading runs.
     */
    final void showSubscriptions() {
        if (orderList == null || orderList.isEmpty()) {
            loading = false;
        } else {
            DialogUtil.showOrderListDialog(this, orderList, handler, false);
        }
    }
    
    @Override
    protected int getTitleResId() {
        return R.string.live_radio_page_title;
    }

    @Override
    protected String getPageName() {
        return getTitleText();
    }
    
    @Override
    protected String getTitleText() {
        // A configured title takes precedence; the string resource is used only when the
        // configuration gives null or an empty string.
        String result = ConfigManager.getInstance().getString("live_radio_page_title");
        if (TextUtils.isEmpty(result)) {
            result = getString(getTitleResId());
        }
        return result;
    }

    @Override
    protected boolean showsTitleBar() {
        return true;
    }

    /**
     * Changes to play state and play info redraw the rows through notifyDataSetChanged.
     */
    @Override
    protected void onPlayStateChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected boolean hasAction() {
        return true;
    }

    @Override
    protected String getActionDescription() {
        return ConfigManager.getInstance().getString("live_radio_via_mobile_network_tips");
    }
    
    @Override
    protected int getActionIconResId() {
        return R.drawable.subscribe_music;
    }

    @Override
    protected int getActionTextResId() {
        return -1;
    }

    @Override
    protected void onResumeData() {
    }

    @Override
    protected void onPlayInfoChanged() {
        adapter.notifyDataSetChanged();
    }
}
