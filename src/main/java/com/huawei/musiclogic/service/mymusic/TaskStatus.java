/*
 * Maps task status codes to constants. fromCode turns 1, 2 and 4 back into their constants.
 */
package com.huawei.musiclogic.service.mymusic;

public enum TaskStatus {
   untreated(1),
   processing(2),
   failed(4),
   ;

   private int code = 0;

   private TaskStatus(int code) {
      this.code = code;
   }

   /**
    * Code 3, and any code not listed, returns null, so callers must handle null.
    */
   public static TaskStatus fromCode(int value) {
      TaskStatus status;
      switch(value) {
      case 1:
         status = untreated;
         break;
      case 2:
         status = processing;
         break;
      case 3:
      default:
         status = null;
         break;
      case 4:
         status = failed;
      }

      return status;
   }

   public int getCode() {
      return this.code;
   }
}
