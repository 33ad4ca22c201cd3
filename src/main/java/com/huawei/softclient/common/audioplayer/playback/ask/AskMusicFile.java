/*
 * Drives the download of one remote music file at a time through the configured local cache, and
 * decides from each progress report whether playback can start or must wait. All state is static
 * and shared: ask replaces the current MusicAskerImpl, whose callbacks feed sizes into
 * checkCanPlay, which reports through setCanPlay to the single AskMusicListener as onReady or
 * onBuffering. Readiness is judged block by block: mLastBreakPoint marks, as a percent of the
 * file, where the current buffered block starts, and that block must reach a threshold size before
 * playback may proceed into it. resume and reAsk return without effect until ask has created an
 * asker.
 */
package com.huawei.softclient.common.audioplayer.playback.ask;

import com.huawei.softclient.common.audioplayer.model.Music;
import com.huawei.softclient.common.audioplayer.playback.ask.askers.MusicAsker;
import com.huawei.softclient.common.audioplayer.playback.config.AudioPlayerConfig;
import com.huawei.softclient.common.audioplayer.utils.LogUtils;

/**
 * 
 *   ask Music File -  for downloading music from remote url
 *
 */
public class AskMusicFile {

    
    /**
     * Receives every ready, buffering, error and whole-file progress event; it is set by ask and
     * never cleared in this class, so setCanPlay and the asker callbacks assume ask has already
     * run.
     */
    static AskMusicListener mAskListener;
    
    
    /**
     * the remote music download buffer file size threshold for canPlay()
     */
    public static final long FIRST_PLAY_DOWNLOAD_THRESHOLD = 150L * 1024L;
    
    /**
     * the remote music progress  threshold for canPlay() and bufferdProgress()
     */
    public static final float ONLINE_PLAY_DOWNLOAD_THRESHOLD = 130 * 100.0f;
    
    /**
     * the ID3 size of a remote music file
     */
    public static final float ID3_SIZE = 100 * 1024.0f;
    
    
    /**
     * tolerance for online playing
     */
    public static final float REACH_BUFFER_END_THRESHOLD = 30 * 100.0f;
    
    /**
     * mIsAsking is true from ask, reAsk or resume until the download completes, fails, pauses or
     * is canceled, and resume and reAsk refuse to start while it is set. mIsError is set only by
     * the asker's error callback and cleared by any progress report or new start.
     */
    static boolean mIsAsking, mIsError = false;
    /**
     * The asker for the current music; it is null before the first ask and after cancelAsk, which
     * makes checkCanPlay, isBuffered and the completion and progress callbacks return early.
     */
    static MusicAsker mAskMusic;
    /**
     * Last readiness decision passed to setCanPlay; canPlay returns it.
     */
    private static boolean mCanPlay;
    /**
     * Set by pauseAsk and cleared by ask, reAsk and resume; cancelAsk leaves it unchanged.
     */
    private static boolean mIsPaused;
    /**
     * record the buffered point percent
     */
    private static double mLastBreakPoint = 0;

    private AskMusicFile() {
    }

    /**
     * start downloading the music file through the local cache
     *
     * @param music Music
     * @param config AudioPlayerConfig
     * @param listener AskMusicListener
     */
    public static synchronized void ask(final Music music, AudioPlayerConfig config,
            final AskMusicListener listener) {
        
        LogUtils.debug("AskMusicFile ask");
        
        // Flags and the break point are reset first so that state from the previous music does not
        // carry into the first checkCanPlay for this one.
        mIsAsking = true;
        mIsError = false;
        mIsPaused = false;
        mLastBreakPoint = 0;

        if (null != mAskMusic) {
            mAskMusic.cancel();
        }

        mAskListener = listener;
        // The new listener is already stored and canPlay is false, so this always sends it
        // onBuffering(0) to mark the start of buffering.
        setCanPlay(false, 0, false);

        mAskMusic = new MusicAskerImpl(music);

        // Any download of this music already held by the cache support is canceled before a new
        // one starts with the new asker's callback.
        config.getMusicLocalCacheSupport().cancel(music);
        config.getMusicLocalCacheSupport().startDownload(music, mAskMusic.getDownLoadCallback());

    }
    
    /**
     * 
     * cancel ask
     *
     * @param music the music being asked
     * @param config AudioPlayerConfig
     */
    public static synchronized void cancelAsk(Music music, AudioPlayerConfig config) {

        LogUtils.debug("AskMusicFile cancelAsk");

        // With no asker nothing is reset, so a second call does nothing.
        if (null != mAskMusic) {

            mAskMusic.cancel();
            mAskMusic = null;
            // Unlike ask, the cache support is only touched when the local cache is open.
            if (config.isOpenLocalCache()) {
                config.getMusicLocalCacheSupport().cancel(music);
            }
            mIsAsking = false;
            mIsError = false;
            mCanPlay = false;
            mLastBreakPoint = 0.0f;

        }
    }

    /**
     * 
     * pause ask
     *
     * @param music the music being asked
     * @param config AudioPlayerConfig
     */
    public static void pauseAsk(Music music, AudioPlayerConfig config) {

        LogUtils.debug("AskMusicFile pauseAsk");

        // The asker is canceled but kept, so resume can restart it; clearing mIsAsking below is
        // what lets resume and reAsk pass their guard.
        if (null != mAskMusic) {
            mAskMusic.cancel();
        }
        if (config.isOpenLocalCache()) {
            config.getMusicLocalCacheSupport().pause(music);
        }

        mIsAsking = false;
        mIsPaused = true;
    }

    /**
     * 
     * can start play now
     *
     * @return true if playing can start
     */
    public static boolean canPlay() {
        return mCanPlay;
    }

    

    /**
     * 
     *  check if  Remote Music File can play
     *
     * @param isDownloadComplete
     */
    public static void checkCanPlay(boolean isDownloadComplete, long downloadedSize, long totalSize) {
        
        LogUtils.debug("AskMusicFile checkCanPlay begin");
        
        if (null == mAskMusic) {
            return;
        }

        // A finished download resets the block and reports ready with hasLongDownLoad false,
        // whatever the play position.
        if (isDownloadComplete) {
        
            LogUtils.debug("AskMusicFile checkCanPlay isComplete");

            mLastBreakPoint = 0.0;
            setCanPlay(true, -1, false);

        } else {

            Music music = mAskMusic.getMusic();
            long thresholdSize = getThresholdSize(music);
            double canPlayPercent = 0, downloadPercent = 0, playPercent = 0;

            // An unknown total size keeps playback waiting at 0 percent buffered.
            if (0 == totalSize) {
            
                LogUtils.debug("AskMusicFile checkCanPlay total size == " + 0);

                setCanPlay(false, 0, false);
            } else if (totalSize > 0 && music.getDuration() == 0) {
            
                LogUtils.debug("AskMusicFile checkCanPlay dur == " + 0);

                // Without a duration no percentages can be compared, so playback is always
                // allowed; hasLongDownLoad becomes true once at least 153,600 bytes have arrived.
                if (downloadedSize < FIRST_PLAY_DOWNLOAD_THRESHOLD) {
                    setCanPlay(true, -1, false);
                } else {
                    setCanPlay(true, -1, true);
                }

            } else {
                // check with Prcent

                canPlayPercent = thresholdSize * 100.00 / totalSize;
                // Example on the first block (break point 0, threshold 153,600 bytes) with a
                // 3,072,000-byte file: canPlayPercent is 5, and 1,843,200 downloaded bytes give a
                // downloadPercent of 60.
                downloadPercent = downloadedSize * 100.00 / totalSize;
                playPercent = (music.getDuration() == 0) ? 0 : (music.getLastPlayTime() * 100)
                        / (music.getDuration());

                LogUtils.debug("AskMusicFile checkCanPlay percents canplay:" + canPlayPercent
                        + "|download:" + downloadPercent + "| play:" + playPercent);

                // If the download lags the saved play position, that position cannot be reached
                // yet.
                if (downloadPercent < playPercent) {
                
                    LogUtils.debug("AskMusicFile checkCanPlay downloadPercent < playPercent");

                    setCanPlay(false, 0, false);

                } else if ((downloadPercent - mLastBreakPoint) < canPlayPercent) {

                    // play position lies before the last buffered block
                    if ((playPercent) <= (downloadPercent - canPlayPercent)) {
                    
                        // Reached when the block since mLastBreakPoint is still smaller than
                        // canPlayPercent. A play position at least one block behind the downloaded
                        // end is already covered, so the break point moves to downloadPercent
                        // minus canPlayPercent and playback starts.
                        LogUtils.debug("AskMusicFile checkCanPlay seek percent < download percent");

                        mLastBreakPoint = downloadPercent - canPlayPercent;

                        setCanPlay(true, -1, false);
                    } else {

                        int bufferPercent;
                        // Otherwise this reports how full the current block is: download 3, break
                        // point 0 and canPlayPercent 5 give 100 * 3 / 5 = 60. The zero guard
                        // triggers only when playPercent and canPlayPercent are both 0.
                        bufferPercent =
                                (int) ((playPercent + canPlayPercent) == 0 ? 0
                                        : (100 * (downloadPercent - mLastBreakPoint)) / canPlayPercent);
                        // A break point above downloadPercent would give a negative value, so the
                        // value is clamped to 0.
                        if (bufferPercent < 0) {
                            bufferPercent = 0;
                        }
                        LogUtils.debug("AskMusicFile checkCanPlay buffer :" + bufferPercent);

                        setCanPlay(false, bufferPercent, false);
                    }
                } else {
                
                    LogUtils.debug("AskMusicFile checkCanPlay playPercent mLastBreakPoint :" + mLastBreakPoint);

                    // The current block has reached canPlayPercent. For example, download 5, break
                    // point 0, canPlayPercent 5 and play 0 give ready.
                    if (playPercent < (canPlayPercent + mLastBreakPoint)) {
                    
                        LogUtils.debug("AskMusicFile checkCanPlay 0 playPercent in canPlayPercent");

                        setCanPlay(true, -1, false); // playPercent in canPlayPercent

                    } else {
                
                        LogUtils.debug("AskMusicFile checkCanPlay 1 playPercent >= range mLastBreakPoint="
                                                + downloadPercent);

                        // The play position is beyond the filled block, so the break point jumps
                        // to the current download percent and the next report measures a new
                        // block; no listener call is made now. A nonzero break point also switches
                        // getThresholdSize to its duration-based size.
                        mLastBreakPoint = downloadPercent;
                    }
                }
            }
        }

    }

 
    /**
     * 
     * get last download percent
     *
     * @return downloaded percent of the current music
     */
    public static int getDownloadPer() {
        // This works in long, so downloadSize * 100 does not overflow for large files. A zero
        // download or an unknown total returns 0 without dividing.
        int downloadPer = 0;
        if (null != mAskMusic) {
            long downloadSize = 0;
            long totalSize = mAskMusic.getTotalSize();
            downloadSize = mAskMusic.getDownloadSize();
            downloadPer = (downloadSize == 0 || totalSize <= 0) ? 0 : (int) (downloadSize * 100 / totalSize);
        }
        return downloadPer;
    }

    /**
     * get mIsAsking
     *
     * @return mIsAsking
     */
    public static boolean isAsking() {
        return mIsAsking;
    }

    
    
    /**
     * get pause flag
     *
     * @return mIsPaused
     */
    public static boolean isPaused() {
        return mIsPaused;
    }

    /**
     * check if Buffered for seek  a file path playing
     *
     * @param position
     * @return true if the position is buffered
     */
    public static boolean isBuffered(int position, boolean mIsEverPlay) {

        if (null == mAskMusic) {
            return false;
        }
        Music music = mAskMusic.getMusic();
        // Without a total size or duration, only position 0 can count as buffered, and only once
        // the downloaded size reaches the threshold.
        if (null == music || (mAskMusic.getTotalSize() == 0) || (music.getDuration() == 0)) {

            if ((position == 0)
                    && (music.getDownloadedSize() >= getThresholdSize(music))) {
                LogUtils.debug("AskMusicFile -- isBuffered pos == 0 and downldsize >= threshold");
                return true;
            } else {
                LogUtils.debug("AskMusicFile -- isBuffered:not buffered");
            }

            return false;
        } else {

            boolean isBuffered = false;
            float percent;
            float unit; // record the every byte percent
            // This only reads state: percent is the target as a percent of duration, and unit is
            // the size of one block in percent.
            percent = (music.getDuration() == 0) ? 0 : (position * 100) / (music.getDuration());
            LogUtils.debug("AskMusicFile -- mLastBreakPoint:" + mLastBreakPoint);

            if (mLastBreakPoint > 0) {
                // After the first block unit is ONLINE_PLAY_DOWNLOAD_THRESHOLD * 100 / duration,
                // e.g. 13000 * 100 / 260000 = 5; for the first block it is 153,600 bytes as a
                // percent of the total size.
                unit = ONLINE_PLAY_DOWNLOAD_THRESHOLD * 100 / music.getDuration();
            } else {
                unit = 100L * FIRST_PLAY_DOWNLOAD_THRESHOLD / music.getTotalSize();

            }
            float downld = 100L * mAskMusic.getDownloadSize() / mAskMusic.getTotalSize();

            LogUtils.debug("AskMusicFile -- isBuffered percent" + "-- target:" + percent + "unit:" + unit + "downld:"
                    + downld);
            

            if (downld < percent) {
                LogUtils.debug("AskMusicFile -- isBuffered  0 false");
                isBuffered = false;
            } else {
                // When playback has run before, a target more than one block behind the downloaded
                // end is accepted outright.
                if (mIsEverPlay && (downld > (percent + unit))) { // seek before
                    isBuffered = true;
                    LogUtils.debug("AskMusicFile -- isBuffered  1 true");
                } else {
                    // The remaining tests follow checkCanPlay: inside a block that is still
                    // filling, only targets at least one block behind the break point pass; in a
                    // filled block, targets before the break point plus one block pass.
                    if ((downld - mLastBreakPoint) < unit) {
                        if (percent <= (mLastBreakPoint - unit)) {
                            isBuffered = true;
                            LogUtils.debug("AskMusicFile -- isBuffered  2 true");
                        } else {
                            isBuffered = false;
                            LogUtils.debug("AskMusicFile -- isBuffered  2 false");
                        }
                    } else {
                        if (percent < (mLastBreakPoint + unit)) {
                            isBuffered = true;
                            LogUtils.debug("AskMusicFile -- isBuffered  3 true");
                        } else {
                            isBuffered = false;
                            LogUtils.debug("AskMusicFile -- isBuffered 3 false");
                        }
                    }
                }
            }

            return isBuffered;
        }

    }

    
    /**
     * get isError
     *
     * @return boolean
     */
    public static boolean isDownloadError() {
        LogUtils.debug("AskMusicFile -- isDownloadError  = " + mIsError);
        return mIsError;
    }

    /**
     * re-ask with some exception ,for example no net ,return error ,then reAsk
     *
     * @param music
     */
    public static void reAsk(final Music music, AudioPlayerConfig config) {

        LogUtils.debug("AskMusicFile -- reAsk -- ");

        if (null == mAskMusic || mIsAsking) {
            return;
        }

        // Restarts the kept asker. Unlike resume, the break point is reset, so buffering is judged
        // again against the first-block threshold.
        mAskMusic.restart();

        mIsAsking = true;
        mIsError = false;
        mIsPaused = false;
        mLastBreakPoint = 0.0f;
        setCanPlay(false, 0, false);
        config.getMusicLocalCacheSupport().startDownload(music, mAskMusic.getDownLoadCallback());

    }

    /**
     * 
     * to resume the paused download
     *
     * @param music
     */
    public static void resume(final Music music, AudioPlayerConfig config) {

        LogUtils.debug("AskMusicFile -- resume -- ");

        if (null == mAskMusic || mIsAsking) {
            return;
        }

        // mLastBreakPoint is kept, so the block tracked before the pause still applies when
        // progress reports resume; setCanPlay below sends onBuffering(0).
        mAskMusic.restart();

        mIsAsking = true;
        mIsError = false;
        mIsPaused = false;
        setCanPlay(false, 0, false);
        config.getMusicLocalCacheSupport().startDownload(music, mAskMusic.getDownLoadCallback());

    }


    /**
     * 
     * call the listener to tell can start play now
     *
     * @param canPlay
     * @param buffered 
     * @param hasLongDownLoad 
     */
    private static void setCanPlay(boolean canPlay, int buffered, boolean hasLongDownLoad) {
        mCanPlay = canPlay;
        // Ready is reported only when an asker with a music exists, and the music's last play time
        // is passed as the target position; a true flag without them falls through to onBuffering.
        if (mCanPlay && mAskMusic != null && mAskMusic.getMusic() != null) {
            mAskListener.onReady(mAskMusic.getMusic().getLastPlayTime(),hasLongDownLoad);
        } else {
            mAskListener.onBuffering(buffered);
        }
    }

    /**
     * 
     * get  threshold of  downlod file size  
     *
     * @param music
     * @return threshold size in bytes
     */
    private static long getThresholdSize(Music music) {
        long thresholdSize;
        // The fixed 153,600-byte threshold applies to the first block or when size or duration is
        // unknown. After that it is totalSize * ONLINE_PLAY_DOWNLOAD_THRESHOLD / duration, e.g.
        // 3,000,000 * 13000 / 300,000 = 130,000 bytes.
        if (music.getTotalSize() == 0 || music.getDuration() == 0 || mLastBreakPoint == 0.0f) {
            thresholdSize = FIRST_PLAY_DOWNLOAD_THRESHOLD;
        } else {
            thresholdSize =
                    (long) (((music.getTotalSize() * ONLINE_PLAY_DOWNLOAD_THRESHOLD) / music
                            .getDuration()));
        }
        return thresholdSize;
    }

    /**
     *
     * call back of ask the music file
     *
     */
    public interface AskMusicListener {

        /**
         * the music can start playing
         *
         * @param targetPos
         * @param hasLongDownLoad
         */
        void onReady(int targetPos, boolean hasLongDownLoad);

        

        /**
         * the music is buffering
         *
         * @param percent
         */
        void onBuffering(int percent);

     

        /**
         * the download failed
         *
         * @param errCode
         */
        void onError(int errCode);

        

        /**
         * download progress of the whole file
         *
         * @param music
         * @param percent
         */
        void onTotalBuffering(Music music, int percent);

    }

    /**
     *
     *   the impl of musicAsker
     *
     */
    static final class MusicAskerImpl extends MusicAsker {

        MusicAskerImpl(Music music) {
            super(music);
        }

        @Override
        public void onComplete(String path) {

            LogUtils.debug("AskMusicFile" + "-- onComplete -- path = " + path + "|"
                    + System.currentTimeMillis());

            // This reads the current asker from the outer class, not this instance; null there
            // means the ask was canceled, and the event is dropped.
            MusicAsker mAskMusic = AskMusicFile.mAskMusic;

            if (null == mAskMusic) {
                return;
            }
            AskMusicFile.mIsAsking = false;
            AskMusicFile.mIsError = false;

            long totalSize = mAskMusic.getMusic().getTotalSize();

            // The music records its full size as downloaded before checkCanPlay reports ready, and
            // whole-file progress is then reported as 100.
            mAskMusic.getMusic().setDownloadedSize(totalSize);
            AskMusicFile.checkCanPlay(true, totalSize, totalSize);

            if (null != AskMusicFile.mAskListener) {
                AskMusicFile.mAskListener.onTotalBuffering(mAskMusic.getMusic(), 100);
            }

        }

        @Override
        public void onError(int errorCode) {
            
            LogUtils.debug("MusicAsker onError:" + errorCode);
            // Clearing mIsAsking lets reAsk restart the asker later.
            AskMusicFile.mIsAsking = false;
            AskMusicFile.mIsError = true;

            AskMusicFile.mAskListener.onError(errorCode);

        }

        @Override
        public void onProgress(String path, long downloadedSize, long totalSize) {

            LogUtils.debug("MusicFileAsk" + "-- onProgress -- path = " + path);

            LogUtils.debug("[play test]" + "MusicFileAsk" + "-- onProgress -- downloadedSize = "
                    + downloadedSize + "|" + totalSize);

            // Any progress clears an earlier error flag, even when the event is then dropped.
            AskMusicFile.mIsError = false;

            MusicAsker mAskMusic = AskMusicFile.mAskMusic;

            if (null == mAskMusic) {
                return;
            }
            Music music = mAskMusic.getMusic();
            if (music == null) {
                return;
            }
            // The music's sizes are updated before checkCanPlay, so getThresholdSize sees the
            // latest total.
            music.setTotalSize(totalSize);
            music.setDownloadedSize(downloadedSize);

            AskMusicFile.checkCanPlay(false, downloadedSize, totalSize);

            // The product is computed in long, so 100 * downloadedSize does not overflow; a zero
            // or unknown total reports 0.
            int percent = (totalSize > 0) ? ((int) ((100 * downloadedSize) / totalSize)) : 0;

            AskMusicFile.mAskListener.onTotalBuffering(music, percent);
        }
    }
}
