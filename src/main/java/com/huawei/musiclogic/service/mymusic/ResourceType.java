/*
 * Holds integer codes for item types, read through getType. Codes run 1 to 5, then 7 and 8, so 6
 * is unused.
 */
package com.huawei.musiclogic.service.mymusic;

public enum ResourceType {
   music(1),
   album(2),
   singer(3),
   playlist(4),
   ringtone(5),
   ugcuser(7),
   comment(8);

   private int type;

   private ResourceType(int type) {
      this.type = 0;
      this.type = type;
   }

   public int getType() {
      return this.type;
   }
}
