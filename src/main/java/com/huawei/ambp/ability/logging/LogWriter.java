package com.huawei.ambp.ability.logging;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Writes the lines of one log name into a directory. A file is rolled over to a new one once it
 * reaches maxFileSize; the directory keeps at most maxFiles files.
 */
class LogWriter {
  private final String dirPath;
  private final long maxFileSize;
  private final LogFileManager fileManager;
  private File file;
  private Writer out;
  private String logName;

  LogWriter(String dirPath, int maxFiles, long maxFileSize) {
    this.dirPath = dirPath;
    this.maxFileSize = maxFileSize;
    this.fileManager = new LogFileManager(dirPath, maxFiles);
  }

  boolean isOpen() {
    return out != null;
  }

  /**
   * Starts a new file for the log name, "log_common" when it is null. On failure the writer
   * stays closed and its lines go only to the console.
   */
  void open(String name) {
    logName = name == null ? "log_common" : name;
    file = fileManager.newLogFile(logName);
    if (file == null) {
      Log.e("Logger", "Cannot create log directory " + dirPath);
      return;
    }
    try {
      out = new BufferedWriter(new FileWriter(file, true));
    } catch (IOException e) {
      Log.e("Logger", "Cannot open log file " + file, e);
      out = null;
    }
  }

  /**
   * One line: "time level [THid] tag file:line method: message".
   */
  void write(String level, String tag, String msg, long threadId, String functionName,
      String fileName, int lineNum, String name, String timeStamp) {
    if (out == null) {
      return;
    }
    try {
      out.write(timeStamp + " " + level + " [TH" + threadId + "] " + tag + " " + fileName + ":"
          + lineNum + " " + functionName + ": " + msg);
      out.write('\n');
      out.flush();
    } catch (IOException e) {
      Log.e("Logger", "Cannot write log file " + file, e);
      close();
      return;
    }
    if (file.length() >= maxFileSize) {
      close();
      open(logName);
    }
  }

  void close() {
    if (out != null) {
      try {
        out.close();
      } catch (IOException e) {
        Log.e("Logger", "Cannot close log file " + file, e);
      }
      out = null;
    }
  }
}
