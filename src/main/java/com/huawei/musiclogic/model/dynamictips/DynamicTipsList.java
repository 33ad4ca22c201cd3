/*
 * Parses a tips response whose "rc" array holds entries of action name, result code and message.
 * It splits those entries into a list named Common and a list of action-specific tips. getTips
 * looks up a message by action name and result code, checking the action-specific entries first
 * and then falling back to Common entries matched by result code alone. parseJson must run before
 * getTips; until then both lists are null and every lookup returns null.
 */
package com.huawei.musiclogic.model.dynamictips;

import android.text.TextUtils;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.request.bean.JsonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态TIPS
 */
public class DynamicTipsList extends JsonBean {
    private static final String TAG = "DynamicTipsList";

    /**
     * actionName为Common的tips列表,为空表示未获取到tips
     */
    private List<TipsInfo> commonTipsList;

    /**
     * actionName不为Common的tips列表,为空表示未获取到tips
     */
    private List<TipsInfo> actionTipsList;

    @Override
    public JsonObject packJson() {
        return null;
    }

    @Override
    public void parseJson(JsonObject jsonObject) throws JsonException {
        Logger2.info(TAG, "parseJson(), jsonObject = " + jsonObject);
        // Without "rc", the lists are left as they were, which is null on a fresh instance. With
        // "rc", both lists are replaced, so a second parse discards earlier tips.
        if (jsonObject != null && jsonObject.has("rc")) {
            JsonArray tipInfoArray = jsonObject.getJsonArray("rc");

            commonTipsList = new ArrayList<>();
            actionTipsList = new ArrayList<>();
            for (int i = 0; i < tipInfoArray.length(); i++) {
                JsonObject itemJsonObject = tipInfoArray.getJsonObject(i);
                TipsInfo tipsInfo = new TipsInfo();
                tipsInfo.parseJson(itemJsonObject);
                // The comparison is exact and case-sensitive, so entries with any other name,
                // including a null name, go to the action list.
                if ("Common".equals(tipsInfo.actionName)) {
                    commonTipsList.add(tipsInfo);
                } else {
                    actionTipsList.add(tipsInfo);
                }
            }

            Logger2.debug(TAG,
                "commonTipsList.size = " + commonTipsList.size() + ", actionTipsList,size = " + actionTipsList.size());
        }
    }

    /**
     * 获取TIPS，优先返回actionTipsList中与actionName和resultCode相匹配的tips，若无匹配的TIPS,则在commonTipsList中
     * 查找返回，若commonTipsList也没有相匹配的tips,则返回null
     * 
     * @param actionName 动作名
     * @param resultCode 结果码
     * @return 描述信息：仅当TIPS正确返回时有效
     */
    public String getTips(String actionName, String resultCode) {
        Logger2.debug(TAG, "getTips(), actionName = " + actionName + ", resultCode = " + resultCode);

        // Returns null at once if parsing never produced lists or the result code is null or
        // empty. An empty actionName on its own only skips the action-specific pass.
        if ((commonTipsList == null && actionTipsList == null) || TextUtils.isEmpty(resultCode)) {
            Logger2.warn(TAG, "tips list is or resultCode is null.");
            return null;
        }

        // 先在actionTipsList中查找返回,actionTipsList的优先级比commonTipsList高
        if (!TextUtils.isEmpty(actionName) && actionTipsList != null) {
            for (TipsInfo actionTipInfo : actionTipsList) {
                // Both sides are trimmed before comparing, so " pay " matches "pay". Entries with
                // a null name or code are skipped, and the first match in response order wins.
                if (actionTipInfo.getActionName() != null && actionTipInfo.resultCode != null
                    && actionName.trim().equals(actionTipInfo.getActionName().trim())
                    && resultCode.trim().equals(actionTipInfo.resultCode.trim())) {
                    Logger2.debug(TAG,
                        "actionTipInfo, resultCode = " + resultCode + ", actionName = " + actionName + ", resultMsg = "
                                    + actionTipInfo.getResultMsg());
                    return actionTipInfo.getResultMsg();
                }
            }
        } 

        // 再在commonTipsList中查找返回
        if (commonTipsList != null) {
            for (TipsInfo commonTipInfo : commonTipsList) {
                // Common entries are matched on result code only. For example, a lookup for
                // ("login", "100") with no matching action entry still returns the Common message
                // stored for "100".
                if (resultCode.trim().equals(commonTipInfo.resultCode.trim())) {
                    Logger2.debug(TAG,
                        "commonTipInfo, resultCode = " + resultCode + ", resultMsg = "
                                    + commonTipInfo.getResultMsg());
                    return commonTipInfo.getResultMsg();
                }
            }
        }

        Logger2.warn(TAG, "getTips(), tips is null.");

        return null;
    }

    /**
     * tips信息
     */
    private static class TipsInfo extends JsonBean {
        /**
         * 动作名称
         */
        String actionName;

        /**
         * 结果码
         */
        String resultCode;

        /**
         * 描述信息
         */
        private String resultMsg;

        @Override
        public JsonObject packJson() {
            return null;
        }

        /**
         * Reads the short keys "if", "rc" and "dc" into action name, result code and message. On a
         * fresh instance, a missing key leaves its field null.
         */
        @Override
        public void parseJson(JsonObject jsonObject) throws JsonException {
            if (jsonObject == null) {
                return;
            }

            if (jsonObject.has("if")) {
                actionName = jsonObject.getString("if");
            }

            if (jsonObject.has("rc")) {
                resultCode = jsonObject.getString("rc");
            }

            if (jsonObject.has("dc")) {
                resultMsg = jsonObject.getString("dc");
            }
        }

        public String getActionName() {
            return actionName;
        }

        public String getResultCode() {
            return resultCode;
        }

        public String getResultMsg() {
            return resultMsg;
        }
    }
}
