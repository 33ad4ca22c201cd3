/*
 * Implements the binder controller for PlayBackService by passing playback commands straight to
 * the static PlayerEngine and writing change callbacks, state callbacks and settings into the
 * service's package-private fields. doInit clears the cached notification and hands the service
 * handler to the engine. setNotificationClassName installs the shared IPlayNotifySupport that the
 * service's change handlers call.
 */
package com.huawei.softclient.common.audioplayer.playback.playbackservice;

import com.huawei.softclient.common.audioplayer.extrasupport.IPlayNotifySupport;
import com.huawei.softclient.common.audioplayer.model.Music;
import com.huawei.softclient.common.audioplayer.model.PlayEngineParams;
import com.huawei.softclient.common.audioplayer.playback.playbackservice.controller.IPlayBackServiceCallBack;
import com.huawei.softclient.common.audioplayer.playback.playbackservice.controller.PlayBackServiceKeys;
import com.huawei.softclient.common.audioplayer.playback.playerengine.PlayerEngine;
import com.huawei.softclient.common.audioplayer.utils.LogUtils;

final class PlayBackServiceKeysImpl extends PlayBackServiceKeys {
	final PlayBackService service;

	PlayBackServiceKeysImpl(PlayBackService playBackService) {
		this.service = playBackService;
	}

	@Override
	public void doRefreshTime() {
		PlayerEngine.refreshTime();
	}

	@Override
	public void doSetVolume(float volume) {
		PlayerEngine.setVolume(volume);
	}

	@Override
	public void onChange(String ctg, Music music) {
		// Stored before handleChange so that getCurMusic already returns the new track while the
		// notification support reacts.
		service.mCurMusic = music;
		service.handleChange(ctg, music);
	}

	@Override
	public void onStateChange(int state, int errCode) {

		service.handleStateChange(state, errCode);
	}

	@Override
	public void release() {
		LogUtils.debug("PlayBackService -- release -- ");
		cancelAllMsgs();
		PlayerEngine.exit();
		// Set last, so a later onUnbind kills the process instead of starting PlayLogicService.
		this.service.isReleased = true;
	}

	@Override
	public void setNotificationClassName(String className) {
		LogUtils.debug("PlayBackService -- setNotificationClassName ");
		this.service.mNotifiClassName = className;
		try {
			// Loads the named class and builds it with its no-argument constructor. An instance
			// that does not implement IPlayNotifySupport, or any of the three caught failures,
			// leaves the previous static support object in place.
			Object instance = Class.forName(this.service.mNotifiClassName)
					.newInstance();
			if ((instance instanceof IPlayNotifySupport))
				PlayBackService.mPlayNotifySupport = (IPlayNotifySupport) instance;
		} catch (ClassNotFoundException e) {
			LogUtils.error(this.service.mNotifiClassName + " class not found");
		} catch (IllegalAccessException e) {
			LogUtils.error(this.service.mNotifiClassName + " access failed");
		} catch (InstantiationException e) {
			LogUtils.error(this.service.mNotifiClassName + " init failed");
		}
	}

	@Override
	protected int doGetElapsedTime() {
		LogUtils.debug("PlayBackService -- doGetElapsedTime");
		return PlayerEngine.getPlayTime();
	}

	@Override
	protected void doInit(IPlayBackServiceCallBack callBack,
			PlayEngineParams params) {
		LogUtils.debug("PlayBackService -- doInit " + callBack);
		// Clearing the cached notification makes the next handleChange or handleStateChange fetch
		// a fresh one from the support object.
		service.mPlayNote = null;
		PlayerEngine.init(callBack, params,
				service.mHandler);

	}

	@Override
	protected void doPause() {
		LogUtils.debug("PlayBackService -- doPause ");
		PlayerEngine.pause();

	}

	@Override
	protected void doPlay() {
		LogUtils.debug("PlayBackService -- doPlay ");
		PlayerEngine.play();

	}

	@Override
	protected void doPrepare() {
		LogUtils.debug("PlayBackService -- doPrepare ");
		PlayerEngine.prepare();

	}

	@Override
	protected void doReady() {
		LogUtils.debug("PlayBackService -- doReady ");
		PlayerEngine.ready();

	}

	@Override
	protected void doResetDataSourceAndSeek(int position) {
		LogUtils.debug("PlayBackService -- resetDataSourceAndSeek ");
		PlayerEngine.resetDataSourceAndSeek(position);

	}

	@Override
	protected void doSeek(int position) {
		LogUtils.debug("PlayBackService -- doSeek ");
		PlayerEngine.seek(position);

	}

	@Override
	protected void doSetDataSource(String source, long sourceExtra) {
		LogUtils.debug("PlayBackService -- doSetDataSource -- source = " + source);
		PlayerEngine.setDataSource(source, sourceExtra);

	}

	@Override
	protected void doStop() {
		LogUtils.debug("PlayBackService -- doStop ");
		PlayerEngine.stop();

	}

	@Override
	public void stopServiceForeground()
	{
		LogUtils.debug("PlayBackService -- stopForeground ");
		// Posts 8002 instead of stopping directly, so the stop runs on the handler's thread and is
		// skipped unless mIsPlayed is true and a notification exists.
		if (service.mHandler != null)
			service.mHandler.sendEmptyMessage(PlayBackService.MSG_STOP_SERVICE_FOREGROUND);
	}

	@Override
	public int getPlayState()
	{
		return PlayerEngine.getPlayState();
	}

	@Override
	public Music getCurMusic()
	{
		return service.mCurMusic ;
	}

	@Override
	public int getDuration()
	{
		return PlayerEngine.getDuration();
	}

	@Override
	public void setCustomNotifiId(int notifi)
	{
		// Read by onTaskRemoved, which cancels this id only when it is positive.
		this.service.mCustomNotifiId = notifi ;
	}
}
