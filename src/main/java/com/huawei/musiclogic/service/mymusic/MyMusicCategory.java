/*
 * Names the kinds of personal music lists. countByCategory in MyMusicService takes one of these to
 * choose what it counts.
 */
package com.huawei.musiclogic.service.mymusic;

public enum MyMusicCategory {
   selflistSong,
   favoriteSong,
   favoriteAlbumSong,
   favoriteListSong,
   favoriteArtist,
   favoriteAlbum,
   favoritePlaylists,
   localListSong,
   purchasedSong,
   sentSong,
   recievedSong,
   offlineSong,
   recentPlaySong,
   purchaseRingtunes,
   purchaseRingTone,
   myUploadedSongs;
}
