/*
 * Creates a playlist with a given name: when the task runs, it builds an add-playlist request tied
 * to the dispatcher, attaches an AddPlaylistCallback that holds this task and the dispatcher, sets
 * the name and sends the request.
 */
package com.huawei.musiclogic.service.mymusic;

import com.huawei.musiclogic.schedule.api.CommandCallback;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.UnloginCheckedTask;
import com.huawei.musicsdk.request.playlistmgr.addplaylist.AddPlayListReq;

class AddPlaylistTask extends UnloginCheckedTask {
    final MyMusicLogic owner;
    final DownloadDispatcher target;
    final String playlistName;


    AddPlaylistTask(MyMusicLogic owner, CommandCallback callback, DownloadDispatcher target, String playlistName) {
        super(callback);
        this.owner = owner;
        this.target = target;
        this.playlistName = playlistName;
    }

    @Override
    protected void execute2(Object... args) {
        AddPlayListReq request = new AddPlayListReq(this.target, new AddPlaylistCallback(this, this.target));

        // The name is passed on without a null or empty check, and it must be set before send().
        request.setPlayListName(this.playlistName);
        request.send();
    }
}
