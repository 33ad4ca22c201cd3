/*
 * Plays a radio station by id. requestRadio asks the music logic to load the station's playlist
 * content; its callback takes the DataFetcher from the result and fetches with a
 * RadioFetchCallback, which fills contents and calls startPlay to hand a radio playlist to the
 * player. The HostRegistry given at construction is passed to both callbacks, and the name and
 * source label the playlist and the download queue.
 */
package com.music.base.widget;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.schedule.api.HostedCallback;
import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.service.music.MusicLogic;
import com.huawei.musiclogic.service.music.MusicRequestHandler;
import com.huawei.musiclogic.service.music.PlayListSource;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musiclogic.service.player.PlayerLogic;
import com.huawei.musiclogic.service.player.info.MusicPlayList;
import com.huawei.musicsdk.request.bean.MusicContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 电台播放器
 */
public class RadioPlayWidget {

    /**
     * Both services are looked up from LogicCenter when the widget is created and cast to their
     * concrete logic classes.
     */
    private MusicRequestHandler musicService = (MusicLogic) LogicCenter.getInstance()
            .getLogic(LogicModuleType.MusicLogic);

    private PlayerControl playerService = (PlayerLogic) LogicCenter.getInstance().getLogic(
            LogicModuleType.PlayerLogic);

    /**
     * Shared with RadioFetchCallback, which replaces the whole list before each startPlay.
     */
    List<MusicContent> contents = new ArrayList<>();

    HostRegistry listener;

    private String radioSource;

    private String radioName;

    DataFetcher<MusicContent> fetcher;

    public RadioPlayWidget(HostRegistry l, String name, String source) {
        listener = l;
        radioName = name;
        radioSource = source;
    }

    public void requestRadio(String radioId) {

        // The dispatcher is built with auto start off and queued under radioSource, and the
        // content is requested with the radio playlist source for radioId.
        musicService.loadPlaylistContent(new DownloadDispatcher(
                "RadioPlayWidget",
                new HostedCallback(listener) {
                    @Override
                    public void onResult(ScheduleResult result, Object... params) {
                        DownloadRequest2 req = (DownloadRequest2) result;
                        fetcher = (DataFetcher<MusicContent>) req.fetcher;
                        fetcher.fetch(new RadioFetchCallback(RadioPlayWidget.this, listener));
                    }

                    @Override
                    public void onPause(PauseReason reason, String is, Object... params) {
                    }

                    @Override
                    public void onCancel(PauseReason reason) {
                    }
                }).setAutoStart(false)
                .setQueueName(radioSource), PlayListSource.radio, radioId);
    }


    /**
     * Builds the playlist from the current contents, radioName and radioSource, with 0 as the last
     * argument, and replaces the player's playlist with it.
     */
    final void startPlay() {
        Logger2.debug("RadioPlayWidget", "start play radio");
        MusicPlayList playlist = MusicPlayList.createRadioPlayList(contents,
                radioName,
                radioSource, 0);
        playerService.setPlayList(playlist);
    }

}
