/*
 * Stand-in for the logger service API (com.elrotec.plugable.api.standard.ILogger) that the
 * "ability" plug-in exposes; the plug-in can't be had here. LogcatLogger is its implementation.
 */
package com.elrotec.plugable.api.standard;

public interface ILogger {

    void enable(boolean enable);

    void setWriteConsole(boolean writeConsole);

    void setBaseDir(String baseDirectory);

    void setFileMaxSize(long maxSize);

    void setFileAmount(int amount);

    void setFileRemainPeriod(int remainPeriod);

    void setLogLevel(int level);

    void v(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);

    void v(String tag, String msg, Throwable e);

    void d(String tag, String msg, Throwable e);

    void i(String tag, String msg, Throwable e);

    void w(String tag, String msg, Throwable e);

    void e(String tag, String msg, Throwable e);
}
