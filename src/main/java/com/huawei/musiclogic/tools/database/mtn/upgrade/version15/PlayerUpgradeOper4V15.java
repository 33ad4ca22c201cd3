/*
 * Carries the old player state into the new settings store during the version 15 upgrade.
 * doUpgradePlayerInfo reads the saved play index from old preferences; unless it is -1, it applies
 * the old play mode to the player and reads the saved playlist through DatabaseTools4V15. When the
 * old playlist type is 2, the online product and present tables are joined in. handleVersion15
 * turns the rows into a MusicPlayList and stores its JSON under key_player_play_list, next to the
 * index already written under key_player_play_index.
 */
package com.huawei.musiclogic.tools.database.mtn.upgrade.version15;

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
import com.huawei.musiclogic.tools.database.spinnr.upgrade.data.PresentInfo;
import com.huawei.musiclogic.tools.database.spinnr.upgrade.data.MusicProduct;
import com.huawei.musiclogic.tools.util.MusicPlayInfoBuilder;
import com.huawei.musiclogic.tools.util.SharedPreferencesUtil;
import com.huawei.musicsdk.ability.config.SdkConfig;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.softclient.common.audioplayer.palylist.PlayMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayerUpgradeOper4V15 {
    private static final String TAG = "PlayerUpgradeOper4V15";
    /**
     * Player logic fetched once from LogicCenter when the object is built; the cast needs the
     * registered PlayerLogic module to be a PlayerControl.
     */
    private PlayerControl mPlayLogic;

    public PlayerUpgradeOper4V15() {
        mPlayLogic = (PlayerControl) LogicCenter.getInstance().getLogic(LogicModuleType.PlayerLogic);
    }

    public void doUpgradePlayerInfo(SQLiteDatabase db) {
        Logger2.debug(TAG, "doUpgradePlayerInfo");
        int curPlayIndex =
                getCurPlayIndex4Update2V15((Context) SdkConfig.getInstance().getContext());
        // An index of -1 skips the whole player migration: no play mode is applied and no playlist
        // is read.
        if (-1 != curPlayIndex) {
            // Maps each bean class to the table it is read from; only the play info table is
            // always included.
            Map<Class<?>, String> map = new HashMap<Class<?> , String>();
            map.put(MusicPlayInfoBean.class, "playlist_music_info_table");
            // play mode
            PlayMode playMode = getCurPlayMode((Context) SdkConfig.getInstance().getContext());
            if (playMode != null) {
                mPlayLogic.setPlayMode(playMode);
            }
            // if playlist contains online music, also query the online tables.
            int curPlaylistType = getCurPlaylistType((Context) SdkConfig.getInstance().getContext());
            if (curPlaylistType == 2) {
                map.put(MusicProduct.class, "music_playlist_product");
                map.put(PresentInfo.class, "music_playlist_present");
                Logger2.info(TAG, "doUpgradePlayerInfo | The cache musiclist have online music!");
            } else {
                Logger2.info(TAG, "doUpgradePlayerInfo | The cache musiclist type is local!");
            }
            handleVersion15(db, map, curPlayIndex);
        }
    }

    /**
     * handle playlist data of database version 15
     */
    private void handleVersion15(SQLiteDatabase db, Map<Class<?>, String> map, int curPlayIndex) {
        // A null or empty result stores no playlist, although the index and play mode have already
        // been applied.
        List<MusicPlayInfoBean> result = DatabaseTools4V15.queryMusicPlayInfoBeanTable(db, map);
        if (null != result && !result.isEmpty()) {
            Logger2.debug(TAG, "doUpgradePlayerInfo | result.size = " + result.size());
            // 1、构造数据对象
            MusicPlayList playlist = MusicPlayList.createEmpty();
            ArrayList<MusicPlayInfo> playInfos = new ArrayList<MusicPlayInfo>();
            MusicPlayInfo playInfo = null;
            // Beans are converted in query order, so curPlayIndex is taken as a position in that
            // order.
            for (MusicPlayInfoBean playInfoBean : result) {
                playInfo = MusicPlayInfoBuilder.fromMusicPlayInfoBean(playInfoBean);
                playInfos.add(playInfo);
            }
            playlist.setPlayInfos(playInfos);
            playlist.setStartPlayPos(curPlayIndex);

            // 2、设置播放列表名称
            playlist.setPlaylistName("default_playlist_type");
            // On a JSON failure the error is logged and no playlist is saved; the upgrade carries
            // on.
            try {
                JsonObject playListJO = playlist.toJson();
                // save playlist info
                Logger2.debug(TAG, "doUpgradePlayerInfo | playListJO" + playListJO.toString());
                SettingsManager.getInstance().putString("key_player_play_list",
                        playListJO.toString());
            } catch (JsonException e) {
                Logger2.error(TAG, "saveCurPlaylist, exception:", e);
            }
        } else {
            Logger2.debug(TAG, "doUpgradePlayerInfo | result.isEmpty()");
        }
    }


    /**
     *
     * direct upgrade from version 15
     */
    private int getCurPlayIndex4Update2V15(Context mContext) {
        Logger2.debug(TAG, "getCurPlayIndex4Update2V15");
        // play index
        int curPlayIndex =
                SharedPreferencesUtil.getInt(mContext, "music.Index");
        Logger2.debug(TAG, "getCurPlayIndex4Update2V15() | curPlayIndex = " + curPlayIndex);
        if (curPlayIndex > -1) {
            SettingsManager.getInstance().putString("key_player_play_index",
                    String.valueOf(curPlayIndex));
        }
        return curPlayIndex;
    }

    /**
     * 获取当前播放列表的类型（本地或网上）
     *
     * @param context context
     * @return 返回播放列表的类型
     */
    private int getCurPlaylistType(Context context) {
        SharedPreferences setting =
                context.getSharedPreferences("PlayListTypeFromCache",
                        Context.MODE_PRIVATE);
        int cachePlayListType =
                setting.getInt("cachePlayListType", 2);
        return cachePlayListType;
    }



    /**
     * 获取当前播放模式
     *
     * @return PlayMode
     */
    private PlayMode getCurPlayMode(Context context) {
        PlayMode playMode;
        SharedPreferences setting =
                context.getSharedPreferences("player.mode",
                        Context.MODE_PRIVATE);
        // 默认是列表循环
        int playModeNum =
                setting.getInt("playmode", 1);
        switch (playModeNum) {
            case 2: // 单曲循环
                playMode = PlayMode.SONG_REPEAT;
                break;
            case 3: // 列表随机
                playMode = PlayMode.PLAY_LIST_SHUFFLE;
                break;
            case 4: // 列表顺序
                playMode = PlayMode.PLAY_LIST_ORDER;
                break;
            case 1: // 列表循环
            default:
                playMode = PlayMode.PLAY_LIST_REPEAT;
        }
        Logger2.debug(TAG, "getPlayMode: " + playMode);
        return playMode;
    }
}
