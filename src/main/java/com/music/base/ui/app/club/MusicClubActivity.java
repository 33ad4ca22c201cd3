/*
 * Shows the user's music and radio subscription plans on a tabbed ViewPager, with the radio page
 * present only when the config value is_support_live_radio is "1". initViews builds the tabs, list
 * headers, footers and lazily inflated pages. onResumeData then shows a loading state and starts
 * asynchronous queries; their callbacks store package lists and processing ids and, when they
 * return data, call loadSubscriptions. loadSubscriptions rebuilds the subscribed items from the
 * subscription service and merges them with the package lists into each page's PackageListAdapter.
 * Ordering and cancelling go through dialogs and the same service, and a successful order query
 * reloads everything through onResumeData.
 */
package com.music.base.ui.app.club;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musicsdk.request.bean.UserOrderServiceInfo;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountLogic;
import com.huawei.musiclogic.service.common.CommandType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.subscription.PlanType;
import com.huawei.musiclogic.service.subscription.SubscriptionLogic;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.util.AppTool;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.app.club.adapter.MusicClubPagerAdapter;
import com.music.base.ui.app.club.adapter.PackageListAdapter;
import com.music.base.ui.app.club.subscription.SubscriptionItem;
import com.music.base.util.DialogUtil;
import com.music.base.util.ToastUtil;
import com.music.base.widget.EmptyStateWidget;
import com.music.base.widget.tabs.TabItem;
import com.music.base.widget.tabs.TabListLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages are numbered 0 for music and 1 for radio throughout: the tab order, the pager page list,
 * showTab and currentPage all use this numbering.
 */
public class MusicClubActivity extends MusicBaseActivity {

    /**
     * Invite text view in the music footer; the radio footer's copy is looked up and set directly
     * in initHeaderViews.
     */
    private TextView inviteText;

    /**
     * Image inside the music footer, visible only while the user has no subscribed music plan;
     * refreshMusicList toggles it.
     */
    private View musicEmptyView;

    /**
     * Created on the first refreshMusicList and reused after that; it receives the shared handler.
     */
    PackageListAdapter musicPlanAdapter;

    PackageListAdapter radioPlanAdapter;

    /**
     * Empty and loading state widget for the music page; its view is musicHeaderView, which is
     * placed in the page container over the list.
     */
    private EmptyStateWidget musicRefresher;

    private EmptyStateWidget radioRefresher;

    /**
     * View created from musicRefresher and wired to ClubReloadListener.
     */
    private View musicHeaderView;

    // loading page
    private View radioHeaderView;

    /**
     * A single match-parent LayoutParams instance used for both state views when they are added to
     * the page containers; it must exist before either page view is built.
     */
    private RelativeLayout.LayoutParams layoutParams;

    /**
     * Account and subscription services are looked up once, when the activity is constructed, and
     * cast to their concrete types.
     */
    private AccountLogic accountService = (AccountLogic) LogicCenter.getInstance().getLogic(
            LogicModuleType.AccountLogic);

    /**
     * Set in readIntentExtras before any page is built; it decides whether the radio page, the
     * radio tab and the radio queries exist.
     */
    private boolean liveRadioSupported = false;

    private View liveRadioTab;

    ViewPager pager;

    TabListLayout tabBar;

    /**
     * Index of the page that showLoading, hideLoading and setListVisibility act on; it starts at
     * 0, the music page.
     */
    int currentPage;

    private SubscriptionLogic subscriptionService = (SubscriptionLogic) LogicCenter.getInstance()
            .getLogic(LogicModuleType.SubscripionLogic);

    /**
     * True when the launching intent marks this screen as not first level; it makes isTopLevel
     * false and blocks back handling in allowsBack.
     */
    private boolean notFirstLevel = false;

    /**
     * Music package items shown next to the subscribed plans; seeded in initViews and replaced by
     * handleOrderResult.
     */
    private List<SubscriptionItem> musicOrders = new ArrayList<SubscriptionItem>();

    private View musicFooter;

    /**
     * Subscribed music items, rebuilt by loadSubscriptions with subscribed set to true; a
     * non-empty list selects the VIP header.
     */
    private List<SubscriptionItem> musicPlanOrders = new ArrayList<SubscriptionItem>();

    /**
     * Radio package items, filled only by handleOrderResult.
     */
    private List<SubscriptionItem> radioOrders = new ArrayList<SubscriptionItem>();

    /**
     * Subscribed radio items; a non-empty list attaches the radio header.
     */
    private List<SubscriptionItem> radioPlanOrders = new ArrayList<SubscriptionItem>();

    private View radioFooter;

    /**
     * Two alternative music list headers; updateVipHeader keeps one of them attached.
     */
    private View vipHeader;

    private View unvipHeader;

    /**
     * Radio list header; attached only while radio plans are subscribed, and hidden entirely when
     * both of its config messages are empty.
     */
    private View radioHeader;

    private ListView musicList;

    private ListView radioList;

    private RelativeLayout musicContainer;

    private RelativeLayout radioContainer;

    /**
     * Pages are inflated once and cached, so repeated getter calls return the same view.
     */
    private View musicPage;

    private View radioPage;

    private MusicClubPagerAdapter pagerAdapter;

    /**
     * Service ids whose sync state was "1" in the latest ordered-package query, one list per side;
     * isProcessing checks both lists at once.
     */
    List<String> musicProcessingIds = new ArrayList<String>();

    List<String> radioProcessingIds = new ArrayList<String>();

    /**
     * While true, each onResumeData call reloads; when false, a call only sets it back to true and
     * skips the reload.
     */
    boolean firstResume = true;

    /**
     * Handed to both PackageListAdapters; ClubMessageHandler receives this activity.
     */
    private Handler handler = new ClubMessageHandler(this);

    @Override
    protected String getLogTag() {
        return "MusicClubActivity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.music_club_layout;
    }

    @Override
    protected int getTitleResId() {
        return R.string.club_title;
    }

    /**
     * The title is the base class default title, which getPageName also reuses when building event
     * info.
     */
    @Override
    protected String getTitleText() {
        return getDefaultTitle();
    }

    @Override
    protected boolean showsTitleBar() {
        return true;
    }

    @Override
    protected String getPageName() {
        return getTitleText();
    }

    @Override
    protected int getIconResId() {
        return R.drawable.ab_icon_like;
    }

    /**
     * No separate data step; data is gathered in initViews and reloaded in onResumeData.
     */
    @Override
    protected void initData() {

    }

    /**
     * Order matters here: readIntentExtras must set liveRadioSupported before the pager pages are
     * chosen, and initHeaderViews, both state widgets and layoutParams must exist before
     * getMusicPageView and getRadioPageView, which attach them.
     */
    @SuppressWarnings({
            "unchecked"
    })
    @Override
    protected void initViews(View rootView) {
        readIntentExtras();

        initTouchView();

        // Seeds musicOrders synchronously from the service's current package list, so the music
        // page has items before the asynchronous queries return; plan types are set later, in
        // refreshMusicList.
        if (accountService.isLoggedIn()) {
            musicOrders.clear();
            List<UserOrderServiceInfo> userOrderServiceInfoList = subscriptionService
                    .getOrderedPackages();
            if (userOrderServiceInfoList != null) {
                for (UserOrderServiceInfo infor : userOrderServiceInfoList) {
                    SubscriptionItem item = new SubscriptionItem();
                    item.setOrderInfo(infor);
                    musicOrders.add(item);
                }
            }
        }

        // Init pager
        liveRadioTab = rootView.findViewById(R.id.radio_tab);
        pager = (ViewPager) rootView.findViewById(R.id.pager);

        // Init tabs
        HorizontalScrollView scrollView = (HorizontalScrollView) rootView
                .findViewById(R.id.tab_scroll);
        // Tabs are built for both music and radio; the radio tab view is shown or hidden below
        // according to liveRadioSupported.
        tabBar = new TabListLayout(MusicClubActivity.this, EventInfo.create(null, getPageName(),
                null));
        tabBar.setData(buildTabItems());
        scrollView.addView(tabBar);

        // Init views
        initHeaderViews();
        musicRefresher = new EmptyStateWidget();
        radioRefresher = new EmptyStateWidget();
        // The radio state view uses ClubRefreshListener and the music one uses ClubReloadListener;
        // both carry the page name and title for events.
        radioHeaderView = radioRefresher.createView(MusicClubActivity.this, new ClubRefreshListener(MusicClubActivity.this),
                EventInfo.create(null, getPageName(), getTitleText()));
        musicHeaderView = musicRefresher.createView(MusicClubActivity.this, new ClubReloadListener(MusicClubActivity.this),
                EventInfo.create(null, getPageName(), getTitleText()));
        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        // Page 0 is always music and page 1 is radio only when supported, so the adapter holds one
        // or two pages.
        pagerAdapter = new MusicClubPagerAdapter(MusicClubActivity.this);
        List<View> list = new ArrayList<View>();
        list.add(getMusicPageView());
        if (liveRadioSupported) {
            list.add(getRadioPageView());
            liveRadioTab.setVisibility(View.VISIBLE);
        } else {
            liveRadioTab.setVisibility(View.GONE);
        }

        // Set data
        pagerAdapter.setPageViews(list);
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new ClubPageChangeListener(MusicClubActivity.this));

    }

    /**
     * Both footers inflate the same sub_layout, so each has its own invite text and empty image;
     * only the music footer's views are kept in fields.
     */
    private void initHeaderViews() {
        radioFooter = getLayoutInflater().inflate(R.layout.sub_layout, null);
        musicFooter = getLayoutInflater().inflate(R.layout.sub_layout, null);
        inviteText = (TextView) musicFooter.findViewById(R.id.invitetext_music);

        musicEmptyView = musicFooter.findViewById(R.id.musicEmptyImg);

        // Init the headers
        unvipHeader = getLayoutInflater().inflate(R.layout.unvip_package_header, null);
        ((TextView) unvipHeader.findViewById(R.id.sub_list_unvip_txt1))
                .setText(TextUtils.isEmpty(ConfigManager.getInstance().getString(
                        "unvip_head_pkg_desc1")) ? "" : ConfigManager.getInstance()
                        .getString("unvip_head_pkg_desc1"));
        ((TextView) unvipHeader.findViewById(R.id.sub_list_unvip_txt2))
                .setText(TextUtils.isEmpty(ConfigManager.getInstance().getString(
                        "unvip_head_pkg_desc2")) ? "" : ConfigManager.getInstance()
                        .getString("unvip_head_pkg_desc2"));
        ((TextView) unvipHeader.findViewById(R.id.sub_list_unvip_txt3))
                .setText(TextUtils.isEmpty(ConfigManager.getInstance().getString(
                        "unvip_head_pkg_desc3")) ? "" : ConfigManager.getInstance()
                        .getString("unvip_head_pkg_desc3"));
        // Above, each unvip header line takes its config string, or "" when the value is null or
        // empty. The invite text is copied into both footers only when present; otherwise the
        // layout's own text stays.
        String inviteString = com.huawei.musiclogic.tools.config.ConfigManager.getInstance()
                .getString("invitetobbgroup");
        if (!StringUtils.isEmpty(inviteString)) {
            inviteText.setText(inviteString);
            ((TextView) radioFooter.findViewById(R.id.invitetext_music)).setText(inviteString);
        }

        // vipHeader and radioHeader inflate the same header layout, but only radioHeader has its
        // texts filled here.
        vipHeader = getLayoutInflater().inflate(R.layout.sub_layout_header, null);
        radioHeader = getLayoutInflater().inflate(R.layout.sub_layout_header, null);
        String radioTitle = com.huawei.musiclogic.tools.config.ConfigManager.getInstance()
                .getString("ordered_radio_package_message");
        String radioSubTitle = com.huawei.musiclogic.tools.config.ConfigManager.getInstance()
                .getString("ordered_radio_package_sub_message");
        // The whole radio header is hidden when both messages are empty; otherwise each line is
        // shown or hidden on its own below, so a title without a subtitle shows one line.
        if (TextUtils.isEmpty(radioSubTitle) && TextUtils.isEmpty(radioTitle)) {
            radioHeader.setVisibility(View.GONE);
        }
        TextView messageText = (TextView) radioHeader.findViewById(R.id.radio_txt);
        TextView subMessageText = (TextView) radioHeader.findViewById(R.id.radio_sub_txt);
        if (TextUtils.isEmpty(radioTitle)) {
            messageText.setVisibility(View.GONE);
        } else {
            messageText.setVisibility(View.VISIBLE);
            messageText.setText(radioTitle);
        }
        if (TextUtils.isEmpty(radioSubTitle)) {
            subMessageText.setVisibility(View.GONE);
        } else {
            subMessageText.setVisibility(View.VISIBLE);
            subMessageText.setText(radioSubTitle);
        }
    }

    /**
     * Null input is logged and ignored. The radio flag passed to purchasePackage is true only when
     * planIndex equals PlanType.radioplan's value, and VIP validity comes from the subscription
     * service.
     */
    public void orderPackage(UserOrderServiceInfo userOrderServiceInfo, int planIndex) {
        if (userOrderServiceInfo == null) {
            Logger2.warn("MusicClubActivity", "doOrderPkg(), userOrderServiceInfo == null");
            return;
        }

        // Do order package
        purchasePackage(userOrderServiceInfo, subscriptionService.isVipValid(), true,
                PlanType.radioplan.getValue() == planIndex, false);
    }

    /**
     * Disorder the package from the server.
     */
    public void disorderPackage(UserOrderServiceInfo packageInfo, int listId) {
        // Null is logged and ignored; otherwise the service id and name go into
        // ClubPlanDialogListener, the positive action of a confirmation dialog whose message is
        // the config string unsubscribe.
        if (packageInfo == null) {
            Logger2.warn("MusicClubActivity", "doDisorderPkgDialog(), packageInfo == null, return.");
            return;
        }

        // Get the id of the package
        String serviceId = packageInfo.getMusicServiceInfo().getServiceID();
        String packageName = packageInfo.getMusicServiceInfo().getServiceName();

        // Ask the user to confirm cancelling the subscription
        String pageName = getPageName();
        String actionName = getString(R.string.dialog_action_cancel);
        ClubPlanDialogListener positiveListener = new ClubPlanDialogListener(
                MusicClubActivity.this, pageName, actionName, listId, serviceId, packageName);
        DialogUtil.showMessageDialog(MusicClubActivity.this, null,
                com.huawei.musiclogic.tools.config.ConfigManager.getInstance().getString(
                        "unsubscribe"),
                positiveListener,
                EventInfo.create(getPageName(), null));
    }

    /**
     * Call web service and handle the result.
     */
    final void sendOrderRequest(String serviceId, String name, boolean fromEnd) {
        // Call the webservice interface to order, and show pop-up
        DownloadDispatcher dispatcher = new DownloadDispatcher("MusicClubActivity", new SimpleHostedLogicCallback(MusicClubActivity.this) {
            // Update-command results only show a toast. A valid query-command result shows the
            // success dialog and reloads through onResumeData, an invalid one goes to handleError,
            // and any other command type is ignored.
            @Override
            public void onResult(ScheduleResult result, Object... objects) {
                DownloadRequest2 dwr = (DownloadRequest2) result;
                if (CommandType.ForUpdateCommand == dwr.commandType) {
                    ToastUtil.showResultToastShort(dwr);
                } else if (CommandType.ForQueryCommand == dwr.commandType) {
                    if (dwr.valid) {
                        // After ordering successfully, show success dialog
                        MusicClubActivity.this.showSubscribeDialog();
                        MusicClubActivity.this.onResumeData();
                    } else {
                        handleError(dwr);
                    }
                }
            }
        }).setQueueName(name);

        // The dispatcher's queue name is the name passed in, and fromEnd is forwarded unchanged.
        subscriptionService.queryServicePackages(dispatcher, serviceId, fromEnd);
    }

    /**
     * Show the subscribe action's dialog.
     */
    final void showSubscribeDialog() {
        DialogUtil.showSingleButtonDialog(
                MusicClubActivity.this,
                getResources().getString(R.string.subscribe_success), EventInfo
                        .create(getPageName(), null));
    }

    /**
     * Tab order must match the pager's page order, index 0 music and index 1 radio. The labels are
     * fixed strings, not resources.
     */
    final List<TabItem> buildTabItems() {
        List<TabItem> tabs = new ArrayList<TabItem>();
        TabItem tab = new TabItem();
        tab.setLabel("MUSIC PLAN");
        tab.setCallback(new ClubFirstTabListener(MusicClubActivity.this));
        tabs.add(tab);

        tab = new TabItem();
        tab.setLabel("RADIO PLAN");
        tab.setCallback(new ClubSecondTabListener(MusicClubActivity.this));
        tabs.add(tab);

        return tabs;
    }

    /**
     * Built only on the first call. It needs musicHeaderView, layoutParams, musicFooter and both
     * VIP headers, all created in initViews, to be set already.
     */
    public View getMusicPageView() {
        if (musicPage == null) {
            musicPage = getLayoutInflater().inflate(R.layout.page_layout, null);
            musicList = (ListView) musicPage.findViewById(R.id.list);
            musicContainer = (RelativeLayout) musicPage.findViewById(R.id.container);
            // The state view sits in the container over the list; showTab(0) then shows the
            // current page's list and hides the music widget.
            musicContainer.addView(musicHeaderView, layoutParams);
            // Init the default list visibility
            showTab(0);

            // Add the footer, this is always available
            musicList.addFooterView(musicFooter);

            // Init vip header, this will be changed after the data is loaded,
            // show the unvip header initially
            updateVipHeader(false);
        }
        return musicPage;
    }

    /**
     * Swaps between vipHeader and unvipHeader so one is attached. With isVip true and unvipHeader
     * attached: the count is 1, unvipHeader is removed, the count drops to 0 and vipHeader is
     * added. If vipHeader is already attached, removing unvipHeader does nothing, the count stays
     * 1 and nothing is added.
     */
    private void updateVipHeader(Boolean isVip) {
        int i = musicList.getHeaderViewsCount();
        if (isVip) {
            Logger2.debug("MusicClubActivity", "headerViewsCount vip 1 = " + i);
            if (i > 0) {
                musicList.removeHeaderView(unvipHeader);
            }
            i = musicList.getHeaderViewsCount();
            Logger2.debug("MusicClubActivity", "headerViewsCount vip 2 = " + i);
            if (i == 0) {
                musicList.addHeaderView(vipHeader);
            }
        } else {
            Logger2.debug("MusicClubActivity", "headerViewsCount unvip1 = " + i);
            if (i > 0) {
                musicList.removeHeaderView(vipHeader);
            }
            i = musicList.getHeaderViewsCount();
            Logger2.debug("MusicClubActivity", "headerViewsCount unvip2 = " + i);
            if (i == 0) {
                musicList.addHeaderView(unvipHeader);
            }
        }
    }

    /**
     * Same one-time build as the music page, but with no empty image; the radio header starts
     * detached.
     */
    public View getRadioPageView() {
        if (radioPage == null) {
            radioPage = getLayoutInflater().inflate(R.layout.page_layout, null);
            radioList = (ListView) radioPage.findViewById(R.id.list);
            radioContainer = (RelativeLayout) radioPage.findViewById(R.id.container);
            radioContainer.addView(radioHeaderView, layoutParams);
            showTab(1);
            radioList.addFooterView(radioFooter);
            updateRadioHeader(false);
        }
        return radioPage;
    }

    /**
     * Adds radioHeader only when no header is present, so repeated true calls never add it twice;
     * false removes it when any header is present.
     */
    private void updateRadioHeader(Boolean hasRadioPackage) {
        int i = radioList.getHeaderViewsCount();
        if (hasRadioPackage) {
            if (i == 0) {
                radioList.addHeaderView(radioHeader);
            }
        } else {
            if (i > 0) {
                radioList.removeHeaderView(radioHeader);
            }
        }
    }

    /**
     * A missing extras bundle leaves notFirstLevel false. Any config value other than exactly "1",
     * including null or empty, disables live radio.
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            notFirstLevel = extras.getBoolean("is_not_first_level");
        }
        if (notFirstLevel) {
            refreshLeftIcon();
        }

        String supportLiveRadio = com.huawei.musiclogic.tools.config.ConfigManager.getInstance()
                .getString("is_support_live_radio");
        if (!TextUtils.isEmpty(supportLiveRadio) && "1".equals(supportLiveRadio)) {
            liveRadioSupported = true;
        } else {
            liveRadioSupported = false;
        }
    }

    @Override
    public boolean isTopLevel() {
        return !notFirstLevel;
    }

    /**
     * Synchronized on the activity, as is handleOrderResult, so the two never rebuild lists at the
     * same time. When logged in, it rebuilds one side's subscribed list from the service's cached
     * data; when logged out, the old list is kept. Either way, that side's list view is refreshed.
     */
    final synchronized void loadSubscriptions(boolean radio) {
        if (accountService.isLoggedIn()) {
            if (radio) {
                this.radioPlanOrders.clear();
                List<UserOrderServiceInfo> userOrderServiceInfoList = this.subscriptionService
                        .getOrderedRadioPackages();
                if (userOrderServiceInfoList != null) {
                    for (UserOrderServiceInfo infor : userOrderServiceInfoList) {
                        SubscriptionItem item = new SubscriptionItem();
                        item.setPlanType(PlanType.radioplan);
                        item.setOrderInfo(infor);
                        item.setSubscribed(true);

                        this.radioPlanOrders.add(item);
                    }
                    // A lone entry that AppTool.isOrderAgain flags is dropped, so that case counts
                    // as no subscription: one such radio package leaves radioPlanOrders empty and
                    // the radio header detached.
                    if (this.radioPlanOrders.size() == 1
                            && AppTool.isOrderAgain(this.radioPlanOrders.get(0).getOrderInfo())) {
                        this.radioPlanOrders.clear();
                    }
                }
            } else {
                musicPlanOrders.clear();
                List<UserOrderServiceInfo> userOrderServiceInfoList = this.subscriptionService
                        .getOrderedPackages();
                if (userOrderServiceInfoList != null) {
                    for (UserOrderServiceInfo infor : userOrderServiceInfoList) {
                        SubscriptionItem item = new SubscriptionItem();
                        item.setPlanType(PlanType.musicplan);
                        item.setOrderInfo(infor);
                        item.setSubscribed(true);

                        this.musicPlanOrders.add(item);
                    }
                    // Same rule for music: a single order-again entry leaves the unvip header and
                    // the empty image showing.
                    if (this.musicPlanOrders.size() == 1
                            && AppTool.isOrderAgain(this.musicPlanOrders.get(0).getOrderInfo())) {
                        this.musicPlanOrders.clear();
                    }
                }
            }
        }

        if (radio) {
            refreshRadioList();
        } else {
            refreshMusicList();
        }
    }

    /**
     * With subscriptions, the list holds the subscribed plans that are not processing, then the
     * radio packages that are processing (marked syncing) or not already subscribed. Example:
     * plans {A}, packages {A, B, C} with C processing give A, B, C, with C syncing. Without
     * subscriptions, every radio package is shown unmarked.
     */
    private void refreshRadioList() {
        boolean isordered = radioPlanOrders != null && !radioPlanOrders.isEmpty();
        // The adapter is created once; later calls only replace its items.
        if (radioPlanAdapter == null) {
            radioPlanAdapter = new PackageListAdapter(MusicClubActivity.this, handler);
            radioList.setAdapter(radioPlanAdapter);
        }
        List<SubscriptionItem> arrayList = new ArrayList<SubscriptionItem>();
        if (isordered) {
            for (SubscriptionItem message : radioPlanOrders) {
                message.setPlanType(PlanType.radioplan);
                String id = message.getOrderInfo().getMusicServiceInfo().getServiceID();
                if (isProcessing(id)) {
                } else {
                    arrayList.add(message);
                }
            }
            for (SubscriptionItem message : radioOrders) {
                message.setPlanType(PlanType.radioplan);
                String id = message.getOrderInfo().getMusicServiceInfo().getServiceID();
                if (isProcessing(id)) {
                    message.setSyncing(true);
                    arrayList.add(message);
                } else if (isOrdered(id, true)) {
                } else {
                    arrayList.add(message);
                }
            }
        } else {
            arrayList.addAll(radioOrders);
        }
        radioPlanAdapter.setItems(arrayList);
        updateRadioHeader(isordered);
    }

    /**
     * Unlike radio, all subscribed music plans are listed even while processing. Processing
     * packages are marked syncing but still skipped when already subscribed: plans {A}, packages
     * {A, B} with A processing give A, B, and the package copy of A is marked but not shown.
     */
    private void refreshMusicList() {
        boolean isordered = musicPlanOrders != null && !musicPlanOrders.isEmpty();
        if (isordered) {
            musicEmptyView.setVisibility(View.GONE);
        } else {
            musicEmptyView.setVisibility(View.VISIBLE);
        }

        if (musicPlanAdapter == null) {
            musicPlanAdapter = new PackageListAdapter(MusicClubActivity.this, handler);
            musicList.setAdapter(musicPlanAdapter);
        }
        List<SubscriptionItem> arrayList = new ArrayList<SubscriptionItem>();
        if (isordered) {
            arrayList.addAll(musicPlanOrders);
            for (SubscriptionItem message : musicOrders) {
                message.setPlanType(PlanType.musicplan);
                String id = message.getOrderInfo().getMusicServiceInfo().getServiceID();
                if (isProcessing(id)) {
                    message.setSyncing(true);
                }
                if (isOrdered(id, false)) {
                } else {
                    arrayList.add(message);
                }
            }
        } else {
            for (SubscriptionItem message : musicOrders) {
                message.setPlanType(PlanType.musicplan);
                String id = message.getOrderInfo().getMusicServiceInfo().getServiceID();
                if (isProcessing(id)) {
                    message.setSyncing(true);
                }
                arrayList.add(message);
            }

        }
        musicPlanAdapter.setItems(arrayList);
        updateVipHeader(isordered);
    }

    /**
     * Checks both the music and radio processing ids, whichever list is being built, so an id
     * processing on one side is marked on the other too.
     */
    private boolean isProcessing(String id) {
        if ((musicProcessingIds != null && musicProcessingIds.contains(id))
                || (radioProcessingIds != null && radioProcessingIds.contains(id))) {
            return true;
        }
        return false;
    }

    /**
     * Compares trimmed service ids against a copy of one side's subscribed list, so " A" matches
     * "A".
     */
    private boolean isOrdered(String id, boolean isradio) {
        List<SubscriptionItem> list = new ArrayList<SubscriptionItem>();
        if (isradio) {
            list.addAll(radioPlanOrders);
        } else {
            list.addAll(musicPlanOrders);
        }

        for (SubscriptionItem item : list) {
            if (item.getOrderInfo().getMusicServiceInfo().getServiceID().trim().equals(id.trim())) {
                return true;
            }
        }

        return false;
    }

    /*
     * Ordered package query maybe slow, query it asynchronously
     */
    private void queryOrderedPackages(boolean isRadio) {
        final boolean radio = isRadio;
        DownloadDispatcher dispatcher = new DownloadDispatcher("MusicClubActivity",
                new SimpleHostedLogicCallback(MusicClubActivity.this) {

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onResult(ScheduleResult result, Object... objects) {
                        // The page's list is revealed as soon as any response arrives, valid or
                        // not.
                        showTab(radio ? 1 : 0);
                        // On success, this side's processing ids are rebuilt from entries whose
                        // sync state is "1". They must be set before loadSubscriptions so the
                        // refresh marks syncing items; a missing or empty payload leaves the list
                        // empty.
                        if (result.valid) {
                            if (radio) {
                                radioProcessingIds.clear();
                            } else {
                                musicProcessingIds.clear();
                            }
                            if (objects != null && objects.length > 0) {
                                Object obj = objects[0];
                                List<UserOrderServiceInfo> list = (List<UserOrderServiceInfo>) obj;
                                for (UserOrderServiceInfo userOrderServiceInfo : list) {
                                    if ("1".equals(userOrderServiceInfo.getSdpSyncState())) {
                                        Logger2.debug("MusicClubActivity", "Order package is processing");
                                        if (radio) {
                                            radioProcessingIds.add(userOrderServiceInfo
                                                    .getMusicServiceInfo().getServiceID());
                                        } else {
                                            musicProcessingIds.add(userOrderServiceInfo
                                                    .getMusicServiceInfo().getServiceID());
                                        }
                                    }
                                }
                            }
                            loadSubscriptions(radio);
                        } else {
                            handleError((DownloadRequest2) result);
                        }
                    }
                });

        // Radio and music use different service calls but share this callback.
        if (isRadio) {
            this.subscriptionService.queryOrderedRadioPackages(dispatcher);
        } else {
            this.subscriptionService.loadUserServices(dispatcher);
        }
    }

    /**
     * Fetches one side's package list; on success with a payload it hands the list to
     * handleOrderResult, and a valid response with no payload changes nothing.
     */
    private void queryProcessingPackages(boolean isRadio) {
        final boolean radio = isRadio;
        DownloadDispatcher dispatcher = new DownloadDispatcher("MusicClubActivity",
                new SimpleHostedLogicCallback(MusicClubActivity.this) {

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onResult(ScheduleResult result, Object... objects) {
                        showTab(radio ? 1 : 0);
                        DownloadRequest2 dwr = (DownloadRequest2) result;
                        if (dwr.valid) {
                            if (objects != null && objects.length > 0) {
                                Object obj = objects[0];
                                List<UserOrderServiceInfo> list = (List<UserOrderServiceInfo>) obj;
                                handleOrderResult(list, radio);
                            }
                        } else {
                            handleError(dwr);
                        }
                    }
                });

        // Radio uses activateVoucher and music uses unsubscribePackage; for both, the callback
        // reads the list from the first result object.
        if (isRadio) {
            this.subscriptionService.activateVoucher(dispatcher);
        } else {
            this.subscriptionService.unsubscribePackage(dispatcher);
        }
    }

    /**
     * Null or empty input is ignored and the previous list is kept. Otherwise this side's package
     * list is replaced, skipping entries whose order-again flag is "2", and loadSubscriptions
     * rebuilds the view; the plan type set first is overwritten per side.
     */
    private synchronized void handleOrderResult(List<UserOrderServiceInfo> orderedPackages,
            boolean isRadio) {
        if (orderedPackages != null && !orderedPackages.isEmpty()) {
            if (isRadio) {
                radioOrders.clear();
            } else {
                musicOrders.clear();
            }
            for (UserOrderServiceInfo userOrderServiceInfo : orderedPackages) {
                if ("2".equals(userOrderServiceInfo.getMusicServiceInfo().getOrderAgainFlag())) {
                    continue;
                }
                SubscriptionItem subscription = new SubscriptionItem();
                subscription.setPlanType(PlanType.radioplan);
                subscription.setOrderInfo(userOrderServiceInfo);
                if (isRadio) {
                    subscription.setPlanType(PlanType.radioplan);
                    radioOrders.add(subscription);
                } else {
                    subscription.setPlanType(PlanType.musicplan);
                    musicOrders.add(subscription);
                }
            }
            loadSubscriptions(isRadio);
        }

    }

    /**
     * Music queries always run and radio queries only when supported; ordered-package queries also
     * need a logged-in account. Responses come back asynchronously, and each one that reaches
     * loadSubscriptions rebuilds its own side's list.
     */
    @Override
    protected void onResumeData() {
        if (!firstResume) {
            firstResume = true;
        } else {
            showLoading();
            queryProcessingPackages(false);
            if (liveRadioSupported) {
                queryProcessingPackages(true);
            }
            if (accountService.isLoggedIn()) {
                queryOrderedPackages(false);// query music package first
                if (liveRadioSupported) {
                    queryOrderedPackages(true);
                }
            }
        }
    }

    /**
     * The list made visible follows currentPage, while the state widget hidden follows the page
     * argument; a widget that is still null is skipped.
     */
    protected void showTab(int page) {
        setListVisibility(View.VISIBLE);
        if (musicRefresher != null && page == 0) {
            musicRefresher.hideAll();
        }
        if (radioRefresher != null && 1 == page) {
            radioRefresher.hideAll();
        }
    }

    /**
     * Hides the current page's list and shows its widget's loading view; onResumeData calls this
     * before starting the queries.
     */
    @Override
    public void showLoading() {
        setListVisibility(View.GONE);
        if (musicRefresher != null && currentPage == 0) {
            musicRefresher.showLoadingView();
        }
        if (radioRefresher != null && 1 == currentPage) {
            radioRefresher.showLoadingView();
        }
    }

    /**
     * Only the current page's list changes; the other page keeps its visibility.
     */
    private void setListVisibility(int mVisible) {
        if (musicRefresher != null && currentPage == 0) {
            musicList.setVisibility(mVisible);
        }
        if (radioRefresher != null && 1 == currentPage) {
            radioList.setVisibility(mVisible);
        }
    }

    /**
     * Besides restoring the list, this reloads the current page's subscriptions from the service's
     * cached data.
     */
    @Override
    public void hideLoading() {
        setListVisibility(View.VISIBLE);
        if (musicRefresher != null && currentPage == 0) {
            musicRefresher.hideLoadingView();
            loadSubscriptions(false);
        }
        if (radioRefresher != null && 1 == currentPage) {
            radioRefresher.hideLoadingView();
            loadSubscriptions(true);
        }
    }

    @Override
    protected boolean allowsBack() {
        // Back is allowed only at top level, and only when the base class also allows it.
        return !notFirstLevel && super.allowsBack();
    }

    /**
     * At top level, sets the analytics source to other and reports plan; below top level it
     * returns null.
     */
    @Override
    protected String getStatsPageName() {
        String back = null;
        if (isTopLevel()) {
            GaTracker.setSource("other");
            back = "plan";
        }
        return back;
    }

    /**
     * Login or network changes run the same reload as resuming, still subject to firstResume.
     */
    protected void onSessionChanged(boolean login, boolean hasNetwork) {
        onResumeData();
    }

}
