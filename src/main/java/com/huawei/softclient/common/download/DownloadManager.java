/*
 * Tracks HTTP file downloads by storing each item's state through DownloadItemProxy and keeping
 * the requests still in flight in requestList, where a request is found again by the item id saved
 * in its alpha data. addItem and resumeItem write the item to the database and build a request,
 * either through an optional creator or as a default AbsDownloadRequest that reports back to this
 * manager. Each request carries the item, its listener and its id, and the callbacks read these
 * back to update the row and notify the listener. pauseItem and cancelItem first store a new state
 * on the item and then cancel the request. onFinish later picks the pause, cancel or error notice
 * from that stored state.
 */
package com.huawei.softclient.common.download;

import android.content.Context;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.softclient.common.download.data.DownloadItem;
import com.huawei.softclient.common.download.interfaces.IHttpDownloadCallback;
import com.huawei.softclient.common.download.proxy.DownloadItemProxy;
import com.huawei.softclient.common.proxy.interfaces.IDBUpgradeCallback;
import com.huawei.tep.component.net.http.IHttpRequest;
import com.huawei.tep.component.net.http.IResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the HTTP callback so that every default request it builds reports progress, errors
 * and finish back here. The same instance that sent a request must handle its pause or cancel,
 * because only that instance's requestList holds it.
 */
public class DownloadManager implements IHttpDownloadCallback {

    /**
     * Error code passed to onConnError by onError and when renaming the finished temp file fails.
     */
    public static final int ERROR_CODE_UNKNOWN = -100;

    /**
     * Returned by addItem when clearOldItemFile reports a failed delete. Like the other flags it
     * is negative, so it cannot be mistaken for a row id, which is positive.
     */
    public static final int CLEAR_OLD_FILE_ERROR_FLAG = -1;

    /**
     * Returned by addItem when proxy.add yields a row id of 0 or less.
     */
    public static final int INSERT_ENTITY_ERROR_FLAG = -2;

    public static final int UPDATE_DOWNLOAD_INFO_ERROR_FLAG = -3;

    /**
     * Default result of addItem, kept when the item is null or its URL or download path is empty.
     */
    public static final int ILLEGAL_ARGUMENTS_FLAG = -4;

    private static final String LOG_TAG = "--DownloadManager--";

    /**
     * Alpha-data key under which every request stores its DownloadItem. onProcess, onFinish and
     * onConnError read the item back under this key and change its state and sizes.
     */
    public static final String DOWNLOAD_ITEM_KEY = "item";

    /**
     * Alpha-data key for the listener, which may be null; every callback checks it before
     * notifying.
     */
    private static final String LISTENER_KEY = "listener";

    /**
     * Alpha-data key for the item id. getRequestByDownloadItemId unboxes this value to match a
     * request to an item.
     */
    private static final String ITEM_ID = "item_id";

    /**
     * Entry limit for the LruCache. With the default sizeOf each entry counts as 1, so at most 10
     * items stay cached.
     */
    private static final int DOWNLOAD_MEM_CACHE_MAX_SIZE = 10;

    /**
     * Keyed by foreign key; created only when DOWNLOAD_ITEM_CACHE_ENABLED is true at construction.
     */
    private LruCache<String, DownloadItem> downloadItemCache;

    private DownloadItemProxy proxy;

    protected Context context;

    private static final boolean RESUME_DOWNLOAD_ON_START_APP = false;

    private static final String LISTENER_LOG_TAG = "--DownloadStateChangeListener--";

    /**
     * Controls both whether the constructor creates downloadItemCache and whether any method reads
     * or writes it.
     */
    private static boolean DOWNLOAD_ITEM_CACHE_ENABLED = false;

    private boolean resumedOnStart = false;

    /**
     * Requests sent and not yet removed. pauseItem, cancelItem and onFinish remove entries;
     * addItem and resumeItem add them just before sending.
     */
    private List<AbsDownloadRequest> requestList = new ArrayList<AbsDownloadRequest>();

    private static DownloadManager instance = null;

    /**
     * get DownloadManager singletone instance
     * 
     * @param context Context
     * @return DownloadManager instance
     */
    public static synchronized DownloadManager getInstance(Context context) {
        // synchronized, so concurrent first calls still build only one instance. Later calls
        // ignore their context argument and return the first one.
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    /**
     * upgradeCallback goes straight to the proxy; the one-argument constructor passes null.
     */
    public DownloadManager(Context context, IDBUpgradeCallback upgradeCallback) {
        super();
        this.context = context;
        proxy = new DownloadItemProxy(upgradeCallback);

        if (DOWNLOAD_ITEM_CACHE_ENABLED) {
            downloadItemCache = new LruCache<String, DownloadItem>(DOWNLOAD_MEM_CACHE_MAX_SIZE);
        }

        handleWrongStateItems();
    }

    public DownloadManager(Context context) {
        this(context, null);
    }

    public DownloadItemProxy getDownloadItemProxy() {
        return proxy;
    }

    /**
     * Writes the item through the proxy and returns its success flag, with no change to
     * requestList or the cache.
     */
    public boolean updateItem(DownloadItem item) {
        return proxy.update(item);
    }

    /**
     * Returns null for an empty key. Otherwise it checks the cache when enabled and then the
     * database. A database hit is not added to the cache here; only addItem and resumeItem fill
     * it.
     */
    public DownloadItem getItemByForeignKey(String foreignKey) {
        Logger2.debug(LOG_TAG, "getItemByForeignKey:" + foreignKey);

        if (StringUtils.isEmpty(foreignKey)) {
            return null;
        }

        DownloadItem item;

        if (DOWNLOAD_ITEM_CACHE_ENABLED) {
            item = downloadItemCache.get(foreignKey);
            if (item != null) {
                Logger2.debug(LOG_TAG, "getItemByForeignKey hit cache:" + foreignKey);
                return item;
            }
        }

        // A probe item holding only the foreign key is handed to proxy.get. The returned item may
        // be null, as cancelItem's check of the same call shows.
        item = new DownloadItem();
        item.setForeignKey(foreignKey);

        item = proxy.get(item);

        return item;
    }

    /**
     * Same lookup as getItemByForeignKey but by URL. It never touches the cache.
     */
    public DownloadItem getItemByDownloadURL(String url) {
        if (StringUtils.isEmpty(url)) {
            return null;
        }

        DownloadItem item = new DownloadItem();
        item.setUrl(url);

        item = proxy.get(item);

        return item;
    }

    /**
     * Lists the rows matching the downloadItem template whose state is not 4, the state onProcess
     * and resumeItem write when a download completes.
     */
    public List<DownloadItem> getUncompleteDownloadItems(DownloadItem downloadItem) {
        Logger2.debug(LOG_TAG, "getUncompleteDownloadItemList begin");

        List<DownloadItem> itemList = proxy.list(downloadItem,
                "T1.state <> ?",
                new String[] {String.valueOf(4)});

        Logger2.debug(LOG_TAG, "getUncompleteDownloadItemList end");

        return itemList;
    }

    /**
     * pause download item
     * 
     * @param downloadItem DownloadItem
     * @return boolean true if a running request was paused, otherwise false
     */
    public boolean pauseItem(DownloadItem downloadItem) {
        if (downloadItem == null) {
            Logger2.error(LOG_TAG, "item is null");
            return false;
        }

        Logger2.debug(LOG_TAG, "pauseItem:" + downloadItem.getName());

        String foreignKey = downloadItem.getForeignKey();

        if ((downloadItem.getId() == null || downloadItem.getId() <= 0)
                && StringUtils.isEmpty(foreignKey)) {
            Logger2.warn(LOG_TAG, "id and foreignKey are all null");
            return false;
        }

        AbsDownloadRequest downloadRequest = getRequestByDownloadItemId(downloadItem.getId());

        DownloadItem updateItem = new DownloadItem();
        updateItem.setId(downloadItem.getId());
        updateItem.setForeignKey(downloadItem.getForeignKey());
        updateItem.setState(2);
        // The row is updated before the request is touched. If the update fails, the request keeps
        // running and the method returns false.
        boolean updateResult = proxy.update(updateItem);
        boolean paused = false;

        if (!updateResult) {
            Logger2.error(LOG_TAG, "update download item error:state(paused)");
        } else {
            if (downloadRequest == null) {
                Logger2.warn(LOG_TAG, "request is null");
            } else {
                ((DownloadItem) (downloadRequest.getAlphaMap().get(DOWNLOAD_ITEM_KEY)))
                        .setState(2);
                downloadItem.setState(2);
                downloadRequest.cancelRequest();
                // onFinish also removes the request. ArrayList.remove of an absent element does
                // nothing, so removing it twice is harmless.
                requestList.remove(downloadRequest);
                paused = true;
            }
        }

        return paused;
    }

    /**
     * resume download request
     * 
     * @param downloadItem DownloadItem
     * @param listener DownloadStateChangeListener
     * @param downloadPath String
     * @return boolean , if true success otherwise false.
     */
    public boolean resumeItem(DownloadItem downloadItem,
            DownloadStateChangeListener listener,
            String downloadPath) {

        // Uses no request creator, so creatDownloadRequest builds the default request.
        return resumeItem(downloadItem, listener, downloadPath, null);
    }

    /**
     * resume download item
     * 
     * @param downloadItem DownloadItem
     * @param listener DownloadStateChangeListener
     * @param downloadPath String
     * @return boolean , if true success otherwise false.
     */
    public boolean resumeItem(DownloadItem downloadItem,
            DownloadStateChangeListener listener,
            String downloadPath,
            IDownloadRequestCreater creater) {

        // downloadItem must be non-null; its name is read before any check.
        Logger2.debug(LOG_TAG, "resumeItem begin:" + downloadItem.getName());

        String foreignKey = downloadItem.getForeignKey();

        if ((downloadItem.getId() == null || downloadItem.getId() <= 0)
                && StringUtils.isEmpty(foreignKey)) {
            Logger2.warn(LOG_TAG, "resumeItem id and foreignKey are empty");
            return false;
        }

        long downloadedSize = downloadItem.getDownloadedSize();

        // A download whose downloaded size equals its total, both above 0, counts as finished only
        // if the file at downloadPath exists. For example, 500/500 with the file present writes
        // state 4, calls onProgress and onComplete, and returns false with no request. With the
        // file gone, both sizes reset to 0 and the download restarts from the start.
        if (downloadedSize == downloadItem.getTotalSize() && (downloadedSize > 0)) {
            if (!isDownloadFileExists(downloadItem)) {

                DownloadItem updateItem = new DownloadItem();
                updateItem.setId(downloadItem.getId());
                updateItem.setForeignKey(downloadItem.getForeignKey());
                updateItem.setDownloadedSize(0L);
                updateItem.setTotalSize(0L);
                updateItem.setServiceId(downloadItem.getServiceId());
                boolean updateResult = proxy.update(updateItem);
                if (!updateResult) {
                    Logger2.error(LOG_TAG, "resumeItem reset download info error");
                    // The sizes in memory are reset only after the database reset succeeds, so
                    // memory and row stay in step.
                    return false;
                }
                downloadItem.setDownloadedSize(0L);
                downloadItem.setTotalSize(0L);
                downloadedSize = 0;
            } else {
                boolean updateResult = false;
                downloadItem.setCompleteTime(String.valueOf(System.currentTimeMillis()));
                DownloadItem updateItem = new DownloadItem();
                updateItem.setId(downloadItem.getId());
                updateItem.setDownloadedSize(downloadedSize);
                updateItem.setTotalSize(downloadItem.getTotalSize());
                updateItem.setState(4);
                updateItem.setCompleteTime(downloadItem.getCompleteTime());
                updateItem.setServiceId(downloadItem.getServiceId());
                updateResult = proxy.update(updateItem);
                if (!updateResult) {
                    Logger2.error(LOG_TAG, "onProcess update download item error:state(completed)");
                }
                if (listener != null) {
                    listener.onProgress(downloadItem);
                    listener.onComplete(downloadItem);
                }
                Logger2.debug(LOG_TAG, "resumeItem download completed");

                // Returns false even though the item is complete. Only the listener tells this
                // case apart from a failure.
                return false;
            }

        }

        DownloadItem updateItem = new DownloadItem();
        updateItem.setId(downloadItem.getId());
        updateItem.setForeignKey(downloadItem.getForeignKey());
        // State 6 is written before any request exists, and onProcess moves it to 1 on the first
        // partial progress. downloadPath is copied only when non-empty, so an empty value never
        // overwrites the stored path.
        updateItem.setState(6);
        updateItem.setDownloadType(downloadItem.getDownloadType());
        updateItem.setServiceId(downloadItem.getServiceId());
        if (!TextUtils.isEmpty(downloadItem.getDownloadPath())) {
            updateItem.setDownloadPath(downloadItem.getDownloadPath());
        }
        downloadItem.setState(6);
        downloadItem.setDownloadedSize(downloadedSize);

        boolean updateResult = proxy.update(updateItem);
        if (!updateResult) {
            Logger2.error(LOG_TAG, "resumeItem update download item error:state(running)");
        } else {

            if (listener != null) {
                listener.onWait(downloadItem);
            }

            // When the caller gave only a foreign key, the stored id is fetched so that ITEM_ID
            // holds a real id. If the lookup fails, the id stays null or 0 or less, and pauseItem
            // and cancelItem cannot find the request later.
            if (downloadItem.getId() == null || downloadItem.getId() <= 0) {
                DownloadItem storedItem = getItemByForeignKey(foreignKey);
                if (storedItem != null) {
                    downloadItem.setId(storedItem.getId());
                }
            }
            AbsDownloadRequest downloadRequest =
                    creatDownloadRequest(downloadItem, downloadPath, getCurrentPath(downloadItem),
                            creater);
            downloadRequest.putAlphaData(ITEM_ID, downloadItem.getId());

            // Resumes from the stored offset only when both sizes are positive. For example,
            // 300/1000 starts the request at byte 300. After the missing-file reset above, both
            // sizes are 0 and the download starts fresh.
            if (downloadItem.getTotalSize() != null && downloadItem.getTotalSize() > 0
                    && downloadItem.getDownloadedSize() != null
                    && downloadItem.getDownloadedSize() > 0) {
                Logger2.debug(LOG_TAG, "resumeItem:"
                        + downloadItem.getDownloadedSize() + "/"
                        + downloadItem.getTotalSize());
                downloadRequest.setSupportBreakpoint(true);
                downloadRequest.setStartPosition(downloadItem.getDownloadedSize());
            }

            // The request joins requestList before sendHttpRequest, so an onFinish that removes it
            // will find it there.
            requestList.add(downloadRequest);

            // The item and listener must be in the alpha data before sending. onConnError and
            // onFinish use the item without a null check.
            downloadRequest.putAlphaData(DOWNLOAD_ITEM_KEY, downloadItem);
            downloadRequest.putAlphaData(LISTENER_KEY, listener);
            downloadRequest.sendHttpRequest();

            Logger2.debug(LOG_TAG, "resumeItem send resume request");

            if (DOWNLOAD_ITEM_CACHE_ENABLED) {
                downloadItemCache.put(downloadItem.getForeignKey(), downloadItem);
            }

            return true;
        }

        // Reached only when the state-6 update fails. No request is sent and the listener is not
        // called.
        return false;
    }

    /**
     * resume all download items
     * 
     * @return int always 0
     */
    public int resumeAllItems() {
        Logger2.debug(LOG_TAG, "resumeAllItems");
        return 0;
    }

    /**
     * pause all download instance
     * 
     * @return int always 0
     */
    public int pauseAllItems() {
        Logger2.debug(LOG_TAG, "pauseAllItems");
        return 0;
    }

    /**
     * Three-argument form with no creator; it always yields the default request.
     */
    protected AbsDownloadRequest creatDownloadRequest(DownloadItem item, String downloadPath,
            String currentPath) {

        return creatDownloadRequest(item, downloadPath, currentPath, null);
    }

    /**
     * The creator is tried first. A null creator, or a creator that returns null, falls back to an
     * AbsDownloadRequest for the item's URL that writes to currentPath and reports to this
     * manager. The method is protected so subclasses can change how requests are made.
     */
    protected AbsDownloadRequest creatDownloadRequest(DownloadItem item, String downloadPath,
            String currentPath, IDownloadRequestCreater creater) {

        if (creater != null) {
            AbsDownloadRequest request =
                    creater.createDownloadRequest(item, downloadPath, currentPath);
            if (request != null) {
                return request;
            }
        }

        AbsDownloadRequest request = new AbsDownloadRequest(context, item.getUrl(), currentPath,
                DownloadManager.this, downloadPath);
        return request;
    }

    /**
     * Linear scan of requestList. An id that is null or 0 or less returns null without scanning.
     */
    private AbsDownloadRequest getRequestByDownloadItemId(Integer itemId) {
        if (itemId == null || itemId <= 0) {
            return null;
        }
        for (int i = 0; i < requestList.size(); i++) {
            AbsDownloadRequest request = requestList.get(i);
            // Every request in the list got ITEM_ID from addItem or resumeItem before it was
            // added, and this unboxing relies on that.
            int requestItemId = (Integer) request.getAlphaMap().get(ITEM_ID);
            Logger2.debug(LOG_TAG, "getRequestByRowId request:" + request + " requestId:"
                    + requestItemId);

            // itemId is unboxed here, so the values are compared by number rather than by Integer
            // identity.
            if (itemId == requestItemId) {
                return request;
            }
        }

        return null;
    }

    /**
     * cancel http download request.
     * 
     * @param item DownloadItem
     */
    public void cancelItem(DownloadItem item) {
        // Cancels without a listener, so no onCancel is sent from here.
        cancelItem(item, null);
    }

    /**
     * Needs an id above 0 or a foreign key, and a stored row matching them. A missing row only
     * logs, and the listener is not called. An item already in state 3 is ignored, so repeated
     * cancels do nothing.
     */
    public void cancelItem(DownloadItem alphaItem, DownloadStateChangeListener listener) {
        if (alphaItem == null) {
            Logger2.error(LOG_TAG, "download item is null");
            return;
        }

        Logger2.debug(LOG_TAG, "cancelItem:" + alphaItem.getName());

        if (alphaItem.getId() == null || alphaItem.getId() <= 0) {
            if (StringUtils.isEmpty(alphaItem.getForeignKey())) {
                Logger2.error(LOG_TAG,
                        "invalid download item, foreignKey and rowId are both empty");
                return;
            }
        }

        DownloadItem deleteItem = new DownloadItem();
        deleteItem.setId(alphaItem.getId());
        deleteItem.setForeignKey(alphaItem.getForeignKey());

        DownloadItem item = proxy.get(deleteItem);
        if (item == null) {
            Logger2.warn(LOG_TAG, "no download item matchs " + alphaItem.toString());
        } else {
            if (item.getState() != 3) {
                Logger2.debug(LOG_TAG, "cancelItem requestList:" + requestList
                        + " manager:"
                        + this);
                // State 3 goes on the caller's item, the stored copy and the request's item before
                // cancelRequest. That way onFinish, if it runs, takes its cancel branch.
                alphaItem.setState(3);
                item.setState(3);

                AbsDownloadRequest request = getRequestByDownloadItemId(alphaItem.getId());
                if (request == null) {
                    Logger2.debug(LOG_TAG, "no download request matchs " + item.toString());
                } else {
                    ((DownloadItem) (request.getAlphaMap().get(DOWNLOAD_ITEM_KEY)))
                            .setState(3);

                    request.cancelRequest();
                    requestList.remove(request);
                }

                // The row is deleted using the caller's id and foreign key. The files named by the
                // stored item are deleted only when at least one row was removed.
                int deleteResult = proxy.delete(deleteItem);
                if (deleteResult > 0) {
                    Logger2.debug(LOG_TAG, "cancel download item success:" + deleteResult);
                    clearOldItemFile(item);
                } else {
                    Logger2.error(LOG_TAG, "cancel download item error:" + deleteResult);
                }

                // The listener is called here only when no live request existed. With a live
                // request, the cancel notice comes from onFinish through the listener stored on
                // the request.
                if (request == null && listener != null) {
                    listener.onCancel(alphaItem);
                }
            }
        }
    }

    /**
     * Pre-save a {@link DownloadItem} object of the file which want to download into database for
     * preparation
     * 
     * @param downloadItem {@link DownloadItem}
     * @param downloadPath String
     * @return Returns the row ID of the item, or 0 if updating an existing row failed
     */
    public long prepareItem(DownloadItem downloadItem, DownloadStateChangeListener listener,
            String downloadPath) {
        long itemId = 0L;

        Logger2.debug(LOG_TAG, "prepareItem:" + downloadItem.getName());

        checkPrepareItem(downloadItem);
        // The result of clearOldItemFile is ignored here, unlike in addItem, so a failed delete
        // does not stop the preparation.
        clearOldItemFile(downloadItem);
        Logger2.debug(LOG_TAG, "delete old file success:" + downloadItem.getDownloadPath());

        downloadItem.setState(0);
        downloadItem.setDownloadedSize(0L);
        downloadItem.setTotalSize(0L);
        // The default request in resumeItem takes its address from item.getUrl(), so a URL must be
        // set on a prepared item before it is resumed.
        downloadItem.setUrl(null);

        if (downloadItem.getId() != null && downloadItem.getId() > 0) {
            if (!proxy.update(downloadItem)) {
                Logger2.error(LOG_TAG, "prepareItem update failed");
            } else {
                itemId = downloadItem.getId();
            }
        } else {
            itemId = proxy.add(downloadItem);
            // The row id from proxy.add is narrowed to int for setId, the type the rest of the
            // class compares ids as.
            downloadItem.setId((int) itemId);
        }

        return itemId;
    }

    @Override
    public void onProcess(IHttpRequest request, long totalSize, long downloadedSize) {
        DownloadItem item = (DownloadItem) ((AbsDownloadRequest) request).getAlphaMap().get(
                DOWNLOAD_ITEM_KEY);
        if (item == null) {
            return;
        }
        Logger2.debug(LOG_TAG,
                "onProcess:" + downloadedSize + "/" + totalSize + " name:" + item.getName());
        DownloadStateChangeListener downloadStateChangeListener = (DownloadStateChangeListener) ((AbsDownloadRequest) request)
                .getAlphaMap()
                .get(LISTENER_KEY);
        // The first call with a known total, where the item's total is still null or 0, sets state
        // 1, calls onFirstProcess and stores the total. For example, (1000, 200) on a fresh item
        // writes 1000/200/state 1 and then also takes the partial branch below, so onProgress
        // fires in the same call.
        if (totalSize > 0 && (item.getTotalSize() == null || item.getTotalSize() == 0)) {
            item.setState(1);
            if (downloadStateChangeListener != null) {
                downloadStateChangeListener.onFirstProcess(item);
            }
            DownloadItem updateItem = new DownloadItem();
            updateItem.setId(item.getId());
            updateItem.setTotalSize(totalSize);
            updateItem.setDownloadedSize(downloadedSize);
            updateItem.setState(1);
            if (!proxy.update(updateItem)) {
                Logger2.error(LOG_TAG, "onProcess update download item error:totalSize");
            }
        }
        item.setDownloadedSize(downloadedSize);
        item.setTotalSize(totalSize);

        // Completion means a positive total fully received. A clear-on-complete item has its row
        // deleted instead of being marked 4. A failed delete only logs and still goes on to rename
        // and onComplete.
        if (totalSize > 0 && totalSize == downloadedSize) {
            boolean updateResult = false;
            if (item.isClearItemOnComplete()) {
                int deleteResult = proxy.delete(item);
                if (deleteResult <= 0) {
                    Logger2.error(LOG_TAG, "onProcess delete download item error:" + item.toString());
                } else {
                    updateResult = true;
                }
            } else {
                item.setCompleteTime(String.valueOf(System.currentTimeMillis()));
                DownloadItem updateItem = new DownloadItem();
                updateItem.setId(item.getId());
                updateItem.setDownloadedSize(downloadedSize);
                updateItem.setTotalSize(totalSize);
                updateItem.setState(4);
                updateItem.setCompleteTime(item.getCompleteTime());
                Logger2.debug(LISTENER_LOG_TAG, "debug ------ onComplete");
                updateResult = proxy.update(updateItem);
                if (!updateResult) {
                    Logger2.error(LOG_TAG,
                            "onProcess update download item error:state(completed)");
                    // A failed state-4 update returns before the rename, so the listener never
                    // gets onComplete for this call.
                    return;
                }
            }
            if (!StringUtils.isEmpty(item.getTempPath())) {
                File tempFile = new File(item.getTempPath());
                // File.renameTo signals failure by returning false rather than throwing. The temp
                // file is moved to downloadPath, and a failure turns the item into state 5 through
                // onConnError, overwriting the stored state 4.
                if (!tempFile.renameTo(new File(item.getDownloadPath()))) {
                    Logger2.error(LOG_TAG, "onProcess rename temp file error:" + item.getTempPath());
                    onConnError(request, ERROR_CODE_UNKNOWN, "rename temp file failed");
                    return;
                }
            }

            item.setState(4);
            if (downloadStateChangeListener != null) {
                Logger2.debug(LISTENER_LOG_TAG, "debug +++++++ onComplete");
                downloadStateChangeListener.onComplete(item);
            }
        } else if (totalSize > 0 && totalSize > downloadedSize) {
            if (downloadStateChangeListener != null) {
                Logger2.debug(LISTENER_LOG_TAG, "onProgress:");
                downloadStateChangeListener.onProgress(item);
            }

            // Partial progress stores only the downloaded size. The state moves from 6 to 1 only
            // on the first such call after addItem or resumeItem.
            DownloadItem updateItem = new DownloadItem();
            updateItem.setId(item.getId());
            updateItem.setDownloadedSize(downloadedSize);

            if (item.getState() == 6) {
                item.setState(1);
                updateItem.setState(1);
            }

            if (!proxy.update(updateItem)) {
                Logger2.error(LOG_TAG, "update download item :state(RUNNING)");
            }

        }

    }

    @Override
    public void onResponseCode(IHttpRequest request, IResponse response) {
        if (response != null) {
            ((AbsDownloadRequest) request).setResponseCode(response.getResponseCode());
            Logger2.debug(LOG_TAG, "onResponseCode：" + response.getResponseCode());
        }
    }

    @Override
    public boolean onResponseHeader(IHttpRequest request, IResponse response) {
        Logger2.debug(LOG_TAG, "onResponseHeader: " + response.getResponseCode());
        if (response.getResponseCode() == 200 || response.getResponseCode() == 206) {
            return true;
        }
        Logger2.debug(LOG_TAG, "onResponseHeader");

        throw new IllegalStateException("error resp code：" + response.getResponseCode());
    }

    @Override
    public void onError(IHttpRequest request, Throwable throwable) {

        // Falls back to an empty message when there is no throwable. getMessage itself may still
        // return null.
        String message = "";
        if (throwable != null) {
            message = throwable.getMessage();
        }

        onConnError(request, ERROR_CODE_UNKNOWN, message);

    }

    @Override
    public void onPause(IHttpRequest request) {
        // Pause handling lives in pauseItem and the state-2 branch of onFinish; this callback only
        // logs.
        Logger2.debug(LOG_TAG, "onPause");
    }

    @Override
    public void onFinish(IHttpRequest request) {
        Logger2.debug(LOG_TAG, "onFinish");
        DownloadItem item = (DownloadItem) ((AbsDownloadRequest) request).getAlphaMap().get(
                DOWNLOAD_ITEM_KEY);
        if (item.getTotalSize() == null) {
            return;
        }

        DownloadStateChangeListener downloadStateChangeListener = (DownloadStateChangeListener) ((AbsDownloadRequest) request)
                .getAlphaMap()
                .get(LISTENER_KEY);

        Logger2.debug(LOG_TAG, "onFinish file length:" + item.getDownloadedSize() + "/"
                + item.getTotalSize());
        // Stores the final sizes whatever the outcome; the state is written separately below.
        DownloadItem updateItem = new DownloadItem();
        updateItem.setId(item.getId());
        updateItem.setTotalSize(item.getTotalSize());
        updateItem.setDownloadedSize(item.getDownloadedSize());

        boolean updateResult = proxy.update(updateItem);
        if (!updateResult) {
            Logger2.error(LOG_TAG, "update download item error:state(canceled)");
        }

        requestList.remove(request);
        // A finished download needs nothing more unless it was cancelled. A short or cancelled one
        // is classified by the state its item was given by pauseItem, cancelItem or onConnError.
        if (item.getState() == 3
                || item.getDownloadedSize().longValue() < item.getTotalSize().longValue()) {
            Logger2.error(LOG_TAG, "item info:" + item.getId() + " " + item.getState());
            // A cancel either deletes the row (clear-on-complete) or stores state 3 with the final
            // sizes, then calls onCancel. Example: cancelled at 300/1000 with the flag off keeps a
            // state-3 row at 300/1000.
            if (item.getState() == 3) {
                if (item.isClearItemOnComplete()) {
                    int deleteResult = proxy.delete(item);
                    if (deleteResult <= 0) {
                        Logger2.error(LOG_TAG, "delete download item error:" + item.toString());
                    }
                } else {
                    updateItem = new DownloadItem();
                    updateItem.setId(item.getId());
                    updateItem.setDownloadedSize(item.getDownloadedSize());
                    updateItem.setTotalSize(item.getTotalSize());
                    updateItem.setState(3);

                    updateResult = proxy.update(updateItem);
                    if (!updateResult) {
                        Logger2.error(LOG_TAG, "update download item error:state(canceled)");
                    }
                }

                if (downloadStateChangeListener != null) {
                    Logger2.debug(LISTENER_LOG_TAG, "onCancel");
                    downloadStateChangeListener.onCancel(item);
                } else {
                    Logger2.debug(LOG_TAG, "listener is null");
                }
            } else if (item.getState() == 2
                    || item.getState() == 1) {

                DownloadItem itemUpdate = new DownloadItem();
                itemUpdate.setId(item.getId());
                itemUpdate.setDownloadedSize(item.getDownloadedSize());
                itemUpdate.setTotalSize(item.getTotalSize());
                itemUpdate.setState(2);

                updateResult = proxy.update(itemUpdate);
                if (!updateResult) {
                    Logger2.error(LOG_TAG, "update download item error:state(paused)");
                }

                if (downloadStateChangeListener != null) {
                    item.setState(2);
                    Logger2.debug(LISTENER_LOG_TAG, "onPause");
                    downloadStateChangeListener.onPause(item);
                } else {
                    Logger2.debug(LOG_TAG, "listener is null");
                }
            } else if (item.getState() == 5) {
                DownloadItem itemUpdate = new DownloadItem();
                itemUpdate.setId(item.getId());
                itemUpdate.setDownloadedSize(item.getDownloadedSize());
                itemUpdate.setTotalSize(item.getTotalSize());
                itemUpdate.setState(5);

                if (downloadStateChangeListener != null) {
                    Logger2.debug(LISTENER_LOG_TAG,
                            ((AbsDownloadRequest) request).getResponseCode() + "onConnError");
                    downloadStateChangeListener.onConnError(item,
                            ((AbsDownloadRequest) request).getResponseCode(), null);
                }

                updateResult = proxy.update(itemUpdate);
                if (!updateResult) {
                    Logger2.error(LOG_TAG, "update download item error:state(error)");
                }
            }
        }
    }

    @Override
    public void onCancel(IHttpRequest request) {
        Logger2.debug(LOG_TAG, "onCancel");
    }

    @Override
    public void onConnError(IHttpRequest request, int errorCode, String msg) {
        Logger2.debug(LOG_TAG, "onConnectError");
        DownloadItem item = (DownloadItem) ((AbsDownloadRequest) request).getAlphaMap().get(
                DOWNLOAD_ITEM_KEY);
        DownloadStateChangeListener downloadStateChangeListener = (DownloadStateChangeListener) ((AbsDownloadRequest) request)
                .getAlphaMap()
                .get(LISTENER_KEY);

        DownloadItem updateItem = new DownloadItem();
        updateItem.setId(item.getId());
        updateItem.setDownloadedSize(item.getDownloadedSize());
        updateItem.setState(5);
        boolean updateResult = proxy.update(updateItem);

        if (!updateResult) {
            Logger2.error(LOG_TAG, "update download item error:state(ConnectError)");
        }
        item.setState(5);
        if (downloadStateChangeListener != null) {
            downloadStateChangeListener.onConnError(item, errorCode, msg);
        }
    }

    @Override
    public void onStart(IHttpRequest request) {
        Logger2.debug(LOG_TAG, "onStart");
    }

    @Override
    public void onResult(IHttpRequest request, IResponse response) {
        Logger2.debug(LOG_TAG, "onResult");
    }

    /**
     * add a new Http download task
     * 
     * @param downloadItem DownloadItem
     * @param listener DownloadStateChangeListener
     * @param downloadPath String
     * @return long the new item id, or a negative error flag
     */
    public long addItem(DownloadItem downloadItem, DownloadStateChangeListener listener,
            String downloadPath) {
        // Shorthand that keeps the row after completion and uses the default request.
        return addItem(downloadItem, listener, false, downloadPath, null);
    }

    /**
     * Keeps the row after completion but lets the caller supply the request creator.
     */
    public long addItem(DownloadItem downloadItem, DownloadStateChangeListener listener,
            String downloadPath, IDownloadRequestCreater creater) {
        return addItem(downloadItem, listener, false, downloadPath, creater);
    }

    /**
     * Lets the caller choose clear-on-complete while using the default request.
     */
    public long addItem(DownloadItem downloadItem, DownloadStateChangeListener listener,
            boolean isClearItemOnComplete, String downloadPath) {
        return addItem(downloadItem, listener, isClearItemOnComplete, downloadPath, null);
    }

    /**
     * Returns the new row id, or a negative flag: -4 for a null item or empty URL or download
     * path, -1 when the old file cannot be deleted, -2 when the insert fails. Example: proxy.add
     * returning 42 stores 42 under ITEM_ID and returns 42.
     */
    public long addItem(DownloadItem downloadItem, DownloadStateChangeListener listener,
            boolean isClearItemOnComplete, String downloadPath, IDownloadRequestCreater creater) {
        long result = ILLEGAL_ARGUMENTS_FLAG;

        if (downloadItem != null && !StringUtils.isEmpty(downloadItem.getUrl())
                && !StringUtils.isEmpty(downloadItem.getDownloadPath())) {
            Logger2.debug(LOG_TAG, "addItem:" + downloadItem.getName());
            if (clearOldItemFile(downloadItem)) {
                Logger2.debug(LOG_TAG, "delete old file success:"
                        + downloadItem.getDownloadPath());

                // A new download starts in state 6 with zero sizes. onProcess moves it to 1 and
                // then to 4.
                downloadItem.setState(6);
                downloadItem
                        .setDownloadedSize(0L);
                downloadItem.setTotalSize(0L);
                downloadItem.setClearItemOnComplete(isClearItemOnComplete);
                long itemId = proxy.add(downloadItem);

                if (itemId <= 0) {
                    Logger2.error(LOG_TAG, "addItem add item record failed");
                    // insert record
                    result = INSERT_ENTITY_ERROR_FLAG;
                } else {
                    downloadItem.setId((int) itemId);

                    AbsDownloadRequest downloadRequest =
                            creatDownloadRequest(downloadItem, downloadPath,
                                    getCurrentPath(downloadItem), creater);
                    downloadRequest.putAlphaData(ITEM_ID, downloadItem.getId());
                    downloadRequest.putAlphaData(DOWNLOAD_ITEM_KEY, downloadItem);
                    downloadRequest.putAlphaData(LISTENER_KEY, listener);
                    // Breakpoint support is always on here, starting at 0 because the sizes were
                    // just reset. Later resumes from this row can then continue from an offset.
                    downloadRequest.setSupportBreakpoint(true);
                    downloadRequest.setStartPosition(downloadItem.getDownloadedSize());
                    requestList.add(downloadRequest);
                    downloadRequest.sendHttpRequest();

                    if (listener != null) {
                        Logger2.debug(LISTENER_LOG_TAG, "onWait");
                        // onWait comes after sendHttpRequest here, whereas resumeItem calls it
                        // before building the request.
                        listener.onWait(downloadItem);
                    }
                    Logger2.debug(LOG_TAG, "send add item request:"
                            + downloadItem.getUrl() + " id:" + itemId + " request:"
                            + requestList + " manager:" + this);

                    if (DOWNLOAD_ITEM_CACHE_ENABLED) {
                        downloadItemCache.put(downloadItem.getForeignKey(), downloadItem);
                    }

                    result = itemId;
                }
            } else {
                // delete old file error
                result = CLEAR_OLD_FILE_ERROR_FLAG;
            }
        }

        return result;
    }

    /**
     * Throws IllegalArgumentException for a null item or an empty download path.
     */
    private void checkPrepareItem(DownloadItem item) {
        if (item == null) {
            throw new IllegalArgumentException("download item cannot be null");
        }
        if (StringUtils.isEmpty(item.getDownloadPath())) {
            throw new IllegalArgumentException("download path cannot be null");
        }
    }

    @SuppressWarnings("unused")
    private void checkPrepareItems(DownloadItem[] items) {
        for (int i = 0; i < items.length; i++) {
            checkPrepareItem(items[i]);
        }
    }

    /**
     * Deletes at most one file. If the file at downloadPath exists, it is deleted and the temp
     * file is left alone. The temp file is checked only when no download file exists. Returns true
     * when there was nothing to delete and false only when a delete fails. The item must be
     * non-null.
     */
    public boolean clearOldItemFile(DownloadItem item) {
        Logger2.debug(LOG_TAG, "clearOldItemFile:" + item.getName());
        boolean isClearOldFile = true;
        String downloadPath = item.getDownloadPath();
        String tempPath = item.getTempPath();

        File file = null;

        if (!StringUtils.isEmpty(downloadPath)) {
            file = new File(downloadPath);
            if (file != null && file.exists()) {
                isClearOldFile = file.delete();
                return isClearOldFile;
            }
        }

        if (!StringUtils.isEmpty(tempPath)) {
            file = new File(tempPath);
            if (file != null && file.exists()) {
                isClearOldFile = file.delete();
                return isClearOldFile;
            }
        }

        return isClearOldFile;
    }

    @SuppressWarnings("unused")
    private void clearOldItemFiles(DownloadItem[] items) {
        for (int i = 0; i < items.length; i++) {
            clearOldItemFile(items[i]);
        }
    }

    /**
     * Prefers the temp path when set, so the request writes there and onProcess later renames the
     * result to downloadPath. Without a temp path, the request writes straight to downloadPath.
     */
    private String getCurrentPath(DownloadItem item) {
        String currentPath = StringUtils.isEmpty(item.getTempPath()) ? item.getDownloadPath() : item
                .getTempPath();
        Logger2.debug("DownloadManager", "current Path " + currentPath);
        return currentPath;
    }

    /**
     * Checks only downloadPath, never the temp file, and returns false for an empty path.
     * resumeItem uses it to decide between reporting completion and restarting.
     */
    private static boolean isDownloadFileExists(DownloadItem item) {
        boolean isExists = false;

        if (!StringUtils.isEmpty(item.getDownloadPath())) {
            File file = new File(item.getDownloadPath());
            isExists = file.exists();
        }

        return isExists;
    }

    public void handleWrongStateItems() {
    }

}
