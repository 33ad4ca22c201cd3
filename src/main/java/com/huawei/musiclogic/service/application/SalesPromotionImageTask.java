/*
 * Runnable that saveSalesPromotionImage starts on its own thread. It downloads the promotion
 * picture to the given path and, on success, stores the promotion content as JSON. Default and
 * current promotions use separate keys, so saving one does not overwrite the other. A failed
 * download deletes the file at the path.
 */
package com.huawei.musiclogic.service.application;

import com.huawei.common.json.JsonException;
import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.file.FileUtils2;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musicsdk.request.bean.SalesPromotionContent;
import com.huawei.musicsdk.request.market.querycurrentsalespromotiontasks.QueryCurrentSalesPromotionTasksRsp;
import com.huawei.musiclogic.tools.util.SystemUtil;

/**
 * SalesPromotionImageTask
 *
 */
class SalesPromotionImageTask implements Runnable {

    private static final String TAG = "ApplicationLogic";

    final ApplicationLogic owner;
    final QueryCurrentSalesPromotionTasksRsp response;
    final String imagePath;

    SalesPromotionImageTask(ApplicationLogic owner,
                            QueryCurrentSalesPromotionTasksRsp response,
                            String picPath) {
        this.owner = owner;
        this.response = response;
        this.imagePath = picPath;
    }

    @Override
    public void run() {
        String picUrl = response.getPicutureURL();
        Logger2.debug(TAG, "downloadAndSaveImg, picUrl = " + picUrl
                + ", picPath = " + this.imagePath);
        boolean isSuccess = SystemUtil.downloadFile(picUrl, this.imagePath);
        Logger2.debug(TAG, "downloadAndSaveImg, isSuccess: " + isSuccess);
        if (isSuccess) {
            // isDefaultFlag selects key_def_sale_promotion_info; otherwise key_sale_promotion_info
            // is used.
            String key = response.isDefaultFlag() ? "key_def_sale_promotion_info"
                    : "key_sale_promotion_info";

            SalesPromotionContent content = response
                    .getSalesPromotionContent();
            String settingStr;
            try {
                // Missing content stores an empty string, replacing the key's earlier value. A
                // pack failure is logged and leaves the old value in place.
                settingStr = content == null ? "" : content.packJson().toString();
                // save the settings
                SettingsManager.getInstance().putString(key, settingStr);
            } catch (JsonException e) {
                Logger2.error(TAG, "downloadAndSaveImg, pack SalesPromotionContent failed.");
            }

        } else {
            // The file at the path is removed whenever the download reports failure.
            FileUtils2.deleteFile(this.imagePath);
        }
    }
}
