/*
 * Builds an array indexed by MusicOfflineInfo.OfflineType ordinal, giving Album 1, Playlist 2,
 * Music 3, and 0 for any other constant.
 */
package com.huawei.musiclogic.service.download.offline;

import com.huawei.musiclogic.service.download.offline.bean.MusicOfflineInfo;

class OfflineTypeOrdinalMap {
    static final int[] $SwitchMap$com$huawei$musiclogic$service$download$offline$bean$MusicOfflineInfo$OfflineType;

    static {
        $SwitchMap$com$huawei$musiclogic$service$download$offline$bean$MusicOfflineInfo$OfflineType =
                new int[MusicOfflineInfo.OfflineType.values().length];

        // Each assignment has its own try, so a NoSuchFieldError for one missing constant leaves
        // that slot at 0 while the others are still filled.
        try {
            $SwitchMap$com$huawei$musiclogic$service$download$offline$bean$MusicOfflineInfo$OfflineType[
                    MusicOfflineInfo.OfflineType.Album
                            .ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            $SwitchMap$com$huawei$musiclogic$service$download$offline$bean$MusicOfflineInfo$OfflineType[
                    MusicOfflineInfo.OfflineType.Playlist
                            .ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            $SwitchMap$com$huawei$musiclogic$service$download$offline$bean$MusicOfflineInfo$OfflineType[
                    MusicOfflineInfo.OfflineType.Music
                            .ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
