/*
 * Carriers identified by integer codes 0 to 4, with fromCode mapping a code back to its constant.
 */
package com.huawei.musiclogic.tools.config;

public enum Carrier {

    BASE(0), SPINNR(1), MTN(2), INDOSAT(3), MTNSA(4);
    private int code = 0;

    Carrier(int thisCode) {
        code = thisCode;
    }

    /**
     * fromCode
     * 
     * @param code
     *            code
     * @return Carrier
     */
    public static Carrier fromCode(int code) {
    	switch (code) {
    	case 1:
    		return Carrier.SPINNR;
    	case 2:
    		return Carrier.MTN;
    	case 3:
    		return Carrier.INDOSAT;
    	case 4:
    		return Carrier.MTNSA;
    	// Example: fromCode(7) returns BASE, the same as fromCode(0), so this lookup never returns
    	// null.
    	default://0,other
    		return Carrier.BASE;
    	}
    }
}
