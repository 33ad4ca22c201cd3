/*
 * Holds one offline-download group (an album, a playlist, or loose songs) with its song list, its
 * finished download tasks and its display metadata. The static factories build one group per kind,
 * and genOfflineInfoByDbItem rebuilds one from a stored row without any songs. packJson and
 * parseJson round-trip only the type, id, name, singer, picture and ext fields; the song list,
 * finished tasks and createTime are not written. Writes to the finished-task list and its sort
 * lock on the list itself, while the getters hand out the live lists.
 */
package com.huawei.musiclogic.service.download.offline.bean;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.tools.util.JsonUtil;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.bean.PictureInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MusicOfflineInfo {

    /**
     * Id given to every Music-type group made by genMusicsOfflineInfo and genMusicOfflineInfo, so
     * loose songs from those factories share one group id.
     */
    public static final String OFFLINE_ID_MUSIC = "musicoffline";

    private OfflineType offlineType;

    private String id;

    private String name;

    private String singerName;

    private PictureInfo pictureInfo;

    /**
     * Starts empty and is never replaced, since setMusicList appends to it, so getMusicList never
     * returns null.
     */
    private List<MusicContent> musicList = new ArrayList<>();

    /**
     * Guarded by synchronizing on the list itself in setFinishTask, sortFinishTask and
     * addFinishTask; getFinishTask and getFinishedNum read it without that lock.
     */
    private List<DownloadTask> finishTask = new ArrayList<>();

    /**
     * No factory sets this and packJson does not write it, so it stays 0 unless setCreateTime is
     * called.
     */
    private long createTime;

    private String ext1;

    private String ext2;

    private String ext3;

    /**
     * A null musicList leaves the empty default list; name, id, singer and pictureInfo are stored
     * as given, including null.
     */
    public static MusicOfflineInfo genAlbumOfflineInfo(List<MusicContent> musicList, String name, String id, String singer, PictureInfo pictureInfo) {
        MusicOfflineInfo offlineInfo = new MusicOfflineInfo();
        if (musicList != null) {
            offlineInfo.setMusicList(musicList);
        }
        offlineInfo.setName(name);
        offlineInfo.setId(id);
        offlineInfo.setSingerName(singer);
        offlineInfo.setOfflineType(OfflineType.Album);
        offlineInfo.setPictureInfo(pictureInfo);
        return offlineInfo;
    }

    /**
     * Same as the album factory but without a singer name.
     */
    public static MusicOfflineInfo genPlaylistOfflineInfo(List<MusicContent> musicList, String name, String id, PictureInfo pictureInfo) {
        MusicOfflineInfo offlineInfo = new MusicOfflineInfo();
        if (musicList != null) {
            offlineInfo.setMusicList(musicList);
        }
        offlineInfo.setName(name);
        offlineInfo.setId(id);
        offlineInfo.setOfflineType(OfflineType.Playlist);
        offlineInfo.setPictureInfo(pictureInfo);
        return offlineInfo;
    }

    /**
     * The id is always OFFLINE_ID_MUSIC, whatever songs are passed.
     */
    public static MusicOfflineInfo genMusicsOfflineInfo(List<MusicContent> musicList) {
        MusicOfflineInfo offlineInfo = new MusicOfflineInfo();
        if (musicList != null) {
            offlineInfo.setMusicList(musicList);
        }
        offlineInfo.setOfflineType(OfflineType.Music);
        offlineInfo.setId(OFFLINE_ID_MUSIC);
        return offlineInfo;
    }

    /**
     * Wraps the song in a new one-element list; a null song leaves the list empty.
     */
    public static MusicOfflineInfo genMusicOfflineInfo(MusicContent musicContent) {
        MusicOfflineInfo offlineInfo = new MusicOfflineInfo();
        if (musicContent != null) {
            List<MusicContent> contentList = new ArrayList<>();
            contentList.add(musicContent);
            offlineInfo.setMusicList(contentList);
        }
        offlineInfo.setOfflineType(OfflineType.Music);
        offlineInfo.setId(OFFLINE_ID_MUSIC);
        return offlineInfo;
    }

    public List<MusicContent> getMusicList() {
        return musicList;
    }

    /**
     * Appends rather than replaces: setting [a, b] and then [c] gives [a, b, c], and duplicates
     * are kept; the elements are copied into this object's own list, so later changes to the
     * caller's list do not show here.
     */
    public void setMusicList(List<MusicContent> musicList) {
        if (musicList != null) {
            this.musicList.addAll(musicList);
        }
    }

    public List<DownloadTask> getFinishTask() {
        return finishTask;
    }

    /**
     * Appends under the list lock with no duplicate check, unlike addFinishTask.
     */
    public void setFinishTask(List<DownloadTask> finishTaskList) {
        synchronized (finishTask) {
            if (finishTaskList != null) {
                finishTask.addAll(finishTaskList);
            }
        }
    }

    /**
     * Orders tasks newest completion time first, e.g. times 5, 9, 7 become 9, 7, 5; a null entry
     * compares as equal to anything.
     */
    public void sortFinishTask() {
        synchronized (finishTask) {
            Collections.sort(finishTask, new Comparator<DownloadTask>() {
                @Override
                public int compare(DownloadTask o1, DownloadTask o2) {
                    if (o1 != null && o2 != null) {
                        if (o1.getCompleteTime() > o2.getCompleteTime()) {
                            return -1;
                        } else if (o1.getCompleteTime() < o2.getCompleteTime()) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }

                    return 0;
                }
            });
        }
    }

    /**
     * Skips null and any task the list already contains by DownloadTask equality, so repeated
     * calls with the same task add it once.
     */
    public void addFinishTask(DownloadTask downloadTask) {
        synchronized (finishTask) {
            if (downloadTask != null && !finishTask.contains(downloadTask)) {
                finishTask.add(downloadTask);
            }
        }
    }

    public OfflineType getOfflineType() {
        return this.offlineType;
    }

    public void setOfflineType(OfflineType offlineType) {
        this.offlineType = offlineType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public PictureInfo getPictureInfo() {
        return pictureInfo;
    }

    public void setPictureInfo(PictureInfo pictureInfo) {
        this.pictureInfo = pictureInfo;
    }

    /**
     * Size of the finished-task list, read without taking its lock.
     */
    public int getFinishedNum() {
        return finishTask.size();
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getExt1() {
        return ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public String getExt3() {
        return ext3;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    /////////////////////////////////////////////////////////////////////////////////////
    ////                             打包/解析JSON串                                 ////
    /////////////////////////////////////////////////////////////////////////////////////

    public JsonObject packJson() throws JsonException {
        // offlineType is written as its int value and left out when null; pictureInfo is nested as
        // its own JSON only when set.
        JsonObject jsonObject = new JsonObject();
        if (offlineType != null) {
            jsonObject.put("offlineType", offlineType.getValue());
        }
        jsonObject.put("id", id);
        jsonObject.put("name", name);
        jsonObject.put("singerName", singerName);
        if (pictureInfo != null) {
            jsonObject.put("pictureInfo", pictureInfo.packJson());
        }
        jsonObject.put("ext1", ext1);
        jsonObject.put("ext2", ext2);
        jsonObject.put("ext3", ext3);
        return jsonObject;
    }

    /**
     * Only keys that are present overwrite fields, so absent keys keep current values; a null
     * object changes nothing, and an unknown offlineType number sets offlineType to null.
     */
    public void parseJson(JsonObject object) throws JsonException {
        if (object != null) {
            if (object.has("offlineType")) {
                offlineType = OfflineType.getOfflineType(object.getInt("offlineType"));
            }

            if (object.has("id")) {
                this.id = object.getString("id");
            }
            if (object.has("name")) {
                this.name = object.getString("name");
            }
            if (object.has("singerName")) {
                this.singerName = object.getString("singerName");
            }
            if (object.has("pictureInfo")) {
                JsonObject pictureInfoObj = object.getJsonObject("pictureInfo");
                // A fresh PictureInfo is built on each parse instead of merging into the existing
                // one.
                this.pictureInfo = new PictureInfo();
                this.pictureInfo.parseJson(pictureInfoObj);
            }

            if (object.has("ext1")) {
                ext1 = object.getString("ext1");
            }
            if (object.has("ext2")) {
                ext2 = object.getString("ext2");
            }
            if (object.has("ext3")) {
                ext3 = object.getString("ext3");
            }
        }
    }

    /**
     * The int values are what packJson stores and getOfflineType maps back.
     */
    public enum OfflineType {
        Album(1),
        Playlist(2),
        Music(3);

        private int value;

        OfflineType(int i) {
            this.value = i;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Maps 1, 2 and 3 to Album, Playlist and Music; any other number, e.g. 0, gives null.
         */
        public static OfflineType getOfflineType(int value) {
            switch (value) {
                case 1:
                    return Album;
                case 2:
                    return Playlist;
                case 3:
                    return Music;
                default:
                    return null;
            }
        }
    }

    /**
     * The row must be non-null; an unknown type number returns null, and the rebuilt group has
     * empty song and finished-task lists.
     */
    public static MusicOfflineInfo genOfflineInfoByDbItem(OfflineDbItem offlineDbItem) {
        OfflineType offlineType = OfflineType.getOfflineType(offlineDbItem.getOfflineTypeInt());
        if (offlineType != null) {
            MusicOfflineInfo offlineInfo = null;
            switch (offlineType) {
                case Album:
                    offlineInfo = MusicOfflineInfo.genAlbumOfflineInfo(null, offlineDbItem.getName(), offlineDbItem.getCatelogid(), offlineDbItem.getSingerName(),
                            JsonUtil.strToPictureInfo(offlineDbItem.getPictureInfo()));
                    break;
                case Playlist:
                    offlineInfo = MusicOfflineInfo.genPlaylistOfflineInfo(null, offlineDbItem.getName(), offlineDbItem.getCatelogid(),
                            JsonUtil.strToPictureInfo(offlineDbItem.getPictureInfo()));
                    break;
                case Music:
                    // The Music factory's fixed id is replaced by the row's catalog id.
                    offlineInfo = MusicOfflineInfo.genMusicOfflineInfo(null);
                    offlineInfo.setId(offlineDbItem.getCatelogid());
                    break;
                default:
                    break;
            }

            // The ext fields are copied for each recognized type.
            if (offlineInfo != null) {
                offlineInfo.setExt1(offlineDbItem.getExt1());
                offlineInfo.setExt2(offlineDbItem.getExt2());
                offlineInfo.setExt3(offlineDbItem.getExt3());
            }
            return offlineInfo;
        }
        return null;
    }
}
