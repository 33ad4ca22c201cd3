package com.music.base.ui.mymusic;

/**
 * Message codes that the My Music rows (ListItemViewTool) send to the handler of the My Music
 * page (MyActivity's MyActivityMessageHandler), which opens the matching screen.
 */
public final class MyMusicUpdateFragment {
    /**
     * The create-playlist row: opens AddSelfListActivity.
     */
    public static final int BIND_SYSALBUM = 0;

    public static final int MFAVORITESONGSACTION = 1;

    /**
     * An own playlist row, its ListItemData in msg.obj.
     */
    public static final int BIND_PLAYLIST = 2;

    public static final int MYALTISTFAVORITES_ACTION = 5;

    public static final int MYPURCHAS_ACTION = 6;

    public static final int MYGIFT_ACTION = 7;

    /**
     * Folds the list back (message 8 shows all rows).
     */
    public static final int REFRESH_WITH_SORTUP = 9;

    public static final int LOCAL_SONGS_ACTION = 10;

    /**
     * A long press on a playlist or album row, its ListItemData in msg.obj.
     */
    public static final int LONG_CLICK_ITEM = 11;

    public static final int LONG_CLICK_ALBUM_ITEM = 11;

    public static final int LONG_CLICK_LIST_ITEM = 11;

    public static final int RECENTPLAY_ACTION = 12;

    public static final int MYRINGTONES_ACTION = 13;

    public static final int OFFLINE_STREAM_ACTION = 14;

    public static final int MYUPLOADEDSONGS_ACTION = 16;

    public static final int MYPAGE_ACTION = 17;

    private MyMusicUpdateFragment() {
    }
}
