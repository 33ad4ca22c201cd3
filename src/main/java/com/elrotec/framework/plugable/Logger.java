package com.elrotec.framework.plugable;

import android.util.Log;

import com.elrotec.framework.foundation.Framework;
import com.elrotec.framework.versionsafe.AvailableAfterVersion;

import java.io.FileNotFoundException;
import java.net.BindException;
import java.sql.SQLException;
import java.util.ConcurrentModificationException;
import java.util.MissingResourceException;
import java.util.jar.JarException;

/**
 * <p>Logger API </p>
 * <p>This class is used for print logs.</p>
 */
public class Logger {

	/**
	 * Debug priority for logging messages.
	 */
	public static final int DEBUG = 3;

	/**
	 * Error priority for logging messages.
	 */
	public static final int ERROR = 6;

	/**
	 * Info priority for logging messages.
	 */
	public static final int INFO = 4;

	/**
	 * Verbose priority for logging messages.
	 */
	public static final int VERBOSE = 2;

	/**
	 * Warn priority for logging messages.
	 */
	public static final int WARN = 5;

	/**
	 * Internal bridge.
	 */
	private static LoggerBridge bridge = new DefaultLoggerBridge();

	/**
	 * Flag hides the sensitive exception info.
	 */
	private static boolean hideSensitiveExceptionInfo = false;

	/**
	 * Setting lock password.
	 */
	private static String settingLockPasswd = null;

	/**
	 * Switches to the standard logger service if the framework provides it.
	 */
	public static void attachService() {
		// The bridge is only replaced when the service is present, so without it logging stays on
		// android.util.Log. The new bridge starts enabled, and settings made on the old bridge are
		// not copied, so apply settings after this call.
		if (Framework.getInstance().isServiceAvailable(
				".standard.ILogger")) {
			bridge = new StandardLoggerBridge();
		}
	}

	/**
	 * <p>Enable or disable logger.</p>
	 * The logger is enabled after initialization.
	 * @param enable
	 *            set true to enable logger, set false to disable logger.
	 */
	public static void enable(boolean enable) {
		// While settings are locked, this and every other setter returns silently without changing
		// anything. Only unlockSetting with the matching password lifts that.
		if (null == settingLockPasswd) {
			bridge.enable(enable);
		}
	}

	/**
	 * Control whether the log text is written on console.
	 * @param writeConsole
	 *            set true to enable console, set false to disable console.
	 */
	public static void setWriteConsole(boolean writeConsole) {
		if (null == settingLockPasswd) {
			bridge.setWriteConsole(writeConsole);
		}
	}

	/**
	 * Control whether the sensitive exception info is hidden.
	 * @param hide
	 *            set true to hide the exception details, set false to log them.
	 */
	public static void hideSensitiveExceptionInfo(boolean hide) {
		// This flag is kept here rather than in the bridge, so it survives attachService replacing
		// the bridge.
		if (null == settingLockPasswd) {
			hideSensitiveExceptionInfo = hide;
		}
	}

	/**
	 * Configure the base directory used for saving log files.
	 * @param baseDirectory
	 *            the file path.
	 */
	public static void setBaseDir(String baseDirectory) {
		if (null == settingLockPasswd) {
			bridge.setBaseDir(baseDirectory);
		}
	}

	/**
	 * Set maximum size of log file.
	 * @param maxSize
	 *            the maximum size of the log file.
	 */
	public static void setFileMaxSize(long maxSize) {
		if (null == settingLockPasswd) {
			bridge.setFileMaxSize(maxSize);
		}
	}

	/**
	 * Set amount of log file.
	 * @param amount
	 *            the amount of log file.
	 */
	public static void setFileAmount(int amount) {
		if (null == settingLockPasswd) {
			bridge.setFileAmount(amount);
		}
	}

	/**
	 * Set validity period of log file.
	 * @param remainPeriod
	 *            the remain period that the logs are saved.
	 */
	public static void setFileRemainPeriod(int remainPeriod) {
		if (null == settingLockPasswd) {
			bridge.setFileRemainPeriod(remainPeriod);
		}
	}

	/**
	 * Set the output log level.
	 * @param level
	 * <ul>
	 * <li><code>2, {@link #VERBOSE}</code></li>
	 * <li><code>3, {@link #DEBUG}</code></li>
	 * <li><code>4, {@link #INFO}</code></li>
	 * <li><code>5, {@link #WARN}</code></li>
	 * <li><code>6, {@link #ERROR}</code></li>
	 * </ul>
	 */
	public static void setLogLevel(int level) {
		if (null == settingLockPasswd) {
			bridge.setLogLevel(level);
		}
	}

	/**
	 * Lock settings. Does nothing if the settings are already locked.
	 * 
	 * @param passwd Password to execute lock/unlock operation.
	 */
	@AvailableAfterVersion("0.8.0")
	public static void lockSetting(String passwd){
		// A null password leaves the field null, so the settings stay unlocked. A second lock
		// keeps the first password.
		if (null == settingLockPasswd) {
			settingLockPasswd = passwd;
		}
	}

	/**
	 * Unlock settings.
	 * If passwd is null or it is not equal to the lock password, this method will do nothing.
	 * 
	 * @param passwd Password to execute lock/unlock operation.
	 */
	@AvailableAfterVersion("0.8.0")
	public static void unlockSetting(String passwd){
		// Comparison uses equals on the given password, so a null argument never unlocks, even
		// when no lock is set.
		if (passwd != null && passwd.equals(settingLockPasswd)) {
			settingLockPasswd = null;
		}
	}

	/**
	 * Output the log at <code>VERBOSE</code> level.
	 * @param tag
	 *            Used to identify the source of a log message. It usually identifies the class or activity where
	 *            the log is located.
	 * @param msg
	 *            The message to log, cannot be null.
	 */
	public static void v(String tag, String msg) {
		bridge.v(tag, msg);
	}

	/**
	 * Output the log at <code>DEBUG</code> level.
	 * @param tag
	 *            Used to identify the source of a log message. It usually identifies the class or activity where
	 *            the log is located.
	 * @param msg
	 *            The message to log, cannot be null.
	 */
	public static void d(String tag, String msg) {
		bridge.d(tag, msg);
	}

	/**
	 * Output the log at <code>INFO</code> level.
	 * @param tag
	 *            Used to identify the source of a log message. It usually identifies the class or activity where
	 *            the log is located.
	 * @param msg
	 *            The message to log, cannot be null.
	 */
	public static void i(String tag, String msg) {
		bridge.i(tag, msg);
	}

	/**
	 * Output the log at <code>WARN</code> level.
	 * @param tag
	 *            Used to identify the source of a log message. It usually identifies the class or activity where
	 *            the log is located.
	 * @param msg
	 *            The message to log, cannot be null.
	 */
	public static void w(String tag, String msg) {
		bridge.w(tag, msg);
	}

	/**
	 * Output the log at <code>ERROR</code> level.
	 * @param tag
	 *            Used to identify the source of a log message. It usually identifies the class or activity where
	 *            the log is located.
	 * @param msg
	 *            The message to log, cannot be null.
	 */
	public static void e(String tag, String msg) {
		bridge.e(tag, msg);
	}

	/**
	 * Output the log at <code>VERBOSE</code> level.
	 * @param tag
	 *            Used to identify the source of a log message. It usually identifies the class or activity where
	 *            the log is located.
	 * @param msg
	 *            The message to log, cannot be null.
	 * @param e
	 *            The throwable to log.
	 */
	public static void v(String tag, String msg, Throwable e) {
		// When hiding, the throwable is not passed on, so no stack trace is written. Only the
		// filtered text is appended, e.g. "load failed" with a FileNotFoundException becomes "load
		// failed [invalid file]". e must not be null here, since unknown types reach e.toString().
		if (hideSensitiveExceptionInfo) {
			bridge.v(tag, msg + " [" + filterSensitiveInfo(e) + "]");
		} else {
			bridge.v(tag, msg, e);
		}
	}

	/**
	 * Output the log at <code>DEBUG</code> level.
	 * @param tag
	 *            Used to identify the source of a log message. It usually identifies the class or activity where
	 *            the log is located.
	 * @param msg
	 *            The message to log, cannot be null.
	 * @param e
	 *            The throwable to log.
	 */
	public static void d(String tag, String msg, Throwable e) {
		if (hideSensitiveExceptionInfo) {
			bridge.d(tag, msg + " [" + filterSensitiveInfo(e) + "]");
		} else {
			bridge.d(tag, msg, e);
		}
	}

	/**
	 * Output the log at <code>INFO</code> level.
	 * @param tag
	 *            Used to identify the source of a log message. It usually identifies the class or activity where
	 *            the log is located.
	 * @param msg
	 *            The message to log, cannot be null.
	 * @param e
	 *            The throwable to log.
	 */
	public static void i(String tag, String msg, Throwable e) {
		if (hideSensitiveExceptionInfo) {
			bridge.i(tag, msg + " [" + filterSensitiveInfo(e) + "]");
		} else {
			bridge.i(tag, msg, e);
		}
	}

	/**
	 * Output the log at <code>WARN</code> level.
	 * @param tag
	 *            Used to identify the source of a log message. It usually identifies the class or activity where
	 *            the log is located.
	 * @param msg
	 *            The message to log, cannot be null.
	 * @param e
	 *            The throwable to log.
	 */
	public static void w(String tag, String msg, Throwable e) {
		if (hideSensitiveExceptionInfo) {
			bridge.w(tag, msg + " [" + filterSensitiveInfo(e) + "]");
		} else {
			bridge.w(tag, msg, e);
		}
	}

	/**
	 * Output the log at <code>ERROR</code> level.
	 * @param tag
	 *            Used to identify the source of a log message. It usually identifies the class or activity where
	 *            the log is located.
	 * @param msg
	 *            The message to log, cannot be null.
	 * @param e
	 *            The throwable to log.
	 */
	public static void e(String tag, String msg, Throwable e) {
		if (hideSensitiveExceptionInfo) {
			bridge.e(tag, msg + " [" + filterSensitiveInfo(e) + "]");
		} else {
			bridge.e(tag, msg, e);
		}
	}

	/**
	 * Filter sensitive info out.
	 * @param e
	 *            The throwable to describe.
	 * @return a generic description for known sensitive types, otherwise the throwable's text.
	 */
	private static String filterSensitiveInfo(Throwable e) {
		// instanceof also matches subclasses, so a subclass of a listed type gets the same generic
		// text. Any other type falls through to toString(), which includes its class name and
		// message.
		if (e instanceof FileNotFoundException) {
			return "invalid file";
		} else if (e instanceof JarException) {
			return "invalid jar";
		} else if (e instanceof MissingResourceException) {
			return "invalid resource";
		} else if ("java.security.acl.NotOwnerException".equals(e.getClass().getName())) {
			// matched by name: java.security.acl is not in the JDK this is built with
			return "invalid owner";
		} else if (e instanceof ConcurrentModificationException) {
			return "invalid modification";
		} else if (e instanceof BindException) {
			return "invalid bind";
		} else if (e instanceof OutOfMemoryError) {
			return "invalid memory";
		} else if (e instanceof StackOverflowError) {
			return "invalid stack";
		} else if (e instanceof SQLException) {
			return "invalid sql";
		} else {
			return e.toString();
		}
	}

	/**
	 * Only static members are used, so no instances are created.
	 */
	private Logger() {
	}

	/**
	 * Package-private, so bridges in this package can extend it. Logger forwards every setting and
	 * log call through the single current bridge.
	 */
	static abstract class LoggerBridge {

		abstract void enable(boolean enable);

		abstract void setWriteConsole(boolean write);

		abstract void setBaseDir(String baseDirectory);

		abstract void setFileMaxSize(long maxSize);

		abstract void setFileAmount(int amount);

		abstract void setFileRemainPeriod(int remainPeriod);

		abstract void setLogLevel(int level);

		abstract void v(String tag, String msg);

		abstract void d(String tag, String msg);

		abstract void i(String tag, String msg);

		abstract void w(String tag, String msg);

		abstract void e(String tag, String msg);

		abstract void v(String tag, String msg, Throwable e);

		abstract void d(String tag, String msg, Throwable e);

		abstract void i(String tag, String msg, Throwable e);

		abstract void w(String tag, String msg, Throwable e);

		abstract void e(String tag, String msg, Throwable e);
	}

	/**
	 * Default bridge over android.util.Log. One flag serves both enable and console output, and
	 * all file and level settings are ignored.
	 */
	private static class DefaultLoggerBridge extends LoggerBridge {

		private boolean defaultModeEnabled = true;

		@Override
		void enable(boolean enable) {
			defaultModeEnabled = enable;
		}

		/**
		 * Only enable(true) turns output back on. setWriteConsole(true) after output was turned
		 * off leaves it off.
		 */
		@Override
		void setWriteConsole(boolean write) {
			// Can only turn output off here, not back on.
			if (defaultModeEnabled) {
				defaultModeEnabled = write;
			}
		}

		/**
		 * Log files are never written here, so the directory is dropped.
		 */
		@Override
		void setBaseDir(String baseDirectory) {
			// Note: this api is not supported by default logger.
		}

		@Override
		void setFileMaxSize(long maxSize) {
			// Note: this api is not supported by default logger.
		}

		@Override
		void setFileAmount(int amount) {
			// Note: this api is not supported by default logger.
		}

		@Override
		void setFileRemainPeriod(int remainPeriod) {
			// Note: this api is not supported by default logger.
		}

		/**
		 * The level is dropped, so every level from VERBOSE to ERROR reaches Log whenever output
		 * is on.
		 */
		@Override
		void setLogLevel(int level) {
			// Note: this api is not supported by default logger.
		}

		@Override
		void v(String tag, String msg) {
			// Every log method checks the same flag, so disabling silences all levels at once.
			if (defaultModeEnabled) {
				Log.v(tag, msg);
			}
		}

		@Override
		void d(String tag, String msg) {
			if (defaultModeEnabled) {
				Log.d(tag, msg);
			}
		}

		@Override
		void i(String tag, String msg) {
			if (defaultModeEnabled) {
				Log.i(tag, msg);
			}
		}

		@Override
		void w(String tag, String msg) {
			if (defaultModeEnabled) {
				Log.w(tag, msg);
			}
		}

		@Override
		void e(String tag, String msg) {
			if (defaultModeEnabled) {
				Log.e(tag, msg);
			}
		}

		@Override
		void v(String tag, String msg, Throwable e) {
			if (defaultModeEnabled) {
				Log.v(tag, msg, e);
			}
		}

		@Override
		void d(String tag, String msg, Throwable e) {
			if (defaultModeEnabled) {
				Log.d(tag, msg, e);
			}
		}

		@Override
		void i(String tag, String msg, Throwable e) {
			if (defaultModeEnabled) {
				Log.i(tag, msg, e);
			}
		}

		@Override
		void w(String tag, String msg, Throwable e) {
			if (defaultModeEnabled) {
				Log.w(tag, msg, e);
			}
		}

		@Override
		void e(String tag, String msg, Throwable e) {
			if (defaultModeEnabled) {
				Log.e(tag, msg, e);
			}
		}
	}
}
