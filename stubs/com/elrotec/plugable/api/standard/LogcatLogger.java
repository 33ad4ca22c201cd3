/*
 * Stand-in for the logger service of the "ability" plug-in (can't be had here), named by the
 * plug-in's service mapping file: writes to logcat at or above the set level while enabled and
 * writing to the console. The log file settings are kept but no files are written.
 */
package com.elrotec.plugable.api.standard;

import android.util.Log;

public class LogcatLogger implements ILogger {

    private boolean enabled = true;

    private boolean writeConsole = true;

    private int level = Log.VERBOSE;

    private String baseDir;

    private long fileMaxSize;

    private int fileAmount;

    private int fileRemainPeriod;

    @Override
    public void enable(boolean enable) {
        enabled = enable;
    }

    @Override
    public void setWriteConsole(boolean writeConsole) {
        this.writeConsole = writeConsole;
    }

    @Override
    public void setBaseDir(String baseDirectory) {
        baseDir = baseDirectory;
    }

    @Override
    public void setFileMaxSize(long maxSize) {
        fileMaxSize = maxSize;
    }

    @Override
    public void setFileAmount(int amount) {
        fileAmount = amount;
    }

    @Override
    public void setFileRemainPeriod(int remainPeriod) {
        fileRemainPeriod = remainPeriod;
    }

    @Override
    public void setLogLevel(int level) {
        this.level = level;
    }

    @Override
    public void v(String tag, String msg) {
        log(Log.VERBOSE, tag, msg, null);
    }

    @Override
    public void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg, null);
    }

    @Override
    public void i(String tag, String msg) {
        log(Log.INFO, tag, msg, null);
    }

    @Override
    public void w(String tag, String msg) {
        log(Log.WARN, tag, msg, null);
    }

    @Override
    public void e(String tag, String msg) {
        log(Log.ERROR, tag, msg, null);
    }

    @Override
    public void v(String tag, String msg, Throwable e) {
        log(Log.VERBOSE, tag, msg, e);
    }

    @Override
    public void d(String tag, String msg, Throwable e) {
        log(Log.DEBUG, tag, msg, e);
    }

    @Override
    public void i(String tag, String msg, Throwable e) {
        log(Log.INFO, tag, msg, e);
    }

    @Override
    public void w(String tag, String msg, Throwable e) {
        log(Log.WARN, tag, msg, e);
    }

    @Override
    public void e(String tag, String msg, Throwable e) {
        log(Log.ERROR, tag, msg, e);
    }

    private void log(int priority, String tag, String msg, Throwable e) {
        if (enabled && writeConsole && priority >= level) {
            Log.println(priority, tag, e == null ? msg : msg + '\n' + Log.getStackTraceString(e));
        }
    }
}
