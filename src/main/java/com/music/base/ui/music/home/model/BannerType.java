/*
 * Names the numeric content type codes that banner items carry, which the carousel uses to choose
 * a tap action. fromValue turns a code back into a constant, and unknown codes become null for
 * callers to handle.
 */
package com.music.base.ui.music.home.model;

public enum BannerType {
    playlist(1), album(2), singer(3), url(4), song(5), video(6), entry(7), externalUrl(11), urlWithSid(13), musicBundle(14), musicRank(15);

    private int value = 0;

    BannerType(int value) {
        this.value = value;
    }

    /**
     * Only the eleven listed codes map to constants; 8, 9, 10, 12 and anything outside 1 to 15
     * return null, which createView treats as a banner with no click action.
     */
    public static BannerType fromValue(int value) {
        BannerType type = null;
        switch (value) {
            case 1:
                type = BannerType.playlist;
                break;
            case 2:
                type = album;
                break;
            case 3:
                type = singer;
                break;
            case 4:
                type = url;
                break;
            case 5:
                type = song;
                break;
            case 6:
                type = video;
                break;
            case 7:
                type = entry;
                break;
            case 11:
                type = externalUrl;
                break;
            case 13:
                type = urlWithSid;
                break;
            case 14:
                type = musicBundle;
                break;
            case 15:
                type = musicRank;
                break;
        }
        return type;
    }
}
