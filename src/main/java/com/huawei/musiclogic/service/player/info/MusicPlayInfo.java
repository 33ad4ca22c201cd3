/*
 * Holds the playback state of one track on top of the player's Music base type. It keeps the
 * catalog MusicContent, data and source kinds, resource type, local and remote locations, lyric
 * locations, URL and quality choices, and per-play flags. The Music overrides send the base's
 * lyric and remote-URL calls to this class's own fields, while the deprecated local-path methods
 * are switched off. loadFromJson and toJson round-trip only a subset of fields; flags, seek
 * position, quality, URL type and progress stay in memory only. createLocalPlayInfo builds an
 * entry for a bare file path.
 */
package com.huawei.musiclogic.service.player.info;

import android.text.TextUtils;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.model.DownloadTask.QualityType;
import com.huawei.musiclogic.model.DownloadTask.UrlType;
import com.huawei.musiclogic.tools.config.ResourceType;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.softclient.common.audioplayer.model.Music;

import java.io.Serializable;

public class MusicPlayInfo extends Music implements Serializable
{
    private PlayDataType playDataType;
    
    private PlaySourceType localType;
    
    private MusicContent musicContent;
    
    /**
     * Starts as FullTrack, and getMusicType also returns FullTrack when this is set to null, but
     * the live-content check in toJson reads this field directly.
     */
    private ResourceType musicType = ResourceType.FullTrack;
    
    private String remoteUrl;
    
    private String localFilePath;
    
    private boolean isLocal;
    
    private int seekPos;
    
    private long decryptedLen;
    
    private UrlType curUrlType;
    
    private QualityType curQualityType;
    
    private String foreignKey;
    
    /**
     * Created with the instance and never reassigned in this class, and there is no setter, so
     * callers change progress in place through getProgressInfo.
     */
    private ProgressInfo progressInfo = new ProgressInfo();
    
    private boolean hasCache;
    
    private boolean isOffline;
    
    private boolean isDownload;
    
    private boolean isPlayError;
    
    private MusicPlayType musicPlayType;
    
    private boolean isUserClickToPlay;
    
    private String startPlayTime;
    
    private String tradeId;
    
    private String lycPath;
    
    private String lycUrl;
    
    private String playlistName;
    
    private String forceMarkeTingFlag;
    
    private String listCode;
    
    /**
     * Always returns null; the file location lives in localFilePath and is read through
     * getLocalFilePath.
     */
    @Override
    @Deprecated
    public String getLocalPath()
    {
        return null;
    }
    
    @Override
    public String getLycPath()
    {
        return lycPath;
    }
    
    @Override
    public String getLycUrl()
    {
        return lycUrl;
    }
    
    @Override
    public String getRemoteUrl()
    {
        return remoteUrl;
    }
    
    /**
     * Always false, whatever setIsLocal stored; read that flag through isLocal().
     */
    @Override
    @Deprecated
    public boolean isLocalMusic()
    {
        return false;
    }
    
    @Override
    public void setIsLocal(boolean isLocal)
    {
        this.isLocal = isLocal;
    }
    
    /**
     * Discards its argument; store a path with setLocalFilePath instead.
     */
    @Override
    @Deprecated
    public void setLocalPath(String localPath)
    {}
    
    @Override
    public void setLycPath(String lycPath)
    {
        this.lycPath = lycPath;
    }
    
    @Override
    public void setLycUrl(String lycUrl)
    {
        this.lycUrl = lycUrl;
    }
    
    @Override
    public void setRemoteUrl(String remoteUrl)
    {
        this.remoteUrl = remoteUrl;
    }
    
    @Override
    public boolean isAsyncGetLocalPath()
    {
        return false;
    }
    
    public String getLocalFilePath()
    {
        return localFilePath;
    }
    
    public void setLocalFilePath(String localFilePath)
    {
        this.localFilePath = localFilePath;
    }
    
    public boolean isLocal()
    {
        return isLocal;
    }
    
    /**
     * Null when no MusicContent is attached, otherwise the content's code, which is "-1" for
     * entries built by createLocalPlayInfo.
     */
    public String getMusicCode()
    {
        return null == musicContent ? null : musicContent.getMusicCode();
    }
    
    public PlayDataType getPlayDataType()
    {
        return playDataType;
    }
    
    public void setPlayDataType(PlayDataType playDataType)
    {
        this.playDataType = playDataType;
    }
    
    public PlaySourceType getLocalType()
    {
        return localType;
    }
    
    public void setLocalType(PlaySourceType localType)
    {
        this.localType = localType;
    }
    
    public MusicContent getMusicContent()
    {
        return musicContent;
    }
    
    public void setMusicContent(MusicContent musicContent)
    {
        this.musicContent = musicContent;
    }
    
    public ResourceType getMusicType()
    {
        return null == musicType ? ResourceType.FullTrack : musicType;
    }
    
    public void setMusicType(ResourceType musicType)
    {
        this.musicType = musicType;
    }
    
    public int getSeekPos()
    {
        return seekPos;
    }
    
    public void setSeekPos(int seekPos)
    {
        this.seekPos = seekPos;
    }
    
    public long getDecryptedLen()
    {
        return decryptedLen;
    }
    
    public void setDecryptedLen(long decryptedLen)
    {
        this.decryptedLen = decryptedLen;
    }
    
    /**
     * Each read and write of the URL type and quality type is logged at debug level, so polling
     * these getters adds a log line per call.
     */
    public UrlType getCurUrlType()
    {
        Logger2.debug("MusicPlayInfo", "getCurUrlType: " + curUrlType);
        return curUrlType;
    }
    
    public void setCurUrlType(UrlType curUrlType)
    {
        Logger2.debug("MusicPlayInfo", "setCurUrlType: " + curUrlType);
        this.curUrlType = curUrlType;
    }
    
    public QualityType getCurQualityType()
    {
        Logger2.debug("MusicPlayInfo", "getCurQualityType: " + curQualityType);
        return curQualityType;
    }
    
    public void setCurQualityType(QualityType curQualityType)
    {
        Logger2.debug("MusicPlayInfo", "setCurQualityType: " + curQualityType);
        this.curQualityType = curQualityType;
    }
    
    /**
     * No getter exists for this value; it appears only in toString and is not written by toJson.
     */
    public void setForeignKey(String foreignKey)
    {
        Logger2.debug("MusicPlayInfo", "setForeignKey: " + foreignKey);
        this.foreignKey = foreignKey;
    }
    
    public ProgressInfo getProgressInfo()
    {
        return progressInfo;
    }
    
    public boolean isHasCache()
    {
        Logger2.debug("MusicPlayInfo", "isHasCache: " + hasCache);
        return hasCache;
    }
    
    public void setHasCache(boolean hasCache)
    {
        Logger2.debug("MusicPlayInfo", "setHasCache: " + hasCache);
        this.hasCache = hasCache;
    }
    
    public boolean isOffline()
    {
        Logger2.debug("MusicPlayInfo", "isOffline: " + isOffline);
        return isOffline;
    }
    
    public void setOffline(boolean isOffline)
    {
        Logger2.debug("MusicPlayInfo", "setOffline: " + isOffline);
        this.isOffline = isOffline;
    }
    
    public boolean isDownload()
    {
        return isDownload;
    }
    
    public void setDownload(boolean isDownload)
    {
        this.isDownload = isDownload;
    }
    
    public boolean isPlayError()
    {
        return isPlayError;
    }
    
    public void setPlayError(boolean isPlayError)
    {
        this.isPlayError = isPlayError;
    }
    
    public void setMusicPlayType(MusicPlayType musicPlayType)
    {
        this.musicPlayType = musicPlayType;
    }
    
    public boolean isUserClickToPlay()
    {
        return isUserClickToPlay;
    }
    
    public void setUserClickToPlay(boolean isUserClickToPlay)
    {
        this.isUserClickToPlay = isUserClickToPlay;
    }
    
    public String getStartPlayTime()
    {
        return startPlayTime;
    }
    
    public void setStartPlayTime(String startPlayTime)
    {
        this.startPlayTime = startPlayTime;
    }
    
    public String getTradeId()
    {
        return tradeId;
    }
    
    public void setTradeId(String tradeId)
    {
        this.tradeId = tradeId;
    }
    
    public String getPlaylistName()
    {
        return playlistName;
    }
    
    public void setPlaylistName(String playlistName)
    {
        this.playlistName = playlistName;
    }
    
    /**
     * Returns an empty string rather than null when no content is attached, unlike getMusicCode.
     */
    public String getMusicName()
    {
        String name = null == musicContent ? "" : musicContent.getMusicName();
        Logger2.debug("MusicPlayInfo", "getMusicName: " + name);
        return name;
    }
    
    public String getMusicDisplayText()
    {
        return AppTool.getArtistNames(musicContent);
    }
    
    public String getListCode()
    {
        return listCode;
    }
    
    public void setListCode(String listCode)
    {
        this.listCode = listCode;
    }
    
    public void setForceMarkeTingFlag(String forceMarkeTingFlag)
    {
        this.forceMarkeTingFlag = forceMarkeTingFlag;
    }
    
    /**
     * Each key is read only if present, so missing keys leave current values untouched and loading
     * into a populated instance merges instead of resetting; null input does nothing. The
     * "localPath" key fills localFilePath, and enum codes pass through fromCode, which maps
     * unknown codes to a default.
     */
    public void loadFromJson(JsonObject jsonObj) throws JsonException
    {
        if (null != jsonObj)
        {
            if (jsonObj.has("playDataType"))
            {
                this.playDataType = PlayDataType.fromCode(jsonObj.getInt("playDataType"));
            }
            if (jsonObj.has("localType"))
            {
                this.localType = PlaySourceType.fromCode(jsonObj.getInt("localType"));
            }
            if (jsonObj.has("musicContent"))
            {
                JsonObject json = jsonObj.getJsonObject("musicContent");
                // A new MusicContent replaces any existing one before parsing, so content is never
                // merged field by field.
                this.musicContent = new MusicContent();
                this.musicContent.parseJson(json);
            }
            if (jsonObj.has("localPath"))
            {
                this.localFilePath = jsonObj.getString("localPath");
            }
            if (jsonObj.has("playlistName"))
            {
                this.playlistName = jsonObj.getString("playlistName");
            }
            if (jsonObj.has("lycPath"))
            {
                this.lycPath = jsonObj.getString("lycPath");
            }
            if (jsonObj.has("lycUrl"))
            {
                this.lycUrl = jsonObj.getString("lycUrl");
            }
            if (jsonObj.has("forceMarkeTingFlag"))
            {
                this.forceMarkeTingFlag = jsonObj.getString("forceMarkeTingFlag");
            }
            if (jsonObj.has("listCode"))
            {
                this.listCode = jsonObj.getString("listCode");
            }
            if (jsonObj.has("musicType"))
            {
                this.musicType = ResourceType.fromCode(jsonObj.getInt("musicType"));
            }
            if(jsonObj.has("remoteUrl"))
            {
                this.remoteUrl = jsonObj.getString("remoteUrl");
            }
        }
    }
    
    /**
     * Null data and source kinds are written as the local code 1, so after a reload they read back
     * as local rather than null.
     */
    public JsonObject toJson() throws JsonException
    {
        JsonObject json = new JsonObject();
        json.put("playDataType", null == playDataType ? PlayDataType.local.getCode() : playDataType.getCode());
        json.put("localType", null == localType ? PlaySourceType.local.getCode() : localType.getCode());
        // Skipped when null; loadFromJson then leaves the target's content unchanged.
        if (null != musicContent)
        {
            json.put("musicContent", musicContent.packJson());
        }
        json.put("localPath", localFilePath);
        json.put("playlistName", playlistName);
        json.put("lycPath", lycPath);
        json.put("lycUrl", lycUrl);
        json.put("forceMarkeTingFlag", forceMarkeTingFlag);
        json.put("listCode", listCode);
        // Uses getMusicType so that a null field still writes the FullTrack code.
        json.put("musicType", getMusicType().getCode());
        // Only live content keeps its stream URL; for any other type remoteUrl is not written, so
        // a new instance loaded from this JSON has no remote URL.
        if(ResourceType.LiveContent == musicType)
        {
            json.put("remoteUrl", remoteUrl);
        }
        
        return json;
    }
    
    @Override
    public String toString()
    {
        return "MusicPlayInfo [playDataType=" + playDataType + ", localType=" + localType + ", musicContent="
                + musicContent + ", musicType=" + musicType + ", remoteUrl=" + remoteUrl + ", localPath=" + localFilePath
                + ", isLocal=" + isLocal + ", seekPos=" + seekPos + ", decryptedLen=" + decryptedLen
                + ", curUrlType=" + curUrlType + ", curQualityType=" + curQualityType + ", foreignKey=" + foreignKey
                + ", hasCache=" + hasCache + ", isOffline=" + isOffline + ", isDownload=" + isDownload + ", isPlayError="
                + isPlayError + ", musicPlayType=" + musicPlayType + ", isUserClickToPlay=" + isUserClickToPlay
                + progressInfo + ", startPlayTime=" + startPlayTime + ", tradeId=" + tradeId + ", lycPath=" + lycPath
                + ", lycUrl=" + lycUrl + ", playlistName=" + playlistName + ", forceMarkeTingFlag=" + forceMarkeTingFlag + ", listCode="
                + listCode + "]";
    }
    
    /**
     * Takes the display name from the text between the last '/' and the last '.', e.g.
     * "/sdcard/music/song.mp3" gives "song". An empty path, a path missing either character, or
     * one whose last dot comes before its last slash, such as "/a.b/c", leaves the name empty. The
     * entry gets code "-1", is flagged local and user-clicked, and both its data and source kinds
     * are local.
     */
    public static MusicPlayInfo createLocalPlayInfo(String localPlayPath)
    {
        String musicName = "";
        if (!TextUtils.isEmpty(localPlayPath) && localPlayPath.contains("/") && localPlayPath.contains(".")
                && (localPlayPath.lastIndexOf(".") > localPlayPath.lastIndexOf("/")))
        {
            musicName = localPlayPath.substring(localPlayPath.lastIndexOf("/") + 1, localPlayPath.lastIndexOf("."));
        }
        MusicPlayInfo playInfo = new MusicPlayInfo();
        MusicContent music = new MusicContent();
        music.setMusicCode("-1");
        music.setMusicName(musicName);
        playInfo.setMusicContent(music);
        playInfo.setIsLocal(true);
        playInfo.setLocalFilePath(localPlayPath);
        playInfo.setLocalType(PlaySourceType.local);
        playInfo.setPlayDataType(PlayDataType.local);
        playInfo.setUserClickToPlay(true);
        return playInfo;
    }
}
