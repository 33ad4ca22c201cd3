/*
 * Puts images into views through one shared loader. A cache hit is drawn at once. Otherwise the
 * default image is shown and a request is queued, and at most mMaxThreadCount AsyncTasks run at a
 * time. Background tasks share one load per URL through urlMap. On completion a task draws only
 * into views whose latest requested info is still the same, then starts more queued requests. The
 * queue, the active count and imageViews are used without locks, so displayImage, cancelRequest
 * and flushRequests are meant for the UI thread, where AsyncTask's pre- and post-execute callbacks
 * also run.
 */
package com.huawei.tep.component.image;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Image loader to bringing image to img view.
 */
public class ImageLoader {

    private static final String TAG = "ImageLoader";
    private static ImageLoader instance = new ImageLoader();

    /**
     * Latest info requested for each view. Weak keys let views that are no longer used drop out.
     */
    Map<View, IImageInfo> imageViews = new WeakHashMap<View, IImageInfo>();

    private Queue<ImageRequest> mRequests = new LinkedList<ImageRequest>();

    private int mMaxThreadCount = 5;

    /**
     * Raised in onPreExecute and lowered in onPostExecute, so it counts tasks started but not yet
     * delivered.
     */
    int mActiveThreadCount = 0;

    /**
     * Maps a URL to every request waiting on the one load in progress for it; accessed only while
     * holding this map's lock.
     */
    Map<String, List<ImageRequest>> urlMap = new HashMap<String, List<ImageRequest>>();

    /**
     * Stays null when the reflective lookup fails, and flushRequests then falls back to execute().
     */
    private Method executorMethod = null;
    private Executor mExecutor = null;

    /**
     * get the instance of this class.
     * @return the instance
     */
    public static ImageLoader getInstance() {
        return instance;
    }

    private ImageLoader() {
        try {
            executorMethod = AsyncTask.class.getMethod("executeOnExecutor",
                Executor.class, Object[].class);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        if (executorMethod != null) {
            Log.i(TAG, "Using AsyncTask.executeOnExecutor");
        }
        else {
            Log.i(TAG, "Using AsyncTask.execut");
        }
    }

    public void setMaxThreadCount(int maxThreadCount) {
        // Values outside 1..50 are ignored. The pool is sized once in getExecutor, so later
        // changes move only the limit on active tasks.
        if ((maxThreadCount < 1) || (maxThreadCount > 50)) {
            return;
        }
        this.mMaxThreadCount = maxThreadCount;
    }

    /**
     * display the image view on screen.
     * @param view the view to be shown on screen
     * @param imageInfo image info
     */
    public void displayImage(View view, IImageInfo imageInfo) {
        displayImage(view, imageInfo, false);
    }

    /**
     * display the image view on screen.
     * @param view the view to be shown on screen
     * @param imageInfo image info
     * @param cacheOnly show in cache only if it is true
     */
    public void displayImage(View view, IImageInfo imageInfo, boolean cacheOnly) {

        // Dropping the old mapping first makes any earlier pending request for this view count as
        // reused, so it won't overwrite what is shown now.
        imageViews.remove(view);

        Bitmap bitmap = imageInfo.readFromCache();
        if (bitmap != null) {
            drawBitmap(view, imageInfo, bitmap);
            return;
        }

        IImageCallBack callBack = imageInfo.getCallback();
        callBack.showDefaultImage(view, imageInfo);

        // In cache-only mode the view keeps its default image and nothing is loaded.
        if (cacheOnly) {
            return;
        }

        imageViews.put(view, imageInfo);
        ImageRequest request = new ImageRequest(this, view, imageInfo);
        enqueueRequest(request);
    }

    /**
     * cancel download request
     */
    public void cancelRequest() {
        assertUiThread();
        // Only requests not yet started are discarded; running tasks still finish and draw.
        mRequests.clear();
    }

    private void enqueueRequest(ImageRequest request) {
        mRequests.add(request);
        flushRequests();
    }

    /**
     * start queued requests while threads are available.
     */
    final void flushRequests() {
        // execute() calls onPreExecute synchronously, which raises mActiveThreadCount, so the loop
        // stops once the limit is reached or the queue empties.
        while (mActiveThreadCount < mMaxThreadCount) {
            if (mRequests.isEmpty()) {
                return;
            }

            ImageRequest request = mRequests.remove();
            if (executorMethod == null) {
                ImageLoadTask task = new ImageLoadTask(this);
                task.execute(request);
            }
            else {
                ImageLoadTask task = new ImageLoadTask(this);
                try {
                    // The request goes in as an explicit one-element array for the varargs
                    // parameter; if invoke fails, the request is logged and dropped.
                    executorMethod.invoke(task, getExecutor(),
                        new ImageRequest[] {request});
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * after download the request, call the callback to display.
     * @param view the view to be shown on screen
     * @param imageInfo imageInfo
     * @param bitmap the loaded bitmap
     */
    final void drawBitmap(View view, IImageInfo imageInfo, Bitmap bitmap) {
        IImageCallBack callBack = imageInfo.getCallback();
        callBack.showImage(view, imageInfo, bitmap);
    }

    /**
     * check the view is reuse or not.
     * @param view the view to display image
     * @param imageInfo image info
     * @return true if the view was reused
     */
    final boolean isViewReused(View view, IImageInfo imageInfo) {
        if (view != null) {
            IImageInfo info = imageViews.get(view);
            // Reused means the view was collected, has no mapping, or maps to a non-equal info;
            // e.g. a row rebound from image A to B returns true for A's request.
            return ((info == null) || !info.equals(imageInfo));
        }

        return true;
    }

    /**
     * get executor.
     * @return the thread pool
     */
    private Executor getExecutor() {
        if (mExecutor == null) {
            // Thread count is fixed at the value current on first use, and threads are named
            // "Image #1", "Image #2", and so on.
            mExecutor = Executors.newFixedThreadPool(mMaxThreadCount,
                new ThreadFactory() {

                    private final AtomicInteger mCount = new AtomicInteger(1);

                    @Override
                    public Thread newThread(Runnable r) {
                        return new Thread(r, "Image #"
                            + mCount.getAndIncrement());
                    }
                });
        }

        return mExecutor;
    }

    private void assertUiThread() {
        // Checked only when assertions are enabled.
        assert Looper.getMainLooper().getThread().getId()
            == Thread.currentThread().getId();
    }

    /**
     * Loads exactly one request and returns the requests it completed, which may be none or
     * several.
     */
    class ImageLoadTask extends
        AsyncTask<ImageRequest, Void, List<ImageRequest>> {

        final ImageLoader imageLoader;

        ImageLoadTask(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
        }

        @Override
        protected void onPreExecute() {
            imageLoader.mActiveThreadCount += 1;

        }

        @Override
        protected List<ImageRequest> doInBackground(
            ImageRequest... imageRequests) {

            if (imageRequests.length > 1) {
                throw new RuntimeException("Too many request.");
            }

            ImageRequest request = imageRequests[0];
            IImageInfo imageInfo = request.imageInfo;
            String url = imageInfo.getUrl();
            List<ImageRequest> completeRequests
                = new ArrayList<ImageLoader.ImageRequest>();

            // Without a URL there is nothing to share, so the request loads and completes alone.
            if (url == null) {
                request.bitmap = loadBitmap(imageInfo);
                if (request.bitmap != null) {
                    imageInfo.writeToCache(request.bitmap);
                }

                completeRequests.add(request);
            }
            else {
                // The first task for a URL registers a list and loads. A later task for the same
                // URL joins that list and returns an empty result, so the first task delivers for
                // it. E.g. A registers, B joins; A loads and returns [A, B].
                synchronized (imageLoader.urlMap) {
                    List<ImageRequest> list = imageLoader.urlMap.get(url);
                    if (list != null) {
                        list.add(request);
                        return completeRequests;
                    }
                    list = new ArrayList<ImageRequest>();
                    list.add(request);
                    imageLoader.urlMap.put(url, list);
                }

                Bitmap temp = loadBitmap(imageInfo);

                List<ImageRequest> list;
                synchronized (imageLoader.urlMap) {
                    // Removing the list ends sharing for this URL; a request arriving after this
                    // starts a fresh load.
                    list = imageLoader.urlMap.remove(url);
                }

                // If loading failed, every joined request keeps a null bitmap but is still
                // returned, so its callback receives null.
                if (temp != null) {
                    for (ImageRequest imageRequest : list) {
                        imageRequest.imageInfo.writeToCache(temp);
                        imageRequest.bitmap = temp;
                    }
                }
                completeRequests.addAll(list);
            }

            return completeRequests;
        }

        /**
         * Any Throwable, including errors, is logged and turned into a null bitmap so that the
         * task still completes.
         */
        private Bitmap loadBitmap(IImageInfo imageInfo) {

            Bitmap bitmap = null;
            try {
                bitmap = imageInfo.loadBitmap();
            }
            catch (Throwable t) {
                Log.e(TAG, "Failed to load bitmap", t);
            }

            return bitmap;
        }

        @Override
        protected void onPostExecute(List<ImageRequest> result) {

            // Runs on the UI thread; the mapping is removed after drawing so that the view's next
            // displayImage starts clean.
            for (ImageRequest imageRequest : result) {
                View view = imageRequest.viewRef.get();
                if (!imageLoader.isViewReused(view,
                    imageRequest.imageInfo)) {
                    imageLoader.drawBitmap(view,
                        imageRequest.imageInfo,
                        imageRequest.bitmap);

                    imageLoader.imageViews.remove(view);
                }
            }

            imageLoader.mActiveThreadCount -= 1;

            // The slot freed above is used at once for the next queued request.
            imageLoader.flushRequests();
        }
    }

    class ImageRequest {

        final ImageLoader imageLoader;
        /**
         * Held weakly so a queued or running request doesn't keep a discarded view alive; bitmap
         * is filled in by the background task.
         */
        WeakReference<View> viewRef;
        IImageInfo imageInfo;
        Bitmap bitmap;

        public ImageRequest(ImageLoader imageLoader,
            View view, IImageInfo imageInfo) {
            this(imageLoader, view, imageInfo, null);
        }

        public ImageRequest(ImageLoader imageLoader,
            View view, IImageInfo imageInfo, Bitmap bitmap) {

            this.imageLoader = imageLoader;
            this.viewRef = new WeakReference<View>(view);
            this.imageInfo = imageInfo;
            this.bitmap = bitmap;
        }

        @Override
        public String toString() {
            StringBuffer buf = new StringBuffer(64);

            buf.append('{');
            buf.append(imageInfo.getImageID());
            buf.append(", ");
            buf.append(viewRef.get());
            buf.append('}');

            return buf.toString();
        }

    }
}
