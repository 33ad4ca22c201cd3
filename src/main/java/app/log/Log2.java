/*
 * Formats log lines and sends them to the logger supplied by Host. Each line carries the seconds
 * since class load, the thread (UI, Timer or its name) and, when given, a description and hash of
 * the reporting object. The exception variants add a star marker, the exception text and a stack
 * trace on standard error. Writes are serialized on the class lock.
 */
package app.log;

import app.http.Host;
import framework.task.Task;

/** Log2 is a static log sink that may be overridden to use stream specific logging techniques. */
public abstract class Log2 {

    private static final long startTime = System.currentTimeMillis();

    private static StringBuffer buildMessage(Object th, boolean wrapException, String className, String message) {
        if (className == null) {
            className = "<null>";
        }

        if (message == null) {
            message = "<null>";
        }

        // Elapsed milliseconds are split into seconds and a three-digit fraction. For example,
        // 5042 gives "5." plus "42", which the loop pads with one zero to print 5.042.
        long index = System.currentTimeMillis() - startTime;
        StringBuffer b = new StringBuffer(message.length() + className.length() + 20);
        String padding = Long.toString(index % 1000);

        if (wrapException) {
            b.append("\r\n");
            b.append("******");
        }

        b.append("\r\n");
        b.append(index / 1000).append('.');

        for (int i = padding.length(); i < 3; i++) {
            b.append('0');
        }

        b.append(padding);
        b.append(" (");
        String threadName = Host.get().isUiThread() ? "UI" : Thread.currentThread().getName();
        // Task.isTimer() takes precedence over both the UI label and the thread name.
        b.append(Task.isTimer() ? "Timer" : threadName);

        if (th != null) {
            b.append(' ').append(Task.describe(th)).append('-').append(Integer.toHexString(th.hashCode()));
        }

        b.append("): ").append(className).append(": ").append(message);

        return b;
    }

    protected abstract void write(StringBuffer message, Throwable e);

    public static final void log(Object th, String className, String message) {
        StringBuffer generated = buildMessage(th, false, className, message);

        // The message is built outside the lock; only the write holds it, so writes through these
        // methods happen one at a time.
        synchronized (Log2.class) {
            Host.get().logger().write(generated, null);
        }
    }

    public static final void log(Object th, String className, String message, Throwable e) {
        StringBuffer generated = buildMessage(th, true, className, message);

        if (e != null) {
            generated.append(", EXCEPTION: ").append(e);
        }

        generated.append("\r\n");

        synchronized (Log2.class) {
            Host.get().logger().write(generated, e);

            // The stack trace is printed and standard error flushed while the lock is still held.
            if (e != null) {
                e.printStackTrace();
                System.err.flush();
            }
        }
    }

    public static final void log(String className, String message) {
        log(null, className, message);
    }

    public static final void log(String className, String message, Throwable e) {
        log(null, className, message, e);
    }
}
