/*
 * Maps the ten content type ids 1 to 10 to named constants and back: fromId decodes an id, and
 * getId returns the id a constant was built with.
 */
package com.music.base.ui.music.home.model;

public enum ContentType {
    ad(1), album(2), song(3), radio(4), playlist(5), charts(6), video(7), singer(8), entry(9), ulike(10);

    private int id = 0;

    ContentType(int id) {
        this.id = id;
    }

    /**
     * Ids outside 1 to 10, such as 0 or 11, return null instead of throwing, so callers must check
     * the result.
     */
    public static ContentType fromId(int id) {
        ContentType contentType = null;
        switch (id) {
            case 1:
                contentType = ad;
                break;
            case 2:
                contentType = album;
                break;
            case 3:
                contentType = song;
                break;
            case 4:
                contentType = radio;
                break;
            case 5:
                contentType = playlist;
                break;
            case 6:
                contentType = charts;
                break;
            case 7:
                contentType = video;
                break;
            case 8:
                contentType = singer;
                break;
            case 9:
                contentType = entry;
                break;
            case 10:
                contentType = ulike;
                break;
        }
        return contentType;
    }

    public int getId() {
        return id;
    }
}
