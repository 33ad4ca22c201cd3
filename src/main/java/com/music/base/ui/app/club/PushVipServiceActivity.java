/*
 * Shows one pushed VIP service package and lets the user order it or open the club screen. The
 * package id, title and description come from the launch intent or from saved state. initData then
 * requests the user's service list through subscriptionLogic and keeps the entry whose service ID
 * equals packageId in serviceInfo; bindServiceInfo displays that entry and orderService purchases
 * it. Failures and session changes close the screen through PushVipServiceHandler after a delay,
 * and the broadcast receiver registered in initViews is unregistered in onDestroy.
 */
package com.music.base.ui.app.club;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.subscription.SubscriptionLogic;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musiclogic.tools.util.SystemUtil;
import com.huawei.musiclogic.tools.util.TimeFormatter;
import com.huawei.musicsdk.request.bean.UserOrderServiceInfo;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;

import java.util.List;

/**
 * PUSH VIP SERVICE INFO
 *
 */
public class PushVipServiceActivity extends MusicBaseActivity {
    private static final String TAG = "PushVipServiceActivity";

    private TextView nameView;

    private TextView descView;

    private TextView pushDescView;

    private String pushDesc;

    private String pushTitle;

    private TextView priceView;

    private RelativeLayout planButton;

    private RelativeLayout clubButton;

    /**
     * Service ID to look up; an empty value makes initData finish the screen.
     */
    String packageId;

    /**
     * Entry taken from the query result; it stays null until a result arrives, and orderService
     * does nothing while it is null.
     */
    UserOrderServiceInfo serviceInfo;

    private SubscriptionLogic subscriptionLogic = (SubscriptionLogic) LogicCenter
            .getInstance().getLogic(LogicModuleType.SubscripionLogic);

    /**
     * Every message sent to it, whatever its code, hides loading and finishes this activity.
     */
    Handler handler = new PushVipServiceHandler(this);

    private PushVipServiceReceiver receiver;

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected void initViews(View rootView) {
        nameView = (TextView) this.findViewById(R.id.music_popup_name);
        descView = (TextView) this.findViewById(R.id.music_service_desc);
        pushDescView = (TextView) this.findViewById(R.id.push_service_desc);
        priceView = (TextView) this.findViewById(R.id.music_service_price);

        // plan button
        planButton = (RelativeLayout) this.findViewById(R.id.music_plan_button);
        planButton.setOnClickListener(this);

        clubButton = (RelativeLayout) this.findViewById(R.id.club_button);
        clubButton.setOnClickListener(this);
        // Registered for the finish-activity action with the broadcast permission from SystemUtil;
        // onDestroy unregisters it when it is set.
        receiver = new PushVipServiceReceiver(this);
        registerReceiver(receiver,
                new IntentFilter("PushVipServiceActivity.finishactivity"),
                SystemUtil.getBroadcastPermission(), null);
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            // getStringExtra returns null for a missing key, so these assignments replace any
            // values already held with null when the intent lacks them.
            packageId = getIntent().getStringExtra("key_package_id");
            pushTitle = getIntent().getStringExtra("key_push_title");
            pushDesc = getIntent().getStringExtra("key_push_desc");
        }

        // An empty or null package id leaves nothing to look up, so the screen closes without a
        // query.
        if (StringUtils.isEmpty(packageId)) {
            Logger2.warn(TAG, "initData(), mPackageId is null, finish.");
            finish();
        } else {
            queryServiceInfo();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads back the three values that onSaveInstanceState writes under the same keys, before
        // super.onCreate runs.
        if (savedInstanceState != null) {
            pushDesc = savedInstanceState
                    .getString("key_saveinstance_push_desc");
            pushTitle = savedInstanceState
                    .getString("key_saveinstance_push_title");
            packageId = savedInstanceState
                    .getString("key_saveinstance_serviceid");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // receiver stays null until initViews runs; this check skips unregistering in that case.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    final void bindServiceInfo() {
        // Does nothing while serviceInfo is null; otherwise the name, description and price come
        // from its music service info.
        if (serviceInfo != null) {
            // 名称处理
            nameView.setText(serviceInfo.getMusicServiceInfo().getServiceName());

            // 描述处理
            descView.setText(serviceInfo.getMusicServiceInfo().getDescription());

            String price = AppTool.formatPriceWithUnit(serviceInfo
                    .getMusicServiceInfo().getPrice(), null);
            priceView.setText(price);
            pushDescView.setText(pushDesc == null ? "" : pushDesc);
        }
    }

    private void queryServiceInfo() {
        // The callback hides the loading indicator first on every result, valid or not.
        showLoading();
        subscriptionLogic.unsubscribePackage(new DownloadDispatcher(TAG,
                new SimpleHostedLogicCallback(this) {
                    @Override
                    public void onResult(ScheduleResult result, Object... args) {
                        hideLoading();
                        DownloadRequest2 dlRequest = (DownloadRequest2)result;
                        // A valid result with null or empty args only hides loading and leaves
                        // serviceInfo unchanged.
                        if (dlRequest.valid) {
                            if (args != null && args.length > 0) {
                                @SuppressWarnings("unchecked")
                                List<UserOrderServiceInfo> musicClubList = (List<UserOrderServiceInfo>) args[0];// 我的俱乐部产品列表数据
                                if (musicClubList != null) {
                                    Logger2.debug(TAG, "mPackageId = " + packageId);
                                    for (UserOrderServiceInfo sInfo : musicClubList) {
                                        if (sInfo != null && sInfo.getMusicServiceInfo()!= null){
                                            Logger2.debug(TAG, "sInfo.getMusicServiceInfo().getServiceID() = " + sInfo.getMusicServiceInfo().getServiceID());
                                        }
                                        // serviceInfo is assigned before the ID check, so it
                                        // follows each entry the loop visits. For example, with
                                        // IDs A then B and packageId B, the loop stops at B,
                                        // serviceInfo is B, and bindServiceInfo shows it.
                                        serviceInfo = sInfo;
                                        //找到指定的ID
                                        if (sInfo != null && sInfo.getMusicServiceInfo()!= null && packageId.equals(sInfo.getMusicServiceInfo().getServiceID())){
                                            bindServiceInfo();
                                            break;
                                        }
                                    }
                                }else{
                                    Logger2.info(TAG, "queryPackageInfoSuccess, musicClubList==null ");
                                    // A null list closes the screen at once, without the delayed
                                    // handler.
                                    finish();
                                }
                            }
                            
                        } else {
                            // handleError receives the failed request first. The empty message
                            // with code 0, sent after 2 * 1000 = 2000 ms, then reaches
                            // PushVipServiceHandler, which hides loading and finishes.
                            handleError(dlRequest);
                            Logger2.info(TAG, "GET_USABLE_MUSIC_CLUB_SERVICE_FAILED");
                            // Waits 2 s before closing, so the error from handleError can
                            // still be seen.
                            handler.sendEmptyMessageDelayed(0, 2 * 1000);
                        }
                    }
                }));
    }

    @Override
    protected String getTitleText() {
        // A missing push title falls back to the push_vip_title string; getPageName reuses this
        // text.
        return pushTitle == null ? getString(R.string.push_vip_title) : pushTitle;
    }

    @Override
    protected String getPageName() {
        return getTitleText();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_push_vip_service;
    }

    @Override
    protected int getRightIconResId() {
        return -1;
    }

    protected void onSessionChanged(boolean isKicked, boolean isTokenInvaild) {
        // Any session change, whatever the flags, closes the screen through the handler after 1 *
        // 1000 = 1000 ms.
        handler.sendEmptyMessageDelayed(0, 1 * 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.music_plan_button:
                // Both buttons record the same analytics source and label before acting.
                GaTracker.updateSource("push:plan");
                GaTracker.updateLabel("other");
                // The primary code is set to the current UTC timestamp just before ordering.
                AppTool.setPrimaryCode(TimeFormatter.toUtcTimestamp());
                orderService();
                break;
            case R.id.club_button:
                GaTracker.updateSource("push:plan");
                GaTracker.updateLabel("other");
                Intent intent = new Intent(PushVipServiceActivity.this, MusicClubActivity.class);
                // Starts MusicClubActivity with is_not_first_level set to true; this screen is not
                // finished and stays behind it.
                intent.putExtra("is_not_first_level", true);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void orderService() {
        // Ordering waits for a query result; a click before serviceInfo is set only logs a
        // warning.
        if (serviceInfo == null) {
            Logger2.warn(TAG, "orderPackage, mServiceInfo is null, return");
            return;
        } else {
            GaTracker.logFirebaseEvent(this, "clicksubbutton",
                    serviceInfo.getMusicServiceInfo().getServiceID(), serviceInfo.getMusicServiceInfo().getServiceName());
        }
        // The radio subscription state is passed as purchasePackage's isOrdered argument, together
        // with whether AppTool allows live radio for this service.
        boolean isOrdered = subscriptionLogic.isRadioSubscribed();
        purchasePackage(serviceInfo, isOrdered, true, AppTool.isLiveRadioAllowed(serviceInfo), false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("key_saveinstance_push_desc", pushDesc);
        outState.putString("key_saveinstance_push_title", pushTitle);
        outState.putString("key_saveinstance_serviceid", packageId);
    }
}
