package com.huawei.softclient.common.database;

import java.util.Arrays;

/**
 * One SQL statement with the values bound to its <code>?</code> placeholders, in order.
 */
public class SQLObject
{
    private final String sql;

    private final Object[] bindArgs;

    /**
     * @param sql the statement
     * @param bindArgs the values of its placeholders, or null when it has none
     */
    public SQLObject(String sql, Object[] bindArgs)
    {
        this.sql = sql;
        this.bindArgs = bindArgs;
    }

    public String getSql()
    {
        return sql;
    }

    public Object[] getBindArgs()
    {
        return bindArgs;
    }

    @Override
    public String toString()
    {
        return sql + " " + Arrays.toString(bindArgs);
    }
}
