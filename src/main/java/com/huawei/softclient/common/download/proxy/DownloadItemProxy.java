/*
 * Maps DownloadItem objects to rows of one database table and back, on top of the DBProxy base
 * class and its mDBFacade. Writes go through add, which inserts only the non-null fields, and
 * through update, which sets non-null fields on rows chosen by id or foreignKey, optional template
 * fields and an optional raw SQL equation. Reads go through queryList, which builds a select over
 * the alias T1 with '?' placeholders whose values are collected in the same order as the clauses.
 * list turns that cursor into objects by column position, and get keeps only the first row.
 * Because the where text and the argument list grow together, each clause must add its value right
 * after adding its placeholder.
 */
package com.huawei.softclient.common.download.proxy;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.softclient.common.download.data.DownloadItem;
import com.huawei.softclient.common.proxy.DBProxy;
import com.huawei.softclient.common.proxy.interfaces.IDBUpgradeCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DownloadItemProxy extends DBProxy<DownloadItem>  {
    public static final String LOG_TAG = "DownloadItemProxy";

    /**
     * Schema used when the table is created at construction. The id column is the auto-incremented
     * key that add reads back and that id-based deletes, updates and queries match on.
     */
    private static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS DownloadItem("
            + "id INTEGER primary key AUTOINCREMENT," + "name TEXT," + "url TEXT,"
            + "totalSize INTEGER," + "downloadType INTEGER," + "downloadedSize INTEGER,"
            + "state INTEGER," + "downloadPath TEXT," + "tempPath TEXT,"
            + "foreignKey TEXT," + "clearItemOnComplete INTEGER )";

    public static final String TABLE_NAME = "DownloadItem";

    /**
     * Primary-key column name. It is returned by getPKName and passed to the insert so that the
     * new row's key can be read back.
     */
    protected static final String PK_NAME = "id";

    /**
     * Builds a proxy with no upgrade callback.
     */
    public DownloadItemProxy() {
        this(null);
    }

    /**
     * Passes the log tag to the base class, then asks it to create the table, handing on the
     * callback. The table is therefore made ready before any other call on this proxy.
     */
    public DownloadItemProxy(IDBUpgradeCallback callback) {
        super(LOG_TAG);

        createTableIfNotExists(callback);
    }

    /**
     * Supplies the schema the base class uses when it creates the table.
     */
    @Override
    protected String getCreateTableSQL() {
        return SQL_CREATE_TABLE;
    }

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

    @Override
    protected String getPKName() {
        return PK_NAME;
    }


    /**
     * Inserts one row built from the entity's non-null fields, so absent fields stay NULL in the
     * row instead of receiving defaults. clearItemOnComplete is a primitive flag, so it is always
     * written as 1 or 0. Returns the new id read back through PK_NAME, or 0 when the entity is
     * null or no key comes back.
     */
    @Override
    public long add(DownloadItem entity) {
        long key = 0;
        if (entity == null) return key;

        ContentValues values = new ContentValues();
        if (entity.getName() != null) {
            values.put("name", entity.getName());
        }
        if (entity.getUrl() != null) {
            values.put("url", entity.getUrl());
        }
        if (entity.getTotalSize() != null) {
            values.put("totalSize", entity.getTotalSize());
        }
        if (entity.getDownloadedSize() != null) {
            values.put("downloadedSize",
                    entity.getDownloadedSize());
        }
        if (entity.getState() != null) {
            values.put("state", entity.getState());
        }
        if (entity.getDownloadPath() != null) {
            values.put("downloadPath",
                    entity.getDownloadPath());
        }
        if (entity.getDownloadType() != null) {
            values.put("downloadType",
                    entity.getDownloadType());
        }
        if (entity.getTempPath() != null) {
            values.put("tempPath",
                    entity.getTempPath());
        }
        if (entity.getForeignKey() != null) {
            values.put("foreignKey",
                    entity.getForeignKey());
        }
        if (entity.getLastUseTime() != null) {
            values.put("lastUseTime",
                    entity.getLastUseTime());
        }
        if (entity.getExtraData1() != null) {
            values.put("extraData1",
                    entity.getExtraData1());
        }
        if (entity.getExtraData2() != null) {
            values.put("extraData2",
                    entity.getExtraData2());
        }
        if (entity.getUserId() != null) {
            values.put("userId",
                    entity.getUserId());
        }
        if (entity.getCompleteTime() != null) {
            values.put("completeTime",
                    entity.getCompleteTime());
        }
        if (entity.isClearItemOnComplete()) {
            values.put("clearItemOnComplete", 1);
        } else {
            values.put("clearItemOnComplete", 0);
        }

        if (entity.getServiceId() != null) {
            values.put("serviceId",
                    entity.getServiceId());
        }

        // The key comes back as an Integer and is widened to long. A null result leaves key at 0.
        final Integer intKey = mDBFacade.insertAndGetPrimeryKeyValue(
                TABLE_NAME, values, Integer.class, PK_NAME);
        if (intKey != null) {
            key = intKey;
        }
        return key;
    }

    /**
     * Deletes by id, by foreignKey, or by both joined with 'and', and ignores every other field.
     * Example: id 7 and foreignKey "a" give "id=? and foreignKey=?" with args ["7","a"]. With
     * neither set the clause stays empty, nothing is deleted and 0 is returned, so an empty
     * template cannot clear the table.
     */
    @Override
    public int delete(DownloadItem entity) {
        int num = 0;
        if (entity == null) return num;

        StringBuffer whereClause = new StringBuffer();
        List<String> whereArgs = new ArrayList<String>();
        boolean hasCondition = false;
        if (entity.getId() != null) {
            hasCondition = true;
            whereClause.append("id=?");
            whereArgs.add(String.valueOf(entity.getId()));
        }

        if (entity.getForeignKey() != null) {
            if (hasCondition) {
                whereClause.append(" and ");
            }
            whereClause.append("foreignKey=?");
            whereArgs.add(String.valueOf(entity.getForeignKey()));
        }

        String whereArgsValueStr = whereClause.toString();
        if (!StringUtils.isEmpty(whereArgsValueStr)) {
            num = mDBFacade.delete(TABLE_NAME, whereArgsValueStr,
                    whereArgs.toArray(new String[whereArgs.size()]));
        }
        return num;
    }

    @Override
    public int delete(DownloadItem whereTpl, String equation,
                      String[] equationArgs) {
        return 0;
    }

    /**
     * Same as the four-argument get with no extra clause or arguments.
     */
    @Override
    public DownloadItem get(DownloadItem whereTpl) {
        return get(whereTpl, null, null, null);
    }

    /**
     * Runs queryList and copies each row into a new DownloadItem by column position. The indexes
     * used here must follow the select order in queryList, and index 8 (rowId) is not read by any
     * setter.
     */
    @Override
    public List<DownloadItem> list(DownloadItem whereTpl,
                                   String equationSuffix, String equationArgName,
                                   String[] equationArgValues) {
        Cursor cursor = null;
        // Stays the immutable empty list when the cursor is null or has no rows, so callers must
        // not add to it.
        List<DownloadItem> result = Collections.emptyList();
        try {
            cursor = queryList(whereTpl, equationSuffix, equationArgName,
                    equationArgValues);

            if (cursor != null && cursor.getCount() > 0) {
                Logger2.debug(LOG_TAG, "list result count:" + cursor.getCount());
                result = new ArrayList<>();
                // The count check above guarantees a first row, which the do-while needs because
                // it reads before it advances.
                cursor.moveToFirst();
                do {
                    DownloadItem entity = new DownloadItem();
                    entity.setId(cursor.getInt(0));
                    entity.setName(cursor.getString(1));
                    entity.setUrl(cursor.getString(2));
                    entity.setTotalSize(cursor.getLong(3));
                    entity.setDownloadedSize(cursor.getLong(4));
                    entity.setState(cursor.getInt(5));
                    entity.setDownloadPath(cursor.getString(6));
                    entity.setForeignKey(cursor.getString(7));
                    // Only a stored 1 counts as true. Any other value gives false.
                    if (cursor.getInt(9) == 1) {
                        entity.setClearItemOnComplete(true);
                    } else {
                        entity.setClearItemOnComplete(false);
                    }

                    entity.setDownloadType(cursor.getInt(10));
                    entity.setTempPath(cursor.getString(11));

                    entity.setLastUseTime(cursor.getLong(12));
                    entity.setExtraData1(cursor.getString(13));
                    entity.setExtraData2(cursor.getString(14));

                    entity.setUserId(cursor.getString(15));

                    entity.setCompleteTime(cursor.getString(16));

                    entity.setServiceId(cursor.getString(17));

                    result.add(entity);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            // Errors are logged instead of thrown. If one happens in the middle of the loop, the
            // rows already copied are still returned. The finally block closes the cursor on every
            // path.
            Logger2.error(LOG_TAG, "list", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    @Override
    public Map<String, DownloadItem> map(DownloadItem whereTpl,
                                         String equationSuffix, String equationArgName,
                                         String[] equationArgValues) {
        return null;
    }

    /**
     * Matches only by the entity's own id, or by its foreignKey when id is null.
     */
    @Override
    public boolean update(DownloadItem update) {
        return update(update, null, null);
    }

    /**
     * Adds a raw equation and its arguments, with no template.
     */
    @Override
    public boolean update(DownloadItem update, String equtaion,
                          String[] whereArgs) {
        return update(update, null, equtaion, whereArgs);
    }

    /**
     * Writes the non-null fields of update to every row that matches the joined conditions.
     * Template fields come first, then id (or foreignKey when id is null), then the raw equation.
     * Returns true when at least one row changed. A null update throws IllegalArgumentException
     * before anything runs.
     */
    @Override
    public boolean update(DownloadItem update, DownloadItem whereTpl,
                          String equtaion, String[] whereArgs) {
        if (update == null) {
            throw new IllegalArgumentException(
                    "update entity cannot be null");
        }
        ContentValues values = buildUpdateValues(update);

        boolean hasCondition = false;
        StringBuffer whereArgsValue = new StringBuffer();
        List<String> argValues = new ArrayList<String>();

        if (whereTpl != null) {
            // buildMemberEquationSQL writes column names with the T1. prefix used by queryList,
            // but the update statement has no alias, so the prefix is stripped. Example: name "x"
            // and state 3 give "T1.name=? and T1.state=?", which becomes "name=? and state=?".
            hasCondition = buildMemberEquationSQL(hasCondition, whereTpl, whereArgsValue,
                    argValues);
            String tplClause = whereArgsValue.toString().replace("T1.", "");
            whereArgsValue.setLength(0);
            whereArgsValue.append(tplClause);
        }

        // id takes precedence over foreignKey. When id is set, foreignKey is still written as a
        // new value but is not used to match rows.
        if (update.getId() != null) {
            if (hasCondition) {
                whereArgsValue.append(" and ");
            }
            whereArgsValue.append("id=?");
            argValues.add(String.valueOf(update.getId()));
            hasCondition = true;
        } else if (update.getForeignKey() != null) {
            if (hasCondition) {
                whereArgsValue.append(" and ");
            }
            whereArgsValue.append("foreignKey=?");
            argValues.add(String.valueOf(update.getForeignKey()));
            hasCondition = true;
        }

        // The equation is appended as written, and its placeholders are filled from whereArgs.
        // Those arguments are added after the template and key values so that the positions line
        // up.
        if (!TextUtils.isEmpty(equtaion)) {
            if (hasCondition) {
                whereArgsValue.append(" and ");
            }
            whereArgsValue.append(equtaion);
            List<String> equationArgValues = Arrays.asList(whereArgs);
            argValues.addAll(equationArgValues);
        }

        String whereArgsValueStr = whereArgsValue.toString();

        Logger2.info(LOG_TAG, "update: whereArgs=" + whereArgsValueStr + "argValues="
                + Arrays.toString(argValues.toArray(new String[argValues
                .size()])));
        // num is the row count returned by mDBFacade.update.
        final int num = mDBFacade.update(TABLE_NAME, values,
                whereArgsValueStr,
                argValues.toArray(new String[argValues.size()]));

        return num > 0 ? true : false;
    }

    /**
     * Collects the fields an update may set and skips nulls, so an update touches only what the
     * caller filled in. Unlike add, it never writes url or clearItemOnComplete, so those keep the
     * values given at insert.
     */
    private ContentValues buildUpdateValues(DownloadItem entity) {
        ContentValues values = new ContentValues();

        if (entity.getDownloadedSize() != null) {
            values.put("downloadedSize",
                    entity.getDownloadedSize());
        }
        if (entity.getDownloadPath() != null) {
            values.put("downloadPath",
                    entity.getDownloadPath());
        }
        if (entity.getName() != null) {
            values.put("name", entity.getName());
        }
        if (entity.getState() != null) {
            values.put("state", entity.getState());
        }
        if (entity.getTotalSize() != null) {
            values.put("totalSize",
                    entity.getTotalSize());

        }
        if (entity.getForeignKey() != null) {
            values.put("foreignKey",
                    entity.getForeignKey());
        }
        if (entity.getDownloadType() != null) {
            values.put("downloadType",
                    entity.getDownloadType());
        }
        if (entity.getTempPath() != null) {
            values.put("tempPath",
                    entity.getTempPath());
        }

        if (entity.getLastUseTime() != null) {
            values.put("lastUseTime",
                    entity.getLastUseTime());
        }
        if (entity.getExtraData1() != null) {
            values.put("extraData1",
                    entity.getExtraData1());
        }
        if (entity.getExtraData2() != null) {
            values.put("extraData2",
                    entity.getExtraData2());
        }

        if (entity.getUserId() != null) {
            values.put("userId",
                    entity.getUserId());
        }

        if (entity.getCompleteTime() != null) {
            values.put("completeTime",
                    entity.getCompleteTime());
        }

        if (entity.getServiceId() != null) {
            values.put("serviceId",
                    entity.getServiceId());
        }

        return values;
    }


    /**
     * Builds the select statement and its argument array for list and get. The caller owns the
     * returned cursor and must close it, as list does.
     */
    @Override
    public Cursor queryList(DownloadItem whereTpl, String equationSuffix,
                            String equationArgName, String[] equationArgValues) {
        // build sql
        StringBuffer querySql = new StringBuffer();
        // This column order fixes the indexes that list reads. A new column must either go at the
        // end or shift those indexes with it.
        querySql.append(
                "select ")
                .append("T1.id,")
                .append("T1.name,")
                .append("T1.url,")
                .append("T1.totalSize,")
                .append("T1.downloadedSize,")
                .append("T1.state,")
                .append("T1.downloadPath,")
                .append("T1.foreignKey,")
                .append("T1.rowId,")
                .append("T1.clearItemOnComplete,")
                .append("T1.downloadType,")
                .append("T1.tempPath,")
                .append("T1.lastUseTime,")
                .append("T1.extraData1,")
                .append("T1.extraData2,")
                .append("T1.userId,")
                .append("T1.completeTime, ")
                .append("T1.serviceId")

                .append(" from " + TABLE_NAME + " T1 ");

        // build query args
        List<String> argValues = new ArrayList<>();
        // Tracks whether any condition text follows 'where ', so that later clauses know whether
        // to open with 'where' or join with 'and'.
        boolean hasCondition = false;
        if (whereTpl != null) {
            StringBuffer whereArgsValue = new StringBuffer();
            whereArgsValue.append("where ");

            // id takes precedence over foreignKey, and at most one of the two is matched. The
            // other member fields are then joined with 'and' in a fixed order.
            if (whereTpl.getId() != null) {
                whereArgsValue.append("T1.id=?");
                argValues.add(String.valueOf(whereTpl.getId()));
                hasCondition = true;
            } else if (whereTpl.getForeignKey() != null) {
                whereArgsValue.append("T1.foreignKey=?");
                argValues.add(String.valueOf(whereTpl.getForeignKey()));
                hasCondition = true;
            }

            // If no template field is set, hasCondition stays false and the 'where ' prefix is
            // dropped, so an empty template lists every row.
            hasCondition = buildMemberEquationSQL(hasCondition, whereTpl,
                    whereArgsValue, argValues);
            if (hasCondition) {
                querySql.append(whereArgsValue.toString());
            }
        }

        // The raw suffix follows the template clauses and opens with 'where' or joins with 'and'
        // as needed.
        appendWhereConditions(hasCondition, querySql, equationSuffix);
        // equationArgName is appended as raw SQL after the conditions. get uses it to pass 'limit
        // 1'.
        if (!StringUtils.isEmpty(equationArgName)) {
            querySql.append(' ').append(equationArgName);
        }

        // Suffix arguments go after the template arguments, matching the order of the '?'
        // placeholders. Example: template id 5 and state 2, with suffix "T1.userId=?" and args
        // ["u"], give "... from DownloadItem T1 where T1.id=? and T1.state=? and T1.userId=?" with
        // args ["5","2","u"].
        if (equationArgValues != null && equationArgValues.length > 0) {
            for (int i = 0; i < equationArgValues.length; i++) {
                argValues.add(equationArgValues[i]);
            }
        }

        String sql = querySql.toString();
        Logger2.info(LOG_TAG, "list querySql:" + sql);
        String[] argValuesStr = argValues
                .toArray(new String[argValues.size()]);
        Logger2.info(LOG_TAG, "list args:" + Arrays.toString(argValuesStr));
        Cursor cursor = mDBFacade.rawQuery(sql, argValuesStr);
        return cursor;
    }

    /**
     * Adds equationSuffix with the right connector and returns whether the query now has a
     * condition. A null or empty suffix leaves both querySql and the flag unchanged.
     */
    private boolean appendWhereConditions(boolean whereFlag,
                                          StringBuffer querySql, String equationSuffix) {
        boolean hasCondition = whereFlag;
        if (!StringUtils.isEmpty(equationSuffix)) {
            if (!hasCondition) {
                querySql.append(" where ").append(equationSuffix);
            } else {
                querySql.append(" and ").append(equationSuffix);
            }
            hasCondition = true;
        }
        return hasCondition;
    }

    /**
     * Appends a T1.column=? clause and its value for each non-null field, in this order: name,
     * url, totalSize, downloadedSize, state, downloadPath, downloadType, lastUseTime, extraData1,
     * extraData2, userId. Returns whether any clause exists. whereFlag says whether text already
     * precedes, and only then does the first clause get ' and '. id, foreignKey, tempPath,
     * completeTime and serviceId are not matched here.
     */
    private boolean buildMemberEquationSQL(boolean whereFlag,
                                           DownloadItem whereTpl, StringBuffer whereArgsValue,
                                           List<String> argValues) {
        boolean hasCondition = whereFlag;
        if (whereTpl.getName() != null) {
            if (hasCondition) {
                whereArgsValue.append(" and ");
            }
            whereArgsValue.append("T1.name=?");
            argValues.add(String.valueOf(whereTpl.getName()));
            hasCondition = true;
        }

        if (whereTpl.getUrl() != null) {
            if (hasCondition) {
                whereArgsValue.append(" and ");
            }
            whereArgsValue.append("T1.url=?");
            argValues.add(String.valueOf(whereTpl.getUrl()));
            hasCondition = true;
        }

        if (whereTpl.getTotalSize() != null) {
            if (hasCondition) {
                whereArgsValue.append(" and ");
            }
            whereArgsValue.append("T1.totalSize=?");
            argValues.add(String.valueOf(whereTpl.getTotalSize()));
            hasCondition = true;
        }

        if (whereTpl.getDownloadedSize() != null) {
            if (hasCondition) {
                whereArgsValue.append(" and ");
            }
            whereArgsValue.append("T1.downloadedSize=?");
            argValues.add(String.valueOf(whereTpl.getDownloadedSize()));
            hasCondition = true;
        }

        if (whereTpl.getState() != null) {
            if (hasCondition) {
                whereArgsValue.append(" and ");
            }
            whereArgsValue.append("T1.state=?");
            argValues.add(String.valueOf(whereTpl.getState()));
            hasCondition = true;
        }

        if (whereTpl.getDownloadPath() != null) {
            if (hasCondition) {
                whereArgsValue.append(" and ");
            }
            whereArgsValue.append("T1.downloadPath=?");
            argValues.add(String.valueOf(whereTpl.getDownloadPath()));
            hasCondition = true;
        }

        if (whereTpl.getDownloadType() != null) {
            if (hasCondition) {
                whereArgsValue.append(" and ");
            }
            whereArgsValue.append("T1.downloadType=?");
            argValues.add(String.valueOf(whereTpl.getDownloadType()));
            hasCondition = true;
        }

        if (whereTpl.getLastUseTime() != null) {
            if (hasCondition) {
                whereArgsValue.append(" and ");
            }
            whereArgsValue.append("T1.lastUseTime=?");
            argValues.add(String.valueOf(whereTpl.getLastUseTime()));
            hasCondition = true;
        }

        if (whereTpl.getExtraData1() != null) {
            if (hasCondition) {
                whereArgsValue.append(" and ");
            }
            whereArgsValue.append("T1.extraData1=?");
            argValues.add(String.valueOf(whereTpl.getExtraData1()));
            hasCondition = true;
        }

        if (whereTpl.getExtraData2() != null) {
            if (hasCondition) {
                whereArgsValue.append(" and ");
            }
            whereArgsValue.append("T1.extraData2=?");
            argValues.add(String.valueOf(whereTpl.getExtraData2()));
            hasCondition = true;
        }

        if (whereTpl.getUserId() != null) {
            if (hasCondition) {
                whereArgsValue.append(" and ");
            }
            whereArgsValue.append("T1.userId=?");
            argValues.add(String.valueOf(whereTpl.getUserId()));
            hasCondition = true;
        }

        return hasCondition;
    }

    /**
     * Returns the first row that matches whereTpl and the suffix, or null when the template is
     * null or nothing matches. The caller's equationArgName is replaced by 'limit 1', so only one
     * row is read.
     */
    @Override
    public DownloadItem get(DownloadItem whereTpl, String equationSuffix,
                            String equationArgName, String[] equationArgValues) {
        DownloadItem result = null;
        if (whereTpl != null) {
            List<DownloadItem> items = list(whereTpl, equationSuffix, "limit 1",
                    equationArgValues);
            if (items != null && !items.isEmpty()) {
                result = items.get(0);
            }
        }
        return result;
    }

}
