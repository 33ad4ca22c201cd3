package com.huawei.softclient.common.audioplayer.utils;

/**
 * Some common tool methods
 */
public final class CommonUtils
{
    private CommonUtils()
    {

    }

    /**
     * judge this string whether a numeric
     * 
     * @param numStr
     * @return true if this is a number
     */
    public static boolean isNumericString(String numStr)
    {
        // True only within int range: "42" and "-7" pass, while "3000000000" and "1.5" fail and
        // are logged. Null returns false without logging.
        boolean isNumber = false;
        try
        {
            if (null != numStr)
            {
                Integer.parseInt(numStr);
                isNumber = true;
            }
        }
        catch (NumberFormatException e)
        {
            LogUtils.error("CommonUtils isNumericString", e);
        }

        return isNumber;
    }
}
