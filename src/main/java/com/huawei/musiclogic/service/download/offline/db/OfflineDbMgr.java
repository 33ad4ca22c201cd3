/*
 * Singleton store for offline-group rows in the music database, scoped to the current account. The
 * database facade is fetched lazily from the SDK context, and each public method returns early,
 * either null or doing nothing, while it is unavailable. insertOrUpdate checks the incoming rows
 * against the existing rows of the same type and catalog id, inserts only rows whose foreign key
 * is not yet stored, and then refreshes the stored name and picture when the first incoming row
 * differs. Queries keep rows whose userId equals either the access token or the account name,
 * newest offlineTime first.
 */
package com.huawei.musiclogic.service.download.offline.db;

import android.content.Context;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.service.download.offline.bean.OfflineDbItem;
import com.huawei.musiclogic.tools.database.MusicDatabaseMgr;
import com.huawei.musiclogic.tools.database.base.MusicDatabaseFacade;
import com.huawei.musicsdk.ability.config.SdkConfig;
import com.huawei.softclient.common.database.SQLObject;
import com.huawei.softclient.common.database.sqlite.QueryAidParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class OfflineDbMgr {

    private static final String TAG = "OfflineDbMgr";

    /**
     * Created eagerly when the class loads.
     */
    private static final OfflineDbMgr instance = new OfflineDbMgr();

    /**
     * Stays null until getDbFacade succeeds; insertOrUpdate uses this field directly because its
     * isDbInvalid check has just filled it.
     */
    private MusicDatabaseFacade dbFacade;

    /**
     * Looked up once when the singleton is built and used only by fillUserId;
     * createUserQueryParameter looks the service up again on each call.
     */
    private AccountService accountService = (AccountService) LogicCenter.getInstance().getLogic(LogicModuleType.AccountLogic);

    private OfflineDbMgr() {

    }

    public static OfflineDbMgr getInstance() {
        return instance;
    }

    /**
     * Every item is taken to belong to the first item's type and catalog id; only the first item
     * drives the lookup and the name and picture refresh.
     */
    public void insertOrUpdate(List<OfflineDbItem> offlineDbItemList) {
        if (isDbInvalid()) {
            Logger2.warn(TAG, "insertOrUpdate, db is invalid.");
            return;
        }

        if (offlineDbItemList == null || offlineDbItemList.isEmpty()) {
            Logger2.warn(TAG, "insertOrUpdate, offlineDbItemList is null or empty.");
            return;
        }

        OfflineDbItem firstItem = offlineDbItemList.get(0);

        int offlineType = firstItem.getOfflineTypeInt();
        String catelogId = firstItem.getCatelogid();

        // Existing rows of this group for the current user; null when the catalog id is empty, in
        // which case every item counts as new.
        List<OfflineDbItem> offlineDbItems = query(offlineType, catelogId);

        List<OfflineDbItem> newOfflineDbItems = new ArrayList<>();
        for (OfflineDbItem item : offlineDbItemList) {
            // userId is stamped with the account name before insertion.
            fillUserId(item);
            if (!containsForeignKey(offlineDbItems, item)) {
                newOfflineDbItems.add(item);
            }
        }

        SQLObject[] sqlObjects = dbFacade.buildInsertSql(newOfflineDbItems.toArray(new OfflineDbItem[newOfflineDbItems.size()]));
        if (sqlObjects != null && sqlObjects.length > 0) {
            dbFacade.execSQL(sqlObjects);
        }

        // Name and picture are refreshed only when the group already had rows; a new group gets
        // them from the insert itself.
        if (offlineDbItems != null && !offlineDbItems.isEmpty()) {
            OfflineDbItem offlineDbItem = offlineDbItems.get(0);
            String pictureInfoStr = offlineDbItem.getPictureInfo();
            String nameStr = offlineDbItem.getName();
            // Refresh when the stored picture or name is null or differs from the first incoming
            // item's.
            if (pictureInfoStr == null || !pictureInfoStr.equals(firstItem.getPictureInfo()) || nameStr == null || !nameStr.equals(firstItem.getName())) {
                // Carries only the new picture and name values for the update.
                OfflineDbItem newOfflineDbItem = new OfflineDbItem();
                newOfflineDbItem.setPictureInfo(firstItem.getPictureInfo());
                newOfflineDbItem.setName(firstItem.getName());

                // Matches rows by catalog id, type and the current account name.
                OfflineDbItem where = new OfflineDbItem();
                where.setCatelogid(catelogId);
                where.setOfflineType(offlineType);
                fillUserId(where);

                dbFacade.update(newOfflineDbItem, where);
            }
        }
    }

    /**
     * Returns all of the user's rows newest first as a fixed-size list backed by the array, or
     * null when the database is unavailable or the query yields no array.
     */
    public List<OfflineDbItem> queryAll() {
        Logger2.debug(TAG, "queryAll");
        if (isDbInvalid()) {
            Logger2.warn(TAG, "queryAll, db is invalid.");
            return null;
        }

        OfflineDbItem whereInstance = new OfflineDbItem();

        QueryAidParameter parameter = createUserQueryParameter();
        parameter.setOrderBy("offlineTime desc");

        OfflineDbItem[] items = dbFacade.query(false, whereInstance, OfflineDbItem.class, null, parameter);
        if (items != null) {
            return Arrays.asList(items);
        }
        return null;
    }

    /**
     * 根据offlineType和catelogId查找
     */
    public List<OfflineDbItem> query(int offlineType, String catelogId) {
        Logger2.debug(TAG, "query, offlineType: " + offlineType + ", catelogId: " + catelogId);
        if (isDbInvalid()) {
            Logger2.warn(TAG, "query, db is invalid.");
            return null;
        }

        if (StringUtils.isEmpty(catelogId)) {
            Logger2.warn(TAG, "query, catelogId is null.");
            return null;
        }

        // Type and catalog id set on the where instance restrict the query to one group.
        OfflineDbItem whereInstance = new OfflineDbItem();
        whereInstance.setOfflineType(offlineType);
        whereInstance.setCatelogid(catelogId);

        QueryAidParameter parameter = createUserQueryParameter();
        parameter.setOrderBy("offlineTime desc");

        OfflineDbItem[] items = dbFacade.query(false, whereInstance, OfflineDbItem.class, null, parameter);
        if (items != null) {
            return Arrays.asList(items);
        }
        return null;
    }

    // 匹配当前账号任一用户标识的记录
    private QueryAidParameter createUserQueryParameter() {
        // With both identifiers the clause is "(userId = ? or userId = ?)" bound to token then
        // name; with only one it is "(userId = ?)"; with neither, no clause is added and the query
        // is not limited by user.
        QueryAidParameter parameter = new QueryAidParameter();
        AccountService accountService = (AccountService) LogicCenter.getInstance().getLogic(LogicModuleType.AccountLogic);
        String token = accountService.getAccessToken();
        String userName = accountService.getAccountName();

        StringBuilder whereBuilder = new StringBuilder();
        List<String> args = new ArrayList<>();
        if (token != null) {
            whereBuilder.append("userId = ?");
            args.add(token);
        }
        if (userName != null) {
            whereBuilder.append(whereBuilder.length() == 0 ? "" : " or ");
            whereBuilder.append("userId = ?");
            args.add(userName);
        }

        if (!args.isEmpty()) {
            parameter.setExtraArgValues(args.toArray(new String[args.size()]));
            // The parentheses keep the or from mixing with the other conditions of the query.
            parameter.setExtraWherePart("(" + whereBuilder.append(")").toString());
        }
        return parameter;
    }

    private void fillUserId(OfflineDbItem offlineDbItem) {
        if (offlineDbItem != null) {
            offlineDbItem.setUserId(accountService.getAccountName());
        }
    }

    /**
     * Matches on equal foreign keys; a holder with a null foreign key never matches, so such items
     * are always inserted.
     */
    private boolean containsForeignKey(List<OfflineDbItem> offlineDbItems, OfflineDbItem holder) {
        if (offlineDbItems != null) {
            for (OfflineDbItem offlineDbItem : offlineDbItems) {
                if (holder != null) {
                    if (holder.getForeignKey() != null && holder.getForeignKey().equals(offlineDbItem.getForeignKey())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private boolean isDbInvalid() {
        return getDbFacade() == null;
    }

    /**
     * While the context is null the facade stays null and the lookup is retried on the next call.
     */
    private MusicDatabaseFacade getDbFacade() {
        if (dbFacade == null) {
            Context context = (Context) SdkConfig.getInstance().getContext();
            if (context != null) {
                dbFacade = MusicDatabaseMgr.getInstance().getMusicDatabaseFacade(context);
            }
        }
        return dbFacade;
    }
}
