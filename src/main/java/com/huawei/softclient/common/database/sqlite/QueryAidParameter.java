package com.huawei.softclient.common.database.sqlite;

/**
 * What a query by example needs beyond the example object: an extra where part joined with
 * <code>and</code> (its <code>?</code> values in extraArgValues) and the order.
 */
public class QueryAidParameter
{
    private String extraWherePart;

    private String[] extraArgValues;

    private String orderBy;

    public String getExtraWherePart()
    {
        return extraWherePart;
    }

    public void setExtraWherePart(String extraWherePart)
    {
        this.extraWherePart = extraWherePart;
    }

    public String[] getExtraArgValues()
    {
        return extraArgValues;
    }

    public void setExtraArgValues(String[] extraArgValues)
    {
        this.extraArgValues = extraArgValues;
    }

    public String getOrderBy()
    {
        return orderBy;
    }

    public void setOrderBy(String orderBy)
    {
        this.orderBy = orderBy;
    }
}
