/*
 * Unpacks the messages posted by PlayEngineNotify and calls the owner's matching on* hook. The
 * casts below depend on the exact payload types chosen by each notify* method.
 */
package com.huawei.softclient.common.audioplayer.playback.playerengine;

import com.huawei.softclient.common.audioplayer.model.Music;
import com.huawei.softclient.common.audioplayer.utils.INotify;

final class PlayEngineNotifyNotifyImpl extends INotify {

    final PlayEngineNotify owner;

    PlayEngineNotifyNotifyImpl(PlayEngineNotify owner) {
        this.owner = owner;
    }

    @Override
    protected void handleMsg(int msgCode, Object obj) {
        // Unknown codes fall through without any call.
        switch (msgCode) {
            case 0: // play
                // The payload is the boxed msec from notifyPlaying.
                owner.onPlaying((Integer) obj);
                break;
            case 1: // pause
                owner.onPaused();
                break;
            case 2: // seeking
                owner.onSeeking();
                break;
            case 3: // seeked
                owner.onSeeked();
                break;
            case 4: // stop
                owner.onStoped();
                break;
            case 5: {// error
                // id and extra come straight from notifyError.
                PlayEngineNotifyErrorObj object = (PlayEngineNotifyErrorObj) obj;
                owner.onError(object.id, object.extra);
                break;
            }
            case 6: // complete
                owner.onComplete((Integer) obj);
                break;
            case 7: { // refresh time
                // For this case, id holds the play time and extra the duration, e.g.
                // notifyPlayTime(5000, 180000) yields onRefreshTime(5000, 180000).
                PlayEngineNotifyErrorObj object = (PlayEngineNotifyErrorObj) obj;
                owner.onRefreshTime(object.id, object.extra);
                break;
            }
            case 8: // buffering
                // Index 0 is the Boolean buffering flag, index 1 the Integer percent.
                Object[] bufferingArgs = (Object[]) obj;
                owner.onBuffering((Boolean) bufferingArgs[0], (Integer) bufferingArgs[1]);
                break;
            case 9: // total buffering
                Object[] totalBufferingArgs = (Object[]) obj;
                // The Music and Integer percent posted by notifyCacheProgress.
                owner.onTotalBuffering((Music) totalBufferingArgs[0], (Integer) totalBufferingArgs[1]);
                break;
            case 10: // method onSeekFailed
                owner.onSeekFailed();
                break;
        }
    }
}
