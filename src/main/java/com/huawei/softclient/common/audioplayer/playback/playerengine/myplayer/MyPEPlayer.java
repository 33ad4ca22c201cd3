/*
 * Drives the native PE engine and tracks its state in MyPlayerState. Commands that arrive while it
 * is preparing or seeking are queued on MyListenerCallBack, which runs them when the engine
 * reports the end of the prepare or seek. Most public methods and the posted engine work
 * synchronize on mLock, so their state changes happen one at a time. The usual order is
 * setDataSource, then prepare or start (both start the engine and enter preparing), then play,
 * pause, seek or stop. ready and reset return to idle, and exit releases the engine, sets it to
 * null and shuts down the pool.
 */
package com.huawei.softclient.common.audioplayer.playback.playerengine.myplayer;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.PEPlayerInterface.PEPlayer;
import com.huawei.PEPlayerInterface.PEVolume;
import com.huawei.ambp.ability.utils.system.SystemUtil;
import com.huawei.softclient.common.audioplayer.model.PlayEngineParams;
import com.huawei.softclient.common.audioplayer.utils.LogUtils;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyPEPlayer implements IMyPlayer {

	private static final int PLAY_TYPE_LOCAL = 0;
	private static final int AUDIO_FADE_OUT_TIME = 2000;
	private static final int PLAY_TYPE_STREAM = 1;
	private static final int PLAY_TYPE_VFILE = 2;
	/**
	 * Thresholds returned by getSingleBufferTime. Both are 1000, and vfile uses the stream value.
	 */
	private static final int SINGLE_BUFFER_TIME_FOR_LOCAL = 1000;
	private static final int SINGLE_BUFFER_TIME_FOR_STREAM = 1000;
	private static boolean sIsLibraryLoaded;

	/**
	 * While false and not paused, getCurrentPosition and getDuration return 0. start, onPrepared
	 * and the engine's prepared event set it; ready, reset and exit clear it.
	 */
	boolean isPEPlayerPrepared;
	int mLastBufferTime;
	private int mLastSeekPos;
	MyListenerCallBack mListenerCallBack = new MyListenerCallBack(this);
	private String mPlayPath;
	PEPlayer mPlayer;
	/**
	 * Last position pushed by the engine, or the seek target right after a start from seeked.
	 */
	int mPlayingTime;
	MyPlayListener mPlayCallback;
	/**
	 * One thread, so posted engine events and buffer updates run one at a time in posting order.
	 */
	ExecutorService mThreadPool = Executors.newFixedThreadPool(1);
	/**
	 * MIN_VALUE means no reading yet, so the next reading, even 0, counts as a change.
	 */
	int mLastPEBufferTime = Integer.MIN_VALUE;
	MyPlayerState mState = MyPlayerState.getPlayerState();
	private static final float DEFAULT_VOLUME = 0.5f;

	/**
	 * Reapplied after each engine start in prepare and start. A value of -1 skips that reapply.
	 */
	private float mVolume = DEFAULT_VOLUME;
	private int mPlayType;
	Object mLock = new Object();
	/**
	 * Target of the last doSeek. The first start from seeked copies it into mPlayingTime and sets
	 * it to -1.
	 */
	private int mSeekTime;
	private boolean mIsOpenEngineLog;
	private int mEngineLogLevel;
	private String mEngineLogDir;
	private boolean mIsAudioFadeOutEnabled;

	/**
	 * Params are optional; without them, engine logging and fade-out stay off. mListenerCallBack
	 * is set at its declaration, before this body runs, so initListeners can register it.
	 */
	public MyPEPlayer(MyPlayListener playCallback, PlayEngineParams engineParam) {
		mPlayCallback = playCallback;
		if (engineParam != null) {
			mIsOpenEngineLog = engineParam.isOpenLog;
			mEngineLogLevel = engineParam.logLevel;
			mEngineLogDir = engineParam.logDir;
			mIsAudioFadeOutEnabled = engineParam.isAudioFadeOutEnabled;
		}
		mPlayer = new PEPlayer();
		initListeners(mPlayer);
	}

	@Override
	public void exit() {
		synchronized (mLock) {
			// The null check makes a second exit do nothing.
			if (mPlayer != null) {
				isPEPlayerPrepared = false;
				mPlayer.PEPlayer_Release();
				mPlayer = null;
				mThreadPool.shutdown();
			}
		}
	}

	@Override
	public int getCurrentPosition() {
		synchronized (mLock) {
			int playingTime = 0;
			// A paused player reports its stored position even while isPEPlayerPrepared is false.
			if (!isPEPlayerPrepared && !mState.isPaused()) {
				LogUtils.debug("getCurrentPosition not prepared");
				playingTime = 0;
			} else {
				playingTime = this.mPlayingTime;
			}
			return playingTime;
		}
	}

	@Override
	public int getPlayBPS() {
		int bps = 0;
		Integer ret = (Integer) mPlayer
				.PEPlayer_GetInfo(442118945);
		// A null info value gives 0.
		if (ret != null) {
			bps = ret.intValue();
		}
		return bps;
	}

	@Override
	public int getDuration() {
		synchronized (mLock) {
			int duration = 0;
			if (!isPEPlayerPrepared && !mState.isPaused()) {
				LogUtils.debug("getDuration not prepared");
				duration = 0;
			} else {
				duration = ((Integer) this.mPlayer
						.PEPlayer_GetInfo(243122910))
						.intValue();
			}
			return duration;
		}
	}

	@Override
	public void pause() {
		synchronized (mLock) {
			LogUtils.debug("MyPlayer -- pause:" + mState.getCode());
			// While preparing or seeking, the pause is only queued as action 1. In any state other
			// than started or seeked it is ignored.
			if (mState.isPreparing()) {
				LogUtils.debug("MyPlayer -- pause 1");
				mListenerCallBack.setPreparedAction(1);
			} else if (mState.isSeeking()) {
				mListenerCallBack.setSeekedAction(1);
				LogUtils.debug("MyPlayer -- pause 2");
			} else if (!(mState.isStarted() || mState.isSeeked())) {
				LogUtils.debug("MyPlayer -- pause 3:" + mState.getCode());
			} else {
				try {
					LogUtils.debug("MyPlayer -- pause 4");
					this.mPlayer.PEPlayer_Pause();
					this.mState.setPaused();
					this.mPlayCallback.onPause();
				} catch (Exception e1) {
					LogUtils.error("MyPlayer pause", e1);
					this.mPlayCallback
							.onError(8004, -1);
				}
			}
		}
	}

	@Override
	public void ready() {
		synchronized (mLock) {
			int peState = mPlayer.PEPlayer_GetState();
			LogUtils.debug("MyPlayer -- ready pe state:" + peState);
			// Engine states 0 and 7 are not stopped. Any other state is stopped before the player
			// goes idle.
			if (peState != 0
					&& peState != 7) {
				LogUtils.debug("MyPlayer -- pe stop begin");
				mPlayer.PEPlayer_Stop();
				LogUtils.debug("MyPlayer -- pe stop end");
			}
			isPEPlayerPrepared = false;
			mLastPEBufferTime = Integer.MIN_VALUE;
			mLastSeekPos = 0;
			this.mState.setIdel();
			LogUtils.debug("MyPlayer -- ready end");
		}
	}

	@Override
	public void seek(int time) {
		synchronized (mLock) {
			LogUtils.debug("MyPlayer -- seek " + time);
			// While a seek is in progress, a new target goes to the engine at once instead of
			// being queued.
			if (mState.isSeeking()) {
				LogUtils.debug("MyPlayer -- is seeking");
				doSeek(time);
			} else {
				// A vfile track that is still preparing can seek at once, but only backwards from
				// the current position.
				if (mState.isPreparing() && getCurrentPosition() > time
						&& mPlayType == PLAY_TYPE_VFILE) {// 目前沒有处理其他播放类型，比如非缓冲流媒体播放
					LogUtils.debug("MyPlayer -- vfile is preparing");
					// vfile开始播放的时候发生seek
					doSeek(time);
				} else if (mState.hasStarted() || mState.hasPaused()
						|| mState.isPrepared()) {// 已经可以进行seek操作
					// The target is clamped to the range 0 to duration. For example, 90000 on a
					// 60000 track becomes 60000.
					if (time < 0) {
						time = 0;
					}
					if (time > getDuration()) {
						time = getDuration();
					}
					// Seeking a paused track to the position it already holds skips the engine.
					// onSeekComplete then runs directly and resumes playback unless a pause is
					// queued.
					if (getCurrentPosition() == time && time > 0
							&& mState.isPaused()) {
						LogUtils.debug("MyPlayer -- seek resume");
						this.mListenerCallBack.onSeekComplete();
						return;
					}
					// A seek to 0 when the last seek was also 0 on a prepared, not yet started track
					// plays through start() instead of an engine seek; a started or paused track
					// seeks back.
					if (time == 0 && mLastSeekPos == 0 && mState.isPrepared()) {
						// seek 到0 意味从头开始播放，采用start pe内部会自动处理，及seek到0若当前上次seek的秒已经是0，则不进行seek操作
						start();
						return;
					} else {
						doSeek(time);
					}

				} else {
					LogUtils.debug("MyPlayer -- seek not started or paused:"
							+ mState.getCode());
					// From initialized or stopped, the target is queued as action 0 and start()
					// begins preparing. start() keeps that action, and onPrepared then issues the
					// seek.
					if (mState.isInitialized() || mState.isStoped()) {
						// prepare to start
						this.mListenerCallBack.setPreparedAction(0);
						this.mListenerCallBack.setNextSeekPos(time);
						start();// 开始启动播放
						return;
					}

					// Any other state that is not preparing drops the seek.
					if (!mState.isPreparing()) {
						return;
					}

					// 正在准备中，记下seek位置，prepared后再执行
					this.mListenerCallBack.setPreparedAction(0);
					this.mListenerCallBack.setNextSeekPos(time);
				}

			}
		}
	}

	/**
	 * The prior state is saved so that a -1 from the engine can restore it and report
	 * onSeekFailed. mLastSeekPos and the buffer counters are still updated in that case.
	 */
	private void doSeek(int seekTime) {
		synchronized (mLock) {
			LogUtils.debug("MyPlayer -- doSeek:" + seekTime);
			try {
				mSeekTime = seekTime;
				int state = mState.getCode();
				this.mState.setSeeking();
				this.mPlayCallback.onSeeking(seekTime);
				if (mPlayer.PEPlayer_SeekTo(seekTime) == -1) {
					mState.setState(state);
					LogUtils.error("MyPlayer doSeek failed");
					this.mPlayCallback.onSeekFailed();
				}

				mLastSeekPos = seekTime;
				// Zeroing mLastBufferTime and resetting mLastPEBufferTime makes the next full
				// reading count as a crossing in handleBufferUpdate.
				mLastBufferTime = 0;
				this.mLastPEBufferTime = Integer.MIN_VALUE;
			} catch (Exception e1) {
				LogUtils.error("MyPlayer -- seek", e1);
				this.mPlayCallback.onError(8006,
						seekTime);
			}
		}
	}

	@Override
	public void resetDataSourceAndSeek(int seekTime) {
		synchronized (mLock) {
			LogUtils.debug("MyPlayer -- resetDataSourceAndSeek:" + seekTime);
			// reset leaves the state idle, and mPlayPath already carries the prefix from
			// setDataSource, so the URL is set and doSeek moves idle straight to seeking.
			this.reset();
			try {
				this.mPlayer.PEPlayer_SetUrl(this.mPlayPath);
				this.doSeek(seekTime);
			} catch (Exception e) {
				LogUtils.error("MyPlayer resetDataSourceAndSeek", e);
				this.mPlayCallback.onError(
						8001, -1);
			}
		}
	}

	@Override
	public void setDataSource(String path, long vfileId) {
		synchronized (mLock) {
			if (path.startsWith("/")) {// 本地文件
				if (vfileId > 0) {
					mPlayType = PLAY_TYPE_VFILE;
					path = "vfile://" + vfileId + "@" + path;
				} else {
					mPlayType = PLAY_TYPE_LOCAL;
					path = "file://" + path;
				}
			} else if (path.startsWith("http://")) {
				mPlayType = PLAY_TYPE_STREAM;
			} else {
				mPlayType = PLAY_TYPE_LOCAL;
			}

			LogUtils.debug("MyPlayer -- setDataSource  path = " + path);
			int peeplayerState = mPlayer.PEPlayer_GetState();
			// The same URL with engine state 1 is not reloaded; only the state goes back to
			// initialized.
			if (mPlayPath != null && mPlayPath.equals(path)
					&& peeplayerState == 1) {
				LogUtils.debug("MyPlayer -- setDataSource data source already set");
				this.mState.setInitianlized();
				return;
			}

			reset();
			try {
				this.mPlayer.PEPlayer_SetUrl(path);
				mState.setInitianlized();
				// mPlayPath changes only after the engine accepts the URL.
				mPlayPath = path;
			} catch (Exception e) {
				LogUtils.error("MyPlayer setDataSource", e);
				this.mPlayCallback.onError(
						8001, -1);
			}
		}
	}

	@Override
	public void setVolume(float volume) {
		synchronized (mLock) {
			mVolume = volume;
			if (mPlayer != null) {
				PEVolume engineVolume = new PEVolume();
				// The volume is scaled by 10000 and truncated; for example, 0.5 gives 5000.
				engineVolume.volume = (int) (mVolume * 10000.0f);
				LogUtils.debug("MyPlayer -- setVolume:" + engineVolume.volume);
				mPlayer.PEPlayer_SetParam(
						543516631, engineVolume);
			}
		}
	}

	@Override
	public void prepare() {
		LogUtils.debug("MyPlayer -- prepare 0");
		// Does nothing unless initialized. Action 4 makes the coming onPrepared mark the engine
		// prepared without starting playback.
		if (mState.isInitialized()) {
			LogUtils.debug("MyPlayer -- prepare 1");
			this.mListenerCallBack
					.setPreparedAction(4);
			mPlayer.PEPlayer_Start();
			if (mVolume != -1f) {
				setVolume(mVolume);
			}
			mState.setPreparing();
			mPlayCallback.onPreparing();

		}
	}

	@Override
	public void start() {
		synchronized (mLock) {

			LogUtils.debug("MyPlayer -- start ");
			// Ignored while idle, already started or preparing. While seeking it is queued as
			// action 2 for onSeekComplete.
			if (mState.isIdel() || mState.isStarted() || mState.isPreparing()) {
				return;
			}

			if (mState.isSeeking()) {
				this.mListenerCallBack.setSeekedAction(2);
				return;
			}

			try {
				if (mState.isPaused()) {
					LogUtils.debug("MyPlayer -- start 1");
					mPlayer.PEPlayer_Play();
					this.mState.setStarted();
					this.mPlayCallback.onStarted(getDuration());
					isPEPlayerPrepared = true;
				} else if (mState.isSeeked()) {
					LogUtils.debug("MyPlayer -- start 2");
					this.mPlayer.PEPlayer_Play();
					mState.setStarted();
					// start后播放位置即为seek的位置
					if (mSeekTime >= 0) {
						mPlayingTime = mSeekTime;
						mSeekTime = -1;
					}
					this.mPlayCallback.onStarted(getDuration());
					isPEPlayerPrepared = true;
				} else if (mState.isPrepared()) {// 已经prepare完成
					LogUtils.debug("MyPlayer -- start 3");
					mPlayer.PEPlayer_Play();
					mState.setStarted();
					mPlayCallback.onStarted(getDuration());
					isPEPlayerPrepared = true;
				} else {
					LogUtils.debug("MyPlayer -- start 4");
					// With nothing queued and nextSeekPos 0, action 3 is queued, and any other
					// queued action is kept. With -1 and -1, onPrepared's default case still
					// starts playback.
					if (this.mListenerCallBack.preparedAction == -1
							&& this.mListenerCallBack.nextSeekPos == 0) {// 启动后直接播放
						this.mListenerCallBack
								.setPreparedAction(3);
					}
					mPlayer.PEPlayer_Start();
					if (mVolume != -1) {
						setVolume(mVolume);
					}
					this.mState.setPreparing();
					mPlayCallback.onPreparing();
				}
			} catch (Exception e) {
				LogUtils.error("MyPlayer -- start", e);
				mPlayCallback
						.onError(8003, -1);
			}
		}

	}

	@Override
	public void stop() {
		synchronized (mLock) {
			LogUtils.debug("MyPlayer -- stop state:" + mState.getCode());
			// Stopping twice, or stopping after exit, does nothing.
			if (mState.isStoped() || mPlayer == null) {
				return;
			}

			try {
				this.mPlayer.PEPlayer_Stop();
				this.mState.setStoped();
				this.mPlayCallback.onStop();
			} catch (Exception e) {
				LogUtils.error("MyPlayer -- stop", e);
				this.mPlayCallback.onError(
						8005, mState.getCode());
			}
		}
	}

	private void initListeners(PEPlayer player) {
		if (!sIsLibraryLoaded) {
			sIsLibraryLoaded = true;
		}
		// The callback object is registered as both event and subtitle listener before any
		// parameter is set.
		player.PEPlayer_Init(this.mListenerCallBack,
				this.mListenerCallBack);

		// 默认opensles渲染
		String peAudioRender = "OPENSLES";
		final int sdkVersion = SystemUtil.getSdkVersion();
		if (sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// U9500机型使用AudioTrack
			if ("U9500".equals(Build.MODEL)) {
				peAudioRender = "AUDIOTRACK";
			}
		} else {
			// 低版本使用AudioTrack
			peAudioRender = "AUDIOTRACK";
		}
		player.PEPlayer_SetParam(
				188318423,
				peAudioRender);

		// 开启音量淡出
		if (mIsAudioFadeOutEnabled) {
			player.PEPlayer_SetParam(
					188848094,
					AUDIO_FADE_OUT_TIME);
		}

		// 设置pe日志地址
		initPELog(player);
	}

	private void initPELog(PEPlayer player) {
		// mEngineLogDir is appended directly to the external storage path, so it needs a leading
		// separator, such as /logs. If the directory cannot be created, no log parameters are set.
		if (mIsOpenEngineLog && !TextUtils.isEmpty(mEngineLogDir)) {
			File dirFile = Environment.getExternalStorageDirectory();
			if (null != dirFile) {
				String realDirPath = dirFile.getPath();
				if (!TextUtils.isEmpty(realDirPath)) {
					String realEnginePath = realDirPath + mEngineLogDir;
					File logFileDir = new File(realEnginePath);
					if (!logFileDir.exists()) {
						boolean isCreated = logFileDir.mkdirs();
						if (!isCreated) {
							return;
						}
					}

					player.PEPlayer_SetParam(
							375722908,
							logFileDir.getAbsolutePath());
					player.PEPlayer_SetParam(
							375723424,
							translateLogLevelFromApp2PE(mEngineLogLevel));
				}
			}
		}
	}

	private static int translateLogLevelFromApp2PE(int level) {
		int peLevel;
		// VERBOSE and DEBUG share 15; ERROR and any unknown level give 8.
		switch (level) {
		case Log.VERBOSE:
			peLevel = 15;
			break;
		case Log.DEBUG:
			peLevel = 15;
			break;
		case Log.INFO:
			peLevel = 14;
			break;
		case Log.WARN:
			peLevel = 12;
			break;
		case Log.ERROR:
			peLevel = 8;
			break;
		default:
			peLevel = 8;
			break;
		}
		return peLevel;
	}

	private void reset() {
		synchronized (mLock) {
			try {
				int peState = this.mPlayer.PEPlayer_GetState();
				LogUtils.debug("MyPlayer -- reset begin pe state:" + peState);
				// Engine state 1 is started before it is stopped, and states 0 and 7 are not
				// stopped. After that, position, buffer and seek counters return to their idle
				// values.
				if (peState == 1) {
					this.mPlayer.PEPlayer_Start();
				}
				if (peState != 0
						&& peState != 7) {
					this.mPlayer.PEPlayer_Stop();
				}
				mState.setIdel();
				mPlayingTime = 0;
				mLastBufferTime = 0;
				mLastPEBufferTime = Integer.MIN_VALUE;
				mLastSeekPos = 0;
				isPEPlayerPrepared = false;

			} catch (Exception e2) {
				// A failing engine call is only logged, and the state and counters after that call
				// are left as they were.
				LogUtils.error("MyPlayer -- reset", e2);
			}
			LogUtils.debug("MyPlayer -- reset end");
		}
	}

	/**
	 * 将pe的错误码转换为播放器的错误码
	 */
	final int mapPE2AudioPlayerErrorCode(int what) {
		int ret;
		// Two pairs of engine codes map to 8010 and 8015, and every other code becomes 1.
		switch (what) {
		case 325386966:
		case 325445081:
			ret = 8010;
			break;

		case 325429021:
		case 439207759:
			ret = 8015;
			break;
		default:
			ret = 1;
			break;
		}
		return ret;
	}

	final int getSingleBufferTime() {
		int bufferTime;
		// Every play type yields 1000; vfile reaches the stream value through the default case.
		switch (mPlayType) {
		case PLAY_TYPE_LOCAL:
			bufferTime = SINGLE_BUFFER_TIME_FOR_LOCAL;
			break;
		case PLAY_TYPE_STREAM:
			bufferTime = SINGLE_BUFFER_TIME_FOR_STREAM;
			break;
		default:
			bufferTime = SINGLE_BUFFER_TIME_FOR_STREAM;
			break;
		}
		return bufferTime;
	}

	@Override
	public int getPlayState() {
		// Returns the MyPlayerState code, the same value the log lines print.
		return this.mState.getCode();
	}


}
