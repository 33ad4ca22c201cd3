/*
 * Plays one preview stream through a shared MediaPlayer and forwards its prepared and completion
 * events to a single PlayerListener. play resets the player, sets the URL and prepares it
 * asynchronously, and onPrepared then starts playback. stop releases the player and nulls it, so
 * the next play builds a new one through initPlayer. stop and onCompletion both clear currentUrl,
 * which lets isSameUrlPlaying skip a repeated play of the URL that is still playing.
 */
package com.huawei.musiclogic.tools.h.player;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;

import java.io.IOException;

/**
 * 试听播放器
 */
public final class RbtPlayer
			                    implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
			                    MediaPlayer.OnPreparedListener
{
    private static RbtPlayer instance = new RbtPlayer();
    
    private MediaPlayer mediaPlayer;
    private String currentUrl;
    private final static Object lock = new Object();
    private PlayerListener listener = null;

    /**
     * 构造并初始化播放器
     */
    private RbtPlayer()
    {
        initPlayer();
    }
    
    /**
     * 初始化媒体播放器
     */
    private void initPlayer()
    {
        // Registers this instance for the buffering, prepared and completion callbacks, so every
        // player built here reports to the same singleton.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
    }
    
    /**
     * 获取当前播放的Url
     * @return 当前播放Url
     */
    public String getCurrentUrl()
    {
        return currentUrl;
    }
    
    /**
     * 获取实例
     * @return 实例
     */
    public static synchronized RbtPlayer getInstance()
    {
        return instance;
    }
    
    /**
     * 判断输入的Url是否与当前Url相同且正在播放
     * @param url 待测试Url
     * @return Url非空、与当前Url相同且正在播放返回true，否则返回false
     */
    private boolean isSameUrlPlaying(String url)
    {
        // isPlaying can throw IllegalStateException in some player states; that case is logged and
        // treated as not playing. After stop, currentUrl is empty, so the check returns before the
        // nulled player is touched.
        try
        {
            if(!StringUtils.isEmpty(url) && (url.equals(currentUrl)))
            {
                if(mediaPlayer.isPlaying())
                {
                    return true;
                }
            }
        }
        catch (IllegalStateException e)
        {
            Logger2.warn("RbtPlayerTools", "isSameOfPlayUrl, exception occurs", e);
        }
        return false;
    }

    /**
     * 播放Url
     * @param url Url
     * @param listener 播放状态回调
     */
    public void play(String url, PlayerListener listener)
    {
        // The listener is replaced even when the call returns early, so repeating play for the
        // playing URL still redirects the callbacks.
        this.listener = listener;
        //开始播放相同的url前直接返回
        if (isSameUrlPlaying(url))
        {
            return;
        }
        // Set before the try, so it keeps the new URL even if setDataSource or prepareAsync fails
        // and only a log line is written.
        currentUrl = url;
        try
        {
            Logger2.debug("RbtPlayerTools", "Play Url:" + url);
            if(mediaPlayer == null)
            {
                Logger2.debug("RbtPlayerTools", "mMediaPlayer == null");
                initPlayer();
            }
            // reset puts the player back in the idle state that setDataSource requires, whatever
            // the previous URL left it in.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        }
        catch (IllegalArgumentException e)
        {
            Logger2.error("RbtPlayerTools", e.toString());
        }
        catch (IllegalStateException e)
        {
            Logger2.error("RbtPlayerTools", e.toString());
        }
        catch (IOException e)
        {
            Logger2.error("RbtPlayerTools", e.toString());
        }
    }

    /**
     * 停止播放
     */
    public void stop()
    {
        synchronized (lock)
        {
            if (mediaPlayer != null)
            {
                try
                {
                    // If stop throws, the release and the nulling are skipped, so the player stays
                    // assigned while currentUrl is already empty.
                    currentUrl = "";
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                catch (IllegalStateException e)
                {
                    Logger2.error("RbtPlayerTools", e.toString());
                }
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp)  
    {
        mp.start();
        Logger2.debug("RbtPlayerTools", "onPrepared");
        if(listener != null)
        {
        	listener.onPrepared();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp)
    {
        currentUrl = "";
        Logger2.debug("RbtPlayerTools", "onCompletion");
        if(listener != null)
        {
        	listener.onCompletion();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent)
    {
        Logger2.debug("RbtPlayerTools", "onBufferingUpdate percent = " + percent);
    }
}
