/*
 * Resource kinds keyed by numeric codes, with lookups either from a code or from its decimal text.
 * Both lookups fall back to FullTrack, so neither ever returns null.
 */
package com.huawei.musiclogic.tools.config;

import com.huawei.ambp.ability.utils.text.StringUtils;

public enum ResourceType {
    /**
     * FullTrack
     */
    FullTrack(152),
    /**
     * Rbt
     */
    Rbt(153),
    /**
     * Ringtone
     */
    Ringtone(154),

    /**
     * AlbumContent
     */
    AlbumContent(105),
    /**
     * LiveContent
     */
    LiveContent(166);

    private int code;

    ResourceType(int thisCode) {

        this.code = thisCode;

    }



    /**
     * getCode
     * 
     * @return int
     */
    public int getCode() {
        return code;
    }



    /**
     * fromCode
     * 
     * @param code
     *            code
     * @return RESOURCETYPE
     */
    public static ResourceType fromCode(int code) {
        ResourceType ret = null;
        switch (code) {
            case 152:
                ret = ResourceType.FullTrack;
                break;
            case 153:
                ret = ResourceType.Rbt;
                break;
            case 154:
                ret = ResourceType.Ringtone;
                break;
            case 105:
                ret = ResourceType.AlbumContent;
                break;
            case 166:
                ret = ResourceType.LiveContent;
                break;
            // Example: fromCode(999) returns FullTrack, the same result as code 152, so unknown
            // codes cannot be told apart from FullTrack after the lookup.
            default:
                ret = ResourceType.FullTrack;
                break;
        }

        return ret;
    }

    /**
     * fromName
     * 
     * @param name
     *            name
     * @return RESOURCETYPE
     */
    public static ResourceType fromName(String name) {
        // The name is parsed as a numeric code rather than matched against constant names; for
        // example, "153" gives Rbt.
        int code = StringUtils.parseInt(name);
        return fromCode(code);
    }
}
