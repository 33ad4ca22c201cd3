/*
 * Declares the subscription operations callers use: status checks that return booleans or values,
 * package and service getters, and load, subscribe, unsubscribe and voucher operations that take a
 * DownloadDispatcher. It extends CallbackRegistry, and getOrderedPackages has a form with and a
 * form without a boolean radio argument.
 */
package com.huawei.musiclogic.service.subscription;

import com.huawei.musiclogic.schedule.api.CallbackRegistry;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.bean.UserOrderServiceInfo;

import java.util.List;

public interface SubscriptionApi extends CallbackRegistry {
    void activateVoucher(DownloadDispatcher context);

    List<UserOrderServiceInfo> getOrderedPackages();

    List<UserOrderServiceInfo> getOrderedPackages(boolean radio);

    String getPackageId();

    String getPackageName();

    UserOrderServiceInfo getServiceInfo(boolean radio);

    boolean isAutoRenew();

    boolean isCancelable();

    boolean isDirty();

    boolean isDowngradable();

    boolean isExpired();

    boolean isFailed();

    boolean isLiveRadioAllowed();

    boolean isLoaded();

    boolean isMusicSubscribed();

    boolean isPaymentRequired();

    boolean isQueryPending();

    boolean isRadioSubscribed();

    boolean isReady();

    boolean isSyncing();

    boolean isTrialAvailable();

    boolean isUpgradable();

    boolean isVipValid();

    void loadServiceInfo(DownloadDispatcher context, String serviceId, String type);

    void loadUserServices(DownloadDispatcher context);

    void loadUserServices(DownloadDispatcher context, String serviceId);

    /**
     * The three trailing booleans share a type and are positional, so callers must keep the order
     * renew, trial, radio.
     */
    void subscribePackage(DownloadDispatcher context, String serviceId, String productId, String orderType, String extInfo, boolean renew, boolean trial, boolean radio);

    void subscribeService(DownloadDispatcher context, String serviceId, boolean allowLiveRadio);

    void unsubscribePackage(DownloadDispatcher context);

    void unsubscribeService(DownloadDispatcher context, String serviceId);
}
