/*
 * Routes playback events from either the PE engine or a MediaPlayer-backed MyPlayer to that
 * player's MyPlayListener, and replays commands that were queued while the player was preparing or
 * seeking. MyPEPlayer and MyPlayer queue work through the three setters. onPrepared and
 * onSeekComplete consume that work and clear it back to -1. Engine events arrive in
 * onPEPlayerEvent, which posts most of their work to the player's one-thread pool, where it runs
 * under mLock. handleBufferUpdate turns a buffer reading into a percentage and decides whether it
 * ends a prepare or a seek.
 */
package com.huawei.softclient.common.audioplayer.playback.playerengine.myplayer;

import com.huawei.PEPlayerInterface.OnPEPlayerEventListener;
import com.huawei.PEPlayerInterface.OnPEPlayerSubtitleListener;
import com.huawei.PEPlayerInterface.PEError;
import com.huawei.softclient.common.audioplayer.playback.playerengine.player.listeners.callback.ListenerCallBack;
import com.huawei.softclient.common.audioplayer.utils.LogUtils;

/**
 * Bridges player events to the player that created it and holds deferred actions. preparedAction
 * runs at the next onPrepared and seekedAction at the next onSeekComplete; -1 means none.
 * A MyPEPlayer gets PE engine events (player is set); a MyPlayer gets MediaPlayer events through
 * ListenerCallBack (mediaPlayer is set), and runs the action that pause, start, stop or seek left
 * pending while it was preparing or seeking.
 */
class MyListenerCallBack implements OnPEPlayerEventListener,
		OnPEPlayerSubtitleListener, ListenerCallBack {

	/**
	 * Codes for preparedAction. MyPEPlayer passes the literals 0, 1, 3 and 4 instead of these
	 * names, so the values must stay as they are.
	 */
	static final int PREPARED_START = 3;
	static final int PREPARED_PAUSE = 1;
	static final int PREPARED_SEEK = 0;
	static final int PREPARED_STOP = 2;
	/**
	 * Codes for seekedAction. MyPEPlayer passes 1 and 2 as literals. They overlap the prepared
	 * codes numerically, but they live in a separate field.
	 */
	static final int SEEKED_START = 2;
	static final int SEEKED_PAUSE = 1;
	/**
	 * Queued by prepare(). The next onPrepared marks the engine prepared without starting
	 * playback, and handleBufferUpdate skips the buffering callback for the crossing reading.
	 */
	private static final int PREPARED_DO_NOTHING = 4;

	/**
	 * The constructor chosen makes exactly one of player and mediaPlayer non-null. onBuffering,
	 * onError, onPrepared and onSeekComplete branch on mediaPlayer != null to pick the path.
	 */
	final MyPEPlayer player;

	private final MyPlayer mediaPlayer;

	/**
	 * Saved by onMediaPlayerError and reported by onCompletion when playback ends while not
	 * started. Both fields go back to -1 once reported.
	 */
	private int errorExtra;

	private int errorId;

	/**
	 * Target for a PREPARED_SEEK action, or -1 for none. start() in MyPEPlayer also checks it for
	 * 0.
	 */
	int nextSeekPos;
	private int seekedAction;

	int preparedAction;

	/**
	 * The engine constructor leaves errorExtra and errorId at 0, because only the MediaPlayer path
	 * reads them.
	 */
	MyListenerCallBack(MyPEPlayer player) {
		this.player = player;
		this.mediaPlayer = null;
		nextSeekPos = -1;
		preparedAction = -1;
		seekedAction = -1;
	}

	MyListenerCallBack(MyPlayer player) {
		this.player = null;
		this.mediaPlayer = player;
		this.errorExtra = -1;
		this.errorId = -1;
		nextSeekPos = -1;
		preparedAction = -1;
		seekedAction = -1;
	}

	public void onBuffering(int bufferingPercent) {
		if (mediaPlayer != null) {
			mediaPlayer.mPlayCallback.onBuffering(bufferingPercent);
			return;
		}
		player.mPlayCallback.onBuffering(bufferingPercent);
	}

	@Override
	public void onCompletion() {
		LogUtils.debug("MyPlayer -- onCompletion  ");

		// A completion while started reports the current position. Any other completion reports
		// the code that onMediaPlayerError saved.
		if (mediaPlayer.mState.isStarted()) {
			LogUtils.debug("MyPlayer onCompletion-- getCurrentPosition:"
					+ mediaPlayer.getCurrentPosition());
			LogUtils.debug("MyPlayer onCompletion-- getDuration:" + mediaPlayer.getDuration());
			mediaPlayer.mPlayCallback.onComplete(mediaPlayer.getCurrentPosition());
		} else {
			mediaPlayer.mPlayCallback.onError(errorId, errorExtra);
			errorExtra = -1;
			errorId = -1;
		}
	}

	/**
	 * The engine path posts this with false. It marks the state completed and, if the duration
	 * reads 0, reports error 1 before the onComplete callback.
	 */
	public void onCompletion(boolean timeoutCheck) {
		LogUtils.debug("MyPlayer -- onCompletion  ");
		player.mState.setCompleted();
		LogUtils.debug("MyPlayer -- getCurrentPosition:"
				+ player.getCurrentPosition());
		LogUtils.debug("MyPlayer -- getDuration:" + player.getDuration());
		if (!timeoutCheck && player.getDuration() == 0) {
			player.mPlayCallback.onError(1,
					0);
		}
		player.mPlayCallback.onComplete(player.getCurrentPosition());
	}

	public void onError(int peErrorCode, int extra) {
		if (mediaPlayer != null) {
			onMediaPlayerError(peErrorCode, extra);
			return;
		}
		LogUtils.debug("MyPlayer -- onError -- what = " + peErrorCode
				+ "|extra =" + extra);
		// Engine codes go through mapPE2AudioPlayerErrorCode, so any unlisted code reaches the
		// listener as 1.
		player.mPlayCallback.onError(player.mapPE2AudioPlayerErrorCode(peErrorCode),
				extra);
	}

	public void onPrepared() {
		if (mediaPlayer != null) {
			onMediaPlayerPrepared();
			return;
		}
		LogUtils.debug("MyPlayer -- onPrepared -- preparedAction = "
				+ preparedAction);
		if (player.mState.isPaused()) {
			// 防止prepared恢复后进行prepared的其他执行
			return;
		}
		// Exactly one queued action runs and is cleared. If preparedAction is PREPARED_SEEK but
		// nextSeekPos is -1, no branch matches, and preparedAction stays 0.
		player.mState.setPrepared();
		if (preparedAction == PREPARED_SEEK && nextSeekPos != -1) {
			preparedAction = -1;
			player.seek(nextSeekPos);
			nextSeekPos = -1;
		} else if (preparedAction == PREPARED_PAUSE) {
			preparedAction = -1;
			player.pause();
		} else if (preparedAction == PREPARED_STOP) {
			preparedAction = -1;
			player.stop();
		} else if (preparedAction == PREPARED_START
				|| preparedAction == -1) {
			// Reached for PREPARED_START and also when nothing is queued (-1), so by default a
			// finished prepare starts playback.
			preparedAction = -1;
			player.start();
			player.isPEPlayerPrepared = true;
		} else if (preparedAction == PREPARED_DO_NOTHING) {
			preparedAction = -1;
		    player.isPEPlayerPrepared = true;
		}
	}

	public void onSeekComplete() {
		if (mediaPlayer != null) {
			onMediaPlayerSeekComplete();
			return;
		}
		LogUtils.debug("MyPlayer -- onSeekComplete -- seekedAction = "
				+ seekedAction);
		// The listener hears onSeekComplete before the queued action runs. Anything but a queued
		// pause, including no action, resumes playback.
		player.mState.setSeeked();
		player.mPlayCallback.onSeekComplete();
		if (seekedAction == SEEKED_PAUSE) {
			seekedAction = -1;
			player.pause();
		} else if (seekedAction == SEEKED_START) {
			seekedAction = -1;
			player.start();
		} else {
			seekedAction = -1;
			player.start();
		}
	}

	@Override
	public void onInfo(int what, int extra) {
	}

	/**
	 * Does not notify the listener here. It posts the player's reset to the pool and keeps the
	 * code for onCompletion to report.
	 */
	private void onMediaPlayerError(int what, int extra) {
		LogUtils.debug("MyPlayer -- onError -- what = " + what + "|extra =" + extra);

		mediaPlayer.mThreadPool.execute(mediaPlayer.mResetRunnable);

		errorId = what;
		errorExtra = extra;
	}

	private void onMediaPlayerPrepared() {
		LogUtils.debug("MyPlayer -- onPrepared -- preparedAction = "
				+ preparedAction);
		mediaPlayer.mState.setPrepared();

		// Unlike the engine path, -1 starts nothing here. Playback starts only if PREPARED_START
		// was queued.
		if (preparedAction == PREPARED_SEEK && nextSeekPos != -1) {
			preparedAction = -1;
			mediaPlayer.seek(nextSeekPos);
			nextSeekPos = -1;
		} else if (preparedAction == PREPARED_PAUSE) {
			preparedAction = -1;
			mediaPlayer.pause();
		} else if (preparedAction == PREPARED_STOP) {
			preparedAction = -1;
			mediaPlayer.stop();
		} else if (preparedAction == PREPARED_START) {
			preparedAction = -1;
			mediaPlayer.start();
		}
	}

	private void onMediaPlayerSeekComplete() {
		int action;
		synchronized (mediaPlayer.mSeekLock) {
			LogUtils.debug("MyPlayer -- onSeekComplete -- seekedAction = "
					+ seekedAction);
			mediaPlayer.mIsSeekComplete = true;
			mediaPlayer.mState.setSeeked();
			mediaPlayer.mPlayCallback.onSeekComplete();
			// The action is copied and cleared inside the lock, and the pause or start below acts
			// on the copy.
			action = seekedAction;
			seekedAction = -1;
		}
		// pause and start take the player's lock, which seek holds while it waits for mSeekLock:
		// they run once mSeekLock is released
		if (action == SEEKED_PAUSE) {
			mediaPlayer.pause();
			return;
		}
		// With no pending action, or SEEKED_START, a finished seek resumes playback; only a
		// queued pause keeps it stopped.
		mediaPlayer.start();
	}

	public void setNextSeekPos(int pos) {
		nextSeekPos = pos;
	}

	/**
	 * Overwrites any earlier value, so only the last action queued before the prepare ends runs.
	 */
	public void setPreparedAction(int i) {
		LogUtils.debug("MyPlayer -- setPreparedAction  i = " + i);
		preparedAction = i;
	}

	/**
	 * Overwrites like setPreparedAction, so a start after a pause during one seek wins.
	 */
	public void setSeekedAction(int i) {
		seekedAction = i;
	}

	@Override
	public void onPEPlayerEvent(final int event) {
		// Event ids not listed are ignored. Posted work runs one task at a time, in arrival order,
		// on the pool thread.
		switch (event) {
		case 205649550:
			// 进入缓冲
			final int bufferTime = ((Integer) player.mPlayer
					.PEPlayer_GetInfo(209520535))
					.intValue();

			// Posts only a changed reading that is not a repeated 0. For example, last 500 and now
			// 500 is skipped, last 0 and now 0 is skipped, and last MIN_VALUE and now 0 passes.
			if ((player.mLastPEBufferTime != 0 || bufferTime != 0)
					&& player.mLastPEBufferTime != bufferTime) {
				LogUtils.debug("MyPlayer OnPEPlayerEvent PE_EVENT_BUFFERING_UPDATE:"
						+ bufferTime);
				player.mLastPEBufferTime = bufferTime;
				player.mThreadPool.execute(new Runnable() {
					public void run() {
						handleBufferUpdate(bufferTime);
					}
				});

			}

			break;
		case 443610766:
			// Only sets the flag. The state change and any queued action come later, through
			// onPrepared.
			player.isPEPlayerPrepared = true;
			LogUtils.debug("MyPlayer OnPEPlayerEvent PE_EVENT_PREPARED");
			break;
		case 205587672:
			// MIN_VALUE lets the next buffer reading, even 0, pass the change check above.
			player.mLastPEBufferTime = Integer.MIN_VALUE;
			player.mThreadPool.execute(new Runnable() {
				public void run() {
					synchronized (player.mLock) {
						LogUtils.debug("MyPlayer OnPEPlayerEvent PE_EVENT_BUFFER_FINISH:"
								+ player.mState.getCode());
						// A seek in progress is finished by onSeekComplete. In any other state,
						// onPrepared runs with its queued action.
						if (player.mState.isSeeking()) {
							player.mListenerCallBack.onSeekComplete();
						} else {
							player.mListenerCallBack.onPrepared();
						}
					}
				}
			});
			break;
		case 443864209:
			player.mLastPEBufferTime = Integer.MIN_VALUE;
			int curTime = ((Integer) player.mPlayer
					.PEPlayer_GetInfo(442120087))
					.intValue();

			if (curTime == 0) {
				LogUtils.debug("[music switch test]MyPlayer OnPEPlayerEvent PE_EVENT_PLAYPOS_CHANGE start play:"
						+ curTime);
			}

			// The engine's position becomes mPlayingTime, which getCurrentPosition returns once
			// prepared or paused.
			player.mPlayingTime = curTime;
			break;
		case 259114588:
			player.mLastPEBufferTime = Integer.MIN_VALUE;
			// The error is read before posting, and onError receives its code with extra 0.
			final PEError error = (PEError) player.mPlayer
					.PEPlayer_GetLastError();
			LogUtils.error("MyPlayer OnPEPlayerEvent PE_EVENT_ERROR:"
					+ error.code);
			player.mThreadPool.execute(new Runnable() {
				public void run() {
					onError(error.code, 0);
				}
			});
			break;
		case 442041560:
			player.mLastPEBufferTime = Integer.MIN_VALUE;
			player.mThreadPool.execute(new Runnable() {
				public void run() {
					onCompletion(false);
				}
			});
			break;

		}
	}

	@Override
	public void onPEPlayerSubtitle() {
	}

	/**
	 * Runs on the pool under mLock. Readings are compared with getSingleBufferTime: for example,
	 * 400 against 1000 reports 40%. Reaching the threshold ends a prepare or a seek. Falling below
	 * it while started returns the state to preparing.
	 */
	final void handleBufferUpdate(int bufferTime) {
		synchronized (player.mLock) {
			LogUtils.debug("MyPlayer -- handleBufferUpdate begin:" + bufferTime);
			// exit() may have released the engine before this queued task ran.
			if (player.mPlayer == null) {
				return;
			}

			int onceBufferTime = player.getSingleBufferTime();
			if (bufferTime >= onceBufferTime) {
				// Reports a full buffer only on the crossing from below. For example, last 600 and
				// now 1000 gives onBuffering(100), while last 1000 and now 1200 reports nothing.
				if (player.mLastBufferTime < onceBufferTime
						&& preparedAction != PREPARED_DO_NOTHING) {
					onBuffering(bufferTime * 100 / onceBufferTime);
				}
				// 一次缓冲完成
				int peState = player.mPlayer.PEPlayer_GetState();
				LogUtils.debug("MyPlayer -- handleBufferUpdate peState:"
						+ peState);
				// Preparing, or started with an engine state other than 4 or 5, goes through
				// onPrepared. Otherwise only a seeking state is completed.
				if (player.mState.isPreparing()
						|| (player.mState.isStarted() && peState != 5 && peState != 4)) {
					onPrepared();
				} else if (player.mState.isSeeking()) {
					LogUtils.debug("MyPlayer handleBufferUpdate -- 2 state:"
							+ player.mPlayer.PEPlayer_GetState());
					this.onSeekComplete();
				}
			} else {
				// 缓冲不成功则为再缓冲
				if (player.mState.isStarted()) {
					// Dropping from started to preparing means the next full reading runs
					// onPrepared again. With nothing queued, that starts playback.
					player.mState.setPreparing();
				}
				int rate = bufferTime * 100 / onceBufferTime;
				this.onBuffering(rate);
			}
			// Kept for the crossing test above. doSeek and reset set it back to 0.
			player.mLastBufferTime = bufferTime;
		}
		LogUtils.debug("MyPlayer -- handleBufferUpdate end");
	}
}
