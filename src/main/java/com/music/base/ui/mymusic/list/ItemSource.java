/*
 * Selects which binder ListItemViewTool.bindItem runs for a row; every value has its own case
 * there.
 */
package com.music.base.ui.mymusic.list;

public enum ItemSource {
    local,
    offlinestreaming,
    favorite,
    selflist, 
    addselflist,
    playlist,
    sysalbums,
    mypurchase,
    favorartist,
    recentplay,
    myringtones,
    mygift,
    myuploadedsongs,
    mypage
}
