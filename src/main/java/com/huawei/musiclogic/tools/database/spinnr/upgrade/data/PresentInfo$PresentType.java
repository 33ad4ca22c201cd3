/*
 * Lists four present kinds, each with a fixed numeric code; getType returns that code, and the
 * VALUE_ constants repeat the same numbers as plain int constants.
 */
package com.huawei.musiclogic.tools.database.spinnr.upgrade.data;

/**
 * Presenttype data enum
 * 
 */
public enum PresentInfo$PresentType
{
    /**
     * RBT
     */
    RBT(1),
    /**
     * TRACK
     */
    TRACK(2),
    /**
     * MV
     */
    MV(158),
    /**
     * LIVE
     */
    LIVE(166);

    /**
     * These ints are not tied to the enum codes above, so changing a code means changing the
     * matching constant by hand.
     */
    public static final int VALUE_RBT = 1;

    public static final int VALUE_TRACK = 2;

    public static final int VALUE_MV = 158;

    public static final int VALUE_LIVE = 166;

    private int type;

    private PresentInfo$PresentType(int type)
    {
        this.type = type;
    }

    /**
     * get presenttype enum
     * 
     * @return int
     */
    public int getType()
    {
        return type;
    }

}
