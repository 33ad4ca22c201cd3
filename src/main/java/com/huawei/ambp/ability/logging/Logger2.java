/*
 * Static logger for five levels. Every public call ends in submitLog, which filters by level and
 * the enabled flag. It also captures the thread id, a timestamp and a Throwable on the caller's
 * thread, then queues a LogTask on a one-thread executor. That task optionally masks sensitive
 * key/value text and calls writeLog. writeLog prints to logcat when console output is on and,
 * while external storage is mounted, passes the line to a LogWriter chosen by log name. Writers
 * are created lazily and cached per name in a shared map, and the settings are static fields read
 * at submit or write time.
 */
package com.huawei.ambp.ability.logging;

import android.os.Environment;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Logger2 {

  /**
   * Android level constant; setMinLevel keeps it between VERBOSE (2) and ERROR (6).
   */
  private static int minLevel = Log.VERBOSE;
  /**
   * Whether debug messages are written now; callers test it before building costly debug text.
   * It follows setEnabled and setMinLevel.
   */
  public static boolean IS_DEBUG = true;
  /**
   * Read by each LogTask on the worker thread.
   */
  static boolean maskEnabled = true;
  /**
   * Returned whole by maskIfEnabled; maskSensitiveData uses its own "***".
   */
  private static String maskText = "********";
  /**
   * SimpleDateFormat is not thread-safe. It is only used inside the synchronized submitLog, so its
   * calls never overlap.
   */
  private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS",
      Locale.getDefault());
  /**
   * Looked up by writeLog; a name missing here falls back to the "log_common" writer.
   */
  private static Map<String, String> logPaths = new LogPathMap();
  /**
   * Each key is masked in array order by maskSensitiveData. The patterns are not anchored, so a
   * key also matches the end of a longer name: "id" rewrites "uuid=7" to "uuid=***".
   */
  private static final String[] sensitiveKeys = new String[]{"imsi", "is", "imei", "IMEI",
      "phoneNumber", "usertoken", "msisdn", "simMsisdn", "password", "key_sid", "authToken", "deviceId",
      "id", "roleCode", "userId", "userid", "dataKey", "cpuSerial", "display", "SID",
      "sid", "clientUUID", "macAddress", "deviceName", "TWITTER_CONSUMER_KEY",
      "TWITTER_CONSUMER_SECRET", "accountPassword", "model", "orderID", "phoneUA",
      "productCode", "productID", "faceBookToken", "productName", "macAddr", "channelid",
      "iccid", "phoneType", "sendUserAccount", "acceptUserAccount", "account", "appID", "token",
      "simMsisdn", "accountName", "appid", "serverProjectId", "price", "count",
      "x-trace-flowidr", "x-hw-user-agent", "x-trace-uuid", "KeyHash", "trackingID", "appID",
      "projectID", "facebookAccount", "key_facebook_name", "key_facebook_account",
      "key_internalUserID", "accessToken", "accessTokenSecret", "aid",
      "cid", "tid", "real_user_id", "nickName", "regionCode", "signature",
      "key_phonenum", "key_last_login_phone_number", "key_publicsharedsecret", "serverURL"};
  /**
   * One writer per log name, created on first write and never closed here.
   */
  private static Map<String, LogWriter> writers = new HashMap<>();
  /**
   * Directory of the fallback writer that writeLog builds when logPaths has no entry for the name.
   */
  private static String commonLogDir = Environment.getExternalStorageDirectory().getPath()
      + "/McsPlatform/log/common/";
  private static String voipLogDir = Environment.getExternalStorageDirectory().getPath()
      + "/McsPlatform/log/voip/";
  private static boolean enabled = true;
  private static boolean consoleEnabled = true;
  private static int maxFiles = 5;
  /**
   * 1 MiB. Both values are passed to LogWriter only when a writer is created, so later changes
   * skip writers already cached.
   */
  private static long maxFileSize = 1024 * 1024;
  /**
   * One thread, so tasks run one at a time in the order submitLog queued them.
   */
  private static ExecutorService executor = Executors.newFixedThreadPool(1);

  public static void setCommonLogDir(String logDir) {
    // A writer already cached under "log_common" is not replaced, so it keeps the directory it was
    // built with.
    commonLogDir = logDir;
    updatePathMap("log_common", logDir, 3);
  }

  // operation: 1 put, 2 remove, 3 replace, 4 clear
  private static synchronized void updatePathMap(String key, String value, int operation) {
    // Synchronized on the class, like submitLog and writeLog, so map changes never interleave with
    // a lookup there. Any operation code other than 1 to 4 leaves the map unchanged.
    switch (operation) {
      case 1:
        if (logPaths != null) {
          logPaths.put(key, value);
        }
        break;
      case 2:
        if (logPaths != null) {
          logPaths.remove(key);
        }
        break;
      case 3:
        if (logPaths != null) {
          logPaths.remove(key);
          logPaths.put(key, value);
        }
        break;
      case 4:
        if (logPaths != null) {
          logPaths.clear();
        }
    }

  }

  // operation: 1 put, 2 remove, 3 replace, 4 clear
  private static synchronized void updateWriter(String key, LogWriter value, int operation) {
    // Same codes as updatePathMap. writeLog calls this while already holding the class lock, which
    // is reentrant.
    switch (operation) {
      case 1:
        if (writers != null) {
          writers.put(key, value);
        }
        break;
      case 2:
        if (writers != null) {
          writers.remove(key);
        }
        break;
      case 3:
        if (writers != null) {
          writers.remove(key);
          writers.put(key, value);
        }
        break;
      case 4:
        if (writers != null) {
          writers.clear();
        }
    }

  }

  public static void verbose(String tag, String msg) {
    // Overloads without a log name default to "log_common".
    verbose(tag, msg, "log_common");
  }

  public static void verbose(String tag, String msg, String logName) {
    submitLog(Log.VERBOSE, tag, msg, logName);
  }

  public static void debug(String tag, String msg) {
    debug(tag, msg, "log_common");
  }

  public static void debug(String tag, byte[] bytes) {
    debug(tag, bytes, "log_common");
  }

  public static void debug(String tag, String msg, String logName) {
    submitLog(Log.DEBUG, tag, msg, logName);
  }

  public static void debug(String tag, byte[] bytes, String logName) {
    // The bytes are decoded with the platform default charset in logBytes.
    logBytes(Log.DEBUG, tag, bytes, logName);
  }

  public static void debug(String tag, String msg,
                                 Throwable tr) {
    debug(tag, msg, tr, "log_common");
  }

  public static void debug(String tag, String msg,
                                 Throwable tr, String logName) {
    // A null msg appears as "null". A null throwable gives an empty trace from
    // Log.getStackTraceString, so the line ends in a bare newline.
    String msgStr = msg + '\n' + stackTraceToString(tr);
    submitLog(Log.DEBUG, tag, msgStr, logName);
  }

  public static void info(String tag, String msg) {
    info(tag, msg, "log_common");
  }

  public static void info(String tag, String msg, String logName) {
    submitLog(Log.INFO, tag, msg, logName);
  }

  public static void info(String tag, String msg,
                                Throwable tr) {
    info(tag, msg, tr, "log_common");
  }

  public static void info(String tag, String msg,
                                Throwable tr, String logName) {
    String msgStr = msg + '\n' + stackTraceToString(tr);
    submitLog(Log.INFO, tag, msgStr, logName);
  }

  public static void warn(String tag, String msg) {
    warn(tag, msg, "log_common");
  }

  public static void warn(String tag, String msg, String logName) {
    submitLog(Log.WARN, tag, msg, logName);
  }

  public static void warn(String tag, String msg,
                                Throwable tr) {
    warn(tag, msg, tr, "log_common");
  }

  public static void warn(String tag,
                                Throwable tr) {
    // Logs only the trace, with no message text.
    submitLog(Log.WARN, tag, stackTraceToString(tr), "log_common");
  }

  public static void warn(String tag, String msg,
                                Throwable tr, String logName) {
    String msgStr = msg + '\n' + stackTraceToString(tr);
    submitLog(Log.WARN, tag, msgStr, logName);
  }

  public static void error(String tag, String msg) {
    error(tag, msg, "log_common");
  }

  public static void error(String tag, String msg, String logName) {
    submitLog(Log.ERROR, tag, msg, logName);
  }

  public static void error(String tag, String msg,
                                 Throwable tr) {
    error(tag, msg, tr, "log_common");
  }

  public static void error(String tag,
                                 Throwable tr) {
    submitLog(Log.ERROR, tag, stackTraceToString(tr), "log_common");
  }

  public static void error(String tag, String msg,
                                 Throwable tr, String logName) {
    String msgStr = msg + '\n' + stackTraceToString(tr);
    submitLog(Log.ERROR, tag, msgStr, logName);
  }

  public static void debug(String tag, Throwable tr) {
    submitLog(Log.DEBUG, tag, stackTraceToString(tr), "log_common");
  }

  /**
   * The parts are joined with no separator, each as String.valueOf gives it.
   */
  public static void warn(String tag, Object[] parts) {
    StringBuilder msg = new StringBuilder();
    // A null array throws NullPointerException here.
    for (Object part : parts) {
      msg.append(part);
    }
    submitLog(Log.WARN, tag, msg.toString(), "log_common");
  }

  public static void infoWithThrowable(String tag, Throwable tr) {
    submitLog(Log.INFO, tag, stackTraceToString(tr), "log_common");
  }

  public static void errorWithThrowable(String tag, String msg, Throwable tr) {
    // Same as error(tag, msg, tr), which writes to "log_common".
    error(tag, msg, tr);
  }

  /**
   * Logs a failure at error level.
   */
  public static void log(String tag, String msg, Throwable tr) {
    error(tag, msg, tr);
  }

  // Short names in the manner of android.util.Log.

  public static void v(String tag, String msg) {
    verbose(tag, msg);
  }

  public static void d(String tag, String msg) {
    debug(tag, msg);
  }

  public static void i(String tag, String msg) {
    info(tag, msg);
  }

  public static void w(String tag, String msg) {
    warn(tag, msg);
  }

  public static void w(String tag, String msg, Throwable tr) {
    warn(tag, msg, tr);
  }

  public static void e(String tag, String msg) {
    error(tag, msg);
  }

  private static String stackTraceToString(Throwable tr) {
    return Log.getStackTraceString(tr);
  }

  private static synchronized void logBytes(int priority, String tag, byte[] bytes,
                                            String logName) {
    // A null array throws NullPointerException before any filtering.
    String msg = new String(bytes);
    submitLog(priority, tag, msg, logName);
  }

  private static synchronized void submitLog(int level, String tag, String msg,
                                             String logName) {
    // The filter runs on the caller's thread, so a message below minLevel or with logging disabled
    // never reaches the worker.
    if (isLoggable(level)) {
      // Taken here because LogTask runs on the worker, whose own id would be the same for every
      // line.
      long threadId = Thread.currentThread().getId();
      // Records submit time rather than write time, with millisecond precision.
      String timeStamp = dateFormat.format(new Date());
      // Also taken here, as the worker's stack holds no caller; writeLog reads its frames only when
      // it writes to a file.
      executor
          .execute(new LogTask(msg, level, tag, logName, threadId, timeStamp, new Throwable()));
    }
  }

  /**
   * Runs on the worker thread through LogTask, one task at a time.
   */
  static synchronized void writeLog(int level, String tag, String msg,
                                    String logName, long threadId, String timeStamp,
                                    Throwable caller) {
    if (isConsoleEnabled()) {
      // No space follows the bracket, e.g. thread 12 and "hi" give "... [TH12]hi".
      Log.println(level, tag, timeStamp + " [TH" + threadId + "]" + msg);
    }

    // "mounted" is the state string for usable external storage; otherwise the line reaches logcat
    // only.
    if (!Environment.getExternalStorageState().equals("mounted")) {
      Log.e("Logger", "SD Card is unavailable.");
    } else {
      String path = null;
      // A null name skips the lookup and takes the common writer.
      if (logName != null) {
        path = logPaths.get(logName);
      }

      LogWriter writer;
      if (path != null) {
        writer = writers.get(logName);
        if (writer == null) {
          writer = new LogWriter(path, maxFiles, maxFileSize);
          updateWriter(logName, writer, 1);
        }
      } else {
        writer = writers.get("log_common");
        if (writer == null) {
          writer = new LogWriter(commonLogDir, maxFiles, maxFileSize);
          updateWriter("log_common", writer, 1);
        }
      }

      // Opened lazily with the log name, which is null for a null name.
      if (!writer.isOpen()) {
        writer.open(logName);
      }

      // The first frame outside this class is the caller's, whichever of the methods above it
      // called.
      StackTraceElement[] stack = caller.getStackTrace();
      // stack[0] is submitLog, where the Throwable was made. For d(tag, msg) the frames are
      // submitLog, debug(3 args), debug(2 args) and d, so index stops at 4, the caller.
      int index = 0;
      while (stack[index].getClassName().equals(Logger2.class.getName())) {
        index++;
      }
      StackTraceElement traceElement = stack[index];
      String functionName = traceElement.getMethodName();
      // May be negative when the frame carries no line information.
      int lineNum = traceElement.getLineNumber();
      String classFileName = traceElement.getFileName();
      writer.write(levelName(level), tag, msg, threadId, functionName, classFileName, lineNum,
          logName, timeStamp);
    }
  }

  private static boolean isLoggable(int level) {
    // Both conditions must hold. After setMinLevel(4), debug (3) fails and info (4) passes.
    return level >= minLevel && enabled;
  }

  private static boolean isConsoleEnabled() {
    return consoleEnabled;
  }

  private static String levelName(int priority) {
    String name;
    // Three-letter tags for the five levels; ASSERT (7) and any other value give "Default".
    switch (priority) {
      case Log.ERROR:
        name = "Err";
        break;
      case Log.WARN:
        name = "War";
        break;
      case Log.INFO:
        name = "Inf";
        break;
      case Log.DEBUG:
        name = "Deb";
        break;
      case Log.VERBOSE:
        name = "Ver";
        break;
      default:
        name = "Default";
    }

    return name;
  }

  public static void setMaxFileSize(long size) {
    maxFileSize = size;
  }

  public static void setEnabled(boolean flag) {
    enabled = flag;
    // Keeps IS_DEBUG in step: it is true only while enabled and minLevel is at most DEBUG (3).
    IS_DEBUG = isLoggable(Log.DEBUG);
  }

  public static void setMinLevel(int level) {
    // Clamps to VERBOSE through ERROR: 7 becomes 6 and 0 becomes 2, so ASSERT can never be the
    // minimum.
    if (level > 6) {
      minLevel = 6;
    } else if (level < 2) {
      minLevel = 2;
    } else {
      minLevel = level;
    }
    IS_DEBUG = isLoggable(Log.DEBUG);
  }

  public static void setMaskEnabled(boolean enabled) {
    maskEnabled = enabled;
  }

  public static String maskIfEnabled(String origStr) {
    // Hides the whole string, whatever it holds; maskSensitiveData is a separate pass that
    // replaces only values.
    return maskEnabled ? maskText : origStr;
  }

  static String maskSensitiveData(String inString) {

    // For each key, four passes replace the value in "key=v&" query form, "key=v" up to a comma,
    // "\"key\":\"v\"" JSON form and "key: K, value: V" form. The second pass runs after the first,
    // so "imsi=5&x=1" becomes "imsi=***&x=1" and then "imsi=***". A null input throws
    // NullPointerException on the first call.
    for (int i = 0; i < sensitiveKeys.length; i++) {

      inString = inString
          .replaceAll(new StringBuilder().append(sensitiveKeys[i]).append("=[^&]*&?").toString(),
              new StringBuilder().append(sensitiveKeys[i]).append("=***&").toString())
          .replaceAll("" + sensitiveKeys[i] + "=[^,]*",
              new StringBuilder().append(sensitiveKeys[i]).append("=***").toString()).replaceAll(
              new StringBuilder().append("\"").append(sensitiveKeys[i]).append("\":\"[^\"]*\"")
                  .toString(),
              new StringBuilder().append("\"").append(sensitiveKeys[i]).append("\":\"***\"")
                  .toString()).replaceAll(
              new StringBuilder().append("key: ").append(sensitiveKeys[i]).append(", value: [^,]*")
                  .toString(),
              new StringBuilder().append("key: ").append(sensitiveKeys[i]).append(", value: ***")
                  .toString());
    }

    return inString;
  }
}
