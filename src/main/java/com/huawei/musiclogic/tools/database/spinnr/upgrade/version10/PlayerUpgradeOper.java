/*
 * Moves the player's cached play state from SharedPreferences into PlayerDataStore during a
 * database upgrade. doUpgradePlayerInfo reads the cached play mode, start index and playlist type.
 * It uses the type to choose which tables DatabaseTools reads, converts each returned MusicDetail
 * into a MusicPlayInfo, and stores the resulting playlist as JSON along with the mode. The getters
 * already copy a valid mode and index into the store as they read them. The mode and index
 * preferences are deleted only after both values are written.
 */
package com.huawei.musiclogic.tools.database.spinnr.upgrade.version10;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.service.player.info.MusicPlayInfo;
import com.huawei.musiclogic.service.player.info.MusicPlayList;
import com.huawei.musiclogic.tools.database.spinnr.upgrade.data.MusicDetail;
import com.huawei.musiclogic.tools.database.spinnr.upgrade.data.MusicProduct;
import com.huawei.musiclogic.tools.database.spinnr.upgrade.data.PresentInfo;
import com.huawei.musiclogic.tools.util.MusicPlayInfoBuilder;
import com.huawei.musicsdk.ability.config.SdkConfig;
import com.huawei.musicsdk.ability.store.PlayerDataStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Define player history music list data upgrade job.
 */
public class PlayerUpgradeOper {
    private static final String TAG = "PlayerUpgradeOper";

    /**
     * Upgrade player cache data.
     *
     * @param database SQLiteDatabase
     */
    public void doUpgradePlayerInfo(SQLiteDatabase database) {
        // Reading the mode first means a stored mode of 0 or more reaches PlayerDataStore even
        // when the index check below returns early.
        Context context = (Context) SdkConfig.getInstance().getContext();
        int cachePlayMode = getCurPlayMode(context);
        int cacheIndex = getCurPlayIndex(context);
        // -1 is the default when musicPlayIndex is absent; nothing else is migrated, and both
        // preferences stay in place.
        if (cacheIndex == -1) {
            return;
        }

        // Maps each row class to the table it is read from; the MusicDetail table is always
        // included.
        Map<Class<?>, String> tableAndClassMap = new HashMap<>();
        tableAndClassMap.put(MusicDetail.class, "playlist_music_info");

        // An absent cachePlayListType defaults to 2, so an unknown type takes this branch and also
        // reads the product and present tables.
        int curPlaylistType = getCurPlaylistType(context);
        // type 2: the cached list may contain online music
        if (curPlaylistType == 2) {
            tableAndClassMap.put(MusicProduct.class, "music_playlist_product");
            tableAndClassMap.put(PresentInfo.class, "music_playlist_present");
            Logger2.info(TAG, "The cache musiclist have online music!");
        } else {
            Logger2.info(TAG, "The cache musiclist type is local!");
        }

        List<MusicDetail> musicDetails = DatabaseTools.queryMusicDetialTable(database, tableAndClassMap);
        // A null or empty result ends the upgrade and leaves the cached preferences untouched.
        if (null == musicDetails || musicDetails.isEmpty()) {
            return;
        }

        MusicPlayList newPlayList = MusicPlayList.createEmpty();
        ArrayList<MusicPlayInfo> newMusicList = new ArrayList<MusicPlayInfo>();
        for (MusicDetail detail : musicDetails) {
            newMusicList.add(MusicPlayInfoBuilder.fromMusicDetail(detail));
        }
        newPlayList.setPlayInfos(newMusicList);
        // The cached index is stored as the start position unchanged; for example, index 5 with 3
        // rows is kept as 5.
        newPlayList.setStartPlayPos(cacheIndex);
        newPlayList.setPlaylistName("default_playlist_type");
        try {
            JsonObject jsonObject = newPlayList.toJson();
            PlayerDataStore.getInstance().put("key_player_play_list", jsonObject.toString());
            // Writes the mode again, including the -1 default when no mode was cached.
            PlayerDataStore.getInstance().put("key_player_mode", String.valueOf(cachePlayMode));
            // remove cache preferences
            removePreference(context, "player.mode", "playmode");
            removePreference(context, "music.Index", "musicPlayIndex");

        } catch (JsonException e) {
            // On a JSON failure, the two preferences are kept, while the mode and index the
            // getters already stored remain in PlayerDataStore.
            Logger2.error(TAG, "saveCurPlaylist, exception:", e);
        }
    }

    private void removePreference(Context context, String filename, String key) {
        SharedPreferences prefences = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefences.edit();
        editor.remove(key);
        // commit writes synchronously, so the key is gone from disk before the upgrade moves on.
        editor.commit();
    }

    private int getCurPlayMode(Context context) {
        SharedPreferences prefences = context.getSharedPreferences("player.mode",
                Context.MODE_PRIVATE);
        int playMode = prefences.getInt("playmode", -1);
        // Local music play mode
        if (playMode > -1) {
            // Only a real cached mode is stored here; -1 is returned to the caller without being
            // written.
            PlayerDataStore.getInstance().put("key_player_mode", String.valueOf(playMode));
        }
        return playMode;
    }

    private int getCurPlayIndex(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("music.Index",
                Context.MODE_PRIVATE);
        int musicIndex = preferences.getInt("musicPlayIndex", -1);
        // Local music play index
        if (musicIndex > -1) {
            // Stored before the caller checks for -1, so a valid index is in the store even if the
            // migration later stops on an empty table.
            PlayerDataStore.getInstance().put("key_player_play_index", String.valueOf(musicIndex));
        }

        return musicIndex;
    }

    private int getCurPlaylistType(Context context) {
        final String playlistTypeCacheFile = "PlayListTypeFromCache";
        final String cachePlayListType = "cachePlayListType";
        SharedPreferences prefences = context.getSharedPreferences(playlistTypeCacheFile, Context.MODE_PRIVATE);

        // The type preference is only read here and is never removed by this class.
        return prefences.getInt(cachePlayListType, 2);
    }
}
