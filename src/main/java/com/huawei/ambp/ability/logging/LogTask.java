package com.huawei.ambp.ability.logging;

/**
 * Carries the caller's thread id, timestamp and stack to the worker. Masking runs on the
 * worker thread, using the flag as it stands when the task runs.
 */
class LogTask implements Runnable {
  private final String message;
  private final int level;
  private final String tag;
  private final String logName;
  private final long threadId;
  private final String timestamp;
  private final Throwable caller;

  LogTask(String message, int level, String tag, String logName, long threadId,
                 String timestamp, Throwable caller) {
    this.message = message;
    this.level = level;
    this.tag = tag;
    this.logName = logName;
    this.threadId = threadId;
    this.timestamp = timestamp;
    this.caller = caller;
  }

  @Override
  public void run() {
    if (Logger2.maskEnabled) {

      String msgTmp = Logger2.maskSensitiveData(message);

      Logger2.writeLog(level, tag, msgTmp, logName,
          threadId, timestamp, caller);
    } else {
      Logger2.writeLog(level, tag, message, logName, threadId,
          timestamp, caller);
    }
  }
}
