/*
 * Shows a list of ToneInfo items in a pageable list. initViews builds the adapter and the
 * load-more listener, and initData registers a purchase callback. onResume, onReload and a valid
 * purchase result each start loadRbtList together with the adapter's settings query. loadRbtList
 * asks the tone service for a DataFetcher; its first page and each load-more page arrive in
 * ToneListFetchCallback, which calls showTones or the empty and error views. Pausing stops the
 * adapter's preview, and going back stops the tone player.
 */
package com.music.base.ui.music.rbt;

import android.os.Handler;
import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.schedule.api.HostedCallback;
import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.service.download.DownloadTaskManager;
import com.huawei.musiclogic.service.rbt.RbtService;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.h.player.RbtPlayer;
import com.huawei.musiclogic.tools.tip.TipManager;
import com.huawei.musiclogic.tools.tip.TipType;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musicsdk.request.bean.ToneInfo;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.music.rbt.adapter.RbtListAdapter;
import com.music.base.widget.PageableListView;

import java.util.List;

public class RbtActivity extends MusicBaseActivity
{

    PageableListView listView;

    RbtListAdapter adapter;

    private RbtService rbtLogic = (RbtService) LogicCenter.getInstance()
            .getLogic(
                    LogicModuleType.RbtLogic);

    DownloadTaskManager downloadLogic = (DownloadTaskManager) LogicCenter.getInstance()
            .getLogic(
                    LogicModuleType.DownloadLogic);

    /**
     * Set only by a valid refresh result in loadRbtList; RbtListRefreshListener and
     * ToneListFetchCallback read it, so they depend on a refresh having succeeded first.
     */
    DataFetcher<ToneInfo> dataFetcher;

    /**
     * One registry shared by the refresh callback and every page fetch callback.
     */
    HostRegistry fetchCallback = new HostRegistry();

    /**
     * Whether the page was opened after a purchase; the flag is cleared when the list is refreshed
     */
    private boolean fromPurchase = false;

    @Override
    protected void initViews(
            View subView)
    {
        // Boolean.valueOf is true only for the string "true" in any letter case, so a missing or
        // other value leaves fromPurchase false.
        fromPurchase = Boolean.valueOf(SettingsManager.getInstance().getString(
                "is_from_purchase"));

        initTouchView();
        listView = (PageableListView) subView.findViewById(R.id.song_list);

        adapter = new RbtListAdapter(this, emptyHandler);
        adapter.setToneCallback(EventInfo.create(null, getPageName(), null));
        listView.setAdapter(adapter);

        // add the listener
        listView.setListener(new RbtListRefreshListener(this));

        TipManager.getInstance().setTipShown(TipType.rbt_tip, null, false);
    }

    @Override
    protected void initData()
    {
        // Registers purchaseCallback under orderMusicProduct; its onResult reloads the list on a
        // valid result.
        downloadLogic.registerCallback(
                "orderMusicProduct", purchaseCallback);
    }

    /**
     * A valid result with a fetcher fetches the first page through ToneListFetchCallback. A valid
     * result without a fetcher, an Unlogin pause or a result that is neither valid nor resume
     * shows the empty view. A result with resume set shows the error view. Other pause reasons and
     * cancels change nothing.
     */
    final void loadRbtList()
    {
        rbtLogic
                .refreshInboxTones(new DownloadDispatcher(null, new HostedCallback(fetchCallback)
                {

                    @Override
                    public void onResult(ScheduleResult result, Object... params)
                    {
                        // The cast assumes refreshInboxTones reports a DownloadRequest2.
                        DownloadRequest2 rt = (DownloadRequest2) result;
                        if (rt.valid)
                        {
                            // Kept in the field so load-more requests keep using this same
                            // fetcher.
                            dataFetcher = (DataFetcher<ToneInfo>) rt.fetcher;

                            if (null == dataFetcher)
                            {
                                showEmptyView();
                                Logger2.info(
                                        "RbtActivity", "datafetcher is null");
                            }
                            else
                            {
                                dataFetcher.fetch(new ToneListFetchCallback(RbtActivity.this,
                                        fetchCallback));
                            }
                        }
                        else if (rt.resume)
                        {
                            showErrorView();
                        }
                        else
                        {
                            Logger2.info(
                                    "RbtActivity", "otherError: resultCode: " + rt.savePath);
                            Logger2.info(
                                    "RbtActivity", "otherError: resultMessage: " + rt.fileName);
                            showEmptyView();
                            handleError(rt);

                        }
                    }

                    @Override
                    public void onPause(PauseReason reason, String errorHint,
                            Object... params)
                    {
                        if (PauseReason.Unlogin == reason)
                        {
                            showEmptyView();
                        }
                    }

                    @Override
                    public void onCancel(PauseReason reason)
                    {

                    }
                }));
    }

    @Override
    protected String getLogTag()
    {
        return "RbtActivity";
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.music_rbt_view;
    }

    @Override
    protected String getPageName()
    {
        return getTitleText();
    }

    @Override
    protected int getTitleResId()
    {
        return R.string.music_rbt_title;
    }

    @Override
    protected boolean hasAction()
    {
        return false;
    }

    /**
     * A field initializer, so it exists before initViews passes it to the adapter.
     */
    private Handler emptyHandler = new EmptyListHandler(this);

    @Override
    protected void onPause()
    {
        super.onPause();
        // adapter stays null until initViews has run.
        if (null != adapter)
        {
            adapter.stopPreview();
        }
    }

    /**
     * Both settings flags are reset before loading, so a later resume without a new flag keeps the
     * current list. The adapter must already exist from initViews.
     */
    @Override
    protected void onResume()
    {
        // refresh the tone list when opened from the sliding menu or after a purchase
        if ((Boolean.valueOf(SettingsManager.getInstance().getString(
                "is_from_slidingmenu")))
                || fromPurchase)
        {
            SettingsManager.getInstance().putString(
                    "is_from_slidingmenu",
                    String.valueOf(false));
            SettingsManager.getInstance().putString(
                    "is_from_purchase",
                    String.valueOf(false));

            // The loading view comes first; ToneListFetchCallback hides it when a page is
            // delivered.
            showLoading();
            loadRbtList();
            adapter.queryRbtSettings();
        }

        super.onResume();
    }

    @Override
    public void onReload()
    {
        // Same steps as onResume's refresh branch, without reading or resetting the settings
        // flags.
        showLoading();
        loadRbtList();
        adapter.queryRbtSettings();
    }

    @Override
    protected int getMessageIconResId()
    {
        return R.drawable.local_mycolorring_defaultpage_icon;
    }

    @Override
    protected String getMessageTitle()
    {
        return ConfigManager.getInstance().getString(
                "my_callertunez_maintitle");
    }

    @Override
    protected String getMessageSubtitle()
    {
        return ConfigManager.getInstance().getString(
                "my_callertunez_subtitle");
    }

    @Override
    public boolean isTopLevel()
    {
        return fromPurchase ? false : true;
    }

    /**
     * hasMore comes from the fetcher and tells the list whether another page can be requested.
     */
    protected void showTones(List<ToneInfo> tones, boolean hasMore)
    {
        adapter.setTones(tones);
        adapter.notifyDataSetChanged();

        listView.setHasMore(hasMore);
    }

    @Override
    protected boolean showsLoadingView()
    {
        return true;
    }

    /**
     * Refreshes the tone list when a music product order succeeds
     */
    MusicBaseActivity.SimpleHostedLogicCallback purchaseCallback = new SimpleHostedLogicCallback(
            this)
    {

        @Override
        public void onResult(ScheduleResult result, Object... params)
        {
            // Only a valid order result reloads; unlike onReload, no loading view is shown first.
            if (result.valid)
            {
                Logger2.debug("RbtActivity",
                        "refreshRbtListCallback, start refresh RBT List");
                loadRbtList();
                adapter.queryRbtSettings();

            }

        }

    };

    @Override
    protected void goBack()
    {
        super.goBack();
        // Stops the shared RbtPlayer as well as the preview the adapter stops on pause, then
        // closes the page.
        RbtPlayer.getInstance().stop();
        this.finish();
    }

}
