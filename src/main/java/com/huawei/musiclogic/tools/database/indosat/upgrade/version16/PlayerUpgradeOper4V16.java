/*
 * Restores the player's playlist, play position and play mode from the preferences and tables left
 * by the earlier version. doUpgradePlayerInfo reads the saved index and stops when it is -1.
 * Otherwise it applies the stored play mode to the PlayerControl and picks the tables to query
 * from the cached playlist type. handleVersion16 then turns the queried rows into a MusicPlayList
 * and saves it as JSON in SettingsManager. The index is written to SettingsManager before the
 * playlist is read, so it is kept even when the query comes back empty or the JSON step fails.
 */
package com.huawei.musiclogic.tools.database.indosat.upgrade.version16;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musiclogic.service.player.info.MusicPlayInfo;
import com.huawei.musiclogic.service.player.info.MusicPlayList;
import com.huawei.musiclogic.tools.database.indosat.upgrade.data.MusicPlayInfoBean;
import com.huawei.musiclogic.tools.database.spinnr.upgrade.data.MusicProduct;
import com.huawei.musiclogic.tools.database.spinnr.upgrade.data.PresentInfo;
import com.huawei.musiclogic.tools.util.MusicPlayInfoBuilder;
import com.huawei.musiclogic.tools.util.SharedPreferencesUtil;
import com.huawei.musicsdk.ability.config.SdkConfig;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.softclient.common.audioplayer.palylist.PlayMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayerUpgradeOper4V16 {
    private static final String TAG = "PlayerUpgradeOper4V16";

    private PlayerControl mPlayLogic;

    public PlayerUpgradeOper4V16() {
        // The player logic is fetched once, when the object is built, from LogicCenter and cast to
        // PlayerControl.
        mPlayLogic = (PlayerControl) LogicCenter.getInstance().getLogic(LogicModuleType.PlayerLogic);
    }

    public void doUpgradePlayerInfo(SQLiteDatabase db) {
        Logger2.debug(TAG, "doUpgradePlayerInfo");
        // 查询当前播放列表索引
        int playPos = getCurPlayIndex4Update2V16((Context) SdkConfig.getInstance().getContext());
        // Only exactly -1 ends the upgrade here; any other value, including one below -1, goes on.
        if (playPos != -1) {
            Map<Class<?>, String> tables = new HashMap<>();
            // MusicPlayInfoBean rows always come from playlist_music_info_table, and online lists
            // add two related tables below.
            tables.put(MusicPlayInfoBean.class, "playlist_music_info_table");

            // 将PLAY_MODE值转为 PlayMode 存储
            PlayMode curPlayMode = getCurPlayMode((Context) SdkConfig.getInstance().getContext());
            if (curPlayMode != null) {
                mPlayLogic.setPlayMode(curPlayMode);
            }

            // 查询当前播放列表类型，2为 线上音乐
            int curPlayListType = getCurPlaylistType((Context) SdkConfig.getInstance().getContext());
            // The stored type defaults to 2 when it is missing, so a missing value is treated as
            // online and also queries the product and present tables.
            if (curPlayListType == 2) {
                // 针对线上播放额外增加 两张关联表
                tables.put(MusicProduct.class, "music_playlist_product");
                tables.put(PresentInfo.class, "music_playlist_present");
                Logger2.info(TAG, "doUpgradePlayerInfo | The cache musiclist have online music!");
            } else {
                Logger2.info(TAG, "doUpgradePlayerInfo | The cache musiclist type is local!");
            }

            // 更新 播放
            handleVersion16(db, tables, playPos);
        }
    }

    private void handleVersion16(SQLiteDatabase db, Map<Class<?>, String> tables, int playPos) {
        List<MusicPlayInfoBean> result = DatabaseTools4V16.queryMusicPlayInfoBeanTable(db, tables);
        if (result != null && !result.isEmpty()) {
            Logger2.debug(TAG, "doUpgradePlayerInfo | result.size = " + result.size());
            MusicPlayList musicPlayList = MusicPlayList.createEmpty();
            ArrayList<MusicPlayInfo> musicPlayInfoArrayList = new ArrayList<>();
            for (MusicPlayInfoBean item : result) {
                musicPlayInfoArrayList.add(MusicPlayInfoBuilder.fromMusicPlayInfoBean(item));
            }
            musicPlayList.setPlayInfos(musicPlayInfoArrayList);
            // The start position is the saved index as it stands and is not checked against the
            // number of rows read.
            musicPlayList.setStartPlayPos(playPos);
            musicPlayList.setPlaylistName("default_playlist_type");
            try {
                // 实体类转为JsonObject
                JsonObject playListJO = musicPlayList.toJson();
                Logger2.debug(TAG, "doUpgradePlayerInfo | playListJO" + playListJO.toString());
                // The list is stored under key_player_play_list. On a JsonException it is only
                // logged and nothing is saved, but the play index stored earlier stays.
                SettingsManager.getInstance().put("key_player_play_list", playListJO.toString());
            } catch (JsonException e) {
                Logger2.error(TAG, "saveCurPlaylist, exception:", e);
            }
        } else {
            Logger2.debug(TAG, "doUpgradePlayerInfo | result.isEmpty()");
        }
    }

    private int getCurPlayIndex4Update2V16(Context context) {
        Logger2.debug(TAG, "getCurPlayIndex4Update2V16");
        int curPlayIndex = SharedPreferencesUtil.getInt(context, "music.Index");
        Logger2.debug(TAG, "getCurPlayIndex4Update2V16() | curPlayIndex = " + curPlayIndex);
        // Values of 0 and above are copied into SettingsManager as a string; negative values are
        // returned but not stored.
        if (curPlayIndex > -1) {
            // 存入SettingManager
            SettingsManager.getInstance().put("key_player_play_index", String.valueOf(curPlayIndex));
        }
        return curPlayIndex;
    }

    private int getCurPlaylistType(Context context) {
        SharedPreferences sp = context.getSharedPreferences("PlayListTypeFromCache", 0);
        return sp.getInt("cachePlayListType", 2);
    }

    private PlayMode getCurPlayMode(Context context) {
        int val = context.getSharedPreferences("player.mode", 0).getInt("playmode", 1);
        PlayMode playMode;
        // Stored values 2, 3 and 4 map to song repeat, list shuffle and list order. The value 1,
        // which is also the default when nothing is stored, and any other value fall back to list
        // repeat.
        switch (val) {
            case 2:
                playMode = PlayMode.SONG_REPEAT;
                break;
            case 3:
                playMode = PlayMode.PLAY_LIST_SHUFFLE;
                break;
            case 4:
                playMode = PlayMode.PLAY_LIST_ORDER;
                break;
            default:
                playMode = PlayMode.PLAY_LIST_REPEAT;
        }
        Logger2.debug(TAG, "getPlayMode: " + playMode);
        return playMode;
    }
}
