/*
 * Charge categories numbered 1 to 5, with fromCode turning a stored number back into its constant.
 */
package com.huawei.musiclogic.tools.config;

public enum ChargeType {
    /**
     * billtype
     */
    billtype(1),
    /**
     * flowtype
     */
    flowtype(2),
    /**
     * songtype
     */
    songtype(3),
    /**
     * packagetype
     */
    packagetype(4),
    /**
     * phonenewspapertype
     */
    phonenewspapertype(5);

    private int code = 0;

    ChargeType(int thisCode) {
        code = thisCode;
    }

    /**
     * fromCode
     * 
     * @param code
     *            code
     * @return ChargeType
     */
    public static ChargeType fromCode(int code) {
        ChargeType ret = null;
        switch (code) {
        case 1:
            ret = ChargeType.billtype;
            break;
        case 2:
            ret = ChargeType.flowtype;
            break;
        case 3:
            ret = ChargeType.songtype;
            break;
        case 4:
            ret = ChargeType.packagetype;
            break;
        case 5:
            ret = ChargeType.phonenewspapertype;
            break;
        // Unlike Carrier and ResourceType, an unknown code such as 0 or 6 yields null here, so
        // callers must check the result before using it.
        default:
            ret = null;
            break;
        }

        return ret;
    }


}
