package framework.task;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands work from task threads over to the main (UI) thread.
 */
public final class MainThreadPoster {

    private static final MainThreadPoster instance = new MainThreadPoster();

    private MainThreadPoster() {
    }

    public static MainThreadPoster getInstance() {
        return instance;
    }

    /**
     * Queues the runnable on the main thread's looper; it runs there after the work already queued.
     */
    public void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
