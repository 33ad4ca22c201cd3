package app.http;

import android.os.Looper;
import android.util.Log;

import app.log.Log2;

/**
 * The platform the task chain runs on: which thread is the UI thread, and where Log2 writes.
 */
public class Host {

    private static final Host instance = new Host();

    private final Log2 logger = new Log2() {
        @Override
        protected void write(StringBuffer message, Throwable e) {
            Log.d("Log2", message.toString());
        }
    };

    private Host() {
    }

    public static Host get() {
        return instance;
    }

    public boolean isUiThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public Log2 logger() {
        return logger;
    }
}
