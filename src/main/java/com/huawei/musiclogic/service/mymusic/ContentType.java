/*
 * Holds integer content codes for collection queries, read through getType. No constant uses code
 * 6, and albumAndPlaylist uses 99.
 */
package com.huawei.musiclogic.service.mymusic;

public enum ContentType {
   music(1),
   album(2),
   singer(3),
   playlist(4),
   shareduserplaylist(5),
   ugcuser(7),
   albumAndPlaylist(99);

   private int type;

   private ContentType(int type) {
      this.type = 0;
      this.type = type;
   }

   public int getType() {
      return this.type;
   }
}
