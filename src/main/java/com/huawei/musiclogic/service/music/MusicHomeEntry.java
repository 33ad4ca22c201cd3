/*
 * Maps three home entry points to the fixed integer codes 4001, 4002 and 4003, which getCode
 * returns.
 */
package com.huawei.musiclogic.service.music;

public enum MusicHomeEntry {
   home(4001),
   spinnrplaylists(4002),
   ugchome(4003);

   private int code = 0;

   private MusicHomeEntry(int code) {
      this.code = code;
   }

   public int getCode() {
      return this.code;
   }
}
