/*
 * Models a single download, play-cache, offline or lyric transfer, with progress counters, state
 * and error details. The static gen* factories fill in the fields each kind needs, start most of
 * them in Queuing and give each a fresh local file path. The nested enums map their states to
 * fixed integers, which packJson/parseJson write and read as JSON. dowloadTaskByCursor rebuilds a
 * task from a database row, using its own state numbering. Unknown integers never fail: each get
 * method falls back to a default constant.
 */
package com.huawei.musiclogic.model;

import android.database.Cursor;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.tools.client.StoragePaths;
import com.huawei.musiclogic.tools.config.ResourceType;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musiclogic.tools.util.JsonUtil;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.bean.UserContentRelation;

public class DownloadTask {
    private int taskId;
    private MusicContent music;
    private long total;
    private long current;
    private Status status;
    private DownloadType downloadType;
    private String provisionCode;
    private QualityType qualityType;
    private UrlType urlType;
    private String tradeId;
    private String localPath;
    private String url;
    private String transactionId;
    private int innerDownloadType;
    private String lastConnErrCode;
    private String lastConnErrMessage;
    private long completeTime;
    /**
     * Starts at 2 on every new instance. It is not written to JSON, so a task restored by
     * parseJson on a new object starts at 2 again.
     */
    private int leftRetryCount = 2;
    private String serviceId;
    private String extraData1;

    public enum DownloadType {
        MusicDownload(1), ApkDownload(2), MusicCache(3), OfflineStreaming(4), RingTone(5), Lyric(8),
        MusicPreDownload(9), AllDownload(10);

        private int typeIndex;

        DownloadType(int typeIndex) {
            this.typeIndex = typeIndex;
        }

        public int index() {
            return typeIndex;
        }

        /**
         * This is a linear scan over the constants. Numbers that map to no constant, such as 6 or
         * 7, fall back to MusicDownload instead of failing.
         */
        public static DownloadType get(int index) {
            DownloadType[] types = DownloadType.values();
            for (int i = 0; i < types.length; i++) {
                if (types[i].index() == index) {
                    return types[i];
                }
            }
            return MusicDownload;
        }
    }

    public enum Status {
        Downloading(0), Queuing(1), Paused(2), Failed(3), Complete(4), Canceled(5);

        private int index;

        Status(int index) {
            this.index = index;
        }

        /**
         * The value is fixed at 4, not counted from the constants, so adding or removing a
         * constant does not change it.
         */
        public static int unfinishedStatusCount() {
            return 4;
        }

        public int get() {
            return index;
        }

        /**
         * Unknown codes become Queuing, the same result as 1, so a bad stored value makes a task
         * look queued.
         */
        public static Status get(int status) {
            switch (status) {
                case 0:
                    return Status.Downloading;
                case 2:
                    return Status.Paused;
                case 3:
                    return Status.Failed;
                case 4:
                    return Status.Complete;
                case 5:
                    return Status.Canceled;
                case 1:
                default:
                    return Status.Queuing;
            }
        }
    }

    public enum QualityType {
        low(0), normal(1), high(2), cheap(3);

        private int value;

        QualityType(int value) {
            this.value = value;
        }

        public int get() {
            return value;
        }

        /**
         * The default branch is shared with case 1, so any unknown value such as 7 becomes normal.
         */
        public static QualityType get(int value) {
            switch (value) {
                case 0:
                    return QualityType.low;
                case 1:
                default:
                    return normal;
                case 2:
                    return QualityType.high;
                case 3:
                    return cheap;
            }
        }
    }

    public enum UrlType {
        download(1), full(2), clip(3);
        private int value;

        UrlType(int value) {
            this.value = value;
        }

        public int get() {
            return value;
        }

        /**
         * Any value other than 2 or 3 becomes download.
         */
        public static UrlType get(int value) {
            switch (value) {
                case 3:
                    return clip;
                case 2:
                    return full;
                case 1:
                default:
                    return download;
            }
        }
    }

    public enum OneQualityTips {
        close(0), open(1);
        private int value;

        OneQualityTips(int value) {
            this.value = value;
        }

        public int get() {
            return value;
        }

        /**
         * Only 0 gives close; every other value, including negatives, gives open.
         */
        public static OneQualityTips get(int value) {
            switch (value) {
                case 0:
                    return OneQualityTips.close;
                case 1:
                default:
                    return open;
            }
        }
    }

    /**
     * generate donwload task
     * 
     * @param content music content
     * @param type resource type
     * @param qualityType quality type
     * @param transactionID transactionID
     * @param downloadType downloadType
     * @return DownloadTask
     */
    public static DownloadTask genDownloadTask(MusicContent content, ResourceType type, QualityType qualityType,
            String transactionID, DownloadType downloadType) {
        // The provision code is computed before the content is changed below.
        String provisionCode = AppTool.getProvisionCode(content, type);

        DownloadTask task = new DownloadTask();
        task.setProvisionCode(provisionCode);
        task.setQualityType(qualityType);
        task.setTransactionId(transactionID);
        // Download tasks always use the download URL type, whatever type the caller wanted.
        task.setUrlType(UrlType.download);
        task.setStatus(Status.Queuing);
        task.setDownloadType(downloadType);

        // The passed content is changed in place: it gets a relation if it had none, and the
        // transaction ID is filled in only when missing. An existing ID in the content is kept
        // even if it differs from the one stored on the task.
        if (content.getRelation() == null) {
            content.setRelation(new UserContentRelation());
        }
        if (content.getRelation().getTransactionID() == null) {
            content.getRelation().setTransactionID(transactionID);
        }

        task.setMusic(content);
        // Each call asks StoragePaths for a new path, so two tasks for the same song get different
        // files.
        task.setLocalPath(StoragePaths.getInstance().newMp3FilePath());
        return task;
    }

    /**
     * generate play task
     * 
     * @param content MusicContent
     * @param type ResourceType
     * @param qualityType QualityType
     * @param urlType UrlType
     * @return DownloadTask
     */
    public static DownloadTask genPlayTask(MusicContent content, ResourceType type, QualityType qualityType,
            UrlType urlType) {
        // The empty string is passed as the service ID, so such a task packs "" rather than
        // leaving serviceId null.
        return genPlayTask(content, type, qualityType, urlType, "");
    }

    /**
     * generate play task
     * 
     * @param content MusicContent
     * @param type ResourceType
     * @param qualityType QualityType
     * @param urlType UrlType
     * @param serviceId serviceId
     * @return DownloadTask
     */
    public static DownloadTask genPlayTask(MusicContent content, ResourceType type, QualityType qualityType,
            UrlType urlType, String serviceId) {
        String provisionCode = AppTool.getProvisionCode(content, type);
        DownloadTask task = new DownloadTask();
        task.setProvisionCode(provisionCode);
        task.setQualityType(qualityType);
        task.setUrlType(urlType);
        task.setStatus(Status.Queuing);
        // Play tasks are always MusicCache, get an EC file path and have no transaction ID, unlike
        // download tasks.
        task.setDownloadType(DownloadType.MusicCache);
        task.setMusic(content);
        task.setServiceId(serviceId);
        task.setLocalPath(StoragePaths.getInstance().newEcFilePath());
        return task;
    }

    /**
     * generate offline streaming task
     * 
     * @param content MusicContent
     * @param type ResourceType
     * @param qualityType QualityType
     * @param urlType UrlType
     * @return DownloadTask
     */
    public static DownloadTask genOfflineStreamingTask(MusicContent content, ResourceType type,
            QualityType qualityType, UrlType urlType) {
        String provisionCode = AppTool.getProvisionCode(content, type);
        DownloadTask task = new DownloadTask();
        task.setProvisionCode(provisionCode);
        task.setQualityType(qualityType);
        task.setUrlType(urlType);
        task.setStatus(Status.Queuing);
        // Unlike genPlayTask, no service ID is set, so it stays null.
        task.setDownloadType(DownloadType.OfflineStreaming);
        task.setMusic(content);
        task.setLocalPath(StoragePaths.getInstance().newOfflineFilePath());
        return task;
    }

    /**
     * generate download lyric task
     * 
     * @param lyricUrl lyric URL
     * @param provisionCode provision code of the lyric
     * @return DownloadTask instance
     */
    public static DownloadTask genDownloadLyricTask(String lyricUrl, String provisionCode) {
        // Only URL, type and provision code are set. Status, quality and local path stay null, and
        // packJson then leaves out the status and qualityType keys.
        DownloadTask task = new DownloadTask();
        task.setUrl(lyricUrl);
        task.setDownloadType(DownloadType.Lyric);
        task.setProvisionCode(provisionCode);
        return task;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public MusicContent getMusic() {
        return music;
    }

    public void setMusic(MusicContent music) {
        this.music = music;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getCurrent() {
        return current;
    }

    public void setCurrent(long current) {
        this.current = current;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public DownloadType getDownloadType() {
        return downloadType;
    }

    public void setDownloadType(DownloadType downloadType) {
        this.downloadType = downloadType;
    }

    public String getProvisionCode() {
        return provisionCode;
    }

    public void setProvisionCode(String provisionCode) {
        this.provisionCode = provisionCode;
    }

    public QualityType getQualityType() {
        return qualityType;
    }

    public void setQualityType(QualityType qualityType) {
        this.qualityType = qualityType;
    }

    public UrlType getUrlType() {
        return urlType;
    }

    public void setUrlType(UrlType urlType) {
        this.urlType = urlType;
    }

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public int getInnerDownloadType() {
        return innerDownloadType;
    }

    public void setInnerDownloadType(int innerDownloadType) {
        this.innerDownloadType = innerDownloadType;
    }

    public String getLastConnErrCode() {
        return lastConnErrCode;
    }

    public void setLastConnErrCode(String lastConnErrCode) {
        this.lastConnErrCode = lastConnErrCode;
    }

    public String getLastConnErrMessage() {
        return lastConnErrMessage;
    }

    public void setLastConnErrMessage(String lastConnErrMessage) {
        this.lastConnErrMessage = lastConnErrMessage;
    }

    public long getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(long completeTime) {
        this.completeTime = completeTime;
    }

    public int getLeftRetryCount() {
        // Each read also decrements the count and returns the value from before the decrement.
        // Reads on a new task return 2, 1, 0, -1 and so on, so calling it only to log or check the
        // value uses up a retry.
        return leftRetryCount--;
    }

    public void setLeftRetryCount(int leftRetryCount) {
        this.leftRetryCount = leftRetryCount;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * package task to json
     * 
     * @return json object
     * @throws JsonException JsonException
     */
    public JsonObject packJson() throws JsonException {
        JsonObject json = new JsonObject();
        // Enum fields are stored as integers: index() for the download type and get() for the
        // others. That is the numbering parseJson reads back.
        json.put("taskId", taskId);
        if (music != null) {
            json.put("music", music.packJson());
        }
        json.put("total", total);
        json.put("current", current);
        if (status != null) {
            json.put("status", status.get());
        }
        if (downloadType != null) {
            json.put("downloadType", downloadType.index());
        }
        json.put("provisionCode", provisionCode);
        if (qualityType != null) {
            json.put("qualityType", qualityType.get());
        }
        if (urlType != null) {
            json.put("urlType", urlType.get());
        }
        json.put("transactionId", transactionId);
        json.put("tradeId", tradeId);
        json.put("url", url);
        json.put("localPath", localPath);
        json.put("innerDownloadType", innerDownloadType);
        json.put("lastConnErrCode", lastConnErrCode);
        json.put("lastConnErrMessage", lastConnErrMessage);
        json.put("completeTime", completeTime);
        // leftRetryCount and extraData1 are not written, so a JSON round trip loses them.
        json.put("serviceId", serviceId);
        return json;
    }

    /**
     * parse json data to task
     * 
     * @param json object
     * @exception JsonException
     */
    public void parseJson(JsonObject json) throws JsonException {
        // Only keys that are present overwrite fields, so with a null or partial object the other
        // fields keep their current values.
        if (json != null) {
            if (json.has("serviceId")) {
                serviceId = json.getString("serviceId");
            }
            if (json.has("taskId")) {
                taskId = json.getInt("taskId");
            }
            if (json.has("music")) {
                JsonObject jsonMusic = json.getJsonObject("music");
                // A present music key always replaces the current content with a newly parsed
                // object. It is never merged into the old one.
                music = new MusicContent();
                music.parseJson(jsonMusic);
            }
            if (json.has("total")) {
                total = json.getLong("total");
            }
            if (json.has("current")) {
                current = json.getLong("current");
            }
            if (json.has("status")) {
                // Stored integers pass through each enum's get, so unknown codes take that enum's
                // default and do not fail.
                status = Status.get(json.getInt("status"));
            }
            if (json.has("downloadType")) {
                downloadType = DownloadType.get(json.getInt("downloadType"));
            }
            if (json.has("provisionCode")) {
                provisionCode = json.getString("provisionCode");
            }
            if (json.has("qualityType")) {
                qualityType = QualityType.get(json.getInt("qualityType"));
            }
            if (json.has("urlType")) {
                urlType = UrlType.get(json.getInt("urlType"));
            }
            if (json.has("transactionId")) {
                transactionId = json.getString("transactionId");
            }
            if (json.has("tradeId")) {
                tradeId = json.getString("tradeId");
            }
            if (json.has("url")) {
                url = json.getString("url");
            }
            if (json.has("localPath")) {
                localPath = json.getString("localPath");
            }
            if (json.has("innerDownloadType")) {
                innerDownloadType = json.getInt("innerDownloadType");
            }
            if (json.has("lastConnErrCode")) {
                lastConnErrCode = json.getString("lastConnErrCode");
            }
            if (json.has("lastConnErrMessage")) {
                lastConnErrMessage = json.getString("lastConnErrMessage");
            }
            if (json.has("completeTime")) {
                completeTime = json.getLong("completeTime");
            }
        }
    }

    @Override
    public String toString() {
        // The string leaves out url, the last connection error, completeTime, the retry count and
        // extraData1.
        return "DownloadTask" + " [taskId=" + taskId + ", music=" + music + ", total=" + total + ", current=" + current
                + ", status=" + status + ", downloadType=" + downloadType + ", provisionCode=" + provisionCode
                + ", qualityType=" + qualityType + ", urlType=" + urlType + ", tradeId=" + tradeId + ", localPath="
                + localPath + ", innerDownloadType = " + innerDownloadType + ", transactionID = " + transactionId
                + ", serviceId = " + serviceId + "]";
    }

    public String getExtraData1() {
        return extraData1;
    }

    public void setExtraData1(String extraData1) {
        this.extraData1 = extraData1;
    }

    /**
     * Database item states use numbers of their own, different from Status codes: 1 is
     * Downloading, 2 Paused, 3 and 5 Failed, 4 Complete, and 0 or any other value Queuing. It
     * reads no instance fields.
     */
    private Status downloadItemState2DownloadTaskStatus(int downloadItemState) {
        Status downloadStatus;
        switch (downloadItemState) {
            case 1:
                downloadStatus = Status.Downloading;
                break;
            case 2:
                downloadStatus = Status.Paused;
                break;
            case 3:
            case 5:
                downloadStatus = Status.Failed;
                break;
            case 4:
                downloadStatus = Status.Complete;
                break;
            default:
                downloadStatus = Status.Queuing;
        }
        return downloadStatus;
    }

    /**
     * @param cursor cursor
     * @return DownloadTask
     */
    public static DownloadTask dowloadTaskByCursor(Cursor cursor) {
        // The cursor must already be on a row. Fixed column positions are read (0, 2 to 6, 13, 14,
        // 16 and 17), so the query's column order must match them.
        DownloadTask downloadTask = new DownloadTask();
        downloadTask.setTaskId(cursor.getInt(0));
        downloadTask.setUrl(cursor.getString(2));
        downloadTask.setTotal(cursor.getLong(3));
        downloadTask.setCurrent(cursor.getLong(4));
        // Column 5 is converted with the item-state mapping above, not Status.get. A stored 0
        // therefore becomes Queuing, not Downloading.
        downloadTask.setStatus(downloadTask.downloadItemState2DownloadTaskStatus(cursor.getInt(5)));
        downloadTask.setLocalPath(cursor.getString(6));

        String musicOriginal = cursor.getString(13);
        // Music and transaction ID are set only when column 13 is non-empty. The transaction ID is
        // then derived from the parsed music.
        if (!StringUtils.isEmpty(musicOriginal)) {
            MusicContent music = JsonUtil.strToMusicContent(musicOriginal);
            downloadTask.setMusic(music);
            downloadTask.setTransactionId(AppTool.getTransactionId(downloadTask.getMusic()));
        }

        downloadTask.setCompleteTime(cursor.getLong(16));
        downloadTask.setTradeId(cursor.getString(14));
        downloadTask.setServiceId(cursor.getString(17));

        return downloadTask;
    }

    /**
     * task Condition
     * 
     * @param downloadType downloadType
     * @param provisionCode provisionCode
     * @param urlType urlType
     * @param qualityType qualityType
     * @param localPath localPath
     * @return DownloadTask
     */
    public static DownloadTask taskCondition(DownloadType downloadType, String provisionCode, UrlType urlType,
            QualityType qualityType, String localPath) {
        // Only these five fields are set. Status, music, URL and the rest stay at their defaults,
        // and leftRetryCount is still 2.
        DownloadTask task = new DownloadTask();
        task.setDownloadType(downloadType);
        task.setProvisionCode(provisionCode);
        task.setUrlType(urlType);
        task.setQualityType(qualityType);
        task.setLocalPath(localPath);
        return task;
    }
}
