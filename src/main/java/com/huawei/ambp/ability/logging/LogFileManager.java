package com.huawei.ambp.ability.logging;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * The log files of one directory: names a new file for each opening and keeps at most maxFiles
 * of them, dropping the oldest.
 */
class LogFileManager {
  private final File dir;
  private final int maxFiles;

  LogFileManager(String dirPath, int maxFiles) {
    this.dir = new File(dirPath);
    this.maxFiles = maxFiles;
  }

  /**
   * The directory's ".log" files in name order, which for one log name is the order they were
   * made in.
   */
  File[] listLogFiles() {
    File[] files = dir.listFiles(new LogFileFilter(this));
    if (files == null) {
      return new File[0];
    }
    Arrays.sort(files, new LogFileComparator(this));
    return files;
  }

  /**
   * A new file "<logName>_<yyyyMMdd_HHmmss_SSS>.log", after deleting the oldest files so that,
   * with the new one, at most maxFiles remain. Null when the directory cannot be made.
   */
  File newLogFile(String logName) {
    if (!dir.isDirectory() && !dir.mkdirs()) {
      return null;
    }
    File[] files = listLogFiles();
    for (int i = 0; i <= files.length - maxFiles; i++) {
      files[i].delete();
    }
    String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    return new File(dir, logName + "_" + time + ".log");
  }
}
