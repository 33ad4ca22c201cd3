/*
 * Builds and holds an ordered queue of MusicPlayInfo entries, along with a name, a start index and
 * a play mode. Static factories turn catalog content, local music records, a single file path or a
 * live stream into entries, and most of them flag the entry at the start index as user-clicked.
 * The radio factory asks the PlayerControl logic module for its current queue; when the playlist
 * names match, it keeps the old entries in front and shifts the start index past them.
 * loadFromJson and toJson persist the name, the entries and the start index, but not the play
 * mode.
 */
package com.huawei.musiclogic.service.player.info;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.model.mymusic.LocalMusicData;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musiclogic.tools.config.ResourceType;
import com.huawei.musiclogic.tools.util.MusicPlayInfoBuilder;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.bean.PictureInfo;
import com.huawei.softclient.common.audioplayer.palylist.PlayMode;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public final class MusicPlayList
{
    private String playlistName;
    
    /**
     * setPlayInfos copies into this list and getPlayInfos returns this same instance, so changes
     * made by callers act directly on the queue.
     */
    private List<MusicPlayInfo> playInfos = new ArrayList<MusicPlayInfo>();
    
    private int startPlayPos;
    
    private PlayMode playMode;
    
    /**
     * Used only by setPlayMode to choose a shuffle start.
     */
    private SecureRandom random = new SecureRandom();
    
    /**
     * Private, so instances come only from createEmpty and the other static factories.
     */
    private MusicPlayList()
    {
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
     * Clears and refills the owned list instead of keeping the argument, so later edits to the
     * caller's list do not reach the queue; a null argument makes addAll throw.
     */
    public void setPlayInfos(List<MusicPlayInfo> playInfos)
    {
        this.playInfos.clear();
        this.playInfos.addAll(playInfos);
    }
    
    /**
     * Builds a new list typed as the base Music that holds the same entry objects, not copies.
     */
    public List<com.huawei.softclient.common.audioplayer.model.Music> getMusicList()
    {
        List<com.huawei.softclient.common.audioplayer.model.Music> musicList = new ArrayList<com.huawei.softclient.common.audioplayer.model.Music>();
        for (MusicPlayInfo playInfo : playInfos)
        {
            musicList.add(playInfo);
        }
        return musicList;
    }
    
    public List<MusicPlayInfo> getPlayInfos()
    {
        return playInfos;
    }
    
    public int getStartPlayPos()
    {
        return startPlayPos;
    }
    
    public void setStartPlayPos(int startPlayPos)
    {
        this.startPlayPos = startPlayPos;
    }
    
    public PlayMode getPlayMode()
    {
        return playMode;
    }
    
    /**
     * Shuffle picks a start in [0, size) from the entries present at call time, e.g. with 4
     * entries startPlayPos becomes 0 to 3. On an empty queue, or in any other mode, startPlayPos
     * stays as it was, so set the entries before the mode. The user-clicked flags set at creation
     * are not moved.
     */
    public void setPlayMode(PlayMode playMode)
    {
        this.playMode = playMode;
        if (null != playMode && playMode == PlayMode.PLAY_LIST_SHUFFLE)
        {
            int size = null == playInfos ? 0 : playInfos.size();
            if (size > 0)
            {
                startPlayPos = random.nextInt(size);
            }
        }
    }
    
    public static MusicPlayList createEmpty()
    {
        return new MusicPlayList();
    }
    
    public static MusicPlayList createPlayList(String playlistName, List<MusicContent> musicContentList,
            int startPlayPos)
    {
        return createTypedPlayList(playlistName, ResourceType.FullTrack, musicContentList, startPlayPos);
    }
    
    /**
     * A null or empty name falls back to "default_playlist_type". Every item becomes an entry of
     * the given musicType, and only the item at startPlayPos is flagged user-clicked, so an
     * out-of-range start flags none.
     */
    public static MusicPlayList createTypedPlayList(String playlistName, ResourceType musicType,
            List<MusicContent> musicContentList, int startPlayPos)
    {
        Logger2.debug("MusicPlayList", "genPlayList: " + playlistName + ", musicType: " + musicType);
        MusicPlayList musicPlayList = new MusicPlayList();
        musicPlayList.setStartPlayPos(startPlayPos);
        musicPlayList.setPlaylistName(StringUtils.isEmpty(playlistName) ? "default_playlist_type"
                : playlistName);
        List<MusicPlayInfo> playInfos = new ArrayList<MusicPlayInfo>();
        if (null != musicContentList && !musicContentList.isEmpty())
        {
            for (int i = 0; i < musicContentList.size(); i++)
            {
                MusicPlayInfo playInfo = MusicPlayInfoBuilder.fromMusicContent(musicContentList.get(i));
                playInfo.setMusicType(musicType);
                playInfo.setUserClickToPlay(i == startPlayPos);
                playInfos.add(playInfo);
            }
        }
        musicPlayList.setPlayInfos(playInfos);
        return musicPlayList;
    }
    
    public static MusicPlayList createRadioPlayList(List<MusicContent> radioContentList, String radioPlaylist,
            String realPlayListName, int startPlayPos)
    {
        return createRadioPlayListWithCode(radioContentList, radioPlaylist, realPlayListName, startPlayPos, null);
    }
    
    /**
     * A null or empty name falls back to "radio_playlist_type", and the mode is fixed to repeat,
     * which leaves startPlayPos as given.
     */
    public static MusicPlayList createRadioPlayListWithCode(List<MusicContent> radioContentList, String radioPlaylist,
            String realPlayListName, int startPlayPos, String listCode)
    {
        Logger2.debug("MusicPlayList", "genRadioPlayList: " + radioPlaylist + " | realPlayListName : " + realPlayListName + " | listCode : " + listCode);
        MusicPlayList musicPlayList = new MusicPlayList();
        musicPlayList.setStartPlayPos(startPlayPos);
        musicPlayList.setPlaylistName(StringUtils.isEmpty(radioPlaylist) ? "radio_playlist_type"
                : radioPlaylist);
        musicPlayList.setPlayMode(PlayMode.PLAY_LIST_REPEAT);
        List<MusicPlayInfo> playInfos = new ArrayList<MusicPlayInfo>();
        // Needs LogicCenter to return a PlayerControl for PlayerLogic; the cast and the calls that
        // follow depend on it.
        PlayerControl pControl = (PlayerControl) LogicCenter.getInstance().getLogic(LogicModuleType.PlayerLogic);
        String curRadioPlaylistType = pControl.getPlayListName();
        
        // Compares against the raw radioPlaylist argument, not the fallback name, so an empty
        // argument never appends. Example: 5 old entries and startPlayPos 2 give startPlayPos 7,
        // which is the third new item.
        if (!StringUtils.isEmpty(curRadioPlaylistType) && curRadioPlaylistType.equals(radioPlaylist))
        {
            List<MusicPlayInfo> oldPlayInfo = pControl.getPlayInfos();
            if (null != oldPlayInfo && !oldPlayInfo.isEmpty())
            {
                Logger2.debug("MusicPlayList", "genRadioPlayList, append old radio play list");
                playInfos.addAll(oldPlayInfo);
                startPlayPos += oldPlayInfo.size();
                musicPlayList.setStartPlayPos(startPlayPos);
            }
        }
        if (null != radioContentList && !radioContentList.isEmpty())
        {
            for (int i = 0; i < radioContentList.size(); i++)
            {
                MusicPlayInfo playInfo = MusicPlayInfoBuilder.fromMusicContent(radioContentList.get(i));
                // playInfos.size() before the add equals this item's index in the combined list,
                // so the flag matches the shifted start.
                playInfo.setUserClickToPlay(playInfos.size() == startPlayPos);
                playInfo.setPlaylistName(realPlayListName);
                playInfo.setListCode(listCode);
                playInfos.add(playInfo);
            }
        }
        musicPlayList.setPlayInfos(playInfos);
        return musicPlayList;
    }
    
    /**
     * Records for which fromLocalData returns null are dropped. The user-clicked flag is still
     * matched against the source index i, which is counted before any drops.
     */
    public static MusicPlayList createLocalPlayList(String playListName, List<LocalMusicData> localMusicList,
            int startPlayPos)
    {
        Logger2.debug("MusicPlayList", "genPlayList: " + playListName);
        MusicPlayList musicPlayList = new MusicPlayList();
        musicPlayList.setStartPlayPos(startPlayPos);
        musicPlayList.setPlaylistName(StringUtils.isEmpty(playListName) ? "default_playlist_type"
                : playListName);
        List<MusicPlayInfo> playInfos = new ArrayList<MusicPlayInfo>();
        if (null != localMusicList && !localMusicList.isEmpty())
        {
            for (int i = 0; i < localMusicList.size(); i++)
            {
                MusicPlayInfo playInfo = MusicPlayInfoBuilder.fromLocalData(localMusicList.get(i));
                if (null != playInfo)
                {
                    playInfo.setUserClickToPlay(i == startPlayPos);
                    playInfos.add(playInfo);
                }
            }
        }
        musicPlayList.setPlayInfos(playInfos);
        return musicPlayList;
    }
    
    /**
     * Wraps one createLocalPlayInfo entry at position 0 under the default name; the play mode
     * stays null.
     */
    public static MusicPlayList createSingleMusicPlayList(String path)
    {
        MusicPlayList musicPlayList = new MusicPlayList();
        MusicPlayInfo playInfo = MusicPlayInfo.createLocalPlayInfo(path);
        List<MusicPlayInfo> playInfos = new ArrayList<MusicPlayInfo>();
        playInfos.add(playInfo);
        musicPlayList.setStartPlayPos(0);
        musicPlayList.setPlaylistName("default_playlist_type");
        musicPlayList.setPlayInfos(playInfos);
        return musicPlayList;
    }
    
    /**
     * False for a null list, a null entry list or zero entries.
     */
    public static boolean isNotEmpty(MusicPlayList musicPlayList)
    {
        return (null != musicPlayList && null != musicPlayList.getPlayInfos() && !musicPlayList.getPlayInfos()
                .isEmpty());
    }
    
    /**
     * Builds a one-entry live queue whose name joins radioName and radioCode, e.g.
     * "radio_playlist_type_Jazz_42". The entry is LiveContent with the stream as its remote URL,
     * which MusicPlayInfo.toJson writes only for that type. The queue uses order mode with start
     * 0.
     */
    public static MusicPlayList createLiveRadioPlayList(String radioName, String radioCode, String stream,
            String radioCoverUrl, String radioIconUrl)
    {
        MusicContent music = new MusicContent();
        music.setMusicCode(radioCode);
        music.setMusicName(radioName);
        
        PictureInfo pictureInfo = new PictureInfo();
        pictureInfo.setMiddleWapIconURL(radioCoverUrl);
        pictureInfo.setWebIconURL(radioIconUrl);
        music.setPictureInfo(pictureInfo);
        
        MusicPlayList musicPlayList = new MusicPlayList();
        musicPlayList.setStartPlayPos(0);
        musicPlayList.setPlaylistName("radio_playlist_type_" + radioName + "_" + radioCode);
        musicPlayList.setPlayMode(PlayMode.PLAY_LIST_ORDER);
        List<MusicPlayInfo> playInfos = new ArrayList<MusicPlayInfo>();
        MusicPlayInfo playInfo = MusicPlayInfoBuilder.fromMusicContent(music);
        playInfo.setUserClickToPlay(true);
        playInfo.setPlaylistName(radioName);
        playInfo.setListCode(radioCode);
        playInfo.setMusicType(ResourceType.LiveContent);
        playInfo.setRemoteUrl(stream);
        playInfos.add(playInfo);
        musicPlayList.setPlayInfos(playInfos);
        return musicPlayList;
    }
    
    /**
     * Appends parsed entries to the current list without clearing it, so loading twice duplicates
     * them. Absent keys keep their current values, and the play mode is never read.
     */
    public void loadFromJson(JsonObject jsonObj) throws JsonException
    {
        if (null != jsonObj)
        {
            if (jsonObj.has("playlistName"))
            {
                this.playlistName = jsonObj.getString("playlistName");
            }
            
            if (jsonObj.has("playInfoLst"))
            {
                JsonArray jsonArray = jsonObj.getJsonArray("playInfoLst");
                if (null != jsonArray && jsonArray.size() > 0)
                {
                    for (int i = 0; i < jsonArray.size(); i++)
                    {
                        MusicPlayInfo playInfo = new MusicPlayInfo();
                        playInfo.loadFromJson(jsonArray.get(i));
                        playInfos.add(playInfo);
                    }
                }
            }
            
            if (jsonObj.has("startPlayPos"))
            {
                this.startPlayPos = jsonObj.getInt("startPlayPos");
            }
        }
    }
    
    public JsonObject toJson() throws JsonException
    {
        JsonObject jsonObject = new JsonObject();
        jsonObject.put("playlistName", playlistName);
        // An empty queue writes no "playInfoLst" key, and loadFromJson treats that as no entries.
        if (null != playInfos && !playInfos.isEmpty())
        {
            JsonArray jsonArray = new JsonArray();
            for (int i = 0; i < playInfos.size(); i++)
            {
                jsonArray.add(playInfos.get(i).toJson());
            }
            jsonObject.put("playInfoLst", jsonArray);
        }
        jsonObject.put("startPlayPos", startPlayPos);
        
        return jsonObject;
    }
}
