/*
 * Holds the state of one package row for PackageListAdapter: the order info, the selected,
 * subscribed and syncing flags, and display text derived from the service info. Only setOrderInfo
 * sets profileLines and cancelDesc. As a result they keep their old values when a later order info
 * is null or lacks a profile description or cancel entry.
 */
package com.music.base.ui.app.club.subscription;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.service.subscription.PlanType;
import com.huawei.musicsdk.request.bean.MusicServiceInfo;
import com.huawei.musicsdk.request.bean.UserOrderServiceInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class SubscriptionItem {

    private UserOrderServiceInfo orderInfo;

    private boolean selected;

    private boolean subscribed;

    private boolean syncing;

    /**
     * Null until a non-empty profile description arrives; the adapter treats null and empty the
     * same way.
     */
    private List<String> profileLines;

    /**
     * Empty by default, in which case the adapter falls back to a config string.
     */
    private String cancelDesc = "";

    private PlanType planType = PlanType.musicplan;

    public UserOrderServiceInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(UserOrderServiceInfo orderInfo) {
        this.orderInfo = orderInfo;
        if (orderInfo != null && orderInfo.getMusicServiceInfo() != null) {
            applyServiceInfo(orderInfo.getMusicServiceInfo());
        }
    }

    private void applyServiceInfo(MusicServiceInfo serviceInfo) {
        if (serviceInfo == null) {
            return;
        }
        String profileDesc = serviceInfo.getProfileDesc();
        if (!StringUtils.isEmpty(profileDesc)) {
            // "A", a newline, then "B" becomes two lines, A and B. split drops trailing empty
            // strings, so a trailing newline adds no line. Arrays.asList returns a fixed-size
            // list, while the single-line case yields a growable one.
            if (profileDesc.contains("\n")) {
                profileLines = Arrays.asList(profileDesc.split("\n"));
            } else {
                profileLines = new ArrayList<>();
                profileLines.add(profileDesc);
            }
        }
        Map<String, String> extensionInfo = serviceInfo.getExtensionInfo();
        if (extensionInfo != null && extensionInfo.containsKey("CancleOrderPackage")) {
            // A key that is present with a null value sets cancelDesc to null.
            cancelDesc = extensionInfo.get("CancleOrderPackage");
        }
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<String> getProfileLines() {
        return profileLines;
    }

    public String getCancelDesc() {
        return cancelDesc;
    }

    public boolean getSubscribed() {
        return subscribed;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public boolean getSyncing() {
        return syncing;
    }

    public void setSyncing(boolean syncing) {
        this.syncing = syncing;
    }

    public PlanType getPlanType() {
        // Passing null to setPlanType is allowed; the getter then reports musicplan.
        return planType == null ? PlanType.musicplan : planType;
    }

    public void setPlanType(PlanType planType) {
        this.planType = planType;
    }
}
