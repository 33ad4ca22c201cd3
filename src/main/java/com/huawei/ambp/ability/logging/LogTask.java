package com.huawei.ambp.ability.logging;

/**
 * Carries the caller's thread id, timestamp and calling frame to the worker. Masking runs on the
 * worker thread, using the flag as it stands when the task runs.
 */
class LogTask implements Runnable {
  private final String message;
  private final int level;
  private final String tag;
  private final String logName;
  private final long threadId;
  private final String timestamp;
  private final StackTraceElement traceElement;

  LogTask(String message, int level, String tag, String logName, long threadId,
                 String timestamp, StackTraceElement traceElement) {
    this.message = message;
    this.level = level;
    this.tag = tag;
    this.logName = logName;
    this.threadId = threadId;
    this.timestamp = timestamp;
    this.traceElement = traceElement;
  }

  @Override
  public void run() {
    if (Logger2.maskEnabled) {

      String msgTmp = Logger2.maskSensitiveData(message);

      Logger2.writeLog(level, tag, msgTmp, logName,
          threadId, timestamp, traceElement);
    } else {
      Logger2.writeLog(level, tag, message, logName, threadId,
          timestamp, traceElement);
    }
  }
}
