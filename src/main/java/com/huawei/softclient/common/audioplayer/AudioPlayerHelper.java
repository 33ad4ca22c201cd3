/*
 * Static entry point that forwards playlist edits to PlayListHub, playback commands to
 * AudioPlayKeys, low-level player queries and shutdown to AudioPlayerHub, and callback
 * registration to AudioPlayerCallbackHub. Some commands (play, next, loadPlayList, both
 * playPlayList forms, getCurrentPlayList) first check AudioPlayerHub.isInited() and only log an
 * error when it is false, so init must run before them. Others, such as pause, prev, seek,
 * playMusic and restorePlayList, forward without that check. State queries read the integer state
 * from AudioPlayKeys and wrap it in a new PlayerHubState to test its flags. The removal methods
 * check whether the playing song is affected before deleting, and replay the playlist with index
 * -1 when it was.
 */
package com.huawei.softclient.common.audioplayer;

import android.content.Context;

import com.huawei.softclient.common.audioplayer.model.Music;
import com.huawei.softclient.common.audioplayer.palylist.PlayListHub;
import com.huawei.softclient.common.audioplayer.palylist.PlayMode;
import com.huawei.softclient.common.audioplayer.playback.AudioPlayerHub;
import com.huawei.softclient.common.audioplayer.playback.PlayerHubState;
import com.huawei.softclient.common.audioplayer.playback.ask.AskMusicFile;
import com.huawei.softclient.common.audioplayer.playback.callback.AudioPlayerCallbackHub;
import com.huawei.softclient.common.audioplayer.playback.callback.IAudioPlayerCallback;
import com.huawei.softclient.common.audioplayer.playback.config.AudioPlayerConfig;
import com.huawei.softclient.common.audioplayer.playback.controller.AudioPlayKeys;
import com.huawei.softclient.common.audioplayer.predownload.MusicPredownloader;
import com.huawei.softclient.common.audioplayer.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放器对外接口
 */
public final class AudioPlayerHelper {
	/**
	 * Private so the class is used only through its static methods.
	 */
	private AudioPlayerHelper() {

	}

	/**
	 * 批量添加歌曲
	 * 
	 * @return 成功添加的个数
	 */
	public static int addMuiscs(List<? extends Music> musics, String playListName) {
		return PlayListHub.addMusics(musics, playListName);
	}

	/**
	 * 添加歌曲到指定位置
	 * 
	 * @return 返回对应的index:即在歌单中的索引号
	 */
	public static int addMusic(Music music, int index, String playListName) {
		return PlayListHub.addMusic(music, index, playListName);
	}

	/**
	 * 添加歌曲
	 * 
	 * @return 返回对应的index:即在歌单中的索引号;
	 */
	public static int addMusic(Music music, String playListName) {
		return PlayListHub.addMusic(music, playListName);
	}

	/**
	 * 删除一个歌单<BR>
	 * 注意：主歌单不能删除；如果删除的歌单恰好是当前歌单,则先从播放器中移除
	 */
	public static boolean delPlayList(String playListName) {
		// Null and the main playlist name are refused before anything changes, so the main list
		// cannot be deleted here.
		if (playListName == null
				|| playListName.equals(PlayListHub.getMainPlayListName())) {
			return false;
		}
		
		// If the list is the one loaded in the player, AudioPlayKeys drops it before PlayListHub
		// deletes the list itself.
		if(playListName.equals(AudioPlayKeys.getPlayListName())){
			LogUtils.debug("AudioPlayerHelper del current PlayList:" + playListName);
			AudioPlayKeys.delPlayList();
		}
		LogUtils.debug("AudioPlayerHelper delPlayList:" + playListName);
		return PlayListHub.delPlayList(playListName);
	}

	/**
	 * 得到当前歌曲
	 */
	public static Music getCurrentMusic() {
		return AudioPlayKeys.getCurMusic();
	}
	/**
	 * 返回当前歌单，播放器未初始化时返回null
	 */
	public static PlayList getCurrentPlayList() {
	    PlayList playList=null;
	    
        // Stays null when the hub is not initialised, so callers must handle a null playlist.
        if (!AudioPlayerHub.isInited()) {
            LogUtils.error("player hub not inited");
        } else {
            playList=AudioPlayKeys.getCurPlayList();
        }
		
		return playList;
	}

	/**
	 * 得到主歌单
	 */
	public static PlayList getMainPlayList() {
		return PlayListHub.getMainPlayList();
	}

	/**
	 * 得到主歌单的名字
	 */
	public static String getMainPlayListName() {
		// Fixed literal; delPlayList compares against PlayListHub.getMainPlayListName() instead of
		// this value.
		return "main_play_list";
	}

	/**
	 * 得到歌单名对应的歌单
	 */
	public static PlayList getPlayList(String playListName) {
		return PlayListHub.getPlayList(playListName);
	}

	/**
	 * 得到歌单中的全部歌曲
	 */
	public static List<Music> getPlayListAllMusics(String playListName) {
		return PlayListHub.getPlayListFullMusics(playListName);
	}

	/**
	 * 返回歌单的播放模式
	 */
	public static PlayMode getPlayListPlayMode(String playListName) {
		PlayList playList = getPlayList(playListName);
		// Yields null, not a default mode, when no playlist has that name.
		return playList != null ? playList.getPlayMode() : null;
	}

	/**
	 * 得到音量
	 */
	public static int getVolume() {
		return AudioPlayKeys.getVolume();
	}

	/**
	 * 初始化播放器
	 */
	public static void init(Context context,AudioPlayerConfig audioPlayerConfig) {
		AudioPlayKeys.init(context, audioPlayerConfig);
	}

	/**
	 * 播放器是否以初始化
	 */
	public static boolean isAudioPlayerInited() {
		return AudioPlayKeys.isInited();
	}
	
	
	/**
	 * MediaPlayer底层是否在播放
	 */
	public static boolean isMediaPlayerPlaying() {
		return AudioPlayerHub.isMediaPlayerPlaying();
	}
	
	/**
     * MediaPlayer底层是否处于seek状态
     */
    public static boolean isSeeking() {
        return AudioPlayerHub.isSeeking();
    }

	/**
	 * 是否需要日志
	 */
	public static void isOpenLog(boolean isOpen) {
		LogUtils.isOpenDebugLog(isOpen);
	}

	/**
	 * 是否是播放状态
	 */
	public static boolean isPlayingState() {
		boolean result = false;
		int state = AudioPlayKeys.getState();
		// The state is a snapshot: a later state change does not update this object.
		PlayerHubState hubState = new PlayerHubState();
		hubState.setState(state);
		// A paused or stopped flag wins and gives false even if a playing or preparing flag is
		// also set.
		if (hubState.hasPaused() || hubState.hasStoped()) {
			result = false;
		} else if (hubState.hasPreparing() || hubState.hasPlaying()
				|| (hubState.hasPrepared() && !hubState.hasPaused())
				&& !hubState.hasStoped()) {
			result = true;
		} else {
			LogUtils.debug("AudioPlayerHelper isPlayingState state:" + state);
		}
		return result;
	}
	
	/**
	 * 得到当前播放状态
	 */
	public static PlayerHubState getCurrentState() {
			int state = AudioPlayKeys.getState();
			// Callers get a fresh object per call, built from the state as it was read here.
			PlayerHubState hubState = new PlayerHubState();
			hubState.setState(state);
		return hubState;
	}
	
	/**
	 * 是否处于播放出错状态
	 */
	public static boolean hasError(){
		int state = AudioPlayKeys.getState();
		PlayerHubState hubState = new PlayerHubState();
		hubState.setState(state);
		return hubState.hasError();
	}
	
	/**
	 * 得到播放出错错误码
	 */
    public static int getErrorCode() {
        return AudioPlayKeys.getErrorCode();
    }

	/**
	 * 是否是准备状态
	 */
	public static boolean isPrepareingState() {
		int state = AudioPlayKeys.getState();
		PlayerHubState hubState = new PlayerHubState();
		hubState.setState(state);
		return hubState.isPreparing();
	}

	/**
	 * 载入歌单,但不播放
	 */
	public static void loadPlayList(String plName, int index) {
		LogUtils.debug("AudioPlayerHelper -- loadPlayList " + "name:" + plName + " | pos:" + index);
		if (!AudioPlayerHub.isInited()) {
			LogUtils.error("player hub not inited");
		} else {
			AudioPlayKeys.loadPlayList(plName, index);
		}
	}
	
	/**
	 * 恢复歌单
	 */
	public static void restorePlayList(String plName, int index) {
		LogUtils.debug("AudioPlayerHelper -- loadPlayList " + "name:" + plName + " | pos:" + index);
		// Unlike loadPlayList, this forwards without checking whether the hub is initialised.
		AudioPlayKeys.restorePlayList(plName, index);

	}

	/**
	 * 下一首
	 */
	public static void next() {
		LogUtils.debug("AudioPlayerHelper -- next ");
		if (!AudioPlayerHub.isInited()) {
			LogUtils.error("player hub not inited");
		} else {
			AudioPlayKeys.next();
		}
	}

	/**
	 * 暂停
	 */
	public static void pause() {
		LogUtils.debug("AudioPlayerHelper pause");
		AudioPlayKeys.pause();
	}

	/**
	 * 播放
	 */
	public static void play() {
		LogUtils.debug("AudioPlayerHelper -- play --");
		if (!AudioPlayerHub.isInited()) {
			LogUtils.error("player hub not inited");
		} else {
			AudioPlayKeys.play();
		}
	}

	/**
	 * 
	 * 播放音乐<br>
	 */
	public static void playMusic(Music music) {
		LogUtils.debug("AudioPlayerHelper -- playMusic ");
		AudioPlayKeys.playMusic(music);

	}

	/**
	 * 设置播放歌单<br>
	 */
	public static void playPlayList(String plName, int index) {
		LogUtils.debug("AudioPlayerHelper -- playPlayList " + "name:" + plName + "|pos:" + index);
		if (!AudioPlayerHub.isInited()) {
			LogUtils.error("player hub not inited");
		} else {
			AudioPlayKeys.playList(plName, index);
		}

	}
	
	
	/**
	 * 以指定播放模式设置播放歌单<br>
	 */	
	public static void playPlayList(String plName, int index,PlayMode playMode) {
		LogUtils.debug("AudioPlayerHelper -- playPlayList " + "name:" + plName + "|pos:" + index + "|playMode:" + playMode);
		if (!AudioPlayerHub.isInited()) {
			LogUtils.error("player hub not inited");
		} else {
			AudioPlayKeys.playList(plName, index,playMode);
		}

	}	

	/**
	 * 上一首
	 */
	public static void prev() {
		LogUtils.debug("AudioPlayerHelper -- prev ");
		AudioPlayKeys.prev();
	}

	/**
	 * 注册播放器命令执行回调
	 */
	public static void registReceiver(IAudioPlayerCallback receiver) {
		LogUtils.debug("AudioPlayerHelper -- registReceiver:"+receiver);
		AudioPlayerCallbackHub.registCallback(receiver);

	}

	/**
	 * 删除所有回调并释放播放器
	 */
	public static void release() {
	    // Callbacks are removed before the hub is released, so release does not reach the
	    // registered receivers.
	    removeAllReceiver();
		AudioPlayerHub.release();

	}

	/**
	 * 删除已添加的歌曲<BR>
	 * 注意：如果删除的歌曲恰好是当前播放的歌曲，则重新播放该歌单
	 * @return 返回被删除的歌曲
	 */
	public static Music removeMusic(String plName, int index) {
		Music music = null;
		if (plName == null) {
			return music;
		}
		// This is worked out before the removal because removing an entry can change the selected
		// position. Example: list "A" selected at 3, removeMusic("A", 3) gives true, so "A" is
		// replayed after the removal.
		boolean isCurrentMusic = plName.equals(AudioPlayKeys
				.getPlayListName())
				&& (AudioPlayKeys.getCurPlayList() == null ? false
						: (index == AudioPlayKeys.getCurPlayList()
								.getSelectedPos()));
		music = PlayListHub.removeMusic(plName, index);
		if (isCurrentMusic) {
			// Index -1 is passed on as is; AudioPlayKeys decides where playback starts.
			playPlayList(plName, -1);
		}
		return music;

	}

	/**
	 * 删除已添加的歌曲 <BR>
	 * 注意：如果删除的歌曲恰好是当前播放的歌曲，则重新播放该歌单
	 * @return 返回被删除的歌曲，删除失败返回null
	 */
	public static Music removeMusic(String plName, Music music) {
		if (plName == null) {
			return null;
		}
		// The check uses object identity, so an equal but different Music instance does not count
		// as the current song.
		boolean isCurrentMusic = plName.equals(AudioPlayKeys
				.getPlayListName())
				&& (AudioPlayKeys.getCurPlayList() == null ? false
						: (music == AudioPlayKeys.getCurPlayList()
								.getSelectedMusic()));
		boolean success = PlayListHub.removeMusic(plName, music);
		// The replay runs before success is checked, so it happens whether or not PlayListHub
		// removed the song.
		if (isCurrentMusic) {
			playPlayList(plName, -1);
		}
		if (!success) {
			return null;
		}
		return music;
	}

	/**
	 * 批量删除已添加的歌曲 <BR>
	 * 注意：如果删除的有当前播放的歌曲，则先停止，再重新播放该歌单<BR>
	 * 同时如果已删除数量等于当前歌单歌曲数量，则不再播放<BR>
	 * @return 返回被删除的歌曲
	 */
	public static List<Music> removeMusics(String plName, List<Music> musics) {
		LogUtils.debug("AudioPlayerHelper removeMusics begin:"+plName);
		boolean needStop = false;
		boolean removeAllCurPlayList=false;
		// Null or empty input gives null rather than an empty list.
		if (plName == null || musics == null || musics.size()==0) {
			return null;
		}
		int deleteSize=musics.size();
		List<Music> removeMusics = new ArrayList<Music>();
		// Only the loaded playlist with a non-null current list needs the stop-and-replay
		// handling.
		boolean isCurPlayList=plName.equals(AudioPlayKeys.getPlayListName()) && AudioPlayKeys.getCurPlayList() != null;
		if (isCurPlayList) {
			PlayList curPlayList = AudioPlayKeys.getCurPlayList();
			// The count is taken before any removal so the check after the loop compares against
			// the original size.
			int playListSize = curPlayList.getCount();
			Music curMusic = curPlayList.getSelectedMusic();
			for (int i = 0; i < musics.size(); i++) {
				Music music = musics.get(i);
				//此逻辑不能和false != PlayListHub.removeMusic(plName, music)合并，否则可能当前歌曲没有执行到
				if(curMusic == music){
					needStop = true;
	                syncStop();
	                LogUtils.debug("AudioPlayerHelper removeMusics stop");
				}
				if (PlayListHub.removeMusic(plName, music)){
					removeMusics.add(music);
				}
			}
			// Example: if all 5 of 5 songs are removed, nothing is replayed. If 2 of 5 are
			// removed, including the current one, the player was stopped and the list is replayed.
			if (removeMusics.size() == playListSize) {//一个不留
				needStop = false;
				removeAllCurPlayList=true;
			}
		} else {
			for (int i = 0; i < musics.size(); i++) {
				Music music = musics.get(i);
				if (PlayListHub.removeMusic(plName, music)){
					removeMusics.add(music);
				}
			}
		}
		// deleteSize is the requested count and may exceed the removed count when some removals
		// fail.
		LogUtils.debug("AudioPlayerHelper removeMusics removeSize:"+deleteSize +"removedSize:"+removeMusics.size());
		
		// Replay happens only when the current song was removed and the list still has songs.
		if (needStop&&!removeAllCurPlayList) {
			playPlayList(plName, -1);
		}
		return removeMusics;
	}

	/**
	 * 删除所有回调
	 */
	public static void removeAllReceiver() {
	      AudioPlayerCallbackHub.removeAll();

	}

	/**
	 * 删除回调
	 */
	public static void removeReceiver(IAudioPlayerCallback receiver) {
		AudioPlayerCallbackHub.removeCallback(receiver);

	}

	/**
	 * 跳转到指定位置
	 */
	public static void seek(int sec) {
		LogUtils.debug("AudioPlayerHelper seek:"+sec);
		AudioPlayKeys.seek(sec);
	}
	
	/**
	 * 跳转到指定位置并播放
	 */
	public static void seekAndPlay(int sec) {
		LogUtils.debug("AudioPlayerHelper seekAndPlay:"+sec);
		AudioPlayKeys.seekAndPlay(sec);
	}

	/**
	 * 设置播放歌单播放模式
	 */
	public static void setPlayListPlayMode(String playListName, PlayMode playMode) {
		PlayList playList =getPlayList(playListName);
		if (playList != null) {
			playList.setPlayMode(playMode);
		}
	}

	/**
	 * 设置音量
	 */
	public static void setVolume(int volume) {
		AudioPlayKeys.setVolume(volume);
	}

	/**
	 * 停止播放
	 */
	public static void stop() {
		LogUtils.debug("AudioPlayerHelper stop");
		AudioPlayKeys.stop();
	}

	/**
     * 直接停止底层播放器
     */
    public static void syncStop() {
        LogUtils.debug("AudioPlayerHelper syncStop");
        // Goes straight to AudioPlayerHub, unlike stop(), which goes through AudioPlayKeys.
        AudioPlayerHub.stop();
    }

	 /**
     * 得到播放器配置
     */
    public static  AudioPlayerConfig getConfig(){
        return AudioPlayerHub.getConfig();
    }
    
    /**
     * 得到当前预下载歌曲
     */
     public static Music getCurPreDownloadMusic() {
         return MusicPredownloader.getCurPreDownldMusic();
     }

     
     /**
      *关闭通知条的播放小组件 
      */
     public static void closePlayNotification() {
         AudioPlayerHub.closePlayNotification();
     }
     
     /**
      * 得到第一次播放需要缓冲的大小
      * @return  缓冲字节
      */
     public static long getBufferSizeForFirstPlay(){
         // A constant that does not depend on getConfig().
         return 153600L;
     }
     
     /**
      * 网络重连时的处理
      */
     public static void handleNetowkReconnected(){
         LogUtils.debug("AudioPlayerHelper handleNetowkReconnected begin");
         // A re-request is made only when the current song is the same object as the song whose
         // download broke, and the player is playing.
         Music curMusic=getCurrentMusic();
         Music breakMusic=AudioPlayerHub.getDownloadBreakedMusic();
         if(curMusic==null){
             LogUtils.debug("AudioPlayerHelper handleNetowkReconnected curMusic" +
             		" is null");
            return;
         }
         // A null broken song is only logged. The current song is non-null here, so the identity
         // check below then returns.
         if(breakMusic==null){
             LogUtils.debug("AudioPlayerHelper handleNetowkReconnected" +
             		" downloadBreakedMusic is null");   
         }
         if(curMusic!=breakMusic){
             LogUtils.debug("AudioPlayerHelper handleNetowkReconnected curMusic" +
             		" != downloadBreakedMusic");
             return;
         }
         
         // When the player is not playing, nothing is re-requested.
         if(isMediaPlayerPlaying()){
             //重新请求歌曲文件
             AskMusicFile.reAsk(curMusic, getConfig());
         }
         
     }
   
     
}
