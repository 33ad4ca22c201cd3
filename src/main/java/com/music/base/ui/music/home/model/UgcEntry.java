/*
 * Links three entry points to string keys and turns a key back into its constant.
 */
package com.music.base.ui.music.home.model;

import com.huawei.ambp.ability.utils.text.StringUtils;

public enum UgcEntry {
    hitArts("ugcusers"),
    uploadUGCBtn("uploadugcsong"),
    newUGCSongs("newugcsongs");

    private String key;

    UgcEntry(String key) {
        this.key = key;
    }

    /**
     * Compares against literal strings instead of each constant's stored key, so a changed key
     * must be updated in both places. Matching is exact and case-sensitive, and an empty or
     * unmatched key returns null.
     */
    public static UgcEntry fromKey(final String key) {
        UgcEntry ugcEntry = null;
        if (!StringUtils.isEmpty(key)) {
            if (key.equals("ugcusers")) {
                ugcEntry = hitArts;
            } else if (key.equals("uploadugcsong")) {
                ugcEntry = uploadUGCBtn;
            } else if (key.equals("newugcsongs")) {
                ugcEntry = newUGCSongs;
            }
        }

        return ugcEntry;
    }
}
