/*
 * Tip kinds whose constant names form part of the stored settings keys, so renaming a constant
 * orphans its saved state. TipManager links most of them into a tree under home_tip, while
 * mymusic_mygift_received and mymusic_myuploaded_songs_tip have no parent.
 */
package com.huawei.musiclogic.tools.tip;

public enum TipType {
    home_tip, mymusic_tip, mymusic_locallibrary_tip, 
    mymusic_offlinestream_tip, mymusic_recentplay_tip, 
    mymusic_favoritesong_tip, mymusic_favoritealbum_tip, 
    mymusic_favoritesyslist_tip, mymusic_favoriteSharedUserPlayList_tip, 
    mymusic_favoriteartist_tip, mymusic_selflist_tip, 
    mymusic_purchase_tip, mymusic_mygift_received, 
    mymusic_mygift_purchased, mymusic_ringtone_tip, 
    myplaylist_tip, myplaylist_favoritesong_tip, 
    myplaylist_favoritealbum_tip, myplaylist_favoritesyslist_tip, 
    myplaylist_favoriteartist_tip, myplaylist_selflist_tip, 
    setting_tip, setting_about_tip,rbt_tip, mymusic_myuploaded_songs_tip,
    inbox_tip, inbox_notification_tip, inbox_comment_tip, inbox_mention_tip;
}
