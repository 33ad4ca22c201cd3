/*
 * Turns an ordered-packages response into SubscriptionLogic state for either music or radio
 * packages, chosen by the owning command's isRadioPkg flag. On a valid response it refreshes
 * currency info, removes the stored package JSON, sets orderEnabled, passes the returned list to
 * addOrderedPackages and, if the matching in-memory list is then non-empty, writes that list back
 * to SettingsStore as JSON. An invalid response or a connection error instead calls
 * updateLocalValidPackageByLocalTime and reports the user package as unknown. A server success
 * moves the command chain on.
 */
package com.huawei.musiclogic.service.subscription;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musiclogic.schedule.extension.SDKCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.CommandType;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musiclogic.tools.util.JsonUtil;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.store.SettingsStore;
import com.huawei.musicsdk.request.bean.UserOrderServiceInfo;
import com.huawei.musicsdk.request.useroper.getserviceuserinfo.GetServiceUserInfoRsp;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

class GetOrderedPackagesCallback extends SDKCallbackBridge {
    final GetOrderedPackagesCommand outer;

    GetOrderedPackagesCallback(GetOrderedPackagesCommand outer, DownloadDispatcher context, CommandType type) {
        super(context, type);
        this.outer = outer;
    }

    @Override
    protected Object[] adjust(BaseRequest request, DownloadRequest2 result) {
        // An invalid result leaves the stored settings alone, recomputes package state from local
        // time, and returns no attachments.
        if (!result.valid) {
            this.outer.logic.updateLocalValidPackageByLocalTime(this.outer.isRadioPkg);
            GaTracker.submitUserPackageName("unknown");
            return new Object[0];
        }
        Vector<UserOrderServiceInfo> lst = ((GetServiceUserInfoRsp) request.getResponse()).getUserServiceList();
        this.outer.logic.updateCurrencyInfo(lst);
        if (this.outer.isRadioPkg) {
            // The stored JSON for the chosen kind is removed before the new list is known. If
            // nothing is written back below, the key stays absent.
            SettingsStore.getInstance().remove("current_valid_radio_package");
        } else {
            SettingsStore.getInstance().remove("current_valid_package");
        }
        this.outer.logic.orderEnabled = true;
        // A null or empty list clears only the matching in-memory list. The package name event is
        // sent only on the music path.
        if (lst == null || lst.isEmpty()) {
            if (!this.outer.isRadioPkg) {
                this.outer.logic.orderedPackages.clear();
                GaTracker.submitUserPackageName("free");
            } else {
                this.outer.logic.orderedRadioPackages.clear();
            }
            return new Object[0];
        }
        // The response is copied into a new list, which becomes the returned attachment.
        List<UserOrderServiceInfo> orderedPackaageLst = new ArrayList();
        orderedPackaageLst.addAll(lst);
        this.outer.logic.addOrderedPackages(orderedPackaageLst, this.outer.isRadioPkg);
        // The list that gets persisted is the logic's list after addOrderedPackages, not the
        // response as received.
        List<UserOrderServiceInfo> pkgLst;
        if (this.outer.isRadioPkg) {
            pkgLst = this.outer.logic.orderedRadioPackages;
        } else {
            pkgLst = this.outer.logic.orderedPackages;
        }
        if (!(pkgLst == null || pkgLst.isEmpty())) {
            // The tracked name comes from the first response entry, so a response [A, B] reports
            // "vip:" followed by A's service name.
            UserOrderServiceInfo defaultPkg = (UserOrderServiceInfo) lst.elementAt(0);
            if (!this.outer.isRadioPkg) {
                GaTracker.submitUserPackageName("vip:" + defaultPkg.getMusicServiceInfo().getServiceName());
            }
            try {
                List<JsonObject> pkgJsonLst = new ArrayList();
                for (UserOrderServiceInfo it : pkgLst) {
                    // Null entries are skipped, so a list [A, null, B] is stored as a two-element
                    // JSON array.
                    if (it != null) {
                        pkgJsonLst.add(it.packJson());
                    }
                }
                JsonArray pkgJson = JsonUtil.listToJsonArray(pkgJsonLst);
                // A null array leaves the key removed above.
                if (pkgJson != null) {
                    if (this.outer.isRadioPkg) {
                        SettingsStore.getInstance().put("current_valid_radio_package", pkgJson.toString());
                    } else {
                        SettingsStore.getInstance().put("current_valid_package", pkgJson.toString());
                    }
                }
            } catch (JsonException e) {
                // A packing failure is only logged. The in-memory lists stay updated and the
                // setting stays removed.
                Logger2.error("SubscriptionLogic", e);
            }
        }
        Logger2.debug("SubscriptionLogic", "GetOrderedPackagesCommand,orderedPackageLst " + orderedPackaageLst);
        // The attachment is the copy of the response list, on both the music and radio paths.
        return new Object[]{orderedPackaageLst};
    }

    @Override
    protected void postServerSuccess() {
        this.outer.executeNext(new Object[0]);
    }

    @Override
    protected void postConnError(BaseRequest request) {
        // After the base handling, this applies the same local fallback as an invalid result in
        // adjust.
        super.postConnError(request);
        this.outer.logic.updateLocalValidPackageByLocalTime(this.outer.isRadioPkg);
        GaTracker.submitUserPackageName("unknown");
    }
}
